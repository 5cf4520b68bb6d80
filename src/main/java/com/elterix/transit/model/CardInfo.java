/*
 * Holds refund and deposit details for a card; its amount getters use the stored fee only when
 * refundStatus is 0 or 1 and the fee string is non-empty digits, and report zero otherwise.
 */
package com.elterix.transit.model;

import android.text.TextUtils;

public class CardInfo {
    private int refundStatus;
    private String depositFee;
    /**
     * 返回可退卡时间
     */
    private long refundCardTime;
    /**
     * 是否限制退卡时间
     */
    private boolean isLimitRefundCardTime;
    /**
     * 是否可以退服务费
     */
    private boolean isRefundServiceCharge;
    /**
     * 服务费可退时间说明
     */
    private String serviceChargeRefundableTime;
    /**
     * 卡片押金退款时间
     */
    private long depositTime;

    public String getDepositFee() {
        // 仅退卡状态为 0 或 1 时返回押金
        if(refundStatus != 0 && refundStatus != 1){
            return "0";
        }
        // For example, depositFee "2000" with status 1 gives "2000", while status 2 or a value
        // such as "20.0" gives "0".
        return !TextUtils.isEmpty(depositFee) && TextUtils.isDigitsOnly(depositFee)? depositFee : "0";
    }

    public long getDepositTime() {
        return depositTime;
    }

    public long getRefundCardTime() {
        return refundCardTime;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public int getServiceChange(){
        if(refundStatus != 0 && refundStatus != 1){
            return 0;
        }
        // Reads the same depositFee string as getDepositFee; a digit string beyond the int range
        // makes parseInt throw.
        return !TextUtils.isEmpty(depositFee) && TextUtils.isDigitsOnly(depositFee)? Integer.parseInt(depositFee) : 0;
    }

    public String getServiceChargeRefundableTime() {
        return serviceChargeRefundableTime;
    }

    /**
     * True only when that amount is positive and the refundable-service-charge flag is set.
     */
    public boolean hasServiceCharge(){
        return getServiceChange() > 0 && isRefundServiceCharge();
    }

    public boolean isLimitRefundCardTime() {
        return isLimitRefundCardTime;
    }

    public boolean isRefundServiceCharge() {
        return isRefundServiceCharge;
    }
}
