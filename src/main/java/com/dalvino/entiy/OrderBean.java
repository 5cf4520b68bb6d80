/*
 * Holds one consumption-detail record for a card. It has an int amount and String fields for card
 * number, time, status, order type, pay type and several serial numbers from the third-party payer
 * and the card system. It is filled by the all-field constructor, or by the empty one plus
 * setters, and toString prints every field.
 */
package com.dalvino.entiy;

import java.io.Serializable;

public class OrderBean implements Serializable{
	/**
	 * Explicit version, so Java serialization does not derive one from the class layout.
	 */
	private static final long serialVersionUID = 1L;   //序列化版本唯一标识
	/**
	 * Primitive int, so an unset amount reads as 0, never null.
	 */
	private int AMOUNT;//消费明细金额
	private String CARDNO;//卡号
	private String LCTPAYNO;//第三方交易流水号
	private String PAYTRANSEQ;//第三方支付流水
	private String PAYTYPE;//第三方订单支付类型
	private String RECHARGETIME;//消费明细交易时间
	private String STATUS;//消费明细订单状态
	private String SZTTRANSEQ;//深圳通交易流水号
	private String TRANSEQ;//深圳通系统交易唯一序列号
	private String TYPE;//第三方订单类型
	
	public String getCARDNO() {
		return CARDNO;
	}
	public void setCARDNO(String cARDNO) {
		CARDNO = cARDNO;
	}
	public String getRECHARGETIME() {
		return RECHARGETIME;
	}
	public void setRECHARGETIME(String rECHARGETIME) {
		RECHARGETIME = rECHARGETIME;
	}
	public String getTYPE() {
		return TYPE;
	}
	public void setTYPE(String tPE) {
		TYPE = tPE;
	}
	public int getAMOUNT() {
		return AMOUNT;
	}
	public void setAMOUNT(int aMOUNT) {
		AMOUNT = aMOUNT;
	}
	public String getSTATUS() {
		return STATUS;
	}
	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}
	public String getPAYTYPE() {
		return PAYTYPE;
	}
	public void setPAYTYPE(String pAYTYPE) {
		PAYTYPE = pAYTYPE;
	}
	public String getPAYTRANSEQ() {
		return PAYTRANSEQ;
	}
	public void setPAYTRANSEQ(String pAYTRANSEQ) {
		PAYTRANSEQ = pAYTRANSEQ;
	}
	public String getSZTTRANSEQ() {
		return SZTTRANSEQ;
	}
	public void setSZTTRANSEQ(String sZTTRANSEQ) {
		SZTTRANSEQ = sZTTRANSEQ;
	}
	public String getTRANSEQ() {
		return TRANSEQ;
	}
	public void setTRANSEQ(String tRANSEQ) {
		TRANSEQ = tRANSEQ;
	}
	public String getLCTPAYNO() {
		return LCTPAYNO;
	}
	public void setLCTPAYNO(String lCTPAYNO) {
		LCTPAYNO = lCTPAYNO;
	}
	/**
	 * Leaves every String field null and AMOUNT at 0 until the setters run.
	 */
	public OrderBean() {
	}
	
	/**
	 * Parameters run in the alphabetical field order, not the order toString uses. Nine of them
	 * are Strings, so a swapped pair still compiles.
	 */
	public OrderBean(int aMOUNT, String cARDNO, String lCTPAYNO, String pAYTRANSEQ, String pAYTYPE,
			String rECHARGETIME, String sTATUS, String sZTTRANSEQ,
			String tRANSEQ, String tYPE) {
		AMOUNT = aMOUNT;
		CARDNO = cARDNO;
		LCTPAYNO = lCTPAYNO;
		PAYTRANSEQ = pAYTRANSEQ;
		PAYTYPE = pAYTYPE;
		RECHARGETIME = rECHARGETIME;
		STATUS = sTATUS;
		SZTTRANSEQ = sZTTRANSEQ;
		TRANSEQ = tRANSEQ;
		TYPE = tYPE;
	}
	
	/**
	 * Quotes each String but not the amount, so a null shows as text. For example:
	 * OrderBean{AMOUNT=100, CARDNO='null', ...}.
	 */
	@Override
	public String toString() {
		final StringBuffer sb = new StringBuffer("OrderBean{");
		sb.append("AMOUNT=").append(AMOUNT);
		sb.append(", CARDNO='").append(CARDNO).append('\'');
		sb.append(", RECHARGETIME='").append(RECHARGETIME).append('\'');
		sb.append(", TYPE='").append(TYPE).append('\'');
		sb.append(", STATUS='").append(STATUS).append('\'');
		sb.append(", PAYTYPE='").append(PAYTYPE).append('\'');
		sb.append(", PAYTRANSEQ='").append(PAYTRANSEQ).append('\'');
		sb.append(", SZTTRANSEQ='").append(SZTTRANSEQ).append('\'');
		sb.append(", TRANSEQ='").append(TRANSEQ).append('\'');
		sb.append(", LCTPAYNO='").append(LCTPAYNO).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
