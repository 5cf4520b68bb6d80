package com.dalvino.lctUtil.sputil;

import android.content.Context;

/**
 * Device facts (such as "isNFC") kept in a file of their own, apart from the user's data.
 */
public class SPUtilsNotDelete {

    private static final String FILE_NAME = "not_delete_data";

    public static void put(Context context, String key, Object object) {
        SPStore.put(context, FILE_NAME, key, object);
    }

    public static void clear(Context context) {
        SPStore.clear(context, FILE_NAME);
    }
}
