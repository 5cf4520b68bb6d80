/* Stand-in for the ChinaUMS pay plug-in's helpers (com.chinaums.pppay.util), which no registry serves. */
package com.chinaums.pppay.util;

public class Common {
    public static boolean isNullOrEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
