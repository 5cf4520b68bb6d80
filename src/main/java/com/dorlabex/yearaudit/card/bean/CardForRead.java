/*
 * Holds the result of reading a citizen card: a return flag, the printed and logical card numbers,
 * the balance, and two lists of CardTransactionRecord for trades and recharges. It is a plain
 * bean; every value is stored as given, with no parsing, checking or defaults. Implementing
 * Serializable lets it be written and restored with Java serialization.
 */
package com.dorlabex.yearaudit.card.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 市民卡信息
 */
public class CardForRead implements Serializable {

	/**
	 * Kept fixed at 1L, so any change to the fields must stay compatible with forms that were
	 * already serialized, or this value must change.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 返回标识位
	 */
	private String flag ;
	/**
	 * 卡面印刷号
	 */
	private String suffacePrintNum16 ;
	/**
	 * 卡逻辑号
	 */
	private String logicCardNumber16 ;
	/**
	 * 卡余额
	 */
	private String ticketCardBalance8 ;
	/**
	 * 交易记录
	 */
	private List<CardTransactionRecord> tradeRecord ;
	/**
	 * 充值记录
	 */
	private List<CardTransactionRecord> rechargeRecord ;
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public String getSuffacePrintNum16() {
		return suffacePrintNum16;
	}
	public void setSuffacePrintNum16(String suffacePrintNum16) {
		this.suffacePrintNum16 = suffacePrintNum16;
	}
	public String getLogicCardNumber16() {
		return logicCardNumber16;
	}
	public void setLogicCardNumber16(String logicCardNumber16) {
		this.logicCardNumber16 = logicCardNumber16;
	}
	public String getTicketCardBalance8() {
		return ticketCardBalance8;
	}
	public void setTicketCardBalance8(String ticketCardBalance8) {
		this.ticketCardBalance8 = ticketCardBalance8;
	}
	/**
	 * Returns the stored list itself, so changes made through it are seen by this bean.
	 */
	public List<CardTransactionRecord> getTradeRecord() {
		return tradeRecord;
	}
	/**
	 * Stores the caller's list reference without copying it; a null argument leaves the trade
	 * record unset.
	 */
	public void setTradeRecord(List<CardTransactionRecord> tradeRecord) {
		this.tradeRecord = tradeRecord;
	}
	public List<CardTransactionRecord> getRechargeRecord() {
		return rechargeRecord;
	}
	/**
	 * Like setTradeRecord, this keeps the caller's reference, so the two record lists may even be
	 * the same object if the same list is passed to both.
	 */
	public void setRechargeRecord(List<CardTransactionRecord> rechargeRecord) {
		this.rechargeRecord = rechargeRecord;
	}
	@Override
	public String toString() {
		// Either record list may be unset; an unset list is printed as null.
		return "CardForRead [flag=" + flag + ", suffacePrintNum16="
				+ suffacePrintNum16 + ", logicCardNumber16="
				+ logicCardNumber16 + ", ticketCardBalance8="
				+ ticketCardBalance8 + ", tradeRecord=" + tradeRecord
				+ ", rechargeRecord=" + rechargeRecord + "]";
	}
}
