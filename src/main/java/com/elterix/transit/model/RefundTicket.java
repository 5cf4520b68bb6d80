package com.elterix.transit.model;

import com.google.gson.annotations.SerializedName;

/**
 * The gateway's answer to a card return (/v1.0/ticket/apply): the order to follow, and the signed
 * ticket the wallet deletes the card with.
 */
public class RefundTicket {
    @SerializedName(value = "snb_order_no", alternate = "order_no")
    private String orderNo;
    @SerializedName("snb_ticket")
    private String snbTicket;

    public String getOrderNo() {
        return orderNo;
    }

    public String getSnbTicket() {
        return snbTicket;
    }
}
