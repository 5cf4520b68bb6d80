package com.aldetor.util;

import android.content.Context;

import com.dalvino.entiy.UpdateInfo;
import com.dalvino.lctUtil.sputil.SPUtils;

/**
 * The last update answer of the server (TCSUrl.checkApp "data"), kept in SPUtils.
 */
public class checkUpdateUtil {

    private static final String KEY = "updateInfo";

    public static void setUpdateInfo(Context context, String json) {
        SPUtils.put(context, KEY, json);
    }

    /** Null when no answer is kept. */
    public static UpdateInfo getUpdateInfo(Context context) {
        return GsonUtil.GsonToBean((String) SPUtils.get(context, KEY, ""), UpdateInfo.class);
    }

    /**
     * Whether the offered version is above the installed one. Versions are compared as numbers
     * with the dots removed ("2.8.1" is 281), as MainTab compares them.
     */
    public static boolean isNewVersion(Context context, UpdateInfo updateInfo) {
        if (updateInfo == null || updateInfo.getVersionCode() == null) {
            return false;
        }
        try {
            int current = Integer.parseInt(AppUtils.getVersionName(context).replaceAll("\\.", ""));
            return Integer.parseInt(updateInfo.getVersionCode().replaceAll("\\.", "")) > current;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
