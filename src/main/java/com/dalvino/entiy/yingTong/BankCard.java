/*
 * Serializable holder of one bound bank card's seven string fields, readable through getters only.
 * No setter or constructor assigns them, so an unfilled field reads as null.
 */
package com.dalvino.entiy.yingTong;

import java.io.Serializable;

/**
 * A bank card bound to the account.
 */
public class BankCard implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized BankCard instances compatible across builds while
     * the field set is unchanged.
     */
    private static final long serialVersionUID = 1L;

    private String bankCardId;
    private String bankCardShortName; // names the icon under assets/bank
    private String bankCardName;
    private String bankCardNo;
    private String bankCardType;
    private String status;
    private String mobile;

    public String getBankCardId() {
        return bankCardId;
    }

    public String getBankCardShortName() {
        return bankCardShortName;
    }

    public String getBankCardName() {
        return bankCardName;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public String getBankCardType() {
        return bankCardType;
    }

    public String getStatus() {
        return status;
    }

    public String getMobile() {
        return mobile;
    }
}
