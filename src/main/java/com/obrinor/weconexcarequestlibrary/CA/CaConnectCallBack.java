/*
 * Callback for a connection attempt: token invalid, success with a base URL string, or failure
 * with an error text.
 */
package com.obrinor.weconexcarequestlibrary.CA;

public interface CaConnectCallBack {

    void onTokenInvalid();

    void onSuccess(String BaseUrl);

    void onFailed(String err);
}
