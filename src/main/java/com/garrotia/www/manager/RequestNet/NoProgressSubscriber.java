/*
 * Rx subscriber for requests whose results are ignored. It only reports failures through
 * ErrorHelper, and it reports code 11 up front when the device is offline.
 */
package com.garrotia.www.manager.RequestNet;

import com.garrotia.www.BaseApp;
import com.garrotia.www.utils.AppUtils;

import rx.Subscriber;

public class NoProgressSubscriber<T> extends Subscriber<T> {
    public NoProgressSubscriber() {
    }
    @Override public void onStart() {
        // An ApiException with code 11 reaches the last ApiException branch of ErrorHelper, so its
        // message is shown as a toast.
        if (!AppUtils.isNetworkAvailable(BaseApp.getContext())) {
            onError(new ApiException(11, "当前设备无网络连接!"));
        }
    }

    @Override public void onCompleted() {
    }

    @Override public void onError(Throwable e) {
        ErrorHelper.handleError(e);
    }

    @Override public void onNext(T t) {
    }
}
