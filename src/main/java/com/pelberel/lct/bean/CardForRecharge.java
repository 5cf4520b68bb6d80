/*
 * Carries the state of one card top-up as strings: card number, balance, amount, several sequence
 * numbers, pay type and status, plus one string for each step named by the APDU and request
 * fields. Every member is a plain store. No setter checks or converts its argument, and the class
 * imposes no order on the setter calls, so any field can be read as null if its step has not been
 * recorded yet.
 */
package com.pelberel.lct.bean;

import java.io.Serializable;

public class CardForRecharge implements Serializable {
	private static final long serialVersionUID = 1L;
	private String flag;
	private String cardNo;
	private String balance;
	private String money;
	private String transeq;
	private String payTranseq;
	private String payType;
	private String status;
	private String rechargePayTranseq;

	/**
	 * The six capitalised fields are set without this. because each setter's lower-case parameter
	 * already has a different name. JavaBeans introspection derives their property names from the
	 * getters, so they appear as sendApdu, rechargeRequest and so on, while toString prints the
	 * capitalised field names.
	 */
	private String SendApdu;
	private String RechargeRequest;
	private String RechargeRequestResult;
	private String RechargeApdu;
	/**
	 * Holds text, not an instance of this package's RechargeConfirmRequest class, so a caller has
	 * to turn such an object into a String before storing it here.
	 */
	private String RechargeConfirmRequest;
	private String RechargeConfirmRequestResult;
	private String logicCardNo;
	private String type;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getRechargeRequest() {
		return RechargeRequest;
	}

	public void setRechargeRequest(String rechargeRequest) {
		RechargeRequest = rechargeRequest;
	}

	public String getRechargeRequestResult() {
		return RechargeRequestResult;
	}

	public void setRechargeRequestResult(String rechargeRequestResult) {
		RechargeRequestResult = rechargeRequestResult;
	}

	public String getRechargePayTranseq() {
		return rechargePayTranseq;
	}

	public void setRechargePayTranseq(String rechargePayTranseq) {
		this.rechargePayTranseq = rechargePayTranseq;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSendApdu() {
		return SendApdu;
	}

	/**
	 * The parameter differs from the field only by the case of its first letter. Renaming the
	 * parameter to SendApdu would make this line assign the parameter to itself and leave the
	 * field unchanged; the same holds for the other capitalised setters.
	 */
	public void setSendApdu(String sendApdu) {
		SendApdu = sendApdu;
	}

	public String getRechargeApdu() {
		return RechargeApdu;
	}

	public void setRechargeApdu(String rechargeApdu) {
		RechargeApdu = rechargeApdu;
	}

	public String getRechargeConfirmRequest() {
		return RechargeConfirmRequest;
	}

	public void setRechargeConfirmRequest(String rechargeConfirmRequest) {
		RechargeConfirmRequest = rechargeConfirmRequest;
	}

	public String getRechargeConfirmRequestResult() {
		return RechargeConfirmRequestResult;
	}

	public void setRechargeConfirmRequestResult(String rechargeConfirmRequestResult) {
		RechargeConfirmRequestResult = rechargeConfirmRequestResult;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getTranseq() {
		return transeq;
	}

	public void setTranseq(String transeq) {
		this.transeq = transeq;
	}

	public String getPayTranseq() {
		return payTranseq;
	}

	public void setPayTranseq(String payTranseq) {
		this.payTranseq = payTranseq;
	}

	public String getLogicCardNo() {
		return logicCardNo;
	}

	public void setLogicCardNo(String logicCardNo) {
		this.logicCardNo = logicCardNo;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Leaves all seventeen fields null, which suits filling the object step by step through the
	 * setters.
	 */
	public CardForRecharge() {
	}

	/**
	 * Takes seventeen String parameters in field declaration order, so a swapped pair compiles and
	 * shows up only in the stored values. The parameters sendApdu through
	 * rechargeConfirmRequestResult map onto the capitalised fields.
	 */
	public CardForRecharge(String flag, String cardNo, String balance, String money, String transeq, String payTranseq,
						   String payType, String status, String rechargePayTranseq, String sendApdu,
						   String rechargeRequest, String rechargeRequestResult, String rechargeApdu,
						   String rechargeConfirmRequest, String rechargeConfirmRequestResult, String logicCardNo,
						   String type) {
		super();
		this.flag = flag;
		this.cardNo = cardNo;
		this.balance = balance;
		this.money = money;
		this.transeq = transeq;
		this.payTranseq = payTranseq;
		this.payType = payType;
		this.status = status;
		this.rechargePayTranseq = rechargePayTranseq;
		SendApdu = sendApdu;
		RechargeRequest = rechargeRequest;
		RechargeRequestResult = rechargeRequestResult;
		RechargeApdu = rechargeApdu;
		RechargeConfirmRequest = rechargeConfirmRequest;
		RechargeConfirmRequestResult = rechargeConfirmRequestResult;
		this.logicCardNo = logicCardNo;
		this.type = type;
	}

	/**
	 * Prints every field in declaration order as name='value', so a field never set shows as
	 * 'null' inside the quotes, and the labels use the capitalised field names, not the bean
	 * property names.
	 */
	@Override
	public String toString() {
		return "CardForRecharge{" +
				"flag='" + flag + '\'' +
				", cardNo='" + cardNo + '\'' +
				", balance='" + balance + '\'' +
				", money='" + money + '\'' +
				", transeq='" + transeq + '\'' +
				", payTranseq='" + payTranseq + '\'' +
				", payType='" + payType + '\'' +
				", status='" + status + '\'' +
				", rechargePayTranseq='" + rechargePayTranseq + '\'' +
				", SendApdu='" + SendApdu + '\'' +
				", RechargeRequest='" + RechargeRequest + '\'' +
				", RechargeRequestResult='" + RechargeRequestResult + '\'' +
				", RechargeApdu='" + RechargeApdu + '\'' +
				", RechargeConfirmRequest='" + RechargeConfirmRequest + '\'' +
				", RechargeConfirmRequestResult='" + RechargeConfirmRequestResult + '\'' +
				", logicCardNo='" + logicCardNo + '\'' +
				", type='" + type + '\'' +
				'}';
	}
}
