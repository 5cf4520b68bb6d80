package com.aldetor.util;

import android.content.Context;

/**
 * The older name of ToastTool.showShortToast, as another version of the screens calls it.
 */
public class ToastUtil {

    public static void show(Context context, String msg) {
        ToastTool.showShortToast(context, msg);
    }
}
