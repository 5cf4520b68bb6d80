/*
 * Carries a QR-code payment request as plain strings. The fields are an interface code; the POS
 * side's order, random value, amount, terminal, timestamp, time, signature and source; a
 * description; a user name, mobile and certificate id; the QR code source; and the app side's
 * order, source and signature. There is only the implicit no-argument constructor, so callers fill
 * the bean one setter at a time and read it back through the getters. toString lists all seventeen
 * fields.
 */
package com.dalvino.entiy;

public class QrPayBean {
	private static final long serialVersionUID = 1L;   //序列化版本唯一标识
	private String INTERFACE_CODE;
	private String POS_ORDER;
	private String RANDOM;
	/**
	 * A String here, unlike the int amount in OrderBean, so this class does no numeric check or
	 * conversion and keeps whatever format it is given.
	 */
	private String AMOUNT;
	private String TERMINAL;
	private String POS_TIMESTAMP;
	private String POS_TIME;
	/**
	 * This class neither computes nor checks POS_SIGN or APP_SIGN; both are stored exactly as set.
	 */
	private String POS_SIGN;
	private String POS_SOURCE;
	private String DESCRIBE;
	private String USER_NAME;
	private String MOBILE;
	private String CERT_ID;
	private String QR_CODE_SOURCE;
	private String APP_ORDER;
	private String APP_SOURCE;
	private String APP_SIGN;
	
	
	/**
	 * All setters come before the getters. None of them validates, so null or empty values are
	 * accepted and stay until overwritten.
	 */
	public void setINTERFACE_CODE(String iNTERFACE_CODE) {
		INTERFACE_CODE = iNTERFACE_CODE;
	}
	public void setPOS_ORDER(String pOS_ORDER) {
		POS_ORDER = pOS_ORDER;
	}
	public void setRANDOM(String rANDOM) {
		RANDOM = rANDOM;
	}
	public void setAMOUNT(String aMOUNT) {
		AMOUNT = aMOUNT;
	}
	public void setTERMINAL(String tERMINAL) {
		TERMINAL = tERMINAL;
	}
	public void setPOS_TIMESTAMP(String pOS_TIMESTAMP) {
		POS_TIMESTAMP = pOS_TIMESTAMP;
	}
	public void setPOS_TIME(String pOS_TIME) {
		POS_TIME = pOS_TIME;
	}
	public void setPOS_SIGN(String pOS_SIGN) {
		POS_SIGN = pOS_SIGN;
	}
	public void setPOS_SOURCE(String pOS_SOURCE) {
		POS_SOURCE = pOS_SOURCE;
	}
	public void setDESCRIBE(String dESCRIBE) {
		DESCRIBE = dESCRIBE;
	}
	public void setUSER_NAME(String uSER_NAME) {
		USER_NAME = uSER_NAME;
	}
	public void setMOBILE(String mOBILE) {
		MOBILE = mOBILE;
	}
	public void setCERT_ID(String cERT_ID) {
		CERT_ID = cERT_ID;
	}
	public void setQR_CODE_SOURCE(String qR_CODE_SOURCE) {
		QR_CODE_SOURCE = qR_CODE_SOURCE;
	}
	public void setAPP_ORDER(String aPP_ORDER) {
		APP_ORDER = aPP_ORDER;
	}
	public void setAPP_SOURCE(String aPP_SOURCE) {
		APP_SOURCE = aPP_SOURCE;
	}
	public void setAPP_SIGN(String aPP_SIGN) {
		APP_SIGN = aPP_SIGN;
	}
	public String getINTERFACE_CODE() {
		return INTERFACE_CODE;
	}
	public String getPOS_ORDER() {
		return POS_ORDER;
	}
	public String getRANDOM() {
		return RANDOM;
	}
	public String getAMOUNT() {
		return AMOUNT;
	}
	public String getTERMINAL() {
		return TERMINAL;
	}
	public String getPOS_TIMESTAMP() {
		return POS_TIMESTAMP;
	}
	public String getPOS_TIME() {
		return POS_TIME;
	}
	public String getPOS_SIGN() {
		return POS_SIGN;
	}
	public String getPOS_SOURCE() {
		return POS_SOURCE;
	}
	public String getDESCRIBE() {
		return DESCRIBE;
	}
	public String getUSER_NAME() {
		return USER_NAME;
	}
	public String getMOBILE() {
		return MOBILE;
	}
	public String getCERT_ID() {
		return CERT_ID;
	}
	public String getQR_CODE_SOURCE() {
		return QR_CODE_SOURCE;
	}
	public String getAPP_ORDER() {
		return APP_ORDER;
	}
	public String getAPP_SOURCE() {
		return APP_SOURCE;
	}
	public String getAPP_SIGN() {
		return APP_SIGN;
	}
	/**
	 * Wraps every field in single quotes, AMOUNT included. An unset field shows as 'null', and an
	 * amount of 12.50 prints as AMOUNT='12.50'. The output contains MOBILE, CERT_ID and both
	 * signatures, so any log that records it also records those values.
	 */
	@Override
	public String toString() {
		final StringBuffer sb = new StringBuffer("QrPayBean{");
		sb.append("INTERFACE_CODE='").append(INTERFACE_CODE).append('\'');
		sb.append(", POS_ORDER='").append(POS_ORDER).append('\'');
		sb.append(", RANDOM='").append(RANDOM).append('\'');
		sb.append(", AMOUNT='").append(AMOUNT).append('\'');
		sb.append(", TERMINAL='").append(TERMINAL).append('\'');
		sb.append(", POS_TIMESTAMP='").append(POS_TIMESTAMP).append('\'');
		sb.append(", POS_TIME='").append(POS_TIME).append('\'');
		sb.append(", POS_SIGN='").append(POS_SIGN).append('\'');
		sb.append(", POS_SOURCE='").append(POS_SOURCE).append('\'');
		sb.append(", DESCRIBE='").append(DESCRIBE).append('\'');
		sb.append(", USER_NAME='").append(USER_NAME).append('\'');
		sb.append(", MOBILE='").append(MOBILE).append('\'');
		sb.append(", CERT_ID='").append(CERT_ID).append('\'');
		sb.append(", QR_CODE_SOURCE='").append(QR_CODE_SOURCE).append('\'');
		sb.append(", APP_ORDER='").append(APP_ORDER).append('\'');
		sb.append(", APP_SOURCE='").append(APP_SOURCE).append('\'');
		sb.append(", APP_SIGN='").append(APP_SIGN).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
