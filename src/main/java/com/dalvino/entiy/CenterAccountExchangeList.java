/*
 * Serializable record of one transaction with nine string fields, filled either by the
 * nine-argument constructor or one setter at a time after the empty constructor. Nothing is parsed
 * or validated, so amounts, times and order numbers are kept as the exact strings supplied.
 * toString builds its text with a StringBuffer in an order that differs from both the declaration
 * and the constructor.
 */
package com.dalvino.entiy;

import java.io.Serializable;

/**
 * 中心充值交易记录列表
 */
public class CenterAccountExchangeList implements Serializable {

    /**
     * Fixed at 1L so serialized instances keep matching this class across builds.
     */
    private static final long serialVersionUID = 1L;//任意写一个序列化的id
    private String AMOUNT;//金额
    private String APP_ORDER;//客户订单号
    private String CARD_PRINT_NO;//印刷卡号
    private String DEAL_TYPE;//交易类型
    private String MOBILE;//手机号
    private String POS_ORDER;//柜台流水号
    private String RESULT;//结果
    private String SYS_ORDER;//系统订单号
    private String TIME;//时间

    public String getAMOUNT() {
        return AMOUNT;
    }

    public void setAMOUNT(String AMOUNT) {
        this.AMOUNT = AMOUNT;
    }

    public String getAPP_ORDER() {
        return APP_ORDER;
    }

    public void setAPP_ORDER(String APP_ORDER) {
        this.APP_ORDER = APP_ORDER;
    }

    public String getCARD_PRINT_NO() {
        return CARD_PRINT_NO;
    }

    public void setCARD_PRINT_NO(String CARD_PRINT_NO) {
        this.CARD_PRINT_NO = CARD_PRINT_NO;
    }

    public String getDEAL_TYPE() {
        return DEAL_TYPE;
    }

    public void setDEAL_TYPE(String DEAL_TYPE) {
        this.DEAL_TYPE = DEAL_TYPE;
    }

    public String getMOBILE() {
        return MOBILE;
    }

    public void setMOBILE(String MOBILE) {
        this.MOBILE = MOBILE;
    }

    public String getPOS_ORDER() {
        return POS_ORDER;
    }

    public void setPOS_ORDER(String POS_ORDER) {
        this.POS_ORDER = POS_ORDER;
    }

    public String getRESULT() {
        return RESULT;
    }

    public void setRESULT(String RESULT) {
        this.RESULT = RESULT;
    }

    public String getSYS_ORDER() {
        return SYS_ORDER;
    }

    public void setSYS_ORDER(String SYS_ORDER) {
        this.SYS_ORDER = SYS_ORDER;
    }

    public String getTIME() {
        return TIME;
    }

    public void setTIME(String TIME) {
        this.TIME = TIME;
    }

    /**
     * Leaves all nine fields null, and toString then prints each as 'null'.
     */
    public CenterAccountExchangeList() {
    }

    /**
     * Parameters follow alphabetical field order (AMOUNT first, TIME last), unlike
     * CenterAccountConsumeList, where TIME comes first; because all are Strings, a mismatch still
     * compiles.
     */
    public CenterAccountExchangeList(String AMOUNT, String APP_ORDER, String CARD_PRINT_NO, String DEAL_TYPE, String MOBILE, String POS_ORDER, String RESULT, String SYS_ORDER, String TIME) {
        this.AMOUNT = AMOUNT;
        this.APP_ORDER = APP_ORDER;
        this.CARD_PRINT_NO = CARD_PRINT_NO;
        this.DEAL_TYPE = DEAL_TYPE;
        this.MOBILE = MOBILE;
        this.POS_ORDER = POS_ORDER;
        this.RESULT = RESULT;
        this.SYS_ORDER = SYS_ORDER;
        this.TIME = TIME;
    }

    @Override
    public String toString() {
        // Printed order is AMOUNT, TIME, DEAL_TYPE, RESULT, MOBILE, APP_ORDER, POS_ORDER,
        // CARD_PRINT_NO, SYS_ORDER, so readers of logs should not expect constructor order;
        // StringBuffer.append prints a null field as null.
        final StringBuffer sb = new StringBuffer("CenterAccountExchangeList{");
        sb.append("AMOUNT='").append(AMOUNT).append('\'');
        sb.append(", TIME='").append(TIME).append('\'');
        sb.append(", DEAL_TYPE='").append(DEAL_TYPE).append('\'');
        sb.append(", RESULT='").append(RESULT).append('\'');
        sb.append(", MOBILE='").append(MOBILE).append('\'');
        sb.append(", APP_ORDER='").append(APP_ORDER).append('\'');
        sb.append(", POS_ORDER='").append(POS_ORDER).append('\'');
        sb.append(", CARD_PRINT_NO='").append(CARD_PRINT_NO).append('\'');
        sb.append(", SYS_ORDER='").append(SYS_ORDER).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
