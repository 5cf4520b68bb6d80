package com.obrinor.weconexcarequestlibrary.entity;

/**
 * 本地保存的 CA：证书内容（Base64 的 PKCS12）、加密的证书密码，及下载它的登录名
 */
public class CaInfo {

    private String content;
    private String key;
    private String loginName;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }
}
