/* Stand-in for the Youzan H5 shop SDK (com.youzan.sdk), a shop service that can't be had here: keeps the app's client id. */
package com.youzan.sdk;

import android.content.Context;

public class YouzanSDK {

    private static String clientId;

    public static void init(Context context, String clientId) {
        YouzanSDK.clientId = clientId;
    }
}
