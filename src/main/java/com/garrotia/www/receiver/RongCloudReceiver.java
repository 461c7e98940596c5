package com.garrotia.www.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class RongCloudReceiver extends PushMessageReceiver {

    public static final String PUSH_MSG_COUNT = "pushMsgCount";
    private Uri uri;

    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage message) {
        return true;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage message) {
        message.getTargetId();
        message.getTargetUserName();
        message.getConversationType();

        Intent intent = new Intent();
        // NEW_TASK is required because the context here is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Uri.Builder uriBuilder = Uri.parse("rong://" + context.getPackageName()).buildUpon();
        uriBuilder.appendPath("conversationlist");

        intent.setData(uriBuilder.build());
        context.startActivity(intent);
        return true;
    }
}
