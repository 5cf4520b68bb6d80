package com.aldetor.util;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Sets up a WebView for the app's H5 pages (script, DOM storage, page fitted to the width) and
 * loads the url. The callers set their own WebViewClient.
 */
public class WebViewUtil {

    public static void loadWeb(WebView webView, String url) {
        WebSettings settings = settings(webView);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        webView.loadUrl(url);
    }

    public static void loadWebNoZoom(WebView webView, String url) {
        settings(webView).setSupportZoom(false);
        webView.loadUrl(url);
    }

    private static WebSettings settings(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        return settings;
    }
}
