/*
 * Builds the points query, sign-in, detail, explanation and add endpoints on the card center base
 * copied from TCSUrl, and also lists four two-digit string codes.
 */
package com.dalvino.lctUtil.url;

public class PointsURL {

	public static String IP = TCSUrl.IP_TCS;
	/**积分查询*/
	public static String lctPointsQuery = IP + "lct/points/query";
	/**签到*/
	public static String lctPointsSignIn = IP + "lct/points/signIn";
	/**积分明细查询*/
	public static String lctPointsQueryDetail = IP + "lct/points/queryDetail";
	/**积分规则说明*/
	public static String lctPointsExplain = IP + "lct/points/explain.do";
	/**增加积分*/
	public static String lctPointsAdd = IP + "lct/points/add";

	/**
	 * Each code's name ends with its own value, so point_qr_06 holds "06".
	 */
	public static String point_account_04 = "04";
	public static String point_nfc_05 = "05";
	public static String point_qr_06 = "06";
	public static String point_share_07 = "07";

}
