/*
 * Debounces clicks with one static timestamp shared by all callers, returning true for a call
 * within fastClickDur ms of the last accepted click.
 */
package com.aldetor.util;

public class FastClickCheckUtils {
    private static long lastClickTime;
    public static boolean isFastClick(long fastClickDur) {
        long curClickTime = System.currentTimeMillis();
        long clickDur = curClickTime - lastClickTime;
        // 快速点击时不更新上次点击时间
        if (0 < clickDur && clickDur < fastClickDur) {
            return true;
        }
        // Only accepted clicks move the timestamp, and a non-positive gap counts as not fast. With
        // 500 ms, clicks at 1000, 1300 and 1600 return false, true and false.
        lastClickTime = curClickTime;
        return false;
    }
}
