/*
 * Callback for a request outcome: token invalid, plain success with no data, or failure with an
 * error text.
 */
package com.obrinor.weconexcarequestlibrary.CA;

public interface CaHttpCallBack {

    void onTokenInvalid();

    void onSuccess();

    void onFailed(String err);
}
