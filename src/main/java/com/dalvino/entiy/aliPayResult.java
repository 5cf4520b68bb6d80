/*
 * Holds a payment result as four strings: a flag, a serial number in DATA, the payment system's
 * serial number and an external order number.
 */
package com.dalvino.entiy;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class aliPayResult implements Serializable{

	private static final long serialVersionUID = 1L;
	// 标记位
	private String FLAG; 
	// 流水号
	private String DATA; 
	private String PAYTRANSEQ;	// 支付宝系统流水号
	private String tradeBaseNo;	// 支付宝外部订单号
	
	public String getFLAG() {
		return FLAG;
	}
	public void setFLAG(String fLAG) {
		FLAG = fLAG;
	}
	public String getDATA() {
		return DATA;
	}
	public void setDATA(String dATA) {
		DATA = dATA;
	}
	public String getPAYTRANSEQ() {
		return PAYTRANSEQ;
	}
	public void setPAYTRANSEQ(String pAYTRANSEQ) {
		PAYTRANSEQ = pAYTRANSEQ;
	}
	public String getTradeBaseNo() {
		return tradeBaseNo;
	}
	public void setTradeBaseNo(String tradeBaseNo) {
		this.tradeBaseNo = tradeBaseNo;
	}
	
	/**
	 * Lists the instance fields by reflection, so fields added later appear without editing this
	 * method. The static serialVersionUID is left out.
	 */
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	} 
}
