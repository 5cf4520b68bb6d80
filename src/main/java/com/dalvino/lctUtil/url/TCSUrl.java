/*
 * Defines the card center base address and the account, card, real-name, merchant, advert, news,
 * mall and payment endpoints built from it. Several other URL classes copy IP_TCS into their own
 * fields as they initialize, which forces this class to initialize first, so its value at that
 * moment fixes their addresses. Assigning IP_TCS afterwards changes none of the strings already
 * concatenated here or there.
 */
package com.dalvino.lctUtil.url;

/**
 * 卡管中心
 *
 */
public class TCSUrl {
	public static String IP_TCS = "http://203.0.113.31:8000/LCTCS/";

	public static String register = IP_TCS + "app/centeraccount/register";// 注册
	public static String getConsumeList = IP_TCS + "app/lct/centerAccount/getConsumeList";// 消费记录
	public static String getBalance = IP_TCS + "app/lct/centerAccount/getBalanceAndSubsidy";// 获取余额及补贴
	public static String realnameQuery = IP_TCS + "app/lct/realname/query";
	public static String realnameRegist = IP_TCS + "app/lct/realname/regist";
	public static String addCard = IP_TCS + "app/lct/personal/userCard/add";//中心账户建立
	public static String checkApp = IP_TCS + "app/version/check.do";//检查更新
	public static String queryMerchatByType = IP_TCS + "app/merchant/byType.do";	// 按类型查询商户
	public static String advGet = IP_TCS + "app/advert/get.do";		// 查询首页广告
	public static String feedback = IP_TCS + "app/feedback/submit.do";
	//业务状态检查
	public static String bizStatus = IP_TCS + "app/bizStatus/check.do";
	/**
	 * Log submission endpoint. The name submit also appears in InvoiceUrl, where it holds a
	 * different path.
	 */
	public static String submit = IP_TCS + "app/log/submit.do";
	//新闻列表
	public static String getNewsList = IP_TCS + "app/news/getNewsList.do";
	//网购接口
	public static String mall = IP_TCS + "mall/goto.do";
	//获取短信验证码
	public static String getPaySmsCodeUrl = IP_TCS + "wtsd/app/appGetPaySmsCode";
	//卡充值账户充值
	public static String accountDepositUrl = IP_TCS + "wtsd/app/v2/appAccountDeposit";

}
