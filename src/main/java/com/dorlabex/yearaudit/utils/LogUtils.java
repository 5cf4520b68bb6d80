/*
 * Writes info-level lines to logcat, all under one fixed tag.
 */
package com.dorlabex.yearaudit.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "YearAudit";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
