/*
 * Opens MainActivity at a given position. The position is posted as an EventBus message with code
 * 54 whose bundle holds it under "position", and the new-task variant also puts it on the intent.
 * The event is posted before the activity is started.
 */
package com.garrotia.www.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garrotia.www.config.EventMessage;
import com.garrotia.www.ui.activitys.MainActivity;

/**
 * 首页启动工具类
 */
public class MainActivityLauncher {
    public static void startMainActivity(Context context, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        // EventBus delivers only to subscribers that are registered at the moment of posting.
        org.greenrobot.eventbus.EventBus.getDefault().post(EventMessage.create(54, bundle));
        NavigationUtils.startActivity(context, MainActivity.class);
    }

    public static void startMainActivityNewTask(Context context, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        org.greenrobot.eventbus.EventBus.getDefault().post(EventMessage.create(54, bundle));
        Intent intent = new Intent(context,MainActivity.class);
        // A main screen that is not running yet has no subscriber for the event; it reads this.
        intent.putExtra("position", position);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK; setFlags replaces any flags already on the intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
