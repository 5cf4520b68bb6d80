/*
 * Gathers the app's fixed web page links, with external pages as full addresses and the help,
 * guide and download pages as paths on the card center base. That base is copied from TCSUrl when
 * this class initializes, which initializes TCSUrl first. Changing TCSUrl.IP_TCS later leaves
 * these links as they are.
 */
package com.dalvino.lctUtil.url;

/**
 * 公共接口
 *
 */
public class CommUrl {
	public static String adsUrl = "http://www.citycard.example/Product.aspx";
	/** 电子地图 */
	public static String CenterParkUrl = "https://www.fmetc.net/mob/#/";
	public static String CenterRechargeUrl = "http://203.0.113.35:10080/whxf_inf/inf_bank.jsp";
	/**
	 * Private copy of the card center base. Every IP-based field below is concatenated from it in
	 * declaration order, so it must stay above them or they would read null.
	 */
	private static String IP = TCSUrl.IP_TCS;
	/** 常见问题 */
	public static String LocalquestionUrl = IP + "lct/question.html";
	/** 骑行卡业务指南 */
	public static String business = IP + "lct/intro.html";
	/** 开通线路 */
	public static String openlines = IP + "lct/openlines.html";
	/** 骑行卡使用注意事项 */
	public static String ridingProtocol = IP + "lct/ridingProtocol.html";
	/** 地铁自助机 */
	public static String MetroSelfserviceMachine = IP + "subway/subway.html";
	/** 直营点 */
	public static String directStore = "https://mp.weixin.qq.com/s/ExampleArticleId000000?vid=1000000000000000&deviceid=00000000-0000-0000-0000-000000000000&version=4.0.19.6020&platform=win";
	/** 微商 */
	public static String weishang = "https://weidian.com/?userid=1000000000";
	/** 下载最新版本 */
	public static String downlatest = IP + "download/latest.do";
	/** 挂失申请须知书 */
	public static String lostCardProtocol = IP + "/lct/lostCardProtocol.html";
	
	public static String siteInfoUrl = "http://www.zzmetro.com/lines/query/station?from=app";
	public static String operationTimeUrl = "http://www.zzmetro.com/lines/query/operating_hours?from=app";
	public static String ticketPriceQueryUrl = "http://www.zzmetro.com/lines/query/ticket?from=app";
	
	//供热
	public static String heatingUrl = "https://ebank.sdb.com.cn/khpayment/khPayment_zjrl.do?cityid=410100";
}
