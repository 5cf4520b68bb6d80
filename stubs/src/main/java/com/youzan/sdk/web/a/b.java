/* Stand-in for the Youzan H5 shop SDK (com.youzan.sdk), a shop service that can't be had here: the shop page's request to log in. */
package com.youzan.sdk.web.a;

public class b {
}
