/*
 * Stand-in for the Youzan H5 shop SDK's page client (com.youzan.sdk.e), a shop service that can't be
 * had here: it puts the app's page and chrome clients on the shop's WebView and keeps the login
 * listener; the shop page itself is only what the WebView loads.
 */
package com.youzan.sdk;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

public class e {

    private final WebView webView;
    private com.youzan.sdk.web.plugin.b pageClient;
    private com.youzan.sdk.web.plugin.a chromeClient;
    private com.youzan.sdk.web.b.b loginListener;

    private e(WebView webView) {
        this.webView = webView;
    }

    public static e a(Activity activity, WebView webView) {
        return new e(webView);
    }

    public e a(com.youzan.sdk.web.plugin.b pageClient) {
        this.pageClient = pageClient;
        return this;
    }

    public e a(com.youzan.sdk.web.plugin.a chromeClient) {
        this.chromeClient = chromeClient;
        return this;
    }

    public e a() {
        if (pageClient != null) {
            webView.setWebViewClient(pageClient);
        }
        if (chromeClient != null) {
            webView.setWebChromeClient(chromeClient);
        }
        return this;
    }

    public void a(boolean javaScriptEnabled) {
        webView.getSettings().setJavaScriptEnabled(javaScriptEnabled);
    }

    /** Results of screens the shop page opened; this stand-in opens none. */
    public boolean a(int requestCode, Intent data) {
        return false;
    }

    public void a(com.youzan.sdk.web.b.b loginListener) {
        this.loginListener = loginListener;
    }
}
