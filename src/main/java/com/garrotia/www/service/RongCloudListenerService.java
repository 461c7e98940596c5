package com.garrotia.www.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.garrotia.www.bean.BaseResult;
import com.garrotia.www.bean.RongCloudTokenInfo;
import com.garrotia.www.bus.VersionBean;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.manager.RequestNet.NoProgressSubscriber;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.GsonUtils;
import com.garrotia.www.utils.PreferenceStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Keeps the chat connected while the app runs: on a reconnect request (event 57, posted when the
 * stored RongCloud token is missing or a connect failed), and at its start when a signed-in user
 * has no token (MainActivity posts 57 right after starting this service, before it listens), it
 * asks the server for a new token, stores it as "rongCloudToken" and connects again. It also
 * posts the chat's unread count as a sticky VersionBean for the badges on Mine.
 */
public class RongCloudListenerService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        RongIM.getInstance().setOnReceiveUnreadCountChangedListener(new RongIM.OnReceiveUnreadCountChangedListener() {
            @Override
            public void onMessageIncreased(int count) {
                EventBus.getDefault().postSticky(new VersionBean(count));
            }
        }, Conversation.ConversationType.PRIVATE);
        PreferenceStore prefs = PreferenceStore.getInstance(this);
        if (prefs.getBoolean("loginStatus") && prefs.getString("rongCloudToken").isEmpty()) {
            fetchToken();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage event) {
        if (event.getType() == 57 && PreferenceStore.getInstance(this).getBoolean("loginStatus")) {
            fetchToken();
        }
    }

    private void fetchToken() {
        RetrofitManager.getInstance().getApiService().getRongCloudToken(AppUtils.getUserId(this), true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoProgressSubscriber<BaseResult>() {
                    @Override
                    public void onNext(BaseResult result) {
                        super.onNext(result);
                        if (result.getCode() == 200) {
                            String token = GsonUtils.fromJson(result.getData().toString(), RongCloudTokenInfo.class).getRongCloudToken();
                            PreferenceStore.getInstance(RongCloudListenerService.this).putString("rongCloudToken", token);
                            connect(token);
                        }
                    }
                });
    }

    private void connect(String token) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                Log.d("RongCloudListener", "connected: " + userId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                AppUtils.retryRongCloudConnect();
            }

            @Override
            public void onTokenIncorrect() {
                AppUtils.retryRongCloudConnect();
            }
        });
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
