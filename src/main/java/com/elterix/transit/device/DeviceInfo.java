/*
 * Collects device identity strings: the OS release, a maker name and a model name chosen by
 * CoreUtils vendor checks, all fixed once when the class loads. getRomVersion builds a ROM label
 * from system properties read through getSystemProperty, which runs the getprop shell command and
 * keeps only the first line of its output.
 */
package com.elterix.transit.device;

import android.os.Build;
import android.text.TextUtils;

import com.elterix.transit.oem.CoreUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

public class DeviceInfo {

    public static final String OS_VERSION = Build.VERSION.RELEASE;

    /**
     * Gives uppercase "HUAWEI" only when both CoreUtils checks hold; otherwise the manufacturer is
     * lower-cased with Locale.ROOT so the result does not depend on the user's locale.
     */
    public static final String BRAND = CoreUtils.isHonor() && CoreUtils.isHuawei() ? "HUAWEI" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);

    public static final String MODEL = CoreUtils.isXiaomi() || CoreUtils.isOppo() || CoreUtils.isOnePlus() ? Build.PRODUCT : Build.MODEL;

    public static String getRomVersion() {
        try {
            String systemProp = "";
            if (CoreUtils.isXiaomi()) {
                systemProp = "ro.miui.ui.version.name";
            }

            // Runs after the first vendor test, so if both checks were true this property name
            // would win.
            if (CoreUtils.isOppo()) {
                systemProp = "ro.build.version.opporom";
            }

            if (TextUtils.isEmpty(systemProp)) {
                return "";
            }

            String value = getSystemProperty(systemProp);
            String versionIncrementalName = getSystemProperty("ro.build.version.incremental");

            // When the incremental build string already contains the ROM name, the name is not
            // repeated; a null from either read throws here, and the catch turns that into an
            // empty string.
            if (versionIncrementalName.contains(value)) return Build.MANUFACTURER + " " + versionIncrementalName;

            return Build.MANUFACTURER + " " + value + " " + versionIncrementalName;
        } catch (Exception ignored) {}
        return "";
    }

    private static String getSystemProperty(String name) {
        String value = "";
        BufferedReader bufferedReader = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("getprop " + name);
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            String line = bufferedReader.readLine();
            bufferedReader.close();
            value = line;
        } catch (Exception ignored) {
        } finally {
            try {
                if (bufferedReader != null) bufferedReader.close();
            } catch (IOException ignored) {}
            if (process != null) process.destroy();
        }
        return value;
    }

}
