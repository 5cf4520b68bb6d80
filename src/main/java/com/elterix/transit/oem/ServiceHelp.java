/*
 * Chooses the wallet package that OppoService.start binds to by probing two candidate package
 * names, in order, through PackageManager.
 */
package com.elterix.transit.oem;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class ServiceHelp {
    /**
     * Returns null for a null or empty name and for a package that is not installed, so null means
     * absent.
     */
    private static PackageInfo getPackageInfo(Context context, String name) {
        PackageInfo result;
        if (name == null || name.isEmpty()) {
            result = null;
        } else {
            try {
                result = context.getPackageManager().getPackageInfo(name, 0);
            } catch (PackageManager.NameNotFoundException e) {
                result = null;
            }
        }
        return result;
    }

    // Returns the first installed wallet package, or the first candidate if none is installed.
    public static String getPackageName(Context context) {
        String[] names = {"com.finshell.wallet", "com.coloros.wallet"};
        for (String name : names) {
            PackageInfo packageInfo = ServiceHelp.getPackageInfo(context, name);
            if (packageInfo != null) {
                return name;
            }
        }

        // Falls back to the first candidate even though it is not installed, so the later
        // bindService in start returns false.
        return names[0];
    }
}
