/*
 * Holds process-wide settings in the DEFAULT instance: the CA download and verification URLs that
 * ObrinorCaHttpWrapper reads on every request, and a logging flag.
 */
package com.obrinor.weconexcarequestlibrary;

public class ObrinorCaSDKInitializer {
    private boolean isLog = false;
    private String downLoadCaUrl;
    private String verifyCaUrl;

    /**
     * Both URLs are null until their setters are called.
     */
    public static final ObrinorCaSDKInitializer DEFAULT = new ObrinorCaSDKInitializer();

    public boolean isLog() {
        return isLog;
    }

    public void setLog(boolean log) {
        isLog = log;
    }

    public String getDownLoadCaUrl() {
        return downLoadCaUrl;
    }

    public void setDownLoadCaUrl(String downLoadCaUrl) {
        this.downLoadCaUrl = downLoadCaUrl;
    }

    public String getVerifyCaUrl() {
        return verifyCaUrl;
    }

    public void setVerifyCaUrl(String verifyCaUrl) {
        this.verifyCaUrl = verifyCaUrl;
    }
}
