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
     * Whether the offered version is above the installed one. Versions are compared part by part
     * as numbers (compareVersion), as MainTab compares them.
     */
    public static boolean isNewVersion(Context context, UpdateInfo updateInfo) {
        if (updateInfo == null || updateInfo.getVersionCode() == null) {
            return false;
        }
        try {
            return compareVersion(updateInfo.getVersionCode(), AppUtils.getVersionName(context)) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        int n = Math.max(pa.length, pb.length);
        for (int i = 0; i < n; i++) {
            int x = i < pa.length ? Integer.parseInt(pa[i]) : 0;
            int y = i < pb.length ? Integer.parseInt(pb[i]) : 0;
            if (x != y) return x < y ? -1 : 1;
        }
        return 0;
    }
}
