/*
 * Read-only holder of one booked recharge: five string fields with getters only. Nothing in the
 * class assigns them, so an unfilled field reads as null.
 */
package com.dalvino.entiy;

/**
 * One booked (reserved) recharge.
 */
public class ReservationRechargeRecord {

    private String applyNo;
    private String cardFaceNo; // 卡号
    private String amount; // 金额
    private String date; // 日期
    private String status; // 状态

    public String getApplyNo() {
        return applyNo;
    }

    public String getCardFaceNo() {
        return cardFaceNo;
    }

    public String getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }
}
