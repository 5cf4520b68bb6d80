/*
 * String-only carrier for the values of a month-card top-up initialization: old month balance,
 * top-up amount, key version, two counters, random number and MAC1. MonthAddApplyTask passes it to
 * the tag's init call, sets four fields afterwards and hands it to IMonthAddApplyCallback.
 */
package com.dorlabex.yearaudit.card.oldman.bean;

public class MonthAddApplyMessage {
    //月卡余额
    private String monthBalaOld;
    //充值次数(充值金额)
    private String rechargeNumber;
    //密钥版本KVC
    private String keyVersion;
    //圈存计费总次数
    private String lCount;
    //非接触消费次数
    private String cCount;
    //随机数
    private String radom;
    //MAC1
    private String mac1;

    public String getMonthBalaOld() {
        return monthBalaOld;
    }

    public void setMonthBalaOld(String monthBalaOld) {
        this.monthBalaOld = monthBalaOld;
    }

    /**
     * MonthAddApplyTask stores the amount as 1040 minus the old balance, e.g. "1000" for an old
     * balance of 40.
     */
    public String getRechargeNumber() {
        return rechargeNumber;
    }

    public void setRechargeNumber(String rechargeNumber) {
        this.rechargeNumber = rechargeNumber;
    }

    /**
     * MonthAddApplyTask sets this to "01" rather than reading it from the card.
     */
    public String getKeyVersion() {
        return keyVersion;
    }

    public void setKeyVersion(String keyVersion) {
        this.keyVersion = keyVersion;
    }

    public String getlCount() {
        return lCount;
    }

    public void setlCount(String lCount) {
        this.lCount = lCount;
    }

    public String getcCount() {
        return cCount;
    }

    public void setcCount(String cCount) {
        this.cCount = cCount;
    }

    public String getRadom() {
        return radom;
    }

    public void setRadom(String radom) {
        this.radom = radom;
    }

    public String getMac1() {
        return mac1;
    }

    public void setMac1(String mac1) {
        this.mac1 = mac1;
    }
}
