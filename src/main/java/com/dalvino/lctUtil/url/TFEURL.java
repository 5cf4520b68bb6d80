/*
 * Exposes one recharge-by-mobile query endpoint built on a private base address.
 */
package com.dalvino.lctUtil.url;

/**
 * 对接TKTLCS（标准）
 *
 */
public class TFEURL {
	private static String IP_TFE = "http://app.cardco.example:8081/TFE/";
	public static String queryTFEByMobile = IP_TFE+"app/recharge/queryByMobile.do";
}
