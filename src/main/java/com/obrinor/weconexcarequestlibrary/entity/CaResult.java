package com.obrinor.weconexcarequestlibrary.entity;

/**
 * CA 下载接口的应答
 */
public class CaResult {

    /**
     * "000000" 成功，"999998" token 失效
     */
    private String responseCode;
    private String responseMsg;
    /**
     * Base64 编码的 PKCS12 证书
     */
    private String data;
    /**
     * 用登录名 AES 加密的证书密码
     */
    private String key;

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public String getData() {
        return data;
    }

    public String getKey() {
        return key;
    }
}
