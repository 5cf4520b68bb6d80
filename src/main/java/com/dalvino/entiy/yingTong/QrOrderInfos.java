/*
 * A serializable record of one order, with every value kept as a String exactly as supplied,
 * including the fee, status and creation time. An instance is either built empty and filled
 * through the setters, or filled in one call by the thirteen-argument constructor, and toString
 * prints every field. No field is checked, parsed or converted, so any format rules belong to the
 * code that fills or reads it.
 */
package com.dalvino.entiy.yingTong;

import java.io.Serializable;

public class QrOrderInfos implements Serializable {

    /**
     * An explicit version ID means Java serialization does not derive one from the class shape, so
     * data written before fields were added or removed can still be read; fields missing from the
     * stream come back null.
     */
    private static final long serialVersionUID = 1L;

    private String id;

    private String memberNo;

    private String posBatchCode;

    private String merchantName;

    private String goodsInfo;

    private String payeeAcctType;

    private String trafficCardNo;

    private String orderId;//充值订单编号

    /**
     * Held as text, so no rounding or number parsing happens here; callers that need arithmetic
     * must parse it themselves.
     */
    private String trafficFee;

    private String tradeBaseNo;//平台支付流水号

    private String status;//订单状态

    /**
     * Kept as text rather than a date type, so ordering or comparing values depends on the format
     * the producer used.
     */
    private String createTime;

    private String remark;


    /**
     * Arguments are assigned in the same order as the fields are declared; with thirteen String
     * parameters, swapping two of them still compiles and silently stores values in the wrong
     * fields.
     */
    public QrOrderInfos(String id, String memberNo, String posBatchCode, String merchantName, String goodsInfo, String payeeAcctType, String trafficCardNo, String orderId, String trafficFee, String tradeBaseNo, String status, String createTime, String remark) {
        this.id = id;
        this.memberNo = memberNo;
        this.posBatchCode = posBatchCode;
        this.merchantName = merchantName;
        this.goodsInfo = goodsInfo;
        this.payeeAcctType = payeeAcctType;
        this.trafficCardNo = trafficCardNo;
        this.orderId = orderId;
        this.trafficFee = trafficFee;
        this.tradeBaseNo = tradeBaseNo;
        this.status = status;
        this.createTime = createTime;
        this.remark = remark;
    }


    /**
     * Leaves every field null until a setter is called.
     */
    public QrOrderInfos() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMemberNo() {
        return memberNo;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }

    public String getPosBatchCode() {
        return posBatchCode;
    }

    public void setPosBatchCode(String posBatchCode) {
        this.posBatchCode = posBatchCode;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(String goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public String getPayeeAcctType() {
        return payeeAcctType;
    }

    public void setPayeeAcctType(String payeeAcctType) {
        this.payeeAcctType = payeeAcctType;
    }

    public String getTrafficCardNo() {
        return trafficCardNo;
    }

    public void setTrafficCardNo(String trafficCardNo) {
        this.trafficCardNo = trafficCardNo;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTrafficFee() {
        return trafficFee;
    }

    public void setTrafficFee(String trafficFee) {
        this.trafficFee = trafficFee;
    }

    public String getTradeBaseNo() {
        return tradeBaseNo;
    }

    public void setTradeBaseNo(String tradeBaseNo) {
        this.tradeBaseNo = tradeBaseNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, and a null field prints as 'null', so an unset
        // value looks the same as the literal text null.
        return "QrOrderInfos{" +
                "id='" + id + '\'' +
                ", memberNo='" + memberNo + '\'' +
                ", posBatchCode='" + posBatchCode + '\'' +
                ", merchantName='" + merchantName + '\'' +
                ", goodsInfo='" + goodsInfo + '\'' +
                ", payeeAcctType='" + payeeAcctType + '\'' +
                ", trafficCardNo='" + trafficCardNo + '\'' +
                ", orderId='" + orderId + '\'' +
                ", trafficFee='" + trafficFee + '\'' +
                ", tradeBaseNo='" + tradeBaseNo + '\'' +
                ", status='" + status + '\'' +
                ", createTime='" + createTime + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }
}
