/*
 * Contract for asynchronous POST requests with optional headers and file uploads. Hook methods set
 * the timeout, rewrite parameters before sending, post-process the response body, and supply HTTPS
 * socket settings. Callbacks are delivered through responseSuccess and responseFailure, so a
 * subclass can change how results reach callers in one place.
 */
package com.obrinor.weconexcarequestlibrary.http;

import com.obrinor.weconexcarequestlibrary.entity.FileParam;
import com.obrinor.weconexcarequestlibrary.entity.SSLSocketParams;

import java.util.List;
import java.util.Map;

public interface ObrinorHttpWrapper {

    /**
     * post请求
     */
    void postAsyn(String url, Map<String, String> params, HttpCallback<String> callback);

    /**
     * post请求
     */
    void postAsyn(String url, Map<String, String> params, Map<String, String> headers, HttpCallback<String> callback);

    /**
     * post请求
     */
    void postAsyn(String url, Map<String, String> params, Map<String, String> headers, List<FileParam> upFiles, HttpCallback<String> callback);


    /**
     * 设置超时时间，请求等待时长(秒)
     */
    long timeOut();

    /**
     * 添加请求前的必要参数：如公共参数/token/sign...
     */
    Map<String, String> params(Map<String, String> params);

    /**
     * 对服务器返回的数据进行统一解析
     */
    String result(Map<String, String> headers, String result);

    /**
     * 统一HTTPS证书，可以在子类中自定义，必须返回一个对象（https下）
     */
    SSLSocketParams getSSLSocketParams();


    /**
     * Delivers a processed result to the callback.
     */
    void responseSuccess(HttpCallback callback, Object result);

    /**
     * Delivers a failure to the callback with the causing exception.
     */
    void responseFailure(HttpCallback callback, Exception e);
}
