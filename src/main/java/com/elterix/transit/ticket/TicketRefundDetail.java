package com.elterix.transit.ticket;

/**
 * One refund paid out for a bad-card repair (/v1.0/ticket/queryBadCardRefundDetails): the amount
 * in fen and when it was made.
 */
public class TicketRefundDetail {
    private int refundAmt;
    private String createTime;

    public int getRefundAmt() {
        return refundAmt;
    }

    public String getCreateTime() {
        return createTime;
    }
}
