/* Stand-in for the Youzan H5 shop SDK (com.youzan.sdk), a shop service that can't be had here: the shop page's page client. */
package com.youzan.sdk.web.plugin;

import android.webkit.WebViewClient;

public class b extends WebViewClient {
}
