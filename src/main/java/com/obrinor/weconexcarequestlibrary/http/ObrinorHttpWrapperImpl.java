/*
 * Fills in the shorter postAsyn overloads and the callback delivery for subclasses. Each overload
 * passes null for the missing headers or file list, so every request ends in the five-argument
 * postAsyn that the subclass provides.
 */
package com.obrinor.weconexcarequestlibrary.http;

import java.util.Map;

public abstract class ObrinorHttpWrapperImpl  implements ObrinorHttpWrapper {

    @Override
    public void postAsyn(String url, Map<String, String> params, HttpCallback<String> callback) {
        postAsyn(url, params, null, callback);
    }

    @Override
    public void postAsyn(String url, Map<String, String> params, Map<String, String> headers, HttpCallback<String> callback) {
        postAsyn(url, params, headers, null, callback);
    }

    /**
     * A null callback is ignored. The error code is always an empty string, so callers can only
     * tell failures apart by the exception.
     */
    @Override
    public void responseFailure(HttpCallback callback, Exception e) {
        if (callback != null) {
            callback.onFailure("", e);
        }
    }
    @Override
    public void responseSuccess(HttpCallback callback, Object result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

}
