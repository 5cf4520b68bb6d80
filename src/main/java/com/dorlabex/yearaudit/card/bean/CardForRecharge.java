/*
 * Holds the card state needed for a recharge: the return flag, physical, printed and logical card
 * numbers, the type indexes, city, industry and hairpin codes, the last terminal and time, the
 * offline and online counters, the balance, a random value and MAC data. Every field is a String
 * kept exactly as set. No getter or setter parses, checks or converts anything, so callers must
 * read numbers, dates and hex values themselves. No field depends on another, and setters may be
 * called in any order.
 */
package com.dorlabex.yearaudit.card.bean;

import java.io.Serializable;

/**
 * 市民卡信息
 */
public class CardForRecharge implements Serializable {

	/**
	 * Kept fixed at 1L, so field changes must stay compatible with forms that were already
	 * serialized, or this value must change.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 返回状态标识
	 */
	private String flag ;
	/**
	 * 卡应用物理卡号
	 */
	private String ticketCardPhysicalCardNumber8 ;
	/**
	 * 卡面印刷号
	 */
	private String suffacePrintNum16 ;
	/**
	 * 主索引
	 */
	private String mainTypeOfTicketCard2 ;
	/**
	 * 子索引
	 */
	private String subTypeOfTicketCard2 ;
	/**
	 * 城市代码
	 */
	private String cityCode4 ;
	/**
	 * 行业代码
	 */
	private String industrycode4 ;
	/**
	 * 枝节代码
	 */
	private String hairpinCode4 ;
	/**
	 * 卡应用逻辑卡号
	 */
	private String logicCardNumber16 ;
	/**
	 * 卡应用最近一次发生圈存消费终端机编号
	 */
	private String lastTransactionTerminalNumber16 ;
	/**
	 * 卡应用最近一次发生联机交易的时间
	 */
	private String dateOfLastTransaction14 ;
	/**
	 * 累计脱机交易次数
	 */
	private String ticketCardOfflineTransactionCount4 ;
	/**
	 * 卡余额
	 */
	private String ticketCardBalance8 ;
	/**
	 * 卡应用个人资料文件及联机圈存交易动态信息累计联机交易的次数
	 */
	private String ticketCardOnlineTransactionCount4 ;
	/**
	 * 卡应用个人资料文件及联机圈存交易联机圈存随机数
	 */
	private String cardRechargeRandomNum8 ;
	/**
	 * 充值mac数据
	 */
	private String mac1_8 ;
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	/**
	 * The physical card number is a field of its own, apart from the printed number and the
	 * logical number; setting one does not change the others.
	 */
	public String getTicketCardPhysicalCardNumber8() {
		return ticketCardPhysicalCardNumber8;
	}
	public void setTicketCardPhysicalCardNumber8(
			String ticketCardPhysicalCardNumber8) {
		this.ticketCardPhysicalCardNumber8 = ticketCardPhysicalCardNumber8;
	}
	public String getSuffacePrintNum16() {
		return suffacePrintNum16;
	}
	public void setSuffacePrintNum16(String suffacePrintNum16) {
		this.suffacePrintNum16 = suffacePrintNum16;
	}
	/**
	 * The main and sub type indexes are stored in separate fields and never joined or checked
	 * against each other here.
	 */
	public String getMainTypeOfTicketCard2() {
		return mainTypeOfTicketCard2;
	}
	public void setMainTypeOfTicketCard2(String mainTypeOfTicketCard2) {
		this.mainTypeOfTicketCard2 = mainTypeOfTicketCard2;
	}
	public String getSubTypeOfTicketCard2() {
		return subTypeOfTicketCard2;
	}
	public void setSubTypeOfTicketCard2(String subTypeOfTicketCard2) {
		this.subTypeOfTicketCard2 = subTypeOfTicketCard2;
	}
	/**
	 * The city, industry and hairpin codes are three independent strings; nothing here checks
	 * their length or content.
	 */
	public String getCityCode4() {
		return cityCode4;
	}
	public void setCityCode4(String cityCode4) {
		this.cityCode4 = cityCode4;
	}
	public String getIndustrycode4() {
		return industrycode4;
	}
	public void setIndustrycode4(String industrycode4) {
		this.industrycode4 = industrycode4;
	}
	public String getHairpinCode4() {
		return hairpinCode4;
	}
	public void setHairpinCode4(String hairpinCode4) {
		this.hairpinCode4 = hairpinCode4;
	}
	/**
	 * The logical card number is also carried by CardForRead, but the two beans share no state, so
	 * each one must be filled on its own.
	 */
	public String getLogicCardNumber16() {
		return logicCardNumber16;
	}
	public void setLogicCardNumber16(String logicCardNumber16) {
		this.logicCardNumber16 = logicCardNumber16;
	}
	public String getLastTransactionTerminalNumber16() {
		return lastTransactionTerminalNumber16;
	}
	public void setLastTransactionTerminalNumber16(
			String lastTransactionTerminalNumber16) {
		this.lastTransactionTerminalNumber16 = lastTransactionTerminalNumber16;
	}
	/**
	 * The time of the last online transaction is held as a String; nothing here parses it as a
	 * date.
	 */
	public String getDateOfLastTransaction14() {
		return dateOfLastTransaction14;
	}
	public void setDateOfLastTransaction14(String dateOfLastTransaction14) {
		this.dateOfLastTransaction14 = dateOfLastTransaction14;
	}
	/**
	 * The offline and online transaction counters are separate strings, and setting one never
	 * changes the other.
	 */
	public String getTicketCardOfflineTransactionCount4() {
		return ticketCardOfflineTransactionCount4;
	}
	public void setTicketCardOfflineTransactionCount4(
			String ticketCardOfflineTransactionCount4) {
		this.ticketCardOfflineTransactionCount4 = ticketCardOfflineTransactionCount4;
	}
	/**
	 * The balance is a String, so any arithmetic on it needs the caller to parse it first, and a
	 * null or badly formed value is kept as it is.
	 */
	public String getTicketCardBalance8() {
		return ticketCardBalance8;
	}
	public void setTicketCardBalance8(String ticketCardBalance8) {
		this.ticketCardBalance8 = ticketCardBalance8;
	}
	public String getTicketCardOnlineTransactionCount4() {
		return ticketCardOnlineTransactionCount4;
	}
	public void setTicketCardOnlineTransactionCount4(
			String ticketCardOnlineTransactionCount4) {
		this.ticketCardOnlineTransactionCount4 = ticketCardOnlineTransactionCount4;
	}
	/**
	 * The recharge random value is stored as given, with no check on its length or on whether it
	 * is hex.
	 */
	public String getCardRechargeRandomNum8() {
		return cardRechargeRandomNum8;
	}
	public void setCardRechargeRandomNum8(String cardRechargeRandomNum8) {
		this.cardRechargeRandomNum8 = cardRechargeRandomNum8;
	}
	/**
	 * The MAC data is stored and returned unchanged; this bean does not compute or verify it.
	 */
	public String getMac1_8() {
		return mac1_8;
	}
	public void setMac1_8(String mac1_8) {
		this.mac1_8 = mac1_8;
	}
	@Override
	public String toString() {
		// Prints all sixteen fields in the order they are declared, including the random value and
		// the MAC data, and prints unset fields as null.
		return "CardForRecharge [flag=" + flag
				+ ", ticketCardPhysicalCardNumber8="
				+ ticketCardPhysicalCardNumber8 + ", suffacePrintNum16="
				+ suffacePrintNum16 + ", mainTypeOfTicketCard2="
				+ mainTypeOfTicketCard2 + ", subTypeOfTicketCard2="
				+ subTypeOfTicketCard2 + ", cityCode4=" + cityCode4
				+ ", industrycode4=" + industrycode4 + ", hairpinCode4="
				+ hairpinCode4 + ", logicCardNumber16=" + logicCardNumber16
				+ ", lastTransactionTerminalNumber16="
				+ lastTransactionTerminalNumber16
				+ ", dateOfLastTransaction14=" + dateOfLastTransaction14
				+ ", ticketCardOfflineTransactionCount4="
				+ ticketCardOfflineTransactionCount4 + ", ticketCardBalance8="
				+ ticketCardBalance8 + ", ticketCardOnlineTransactionCount4="
				+ ticketCardOnlineTransactionCount4
				+ ", cardRechargeRandomNum8=" + cardRechargeRandomNum8
				+ ", mac1_8=" + mac1_8 + "]";
	}
}
