/*
 * Plain holder of an app code, card type, aid and app code name, with read-only getters; toString
 * prints all four in single quotes and shows unset fields as null.
 */
package com.elterix.transit.model;

public class AppInfo {
    private String appCode;
    private String cardType;
    private String aid;
    private String appCodeName;

    public String getAid() {
        return aid;
    }

    public String getAppCode() {
        return appCode;
    }

    public String getAppCodeName() {
        return appCodeName;
    }

    public String getCardType() {
        return cardType;
    }

    @Override
    public String toString() {
        return "AppInfo{" +
                "appCode='" + appCode + '\'' +
                ", cardType='" + cardType + '\'' +
                ", aid='" + aid + '\'' +
                ", appCodeName='" + appCodeName + '\'' +
                '}';
    }
}
