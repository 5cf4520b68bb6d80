/*
 * Collects nineteen string values for one card top-up, from appnumber through paytype, and
 * toString renders them as one comma-separated line with no labels. The field declarations, the
 * constructor and toString all use the same order, and that order fixes each value's position in
 * the line. A field that is added, removed or moved has to be changed in all three places to keep
 * them lined up. No setter checks format or length.
 */
package com.pelberel.lct.bean;

import java.io.Serializable;

public class RechargeBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private String appnumber;
	private String companycode;
	private String cardno;
	private String relcardno;
	private String cardmtype;
	private String cardstype;
	private String lasttarid;
	private String lastpaydate;
	private String cardrandomnum;
	private String cardcountconn;
	private String cardcountoffine;
	private String money;
	private String balance;
	private String mac1;
	private String citycode;
	private String incode;
	private String companyid;
	private String phone;
	private String paytype;
	
	public String getAppnumber() {
		return appnumber;
	}
	public void setAppnumber(String appnumber) {
		this.appnumber = appnumber;
	}
	public String getCompanycode() {
		return companycode;
	}
	public void setCompanycode(String companycode) {
		this.companycode = companycode;
	}
	public String getCardno() {
		return cardno;
	}
	public void setCardno(String cardno) {
		this.cardno = cardno;
	}
	public String getRelcardno() {
		return relcardno;
	}
	public void setRelcardno(String relcardno) {
		this.relcardno = relcardno;
	}
	public String getCardmtype() {
		return cardmtype;
	}
	public void setCardmtype(String cardmtype) {
		this.cardmtype = cardmtype;
	}
	public String getCardstype() {
		return cardstype;
	}
	public void setCardstype(String cardstype) {
		this.cardstype = cardstype;
	}
	public String getLasttarid() {
		return lasttarid;
	}
	public void setLasttarid(String lasttarid) {
		this.lasttarid = lasttarid;
	}
	public String getLastpaydate() {
		return lastpaydate;
	}
	public void setLastpaydate(String lastpaydate) {
		this.lastpaydate = lastpaydate;
	}
	public String getCardrandomnum() {
		return cardrandomnum;
	}
	public void setCardrandomnum(String cardrandomnum) {
		this.cardrandomnum = cardrandomnum;
	}
	public String getCardcountconn() {
		return cardcountconn;
	}
	public void setCardcountconn(String cardcountconn) {
		this.cardcountconn = cardcountconn;
	}
	public String getCardcountoffine() {
		return cardcountoffine;
	}
	public void setCardcountoffine(String cardcountoffine) {
		this.cardcountoffine = cardcountoffine;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getBalance() {
		return balance;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public String getMac1() {
		return mac1;
	}
	public void setMac1(String mac1) {
		this.mac1 = mac1;
	}
	public String getCitycode() {
		return citycode;
	}
	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}
	public String getIncode() {
		return incode;
	}
	public void setIncode(String incode) {
		this.incode = incode;
	}
	
	public String getCompanyid() {
		return companyid;
	}
	public void setCompanyid(String companyid) {
		this.companyid = companyid;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	
	
	public String getPaytype() {
		return paytype;
	}
	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}
	/**
	 * Parameters follow the field order exactly, and all nineteen are Strings, so an argument
	 * placed one slot off compiles and silently shifts every later value in the toString line.
	 */
	public RechargeBean(String appnumber, String companycode, String cardno, String relcardno, String cardmtype,
			String cardstype, String lasttarid, String lastpaydate, String cardrandomnum, String cardcountconn,
			String cardcountoffine, String money, String balance, String mac1, String citycode, String incode,
			String companyid, String phone, String paytype) {
		super();
		this.appnumber = appnumber;
		this.companycode = companycode;
		this.cardno = cardno;
		this.relcardno = relcardno;
		this.cardmtype = cardmtype;
		this.cardstype = cardstype;
		this.lasttarid = lasttarid;
		this.lastpaydate = lastpaydate;
		this.cardrandomnum = cardrandomnum;
		this.cardcountconn = cardcountconn;
		this.cardcountoffine = cardcountoffine;
		this.money = money;
		this.balance = balance;
		this.mac1 = mac1;
		this.citycode = citycode;
		this.incode = incode;
		this.companyid = companyid;
		this.phone = phone;
		this.paytype = paytype;
	}
	/**
	 * Leaves every field null, so toString on such an object returns the word null nineteen times,
	 * joined by eighteen commas.
	 */
	public RechargeBean() {
	}
	/**
	 * Joins the fields by position only. Nothing is quoted or escaped, so a value that contains a
	 * comma adds a column for anyone splitting the line, and a null field appears as the word
	 * null. For example, appnumber "01", companycode "A" and every other field null give
	 * "01,A,null,null,..." with eighteen commas in total.
	 */
	@Override
	public String toString() {

		// A new buffer is made on each call, so concurrent toString calls share no buffer, though
		// the fields are read without any locking.
		StringBuffer sb = new StringBuffer();
		sb.append(appnumber).append( ",").append(companycode)
			.append(",").append(cardno)
			.append("," ).append(relcardno) 
			.append("," ).append(cardmtype) 
			.append(",").append(cardstype) 
			.append(",").append(lasttarid) 
			.append(",").append(lastpaydate) 
			.append(",").append(cardrandomnum) 
			.append(",").append(cardcountconn) 
			.append(",").append(cardcountoffine) 
			.append(",").append(money) 
			.append(",").append(balance) 
			.append( "," ).append(mac1) 
			.append( "," ).append(citycode)
			.append(",").append(incode) 
			.append(",").append(companyid) 
			.append(",").append(phone) 
			.append(",").append(paytype);
		return sb.toString();
	}
}
