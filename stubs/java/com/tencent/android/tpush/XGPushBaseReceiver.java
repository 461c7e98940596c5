// Stand-in for XG push (com.tencent.android.tpush): the app's push receiver base; it turns the
// broadcasts of XGPushManager (register result, delivered message) into the callbacks.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("showed".equals(intent.getStringExtra("feedback"))) {
            onNotifactionShowedResult(context, new XGPushShowedResult(intent.getStringExtra("content"), intent.getStringExtra("custom_content")));
        } else if ("clicked".equals(intent.getStringExtra("feedback"))) {
            // The action type is always 0 here, so a cleared notification is never reported,
            // unlike the real SDK.
            onNotifactionClickedResult(context, new XGPushClickedResult(intent.getStringExtra("custom_content"), 0));
        } else if (XGPushManager.ACTION_FEEDBACK.equals(intent.getAction())) {
            onRegisterResult(context, intent.getIntExtra("errorCode", 0),
                    new XGPushRegisterResult(intent.getStringExtra("token"), intent.getStringExtra("account")));
        } else if (XGPushManager.ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage(intent.getStringExtra("title"),
                    intent.getStringExtra("content"), intent.getStringExtra("custom_content")));
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

    /**
     * This stub's onReceive never calls the unregister or tag callbacks, which the real SDK calls
     * with those operations' results.
     */
    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt);
}
