/*
 * Reads the display width and height in pixels from the context's resources, through their current
 * DisplayMetrics.
 */
package com.aldetor.util;

import android.content.Context;

public class ScreenUtils {

    /** In pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** In pixels. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
