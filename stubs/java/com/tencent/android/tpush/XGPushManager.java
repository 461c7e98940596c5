// Stand-in for XG push (com.tencent.android.tpush): no push service. registerPush gives this
// install a token (kept by XGPushConfig) and broadcasts the register result to the app's
// receiver; a message reaches the receiver only when a caller hands one to deliver().
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;

public class XGPushManager {

    static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";

    public static void registerPush(Context context) {
        registerPush(context, null);
    }

    public static void registerPush(Context context, String account) {
        String token = XGPushConfig.obtainToken(context);
        context.sendBroadcast(new Intent(ACTION_FEEDBACK).setPackage(context.getPackageName())
                .putExtra("errorCode", 0).putExtra("token", token).putExtra("account", account));
    }

    /** Entry for callers standing in for the push server: broadcasts the message to the app's receiver. */
    public static void deliver(Context context, XGPushTextMessage message) {
        context.sendBroadcast(new Intent(ACTION_PUSH_MESSAGE).setPackage(context.getPackageName())
                .putExtra("title", message.getTitle()).putExtra("content", message.getContent())
                .putExtra("custom_content", message.getCustomContent()));
    }
}
