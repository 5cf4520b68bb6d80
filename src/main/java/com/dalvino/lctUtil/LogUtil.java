/*
 * Log tag strings for NFC recharge, login, navigation, the WeChat, Alipay and Yingtong payments,
 * APDU traffic, uncaught exceptions, business nodes, points, orders, refunds, adverts and offline
 * recharge. Using one constant per area lets log output be filtered by its exact tag.
 */
package com.dalvino.lctUtil;

public class LogUtil {

    public static final String nfcRecharge = "nfcRecharge"; //nfc充值

    public static final String nfcRechargeLog = "nfcRechargeLog"; //nfc充值Log

    public static final String login = "login";  //登陆日志tag

    public static final String MainActivity = "MainActivity";  //登陆跳转日志tag

    public static final String appointment = "appointment";  //预约充值日志tag

    public static final String wxPay = "wxPay";
    public static final String aliPay = "aliPay";
    public static final String yingtong = "yingtong";

    public static final String apdu = "apdu";
    public static final String uncaughtException = "uncaughtException"; //全局捕获

    public static final String bizNode = "bizNode"; //业务节点

    public static final String points = "points";   //积分类日志标签

    public static final String myorder = "myorder";
    public static final String applyRefund = "applyRefund"; //申请退款

    public static final String advert = "advert";   //广告跳转

    public static final String voucher = "voucher";   //线下充值

}
