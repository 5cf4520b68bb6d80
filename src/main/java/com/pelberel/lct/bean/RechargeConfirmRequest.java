/*
 * Models a recharge-confirm message as twenty-five string fields, each name ending in the width
 * its comment gives, and toString renders them as one comma-separated line in declaration order.
 * The object is filled field by field through its setters after the implicit no-argument
 * constructor, since no other constructor is declared. toString then reads all twenty-five fields
 * at once, so any field left unset appears as the word null in its slot. Nothing here pads,
 * truncates or checks that a value matches its stated width.
 */
package com.pelberel.lct.bean;

import java.io.Serializable;

/**
 * Declares no constructor, so Java supplies the public no-argument one and every field starts as
 * null.
 */
public class RechargeConfirmRequest implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * 接口代码 4位
	 */
	private String interfaceCode4;
    /**
     * 系统的交易序列号 16位
     */
	private String systemReferenceNumber16;
    /**
     * 前置预交易序列号 16位
     */
	private String preTransactionSerialNumber16;

	/**
     * 终端号 16位
     */
	private String terminalNumber16;
	/**
     * 客户端交易序号 16位
     */
	private String theClientSerialNumber16;
	/**
     * 所属点编码 16位
     */
	private String pointEncoding16;
	/**
     * 代理点标识 1位
     */
	private String agentPointMark1;
	/**
     * 发卡方代码 4位
     */
	private String hairpinCode4;
	/**
     * 逻辑卡号 16位
     */
	private String logicCardNumber16;
	/**
     * 物理卡类型  2位
     */
	private String mainTypeOfTicketCard2;
	/**
     * 逻辑卡版本号 2位
     */
	private String sonTypeOfTicketCard2;
	/**
     * 卡在线交易计数 4位
     */
	private String ticketCardOnlineTransactionCount4;
	/**
     * 卡脱机交易计数 4位
     */
	private String offLineTransactionCount4;
	/**
     * 充值时间  14位
     */
	private String rechargeTime14;
	/**
     * 操作码 4位
     */
	private String serviceType4;
	/**
     * 支付方式 2位
     */
	private String paymentMethod2;
	/**
     * 充值交易金额  8位
     */
	private String amountOfCharge8;
	/**
	 * 充值后卡余额 8位
	 */
	private String ticketCardBalance8;
	/**
	 * TAC 8位
	 */
	private String tac8;
	/**
     * 写卡结果 1位
     */
	private String writeCardResults1;
	/**
     * 操作员代码 8位
     */
	private String operatorCode8;
	/**
     * 是否代办 1位
     */
	private String replacementStatus1;
	/**
     * 中心随机数 32位
     */
	private String centerRandomNumber32;
	/**
     * 保留字段 20位
     */
	private String keepField20;
	/**
     * 校验码 8位
     */
	private String checkCode8;
	/**
	 * The digits at the end of each accessor name repeat the width noted for the field, but they
	 * are only part of the name: a five-character value passes through setInterfaceCode4
	 * unchanged.
	 */
	public String getInterfaceCode4() {
		return interfaceCode4;
	}
	public void setInterfaceCode4(String interfaceCode4) {
		this.interfaceCode4 = interfaceCode4;
	}
	public String getSystemReferenceNumber16() {
		return systemReferenceNumber16;
	}
	public void setSystemReferenceNumber16(String systemReferenceNumber16) {
		this.systemReferenceNumber16 = systemReferenceNumber16;
	}
	public String getPreTransactionSerialNumber16() {
		return preTransactionSerialNumber16;
	}
	public void setPreTransactionSerialNumber16(String preTransactionSerialNumber16) {
		this.preTransactionSerialNumber16 = preTransactionSerialNumber16;
	}
	public String getTerminalNumber16() {
		return terminalNumber16;
	}
	public void setTerminalNumber16(String terminalNumber16) {
		this.terminalNumber16 = terminalNumber16;
	}
	public String getTheClientSerialNumber16() {
		return theClientSerialNumber16;
	}
	public void setTheClientSerialNumber16(String theClientSerialNumber16) {
		this.theClientSerialNumber16 = theClientSerialNumber16;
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
	public String getTicketCardOnlineTransactionCount4() {
		return ticketCardOnlineTransactionCount4;
	}
	public void setTicketCardOnlineTransactionCount4(String ticketCardOnlineTransactionCount4) {
		this.ticketCardOnlineTransactionCount4 = ticketCardOnlineTransactionCount4;
	}
	public String getOffLineTransactionCount4() {
		return offLineTransactionCount4;
	}
	public void setOffLineTransactionCount4(String offLineTransactionCount4) {
		this.offLineTransactionCount4 = offLineTransactionCount4;
	}
	public String getRechargeTime14() {
		return rechargeTime14;
	}
	public void setRechargeTime14(String rechargeTime14) {
		this.rechargeTime14 = rechargeTime14;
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
	public String getAmountOfCharge8() {
		return amountOfCharge8;
	}
	/**
	 * Stores the amount exactly as given and never converts it to a number, so any zero-padding to
	 * the eight characters in the field comment has to happen before this call.
	 */
	public void setAmountOfCharge8(String amountOfCharge8) {
		this.amountOfCharge8 = amountOfCharge8;
	}
	public String getTicketCardBalance8() {
		return ticketCardBalance8;
	}
	public void setTicketCardBalance8(String ticketCardBalance8) {
		this.ticketCardBalance8 = ticketCardBalance8;
	}
	public String getTac8() {
		return tac8;
	}
	public void setTac8(String tac8) {
		this.tac8 = tac8;
	}
	public String getWriteCardResults1() {
		return writeCardResults1;
	}
	public void setWriteCardResults1(String writeCardResults1) {
		this.writeCardResults1 = writeCardResults1;
	}
	public String getOperatorCode8() {
		return operatorCode8;
	}
	public void setOperatorCode8(String operatorCode8) {
		this.operatorCode8 = operatorCode8;
	}
	public String getReplacementStatus1() {
		return replacementStatus1;
	}
	public void setReplacementStatus1(String replacementStatus1) {
		this.replacementStatus1 = replacementStatus1;
	}
	public String getCenterRandomNumber32() {
		return centerRandomNumber32;
	}
	/**
	 * This is the widest field at thirty-two characters, and like every other field it is stored
	 * without a length check.
	 */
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
	/**
	 * The class neither computes nor verifies the check code from the other fields; it only stores
	 * it, and toString appends it last.
	 */
	public void setCheckCode8(String checkCode8) {
		this.checkCode8 = checkCode8;
	}
	
	/**
	 * Output follows the field declaration order with no labels, so values are found by position:
	 * the first is the interface code and the twenty-fifth the check code. With every field filled
	 * to exactly its stated width, the line holds 231 characters of data plus 24 commas, 255 in
	 * all. A shorter or longer value moves the character offset of every later field but does not
	 * change the number of commas.
	 */
	@Override
	public String toString() {
		
		// Nothing is cached, so the line always reflects the fields as they are at the moment
		// toString runs.
		StringBuffer sb = new StringBuffer();
		// Each later append puts the comma before its value, so the line has no leading or
		// trailing comma, and a null field contributes the four characters null.
		sb.append(  interfaceCode4) 	//接口代码 4
	.		append(",").append(systemReferenceNumber16) //系统的交易序列号 16
	.    append(",").append(preTransactionSerialNumber16)//前置预交易序列号 16
	.    append(",").append( terminalNumber16 )//终端号 16
	.    append(",").append(theClientSerialNumber16) //客户端交易序号 16
	.    append(",").append( pointEncoding16 )	//所属点编码 16
	.    append(",").append(agentPointMark1) //代理点标识 1
	.    append(",").append(hairpinCode4) 	//发卡方代码 4
	.    append(",").append(logicCardNumber16) 	//逻辑卡号 16
	.    append(",").append(mainTypeOfTicketCard2) 	//物理卡类型  2
	.    append(",").append(sonTypeOfTicketCard2) 	//逻辑卡版本号 2
	.    append(",").append(ticketCardOnlineTransactionCount4)	//卡在线交易计数 4
	.    append(",").append(offLineTransactionCount4)	//卡脱机交易计数 4
	.    append(",").append(rechargeTime14) 		//充值时间  14
	.    append(",").append(serviceType4) 		//操作码 4
	.    append(",").append(paymentMethod2) 	//支付方式 2
	.    append(",").append( amountOfCharge8 ) 		//充值交易金额  8
	.    append(",").append( ticketCardBalance8 )		//充值后卡余额 8
	.    append(",").append( tac8 )		//TAC 8
	.    append(",").append(writeCardResults1)  	//写卡结果 1
	.    append(",").append(operatorCode8) 		//操作员代码 8
	.    append(",").append(replacementStatus1) 	//是否代办 1
	.    append(",").append(centerRandomNumber32) 	//中心随机数 32
	.    append(",").append(keepField20) 	//保留字段 20
	.    append(",").append(checkCode8); 	//校验码 8
		return sb.toString();
	}
	
	
}
