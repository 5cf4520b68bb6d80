/* Stand-in for the Youzan H5 shop SDK (com.youzan.sdk), a shop service that can't be had here: the listener for the shop page's login requests. */
package com.youzan.sdk.web.b;

public class b {
    public void a(com.youzan.sdk.web.a.b loginEvent) {
    }
}
