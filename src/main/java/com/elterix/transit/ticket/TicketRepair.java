/*
 * Holds one ticket repair record that Gson reads from JSON, where the keys bizSerialNo and bstatus
 * map onto repairNo and status, and turns its status code into a display label.
 */
package com.elterix.transit.ticket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TicketRepair implements Serializable {
    @SerializedName("bizSerialNo")
    private String repairNo;
    private String cardNo;
    @SerializedName("bstatus")
    private String status;
    private int serviceFee;
    private int refundAmt;
    private String createTime;

    public String getCardNo() {
        return cardNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getRefundAmt() {
        return refundAmt;
    }

    public String getRepairNo() {
        return repairNo;
    }

    public int getServiceFee() {
        return serviceFee;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Codes "1", "2", "3" and "5" each get their own label. Any other code, such as "4", falls to
     * default and reads as a successful refund; placing default before "5" does not change
     * matching. status must be non-null because a String switch dereferences it.
     */
    public String getStatusDesc() {
        String str;
        switch (status) {
            case "1":
                str = "审核中";
                break;
            case "2":
                str = "退款中";
                break;
            case "3":
                str = "待退款";
                break;
            default:
                str = "退款成功";
                break;
            case "5":
                str = "退款失败";
                break;
        }

        return str;
    }
}
