package com.amap.util;

import android.content.Context;

import com.aldetor.util.ToastTool;

/**
 * Short toasts of the map screens, by text or by string resource.
 */
public class ToastUtil {

    public static void show(Context context, int resId) {
        ToastTool.showShortToast(context, context.getString(resId));
    }

    public static void show(Context context, String msg) {
        ToastTool.showShortToast(context, msg);
    }
}
