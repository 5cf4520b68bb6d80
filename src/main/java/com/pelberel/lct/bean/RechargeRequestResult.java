/*
 * Holds the fields of a recharge result as plain strings, each read and written through its own
 * getter and setter with no conversion or checks. toString prints every field as a name=value pair
 * inside brackets labelled with the class name, so unlike a bare value list its output can be read
 * without knowing the field order.
 */
package com.pelberel.lct.bean;

import java.io.Serializable;

public class RechargeRequestResult implements Serializable {
	/**
	 * Fixed at 1 so serialization matches streams by this value rather than by one computed from
	 * the class shape; compatible field changes keep previously written streams readable.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 接口代码 4
	 */
	private String interfaceCode4;

	/**
	 * 系统参考号 16
	 */
	private String systemReferenceNumber16;

	/**
	 * 终端编号 16
	 */
	private String terminalNumber16;

	/**
	 * 客户端流水号 16
	 */
	private String theClientSerialNumber16;

	/**
	 * 前置交易序列号 16
	 */
	private String preTransactionSerialNumber16;

	/**
	 * 逻辑卡号 16
	 */
	private String logicCardNumber16;

	/**
	 * MAC2 8
	 */
	private String mac2_8;

	/**
	 * 充值时间 14
	 */
	private String rechargeTime14;

	/**
	 * 收款机确认信息 100
	 */
	private String acknowledgementNotesInformation100;

	/**
	 * 面印信息 16
	 */
	private String surfacePrinting16;

	/** 保留字段 保留字段20 */
	private String keepField20;

	/**
	 * 响应码 5
	 */
	private String responseCode5;

	/**
	 * 错误描述 12
	 */
	private String errorDescription12;

	public String getInterfaceCode4() {
		return this.interfaceCode4;
	}

	/**
	 * Setters assign the passed reference directly; nothing ties a value to the number in its
	 * field name, so too-long, too-short or null values are stored as given.
	 */
	public void setInterfaceCode4(String interfaceCode4) {
		this.interfaceCode4 = interfaceCode4;
	}

	public String getSystemReferenceNumber16() {
		return this.systemReferenceNumber16;
	}

	public void setSystemReferenceNumber16(String systemReferenceNumber16) {
		this.systemReferenceNumber16 = systemReferenceNumber16;
	}

	public String getTerminalNumber16() {
		return this.terminalNumber16;
	}

	public void setTerminalNumber16(String terminalNumber16) {
		this.terminalNumber16 = terminalNumber16;
	}

	public String getTheClientSerialNumber16() {
		return this.theClientSerialNumber16;
	}

	public void setTheClientSerialNumber16(String theClientSerialNumber16) {
		this.theClientSerialNumber16 = theClientSerialNumber16;
	}

	public String getPreTransactionSerialNumber16() {
		return this.preTransactionSerialNumber16;
	}

	public void setPreTransactionSerialNumber16(String preTransactionSerialNumber16) {
		this.preTransactionSerialNumber16 = preTransactionSerialNumber16;
	}

	public String getLogicCardNumber16() {
		return this.logicCardNumber16;
	}

	public void setLogicCardNumber16(String logicCardNumber16) {
		this.logicCardNumber16 = logicCardNumber16;
	}

	/**
	 * JavaBeans introspection derives the property name mac2_8 from this getter, lower-case,
	 * unlike MAC1_8 on the request bean, so name-based mapping code cannot use one spelling for
	 * both.
	 */
	public String getMac2_8() {
		return this.mac2_8;
	}

	public void setMac2_8(String mac2_8) {
		this.mac2_8 = mac2_8;
	}

	public String getRechargeTime14() {
		return this.rechargeTime14;
	}

	public void setRechargeTime14(String rechargeTime14) {
		this.rechargeTime14 = rechargeTime14;
	}

	public String getAcknowledgementNotesInformation100() {
		return this.acknowledgementNotesInformation100;
	}

	public void setAcknowledgementNotesInformation100(String acknowledgementNotesInformation100) {
		this.acknowledgementNotesInformation100 = acknowledgementNotesInformation100;
	}

	public String getSurfacePrinting16() {
		return this.surfacePrinting16;
	}

	public void setSurfacePrinting16(String surfacePrinting16) {
		this.surfacePrinting16 = surfacePrinting16;
	}

	public String getKeepField20() {
		return this.keepField20;
	}

	public void setKeepField20(String keepField20) {
		this.keepField20 = keepField20;
	}

	/**
	 * The response code is kept as text and not interpreted here; deciding success or failure from
	 * it is left entirely to the caller.
	 */
	public String getResponseCode5() {
		return this.responseCode5;
	}

	public void setResponseCode5(String responseCode5) {
		this.responseCode5 = responseCode5;
	}

	public String getErrorDescription12() {
		return this.errorDescription12;
	}

	public void setErrorDescription12(String errorDescription12) {
		this.errorDescription12 = errorDescription12;
	}

	/**
	 * Lists all 13 fields in declaration order as name=value pairs separated by ", ", and a null
	 * field prints as the text "null".
	 */
	@Override
	public String toString() {
		// The labels are written out by hand, so renaming a field does not change its label here;
		// both have to be edited together to keep the output matching the field names.
		return "RechargeRequestResult [interfaceCode4=" + interfaceCode4
				+ ", systemReferenceNumber16=" + systemReferenceNumber16
				+ ", terminalNumber16=" + terminalNumber16
				+ ", theClientSerialNumber16=" + theClientSerialNumber16
				+ ", preTransactionSerialNumber16="
				+ preTransactionSerialNumber16 + ", logicCardNumber16="
				+ logicCardNumber16 + ", mac2_8=" + mac2_8 + ", rechargeTime14="
				+ rechargeTime14 + ", acknowledgementNotesInformation100="
				+ acknowledgementNotesInformation100 + ", surfacePrinting16="
				+ surfacePrinting16 + ", keepField20=" + keepField20
				+ ", responseCode5=" + responseCode5 + ", errorDescription12="
				+ errorDescription12 + "]";

	}

}
