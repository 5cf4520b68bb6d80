/*
 * Turns the card state codes sent by the server into Chinese display labels through one static
 * lookup method.
 */
package com.dalvino.activity.loss;

/**
 * 实名制卡挂失工具类
 */

public class LossUtil {

    /**
     * Codes must match exactly: "00" and "0" both give "正常". A null code, an unlisted code or a
     * padded value such as " 11" gives "未知状态".
     */
    public static String getStateByCode(String code) {
        String result = "未知状态";

        if (code == null) {
            return result;
        } else if (code.equals("00") || code.equals("0")) {
            result = "正常";
        } else if (code.equals("01")) {
            result = "未启用";
        } else if (code.equals("10")) {
            result = "暂停";
        } else if (code.equals("11")) {
            result = "挂失";
        } else if (code.equals("12")) {
            result = "黑名单";
        } else if (code.equals("99")) {
            result = "已注销";
        } else if (code.equals("20")) {
            result = "手机未启用";
        } else if (code.equals("21")) {
            result = "手机开卡申请";
        } else if (code.equals("22")) {
            result = "手机临时停卡";
        } else if (code.equals("23")) {
            result = "手机业务停用";
        }
        return result;
    }
}
