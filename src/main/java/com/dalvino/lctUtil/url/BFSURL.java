/*
 * Builds the payment, refund and payment-result-query endpoints by appending paths to one base
 * address, and reads that base once when the class initializes.
 */
package com.dalvino.lctUtil.url;

/**
 * 支付系统
 *
 */
public class BFSURL {
	public static String IP_BFS = "http://app.cardco.example:8081/BFS/";
	
	public static String pay = IP_BFS + "app/pay.do";
	public static String order_refund = IP_BFS + "refund/request.do"; // 退款申请
	public static String aliPayquery = IP_BFS + "app/queryPayResult.do";// 支付宝结果查询
}
