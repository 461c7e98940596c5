/*
 * Starts activities by class and opens the H5Activity web page screen, passing its arguments
 * through a sticky EventBus message.
 */
package com.garrotia.www.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garrotia.www.config.EventMessage;
import com.garrotia.www.ui.activitys.H5Activity;

public class NavigationUtils {

    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    public static void openWebPage(Context context, String url, String title, String extras, int from) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putString("extras", extras);
        bundle.putInt("from", from);
        // The message is sticky and posted before the start, so H5Activity can still receive the
        // bundle once it subscribes.
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(EventMessage.create(55, bundle));
        startActivity(context, H5Activity.class);
    }
}
