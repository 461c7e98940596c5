package com.garrotia.www.utils;

import android.content.Context;
import android.content.Intent;

public class ActivityUtils {

    /**
     * Opens the given screen with no extras.
     */
    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }
}
