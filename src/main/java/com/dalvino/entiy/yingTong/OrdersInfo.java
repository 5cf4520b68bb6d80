/*
 * Serializable, getter-only record of one listed order. Amounts and dates stay strings, so callers
 * parse them. Nothing here assigns a field, so unfilled ones read as null.
 */
package com.dalvino.entiy.yingTong;

import java.io.Serializable;

/**
 * An order of the account's order list.
 */
public class OrdersInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String tradeBaseNo;
    private String tradeType;
    private String remark;
    /**
     * A value of 1250 here means 12.50 yuan.
     */
    private String totalAmount; // fen
    private String createDate; // yyyyMMddHHmmss
    private String status;

    public String getTradeBaseNo() {
        return tradeBaseNo;
    }

    public String getTradeType() {
        return tradeType;
    }

    public String getRemark() {
        return remark;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getStatus() {
        return status;
    }
}
