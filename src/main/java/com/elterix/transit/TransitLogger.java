package com.elterix.transit;

import android.util.Log;

/**
 * The SDK's log. Lines go to logcat under the tag "Transit", and only while Transit.isLoggable()
 * holds, i.e. after init with loggable(true) in the configuration.
 */
public class TransitLogger {
    private static final String TAG = "Transit";

    public static void d(String msg) {
        if (Transit.isLoggable()) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        if (Transit.isLoggable()) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (Transit.isLoggable()) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg, Throwable tr) {
        if (Transit.isLoggable()) {
            Log.e(TAG, String.valueOf(msg), tr);
        }
    }
}
