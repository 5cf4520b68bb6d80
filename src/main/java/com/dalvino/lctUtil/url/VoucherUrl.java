/*
 * Holds the voucher claim endpoint and an external index page link.
 */
package com.dalvino.lctUtil.url;

public class VoucherUrl {
	
	private static String IP  = "http://partner.cardco.example/tcs_partner/";
	
	//	兑换领取卷
	public static String getVoucher = IP+"app/voucher/get.do";
	/**
	 * Ends with a question mark, so callers append query parameters directly.
	 */
	public static String index = "http://tcs.cardco.example/tcs/external/index?";

}
