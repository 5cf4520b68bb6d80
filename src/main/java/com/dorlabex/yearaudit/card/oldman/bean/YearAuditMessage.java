/*
 * Mutable holder of eleven card strings that start as null, and each setter stores its argument
 * unchanged with no check. in_logic_no, mainType, subType, random, hairpinCode and
 * in_audit_date_before can be read back here. in_phy_no, startTime, endTime, name and cert_id only
 * have setters.
 */
package com.dorlabex.yearaudit.card.oldman.bean;

/**
 * Card data gathered by YearAuditTask for the year audit. Every field is a string and starts as
 * null.
 */
public class YearAuditMessage {
    //封装后的逻辑卡号
    private String in_logic_no;
    //物理卡号
    private String in_phy_no;
    //卡主类型
    private String mainType;
    //卡子类型
    private String subType;
    //卡片随机数
    private String random;
    //发卡方代码
    private String hairpinCode;
    //开始时间
    private String startTime;
    //结束时间
    private String endTime;
    //上次稽核月份
    private String in_audit_date_before;
    //姓名
    private String name;
    //身份证号
    private String cert_id;

    public String getIn_logic_no() {
        return in_logic_no;
    }

    /**
     * Setters keep whatever reference is passed, null included, so a later call simply overwrites
     * the earlier value.
     */
    public void setIn_logic_no(String in_logic_no) {
        this.in_logic_no = in_logic_no;
    }

    public void setIn_phy_no(String in_phy_no) {
        this.in_phy_no = in_phy_no;
    }

    public String getMainType() {
        return mainType;
    }

    public void setMainType(String mainType) {
        this.mainType = mainType;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getRandom() {
        return random;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    public String getHairpinCode() {
        return hairpinCode;
    }

    public void setHairpinCode(String hairpinCode) {
        this.hairpinCode = hairpinCode;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Returns what setIn_audit_date_before stored, or null if it was never called.
     */
    public String getIn_audit_date_before() {
        return in_audit_date_before;
    }

    public void setIn_audit_date_before(String in_audit_date_before) {
        this.in_audit_date_before = in_audit_date_before;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCert_id(String cert_id) {
        this.cert_id = cert_id;
    }
}
