package com.dalvino.entiy;

/**
 * The receipt number of a loss report.
 */
public class ReceiptNumber {

    private String receiptNumber;

    public String getReceiptNumber() {
        return receiptNumber;
    }
}
