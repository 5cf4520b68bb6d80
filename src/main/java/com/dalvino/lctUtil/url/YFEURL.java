/*
 * Builds the card load, card lookup, loss report, transaction, balance, JTB deposit and
 * appointment endpoints from two base addresses. Both bases hold the same literal, so every
 * endpoint currently points to one server. Each field is built only once, when the class
 * initializes.
 */
package com.dalvino.lctUtil.url;

/**
 * 圈存系统
 *
 */
public class YFEURL {
	/**
	 * YTCODEURL also copies this base, so its value fixes that class's endpoints as well.
	 */
	public static String IP_YFE = "http://203.0.113.31:8780/LCTYFE/";
	/**
	 * Base for every jtb field below. Editing this literal moves only those endpoints, while the
	 * others stay on IP_YFE.
	 */
	public static String IP_YFE_JTB = "http://203.0.113.31:8780/LCTYFE/";
	
	/** 卡圈存 */
	public static String rechargeRequestUrl = IP_YFE + "lct/recharge/request.do";
	/** 交易结果通知及异常交易补录 */
	public static String rechargeResultUrl = IP_YFE + "lct/recharge/notify.do";
	
	/** 根据身份证号码查询旅客和卡号 */
	public static String queryByIdno = IP_YFE + "app/lct/userCard/queryByIdno.do";
	/** 挂失申请 */
	public static String applyReportLoss = IP_YFE + "app/lct/reportLoss/apply.do";
	/** 挂失查询 */
	public static String queryReportLoss = IP_YFE + "app/lct/reportLoss/query.do";
	
	/** 根据交易时间和卡号 查询交易明细 */
	public static String queryDetailInfo = IP_YFE + "app/lct/transactionRecord/query.do";
	/** 按卡号查询余额 */
	public static String queryBalance = IP_YFE + "app/lct/balance/query.do";
	/** 骑行卡收取押金 */
	public static String jtbRechargeInit0 = IP_YFE_JTB + "lct/jtbRecharge/init.do";
	/** 骑行卡收取押金请求 */
	public static String jtbRecharge1 = IP_YFE_JTB + "lct/jtbRecharge/request.do";
	/** JTBRechargeNotify-DirectReturnRefundServiceProxy骑行卡押金圈存补录 */
	public static String jtbRechargeNotify2 = IP_YFE_JTB + "lct/jtbRecharge/notify.do";
	/** JTBRechargeNotify-DirectReturnRefundServiceProxy骑行卡押金圈存未知交易通知确认 */
	public static String jtbRechargeUnknownTransactionConfirm = IP_YFE_JTB
			+ "lct/jtbRecharge/unknownTransactionConfirm.do";
	/** 圈存预约申请 */
	public static String jtbRechargeAppointmentApply = IP_YFE_JTB + "lct/jtbRecharge/appointment/apply.do";
	/** 查询预约列表 */
	public static String jtbRechargeAppointmentListQuery = IP_YFE_JTB + "lct/jtbRecharge/appointment/query.do";
	/** 取消预约申请 */
	public static String jtbRechargeAppointmentCancelApply = IP_YFE_JTB + "lct/jtbRecharge/appointment/cancelApply.do";
	/** 检查客户状态 */
	public static String jtbRechargeAppointmentCheck = IP_YFE_JTB + "lct/jtbRecharge/appointment/check.do";
}
