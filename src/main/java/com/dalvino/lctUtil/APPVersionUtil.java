/*
 * Reports whether the device runs Android API level 19 (KITKAT) or newer, so callers can branch on
 * platform features.
 */
package com.dalvino.lctUtil;

import android.os.Build;

/**
 *Android系统版本判断
 * 当前APP的SDK版本 >= 4.4 return true；
 * 当前APP的SDK版本 < 4.4 return false；
 */
public class APPVersionUtil {
    public static boolean isLarge(){
        boolean b = false;
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT){
             b = true;
        }else {
            b = false;
        }
        return b;
    }
}
