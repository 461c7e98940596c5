/*
 * Screen width and height in pixels, read once from the system display metrics when the class is
 * first loaded. Nothing here refreshes them afterwards.
 */
package com.garrotia.www.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * The screen size in pixels.
 */
public class DisplayUtil {

    public static int screenWidth;
    public static int screenHeight;

    static {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }
}
