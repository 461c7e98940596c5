// Stand-in for XG push (com.tencent.android.tpush): no push service. registerPush gives this
// install a token (kept by XGPushConfig) and broadcasts the register result to the app's
// receiver; a message reaches the receiver only when a caller hands one to deliver() (a text
// message) or deliverNotification() (shown in the notification bar as the SDK does; the receiver
// hears that it was shown and, when its tap intent is sent, that it was clicked).
package com.tencent.android.tpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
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

    /** Entry for callers standing in for the push server: a notification message. */
    public static void deliverNotification(Context context, String title, String content, String customContent) {
        int id = ++sNotificationId;
        Intent feedback = new Intent(ACTION_FEEDBACK).setPackage(context.getPackageName())
                .putExtra("title", title).putExtra("content", content).putExtra("custom_content", customContent);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel("xg", "push", NotificationManager.IMPORTANCE_DEFAULT));
        PendingIntent tap = PendingIntent.getBroadcast(context, id, new Intent(feedback).putExtra("feedback", "clicked"),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        manager.notify(id, new Notification.Builder(context, "xg").setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title).setContentText(content).setContentIntent(tap).setAutoCancel(true).build());
        context.sendBroadcast(feedback.putExtra("feedback", "showed"));
    }

    private static int sNotificationId;
}
