/*
 * Holds the seven string fields of a recharge-confirm reply, whose comments give widths adding up
 * to 85 characters, and toString prints them with labels. No field is parsed or checked here.
 * Callers set each one through its setter, starting from the implicit no-argument constructor,
 * which leaves all seven null.
 */
package com.pelberel.lct.bean;

import java.io.Serializable;

public class RechargeConfirmRequestResult implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * 接口代码 4
	 */
	private String interfaceCode4;
	/**
	 * 客服电话 16
	 */
	private String customerServiceNumber16;
	/**
	 * 终端号  16
	 */
	private String terminalNumber16;
	/**
	 * 终端交易流水号 16
	 */
	private String terminalTransactionSerialNumber16;
	/**
	 * 逻辑卡编号 16
	 */
	private String logicCardNumber16;
	/**
	 * 返回码 5
	 */
	private String responseCode5;
	/**
	 * 错误描述 12
	 */
	private String errorDescription12;
	public String getInterfaceCode4() {
		return interfaceCode4;
	}
	public void setInterfaceCode4(String interfaceCode4) {
		this.interfaceCode4 = interfaceCode4;
	}
	public String getCustomerServiceNumber16() {
		return customerServiceNumber16;
	}
	public void setCustomerServiceNumber16(String customerServiceNumber16) {
		this.customerServiceNumber16 = customerServiceNumber16;
	}
	public String getTerminalNumber16() {
		return terminalNumber16;
	}
	public void setTerminalNumber16(String terminalNumber16) {
		this.terminalNumber16 = terminalNumber16;
	}
	public String getTerminalTransactionSerialNumber16() {
		return terminalTransactionSerialNumber16;
	}
	public void setTerminalTransactionSerialNumber16(String terminalTransactionSerialNumber16) {
		this.terminalTransactionSerialNumber16 = terminalTransactionSerialNumber16;
	}
	public String getLogicCardNumber16() {
		return logicCardNumber16;
	}
	public void setLogicCardNumber16(String logicCardNumber16) {
		this.logicCardNumber16 = logicCardNumber16;
	}
	/**
	 * The response code is kept as text, so any success test on it is a string comparison made by
	 * the caller; this class does not interpret it.
	 */
	public String getResponseCode5() {
		return responseCode5;
	}
	public void setResponseCode5(String responseCode5) {
		this.responseCode5 = responseCode5;
	}
	public String getErrorDescription12() {
		return errorDescription12;
	}
	public void setErrorDescription12(String errorDescription12) {
		this.errorDescription12 = errorDescription12;
	}
	/**
	 * Prints each field as name=value inside square brackets. The output therefore carries labels
	 * and is not a bare positional line like the one RechargeConfirmRequest builds, and an unset
	 * field shows as name=null.
	 */
	@Override
	public String toString() {
		return "RechargeConfirmRequestResult [interfaceCode4=" + interfaceCode4 + ", customerServiceNumber16="
				+ customerServiceNumber16 + ", terminalNumber16=" + terminalNumber16
				+ ", terminalTransactionSerialNumber16=" + terminalTransactionSerialNumber16 + ", logicCardNumber16="
				+ logicCardNumber16 + ", responseCode5=" + responseCode5 + ", errorDescription12=" + errorDescription12
				+ "]";
	}
}
