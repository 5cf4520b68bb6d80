/*
 * Getter-only holder of one invoice. Every value is a string and nothing in the class assigns one,
 * so an unfilled field reads as null.
 */
package com.dalvino.entiy.invoice;

import java.io.Serializable;

/**
 * An invoice issued to the user.
 */
public class InvoiceVo implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable across builds while the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String invoiceNum;
    private String status;
    private String addTime;
    private String totalAmount; // fen
    private String invoiceHead;

    public String getInvoiceNum() {
        return invoiceNum;
    }

    public String getStatus() {
        return status;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getInvoiceHead() {
        return invoiceHead;
    }
}
