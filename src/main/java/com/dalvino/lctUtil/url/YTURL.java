/*
 * Builds the wallet account endpoints under wtsd/app on the card center base. They cover
 * registration, login and cancellation, SMS codes, login and payment passwords, bank card binding,
 * balance and bills, payment ways and codes, migration activation, and lookup by binding order id.
 */
package com.dalvino.lctUtil.url;

public class YTURL {
	/**
	 * Public and copied from TCSUrl.IP_TCS at initialization. Assigning either field later leaves
	 * every endpoint here unchanged, since each one is concatenated only once.
	 */
	public static String IP = TCSUrl.IP_TCS;
 
	// 注册
	public static String appUserRegistered = IP + "wtsd/app/appUserRegistered";
	// 登录
	public static String appUserLogin = IP + "wtsd/app/appUserLogin";
	// 注销
	public static String appUserInvaild = IP + "wtsd/app/appUserInvalid";
	// 短信验证码
	public static String appSendSmsCheckCode = IP + "wtsd/app/appSendSmsCheckCode";
	// 修改登录密码
	public static String appUpdateLoginPwd = IP + "wtsd/app/appUpdateLoginPwd";
	// 找回密码
	public static String appResetPassword = IP + "wtsd/app/appResetPassword";
	// 获取绑定的银行卡列表
	public static String appGetBankCardList = IP + "wtsd/app/appGetBankCardList";
	// 获取用户的真实姓名
	public static String appGetMemberRealName = IP + "wtsd/app/appGetMemberRealName";
	// 绑定银行卡
	public static String appBindBankCard = IP + "wtsd/app/appBindBankCard";
	// 修改支付密码
	public static String appUpdatePayPwd = IP + "wtsd/app/appUpdatePayPwd";
	// 重置支付密码
	public static String appResetPayPwd = IP + "wtsd/app/appResetPayPwd";
	// 查询账号余额
	public static String appQueryAccountBalance = IP + "wtsd/app/appQueryAccountBalance";
	// 查询账单列表
	public static String getOrdersInfo = IP + "wtsd/app/getOrdersInfo";
	// 查看账单详情
	public static String getOrderDetailInfo = IP + "wtsd/app/getOrderDetailInfo";
	// 获取支付方式列表
	public static String appGetPayWayList = IP + "wtsd/app/appGetPayWayList";
	// 解绑银行卡
	public static String appUnbindBankCard = IP + "wtsd/app/appUnbindBankCard";
	// 获取支付二维码
	public static String getDefrayalCode = IP + "wtsd/app/getDefrayalCode";
	// 发起该笔账户激活
	public static String appMigrationUserActivate = IP + "wtsd/app/appMigrationUserActivate";
	// 根据绑定的标识查询
	public static String queryByBindOrderId =  IP+"wtsd/app/bindCard/queryByBindOrderId";
}
