package com.dalvino.lctUtil.sputil;

import android.content.Context;

/**
 * App data kept between starts (ads, update check, login flag, recharge confirmation); cleared on
 * logout.
 */
public class SPUtils {

    private static final String FILE_NAME = "share_data";

    public static void put(Context context, String key, Object object) {
        SPStore.put(context, FILE_NAME, key, object);
    }

    public static Object get(Context context, String key, Object defaultObject) {
        return SPStore.get(context, FILE_NAME, key, defaultObject);
    }

    public static void clear(Context context) {
        SPStore.clear(context, FILE_NAME);
    }
}
