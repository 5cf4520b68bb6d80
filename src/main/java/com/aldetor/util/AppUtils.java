/*
 * Reads the app's own version name and version code from the package manager.
 */
package com.aldetor.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppUtils {

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flags 0 asks for no extra package details. The catch only wraps the checked
            // exception.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The manifest's versionName, e.g. "2.8.0". */
    public static String getVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    /** The versionName, marked "_debug" in a debug build. */
    public static String getVersionName(Context context, Boolean isDebug) {
        String name = getVersionName(context);
        // Boolean.TRUE.equals treats null as false, so a null flag gives the plain name.
        return Boolean.TRUE.equals(isDebug) ? name + "_debug" : name;
    }

    /** The manifest's versionCode as text. */
    public static String getVersionCode(Context context) {
        // The int code is returned as text, for example 28 gives "28".
        return String.valueOf(packageInfo(context).versionCode);
    }
}
