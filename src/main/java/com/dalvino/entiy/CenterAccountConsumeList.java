/*
 * Serializable record of one transaction with seven string fields (time, type, result, mobile,
 * address, amount, order number), set through the all-fields constructor or through setters.
 * Values are held as given, with no parsing or checks, so amount and time stay strings. toString
 * lists all seven fields in declaration order for logging.
 */
package com.dalvino.entiy;

import java.io.Serializable;

/**
 * 中心账户交易列表
 */
public class CenterAccountConsumeList implements Serializable {

    private static final long serialVersionUID = 1L;

    private String TIME;//交易时间
    private String DEAL_TYPE;//交易类型
    private String RESULT;//交易状态
    private String MOBILE;//手机号
    private String ADDRESS;//交易地址
    private String AMOUNT;//交易金额
    private String SYS_ORDER;//订单号

    public String getTIME() {
        return TIME;
    }

    public void setTIME(String TIME) {
        this.TIME = TIME;
    }

    public String getDEAL_TYPE() {
        return DEAL_TYPE;
    }

    public void setDEAL_TYPE(String DEAL_TYPE) {
        this.DEAL_TYPE = DEAL_TYPE;
    }

    public String getRESULT() {
        return RESULT;
    }

    public void setRESULT(String RESULT) {
        this.RESULT = RESULT;
    }

    public String getMOBILE() {
        return MOBILE;
    }

    public void setMOBILE(String MOBILE) {
        this.MOBILE = MOBILE;
    }

    public String getADDRESS() {
        return ADDRESS;
    }

    public void setADDRESS(String ADDRESS) {
        this.ADDRESS = ADDRESS;
    }

    public String getAMOUNT() {
        return AMOUNT;
    }

    public void setAMOUNT(String AMOUNT) {
        this.AMOUNT = AMOUNT;
    }

    public String getSYS_ORDER() {
        return SYS_ORDER;
    }

    public void setSYS_ORDER(String SYS_ORDER) {
        this.SYS_ORDER = SYS_ORDER;
    }

    /**
     * Argument order must match the parameter list exactly; since all seven are Strings, a swapped
     * pair still compiles.
     */
    public CenterAccountConsumeList(String TIME, String DEAL_TYPE, String RESULT, String MOBILE, String ADDRESS, String AMOUNT, String SYS_ORDER) {
        this.TIME = TIME;
        this.DEAL_TYPE = DEAL_TYPE;
        this.RESULT = RESULT;
        this.MOBILE = MOBILE;
        this.ADDRESS = ADDRESS;
        this.AMOUNT = AMOUNT;
        this.SYS_ORDER = SYS_ORDER;
    }

    /**
     * Leaves all seven fields null until setters run.
     */
    public CenterAccountConsumeList() {
        super();
    }

    @Override
    public String toString() {
        // Quotes each value, so a null field prints as AMOUNT='null' rather than being omitted.
        return "CenterAccountConsumeList{" +
                "TIME='" + TIME + '\'' +
                ", DEAL_TYPE='" + DEAL_TYPE + '\'' +
                ", RESULT='" + RESULT + '\'' +
                ", MOBILE='" + MOBILE + '\'' +
                ", ADDRESS='" + ADDRESS + '\'' +
                ", AMOUNT='" + AMOUNT + '\'' +
                ", SYS_ORDER='" + SYS_ORDER + '\'' +
                '}';
    }
}
