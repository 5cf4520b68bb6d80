package com.dalvino.entiy;

/**
 * One voucher of the voucher lists; an empty one means none was picked.
 */
public class voucherSetListBean {

    private String amount; // fen
    private String voucherType; // SP_voucher: 01 recharge, 02 discount
    private String deadline;
    private String status; // SP_voucher: 01 used, 02 expired

    public String getAmount() {
        return amount;
    }

    public String getVoucherType() {
        return voucherType;
    }

    public String getDeadline() {
        return deadline;
    }

    public String getStatus() {
        return status;
    }
}
