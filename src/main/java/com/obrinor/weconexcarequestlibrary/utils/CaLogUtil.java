package com.obrinor.weconexcarequestlibrary.utils;

import android.text.TextUtils;
import android.util.Log;

import com.obrinor.weconexcarequestlibrary.ObrinorCaSDKInitializer;

/**
 * 用来显示Android应用中的日志输出
 */
public class CaLogUtil {
    //日志输出开关，从WeconexCaSDKInitializer读取isLog()属性值，如果为True，则输出日志，否则，不输出日志
    private static final boolean ENABLED = ObrinorCaSDKInitializer.DEFAULT.isLog();

    /**
     * 调试信息输出
     *
     * @param tag tag，日志标签
     * @param msg msg，日志内容
     */
    public static void debug(String tag, String msg) {
        if (isLoggable(msg)) {
            Log.d(tag, msg);
        }
    }

    /**
     * 普通信息输出
     *
     * @param tag tag，日志标签
     * @param msg msg，日志内容
     */
    public static void info(String tag, String msg) {
        if (isLoggable(msg)) {
            Log.i(tag, msg);
        }
    }

    /**
     * 详细信息输出
     *
     * @param tag tag，日志标签
     * @param msg msg，日志内容
     */
    public static void verbose(String tag, String msg) {
        if (isLoggable(msg)) {
            Log.v(tag, msg);
        }
    }

    /**
     * 警告信息输出
     *
     * @param tag tag，日志标签
     * @param msg msg，日志内容
     */
    public static void warn(String tag, String msg) {
        if (isLoggable(msg)) {
            Log.w(tag, msg);
        }
    }

    /**
     * 错误信息输出
     *
     * @param tag tag，日志标签
     * @param msg msg，日志内容
     */
    public static void error(String tag, String msg) {
        if (isLoggable(msg)) {
            Log.e(tag, msg);
        }
    }

    private static boolean isLoggable(String msg) {
        return (!TextUtils.isEmpty(msg)) && ENABLED;
    }
}
