/*
 * Holds one recharge record for invoicing: int amount, payment serial number, transaction time,
 * center serial number and card number. It is serializable and is built with the five-argument
 * constructor, or with the empty one plus setters.
 */
package com.dalvino.entiy.invoice;

import java.io.Serializable;

public class RechargeInvoiceVo implements Serializable{
    private static final long serialVersionUID = 1L;

    private int amount;
    private String payTranseq; // 流水号
    private String transTime;
    private String centerTrans; //中心流水
    /**
     * The field is lower-case cardno, while InvoiceSourceVo uses cardNo, so the bean property
     * names differ between the two classes.
     */
    private String cardno; //卡编号

    /**
     * The amount comes first, then four Strings. payTranseq and centerTrans sit next to each
     * other, so swapping them compiles silently.
     */
    public RechargeInvoiceVo(int amount, String payTranseq, String transTime, String centerTrans, String cardno) {
        this.amount = amount;
        this.payTranseq = payTranseq;
        this.transTime = transTime;
        this.centerTrans = centerTrans;
        this.cardno = cardno;
    }

    public RechargeInvoiceVo() {

    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getPayTranseq() {
        return payTranseq;
    }

    public void setPayTranseq(String payTranseq) {
        this.payTranseq = payTranseq;
    }

    public String getTransTime() {
        return transTime;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }

    public String getCenterTrans() {
        return centerTrans;
    }

    public void setCenterTrans(String centerTrans) {
        this.centerTrans = centerTrans;
    }

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }
}
