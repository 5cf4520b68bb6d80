/*
 * Holds the fields of a recharge request as plain strings and renders them as one comma-separated
 * line. Every field is a String that is read and written through its own getter and setter with no
 * conversion, so formatting, padding and validation of values stay with the code that fills or
 * reads the object. The number at the end of each field name repeats the number in that field's
 * doc comment. toString reads every field, so it can be called at any time, and unset fields
 * appear in its output as the text "null".
 */
package com.pelberel.lct.bean;

import java.io.Serializable;

/**
 * Implements Serializable so an instance can be written with Java object serialization; every
 * field is a String, which is itself serializable, so no field prevents that.
 */
public class RechargeRequest implements Serializable {
	/**
	 * Fixed at 1 so that serialization matches streams by this value rather than by one computed
	 * from the class shape; compatible field changes made without touching it still let previously
	 * written streams be read.
	 */
	private static final long serialVersionUID = 1L;
	/** 接口代码 4 */
	private String interfaceCode4;
	/** 终端编号 16 */
	private String terminalNumber16;
	/** 终端交易序号 16 */
	private String terminalTransactionSerialNumber16;
	/** 终端设备号 16 */
	private String terminalEquipmentNumber16;
	/** 积分编码 16 */
	private String pointEncoding16;
	/** 代理点标记 1 */
	private String agentPointMark1;
	/** 发卡方机构代码 4 */
	private String hairpinCode4;
	/** 逻辑卡号 16 */
	private String logicCardNumber16;
	/** 票卡物理卡号 8 */
	private String ticketCardPhysicalCardNumber8;
	/** 票卡主类型 2 */
	private String mainTypeOfTicketCard2;
	/** 票卡子类型 2 */
	private String sonTypeOfTicketCard2;
	/** 最后一次交易的终端编号 16 */
	private String lastTransactionTerminalNumber16;
	/** 最后一次交易的日期时间 14 */
	private String dateOfLastTransaction14;
	/** 银行卡号 8 */
	private String cardNumber8;
	/** 票卡联机交易次数 4 */
	private String ticketCardOnlineTransactionCount4;
	/** 脱机交易次数 4 */
	private String offLineTransactionCount4;
	/** 业务类型 4 */
	private String serviceType4;
	/** 支付方式 2 */
	private String paymentMethod2;
	/** 充值金额 8 */
	private String amountOfCharge8;
	/** 票卡余额 8 */
	private String ticketCardBalance8;
	/** MAC1 8 */
	private String MAC1_8;
	/** 开卡运营商编码 8 */
	private String operatorCode8;
	/** 城市代码 4 */
	private String cityCode4;
	/** 行业代码 4 */
	private String industrycode4;
	/** 密钥版本号 4 */
	private String keyVersionNumber4;
	/** 充值方式 1 */
	private String rechargeMethod1;
	/** 应用系统订单号 20 */
	private String appSystemOrderNumber20;
	/** 重复状态 1 */
	private String againState1;
	/** 中心随机数 32 */
	private String centerRandomNumber32;
	/** 保留字段20 */
	private String keepField20;
	/** 检验码 8 */
	private String checkCode8;

	public String getInterfaceCode4() {
		return interfaceCode4;
	}

	/**
	 * Setters store the given reference as it is: no length, format or null check is made, so a
	 * value longer or shorter than the number in the field's name passes through unchanged and is
	 * only caught, if at all, by whoever consumes it.
	 */
	public void setInterfaceCode4(String interfaceCode4) {
		this.interfaceCode4 = interfaceCode4;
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

	public void setTerminalTransactionSerialNumber16(
			String terminalTransactionSerialNumber16) {
		this.terminalTransactionSerialNumber16 = terminalTransactionSerialNumber16;
	}

	public String getTerminalEquipmentNumber16() {
		return terminalEquipmentNumber16;
	}

	public void setTerminalEquipmentNumber16(String terminalEquipmentNumber16) {
		this.terminalEquipmentNumber16 = terminalEquipmentNumber16;
	}

	public String getPointEncoding16() {
		return pointEncoding16;
	}

	public void setPointEncoding16(String pointEncoding16) {
		this.pointEncoding16 = pointEncoding16;
	}

	public String getAgentPointMark1() {
		return agentPointMark1;
	}

	public void setAgentPointMark1(String agentPointMark1) {
		this.agentPointMark1 = agentPointMark1;
	}

	public String getHairpinCode4() {
		return hairpinCode4;
	}

	public void setHairpinCode4(String hairpinCode4) {
		this.hairpinCode4 = hairpinCode4;
	}

	public String getLogicCardNumber16() {
		return logicCardNumber16;
	}

	public void setLogicCardNumber16(String logicCardNumber16) {
		this.logicCardNumber16 = logicCardNumber16;
	}

	public String getTicketCardPhysicalCardNumber8() {
		return ticketCardPhysicalCardNumber8;
	}

	public void setTicketCardPhysicalCardNumber8(
			String ticketCardPhysicalCardNumber8) {
		this.ticketCardPhysicalCardNumber8 = ticketCardPhysicalCardNumber8;
	}

	public String getMainTypeOfTicketCard2() {
		return mainTypeOfTicketCard2;
	}

	public void setMainTypeOfTicketCard2(String mainTypeOfTicketCard2) {
		this.mainTypeOfTicketCard2 = mainTypeOfTicketCard2;
	}

	public String getSonTypeOfTicketCard2() {
		return sonTypeOfTicketCard2;
	}

	public void setSonTypeOfTicketCard2(String sonTypeOfTicketCard2) {
		this.sonTypeOfTicketCard2 = sonTypeOfTicketCard2;
	}

	public String getLastTransactionTerminalNumber16() {
		return lastTransactionTerminalNumber16;
	}

	public void setLastTransactionTerminalNumber16(
			String lastTransactionTerminalNumber16) {
		this.lastTransactionTerminalNumber16 = lastTransactionTerminalNumber16;
	}

	public String getDateOfLastTransaction14() {
		return dateOfLastTransaction14;
	}

	public void setDateOfLastTransaction14(String dateOfLastTransaction14) {
		this.dateOfLastTransaction14 = dateOfLastTransaction14;
	}

	public String getCardNumber8() {
		return cardNumber8;
	}

	public void setCardNumber8(String cardNumber8) {
		this.cardNumber8 = cardNumber8;
	}

	/**
	 * Transaction counts are kept as text and never parsed here, so any increment or comparison
	 * has to convert them first.
	 */
	public String getTicketCardOnlineTransactionCount4() {
		return ticketCardOnlineTransactionCount4;
	}

	public void setTicketCardOnlineTransactionCount4(
			String ticketCardOnlineTransactionCount4) {
		this.ticketCardOnlineTransactionCount4 = ticketCardOnlineTransactionCount4;
	}

	public String getOffLineTransactionCount4() {
		return offLineTransactionCount4;
	}

	public void setOffLineTransactionCount4(String offLineTransactionCount4) {
		this.offLineTransactionCount4 = offLineTransactionCount4;
	}

	public String getServiceType4() {
		return serviceType4;
	}

	public void setServiceType4(String serviceType4) {
		this.serviceType4 = serviceType4;
	}

	public String getPaymentMethod2() {
		return paymentMethod2;
	}

	public void setPaymentMethod2(String paymentMethod2) {
		this.paymentMethod2 = paymentMethod2;
	}

	/**
	 * The amount is held as text, not a number, and this class never parses it; comparing or
	 * summing amounts needs an explicit conversion by the caller, since for example "00000100" and
	 * "100" are different strings here.
	 */
	public String getAmountOfCharge8() {
		return amountOfCharge8;
	}

	public void setAmountOfCharge8(String amountOfCharge8) {
		this.amountOfCharge8 = amountOfCharge8;
	}

	/**
	 * The balance is text like the amount above, with the same need for the caller to convert it
	 * before any arithmetic.
	 */
	public String getTicketCardBalance8() {
		return ticketCardBalance8;
	}

	public void setTicketCardBalance8(String ticketCardBalance8) {
		this.ticketCardBalance8 = ticketCardBalance8;
	}

	/**
	 * Because the name starts with two capital letters, JavaBeans introspection keeps the property
	 * name as MAC1_8 rather than lower-casing its first letter, so bean-based mapping code has to
	 * use that exact spelling.
	 */
	public String getMAC1_8() {
		return MAC1_8;
	}

	/**
	 * The parameter name differs from the field name, so the assignment needs no this qualifier;
	 * renaming the parameter to MAC1_8 would turn the line into the parameter assigning to itself
	 * and leave the field unset.
	 */
	public void setMAC1_8(String mAC1_8) {
		MAC1_8 = mAC1_8;
	}

	public String getOperatorCode8() {
		return operatorCode8;
	}

	public void setOperatorCode8(String operatorCode8) {
		this.operatorCode8 = operatorCode8;
	}

	public String getCityCode4() {
		return cityCode4;
	}

	public void setCityCode4(String cityCode4) {
		this.cityCode4 = cityCode4;
	}

	/**
	 * The property name derived from this getter is industrycode4 with a lower-case c, so the
	 * getter, setter and any name-based mapping must keep that exact spelling in step.
	 */
	public String getIndustrycode4() {
		return industrycode4;
	}

	public void setIndustrycode4(String industrycode4) {
		this.industrycode4 = industrycode4;
	}

	public String getKeyVersionNumber4() {
		return keyVersionNumber4;
	}

	public void setKeyVersionNumber4(String keyVersionNumber4) {
		this.keyVersionNumber4 = keyVersionNumber4;
	}

	public String getRechargeMethod1() {
		return rechargeMethod1;
	}

	public void setRechargeMethod1(String rechargeMethod1) {
		this.rechargeMethod1 = rechargeMethod1;
	}

	public String getAppSystemOrderNumber20() {
		return appSystemOrderNumber20;
	}

	public void setAppSystemOrderNumber20(String appSystemOrderNumber20) {
		this.appSystemOrderNumber20 = appSystemOrderNumber20;
	}

	public String getAgainState1() {
		return againState1;
	}

	public void setAgainState1(String againState1) {
		this.againState1 = againState1;
	}

	public String getCenterRandomNumber32() {
		return centerRandomNumber32;
	}

	public void setCenterRandomNumber32(String centerRandomNumber32) {
		this.centerRandomNumber32 = centerRandomNumber32;
	}

	public String getKeepField20() {
		return keepField20;
	}

	public void setKeepField20(String keepField20) {
		this.keepField20 = keepField20;
	}

	public String getCheckCode8() {
		return checkCode8;
	}

	public void setCheckCode8(String checkCode8) {
		this.checkCode8 = checkCode8;
	}

	/**
	 * Joins all 31 fields in declaration order, separated by single commas, with no names, quoting
	 * or escaping; 31 values always give 30 commas, and a null field prints as the text "null".
	 */
	@Override
	public String toString() {
		// The order of this expression alone fixes each value's position in the output line;
		// splitting the result on commas only recovers the fields if no value itself contains a
		// comma.
		return interfaceCode4 + "," + terminalNumber16 + ","
				+ terminalTransactionSerialNumber16 + ","
				+ terminalEquipmentNumber16 + "," + pointEncoding16 + ","
				+ agentPointMark1 + "," + hairpinCode4 + "," + logicCardNumber16
				+ "," + ticketCardPhysicalCardNumber8 + ","
				+ mainTypeOfTicketCard2 + "," + sonTypeOfTicketCard2 + ","
				+ lastTransactionTerminalNumber16 + ","
				+ dateOfLastTransaction14 + "," + cardNumber8 + ","
				+ ticketCardOnlineTransactionCount4 + ","
				+ offLineTransactionCount4 + "," + serviceType4 + ","
				+ paymentMethod2 + "," + amountOfCharge8 + ","
				+ ticketCardBalance8 + "," + MAC1_8 + "," + operatorCode8 + ","
				+ cityCode4 + "," + industrycode4 + "," + keyVersionNumber4
				+ "," + rechargeMethod1 + "," + appSystemOrderNumber20 + ","
				+ againState1 + "," + centerRandomNumber32 + ","
				+ keepField20 + "," + checkCode8;
	}

}
