/*
 * Rx subscriber that shows a spinning KProgressHUD over the given context while a request runs. It
 * hides the HUD on completion or error, passes errors on to ErrorHelper, and only logs results.
 */
package com.garrotia.www.manager.RequestNet;

import android.content.Context;
import android.util.Log;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.garrotia.www.BaseApp;
import com.garrotia.www.utils.AppUtils;

import rx.Subscriber;

public class ProgressSubscriber<T> extends Subscriber<T> {
    private Context context;
    private KProgressHUD progressHud;

    public ProgressSubscriber(Context context) {
        this.context = context;
    }
    @Override public void onStart() {
        if (!AppUtils.isNetworkAvailable(BaseApp.getContext())) {
            // No HUD is created on this path, so progressHud stays null.
            onError(new ApiException(11, "当前设备无网络连接!"));
        } else {
            progressHud = KProgressHUD.create(context)
                    .setDimAmount(0.5f)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .show();
        }
    }

    @Override public void onCompleted() {
        // The catch covers a null progressHud left by the offline path in onStart, as well as any
        // failure in dismiss, so completion never throws.
        try {
            progressHud.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public void onError(Throwable e) {
        try {
            progressHud.dismiss();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Runs even when dismissing fails, because the catch above swallows that failure.
        ErrorHelper.handleError(e);
    }

    @Override public void onNext(T t) {
        Log.d("serverData",t.toString());
    }
}
