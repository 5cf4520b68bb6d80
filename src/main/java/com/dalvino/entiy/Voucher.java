package com.dalvino.entiy;

/**
 * A recharge voucher offered on the pay screen.
 */
public class Voucher {

    private String voucherId;
    private String amount; // fen
    private String type;

    public String getVoucherId() {
        return voucherId;
    }

    public String getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }
}
