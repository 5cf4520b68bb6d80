package com.aldetor.util;

/**
 * The older name of L.d, as another version of the screens calls it.
 */
public class LogUtil {

    public static void debug(String tag, String msg) {
        L.d(tag, msg);
    }
}
