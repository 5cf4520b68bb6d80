package com.dalvino.entiy;

/**
 * The version check's answer: updateFlag "1" optional, "2" forced.
 */
public class UpdateInfo {

    private String versionCode; // dotted version, e.g. 2.8.1
    private String desc; // what the version brings
    private String updateFlag;
    private String url; // the apk

    public String getVersionCode() {
        return versionCode;
    }

    public String getDesc() {
        return desc;
    }

    public String getUpdateFlag() {
        return updateFlag;
    }

    public String getUrl() {
        return url;
    }
}
