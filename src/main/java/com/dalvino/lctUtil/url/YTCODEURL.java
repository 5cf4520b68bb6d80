/*
 * Lists the endpoints for opening and looking up traffic cards, scanning codes, querying orders,
 * waking up C2B and B2C payment, submitting payment and listening for results, all under wtsd/app
 * on the load system base.
 */
package com.dalvino.lctUtil.url;

public class YTCODEURL {
	/**
	 * Reading YFEURL.IP_YFE initializes YFEURL first. Reassigning that field later does not change
	 * these strings.
	 */
	private static String IP = YFEURL.IP_YFE;
	/** 开卡 */
	public static String openTrafficCard = IP + "wtsd/app/openTrafficCard.do";
	/** 查询ID */
	public static String queryTrafficCard = IP + "wtsd/app/queryTrafficCard.do";
	/** 扫描条码-微信支付宝1-车牌 2-passid */
	public static String getByCarCode = IP + "wtsd/app/getByCarCode.do";
	/** 查询code */
	public static String queryQrcodeTrafficOrder = IP + "wtsd/app/queryQrcodeTrafficOrder.do";
	/** 唤起支付宝支付 */
	public static String wakeUpPayC2B = IP + "wtsd/app/wakeUpPayC2B.do";
	/** 唤起支付宝支付 */
	public static String wakeUpPayB2C = IP + "wtsd/app/wakeUpPayB2C.do";
	/** 提交扣款结果 */
	public static String submitPay = IP + "wtsd/app/submitPay.do";
	/** 获取支付宝支付结果 */
	public static String tradeResultListen = IP + "wtsd/app/tradeResultListen.do";
}
