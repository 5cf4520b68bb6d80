/*
 * Stand-in for the Alipay sign-in SDK (com.alipay.sdk.app), a sign-in service that can't be had here:
 * every authorisation comes back as cancelled by the user (resultStatus 6001), with no auth code.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Map;

public class AuthTask {

    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        return PayTask.cancelled();
    }
}
