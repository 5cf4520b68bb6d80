package com.aldetor.util.permission;

import android.app.Activity;

import com.aldetor.util.acp.AcpCallBack;
import com.aldetor.util.acp.AcpUtil;

/**
 * Asks for runtime permissions through AcpUtil; the callback runs once all are granted.
 */
public class PermissionUtil {

    public static void request(Activity activity, final PermissionCallback callback, String... permissions) {
        AcpUtil.doAcp(activity, new AcpCallBack() {
            @Override
            public void doAcp() {
                callback.onGranted();
            }
        }, permissions);
    }
}
