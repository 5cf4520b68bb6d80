/*
 * Shared protocol codes: API version strings, Intent extra keys, order-status codes, the Android
 * source code, payment-type codes and result flags. Statuses and pay types are two-digit strings
 * compared as text, so "00" and "0" are different values. Unlike the final constants, userType and
 * the payType fields are plain statics that any code can reassign at runtime.
 */
package com.dalvino.lctUtil;

public class LctConstants {

    public static final String version = "1.0";
    public static final String version_20 = "2.0";//支客付2.0
    public static String userType = "01";   //支客付用户类型
    public static final String FLAG = "FLAG"; //Intent传递参数
    public static final String NFC_MAP = "NFCMAP"; //Intent传递参数
    public static final String NFC_TYPE = "NFCTYPE"; //Intent传递参数
    public static final String NFC_TO_MYCARD = "NFCTOMYCARD"; //区分从我的卡充值界面调用广播标识
    public static final String OrderStatus = "OrderStatu"; //订单状态
    public static final String OrderStatus_PaySuccess = "10";
    public static final String OrderStatus_RechargeIng = "02";
    /**
     * Recharge success uses "00", the same string as the generic success flag below, so only the
     * context tells the two meanings apart.
     */
    public static final String OrderStatus_RechargeSuccess = "00";
    public static final String OrderStatus_RechargeFail = "50";
    public static final String OrderStatus_RefundIng = "51";
    public static final String OrderStatus_RefundSuccess = "20";
    public static final String OrderStatus_RefundFail = "59";
    public static final String QR_PAY = "QRPAY";

    public static final String SOURCE_Android = "04";  //android

    public static String payType_wx = "01";      //支付方式微信
    public static String payType_alipay = "03";  //支付方式支付宝
    public static String payType_yingtong = "12";//支付方式赢通
    public static String payType_centerAcccount = "10";//支付方式中心账户
    public static String payType_subsidyConfirm = "11";//支付方式补贴确认
    public static String payType_nopay = "99";  //无需支付

    public static final String fail = "01"; //失败
    public static final String success = "00"; //成功
    public static final String on = "on"; //开触发
    public static final String off = "off"; //关闭触发
    public static final String status = "status"; //标签
    /**
     * The 1.0-style flags are single digits: success is "0" and failure is "1", unlike the
     * two-digit success "00" and fail "01".
     */
    public static final String status_success = "0"; //1.0版
    public static final String status_fail = "1"; //1.0版

}
