package com.garrotia.www;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Process;

import com.garrotia.www.ui.activitys.RongAddressActivity;
import com.garrotia.www.utils.LocationSender;

import cn.sharesdk.framework.ShareSDK;
import io.rong.imkit.RongIM;

/**
 * The Application: keeps the process-wide context, a main-thread Handler and the main thread id
 * for the static helpers, and starts the outside SDKs the code calls without starting them itself.
 */
public class BaseApp extends Application {

    /** System property naming the server, e.g. http://127.0.0.1:8765/; unset, the app's own addresses stay. */
    public static final String SERVER = "garrotia.server";

    /** System property naming HeartsService's host:port; unset, the app's own address stays. */
    public static final String HEARTS = "garrotia.hearts";

    private static BaseApp instance;
    private static Handler handler;
    private static int mainThreadId;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        handler = new Handler();
        mainThreadId = Process.myTid();
        RongIM.init(this);
        // The chat's "位置" asks this provider: the place is picked in RongAddressActivity, which
        // hands it to the callback kept by LocationSender.
        RongIM.setLocationProvider(new RongIM.LocationProvider() {
            @Override
            public void onStartLocation(Context context, LocationCallback callback) {
                LocationSender.getInstance().setCallback(callback);
                context.startActivity(new Intent(context, RongAddressActivity.class));
            }
        });
        ShareSDK.initSDK(this);
    }

    public static BaseApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static int getMainThreadId() {
        return mainThreadId;
    }

    /** The address the app names, with its scheme and host replaced by the {@link #SERVER} setting when set. */
    public static String serverUrl(String url) {
        String server = System.getProperty(SERVER);
        if (server == null || server.isEmpty()) {
            return url;
        }
        return server.replaceAll("/+$", "") + url.replaceFirst("^[a-z]+://[^/]+", "");
    }
}
