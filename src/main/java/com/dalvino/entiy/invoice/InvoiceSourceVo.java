/*
 * Holds one invoice source record: card number, int amount, payment serial number and transaction
 * time, stored as given. It is built with the four-argument constructor or the empty one plus
 * setters. With no toString of its own, printing it shows only the class name and hash.
 */
package com.dalvino.entiy.invoice;

import java.io.Serializable;

public class InvoiceSourceVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String cardNo;
    /**
     * Primitive int, so an unset amount reads as 0.
     */
    private int amount;
    private String payTranseq; // 流水号
    private String transTime;

    public InvoiceSourceVo(String cardNo, int amount, String payTranseq, String transTime) {
        this.cardNo = cardNo;
        this.amount = amount;
        this.payTranseq = payTranseq;
        this.transTime = transTime;
    }

    public InvoiceSourceVo() {
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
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
}
