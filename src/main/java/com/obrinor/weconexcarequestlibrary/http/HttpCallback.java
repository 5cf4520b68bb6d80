package com.obrinor.weconexcarequestlibrary.http;

/**
 * ObrinorHttpWrapperImpl always passes an empty errCode, so inspect the exception instead.
 */
public interface HttpCallback<T> {

    /**
     * 请求成功回调
     */
    void onSuccess(T data);

    /**
     * 请求失败回调
     */
    void onFailure(String errCode, Exception e);
}
