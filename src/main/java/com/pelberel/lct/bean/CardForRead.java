/*
 * Holds the values from one card read as plain strings, plus two lists of CardTransactionRecord
 * entries. Callers fill it either through the ten-argument constructor or through the no-argument
 * constructor and the setters. Nothing here parses, checks or derives a value, so every field
 * stays null until assigned, and each getter returns exactly what was last stored.
 */
package com.pelberel.lct.bean;

import java.io.Serializable;
import java.util.List;

public class CardForRead implements Serializable{
	/**
	 * Fixed at 1, so adding or removing fields does not by itself make earlier serialized
	 * CardForRead streams unreadable, but changing this number does.
	 */
	private static final long serialVersionUID = 1L;
	private String flag;
	private String id;
	private String type;
    private String apduBack89;
    private String apduBack95;
    private String cardNo;
    private String logicCardNo;
    private String balance;
    private List<CardTransactionRecord> tradeRecord;
    private List<CardTransactionRecord> rechargeRecord;
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getCardNo() {
		return cardNo;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public String getLogicCardNo() {
		return logicCardNo;
	}
	public void setLogicCardNo(String logicCardNo) {
		this.logicCardNo = logicCardNo;
	}
	public String getBalance() {
		return balance;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public String getApduBack89() {
		return apduBack89;
	}
	public void setApduBack89(String apduBack89) {
		this.apduBack89 = apduBack89;
	}
	public String getApduBack95() {
		return apduBack95;
	}
	public void setApduBack95(String apduBack95) {
		this.apduBack95 = apduBack95;
	}
  
	public List<CardTransactionRecord> getTradeRecord() {
		return tradeRecord;
	}
	/**
	 * Keeps the caller's list reference, so later changes made to that list show through
	 * getTradeRecord and toString.
	 */
	public void setTradeRecord(List<CardTransactionRecord> tradeRecord) {
		this.tradeRecord = tradeRecord;
	}
	public List<CardTransactionRecord> getRechargeRecord() {
		return rechargeRecord;
	}
	public void setRechargeRecord(List<CardTransactionRecord> rechargeRecord) {
		this.rechargeRecord = rechargeRecord;
	}
	/**
	 * Arguments follow the field declaration order, and the first eight are all Strings, so two
	 * swapped arguments still compile and show up only in the stored values.
	 */
	public CardForRead(String flag, String id, String type, String apduBack89,
			String apduBack95, String cardNo, String logicCardNo,
			String balance, List<CardTransactionRecord> tradeRecord, List<CardTransactionRecord> rechargeRecord) {
		super();
		this.flag = flag;
		this.id = id;
		this.type = type;
		this.apduBack89 = apduBack89;
		this.apduBack95 = apduBack95;
		this.cardNo = cardNo;
		this.logicCardNo = logicCardNo;
		this.balance = balance;
		this.tradeRecord = tradeRecord;
		this.rechargeRecord = rechargeRecord;
	}
	public CardForRead() {
	}
	/**
	 * Each string is wrapped in single quotes, so an unset field prints as 'null', while the lists
	 * are inlined through their own toString and a null list prints as bare null; for example,
	 * flag "1" with a null tradeRecord gives CardForRead{flag='1', ... tradeRecord=null, ...}.
	 */
	@Override
	public String toString() {
		return "CardForRead{" +
				"flag='" + flag + '\'' +
				", id='" + id + '\'' +
				", type='" + type + '\'' +
				", apduBack89='" + apduBack89 + '\'' +
				", apduBack95='" + apduBack95 + '\'' +
				", cardNo='" + cardNo + '\'' +
				", logicCardNo='" + logicCardNo + '\'' +
				", balance='" + balance + '\'' +
				", tradeRecord=" + tradeRecord +
				", rechargeRecord=" + rechargeRecord +
				'}';
	}
}
