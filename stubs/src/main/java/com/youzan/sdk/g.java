/* Stand-in for the Youzan H5 shop SDK's user sync (com.youzan.sdk.g), a shop service that can't be had here: there is no shop server to tell, so the user is only kept with the page's WebView. */
package com.youzan.sdk;

import android.webkit.WebView;

public class g {

    public static void a(WebView webView, h user) {
        webView.setTag(user);
    }
}
