/*
 * Serializable, getter-only entry of the server's payment list: an id, type, name, picture code
 * and balance, all strings that nothing in the class assigns.
 */
package com.dalvino.entiy.yingTong;

import java.io.Serializable;

/**
 * A way to pay, from the server's paymentList.
 */
public class PayWay implements Serializable {

    private static final long serialVersionUID = 1L;

    private String paymentID;
    private String paymentType;
    private String paymentName;
    private String picCode;
    /**
     * Kept as the text received, so callers parse it before any arithmetic.
     */
    private String balance;

    public String getPaymentID() {
        return paymentID;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getPaymentName() {
        return paymentName;
    }

    public String getPicCode() {
        return picCode;
    }

    public String getBalance() {
        return balance;
    }
}
