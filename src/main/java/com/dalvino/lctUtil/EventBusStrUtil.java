/*
 * Shared string tags for update checks, recharge logging, points, NFC navigation, real-time info
 * and balance/subsidy queries. Code that matches on a tag compares these exact strings, so a value
 * should change only together with every place that sends or receives it.
 */
package com.dalvino.lctUtil;

public class EventBusStrUtil {


    public static final String checkUpdate = "checkUpdate";
    public static final String checkUpdateBack = "checkUpdateBack";
    public static final String clickCheckUpdate = "clickCheckUpdate";//在个人中心点击检测更新
    public static final String oneDaycheckUpdate = "oneDaycheckUpdate";//一天检测一次更新
    public static final String sendRechargeLog = "sendRechargeLog"; //发送充值log

    public static final String Point_pointsAdd = "Point_pointsAdd"; //积分缴费积分添加
    public static final String Point_pointsQuery = "Point_pointsQuery";//查询总积分
    public static final String Point_pointsQuery_Success = "Point_pointsQuery_Success";//积分查询成功




    /**
     * Unlike the plain tags, nfc_action has the dotted form of an Android intent action; whatever
     * registers for it must use this exact string.
     */
    public static final String nfc_action = "android.nfc.actiion.my";   //nfc切换地路地址命令
    public static final String nfc_backtoMain = "nfc_backtoMain";       //nfc返回主页
    public static final String nfc_goto_recharge = "nfc_goto_recharge";
    public static final String nfc_goto_readCard = "nfc_goto_readCard";
    /**
     * The value drops the nfc_ prefix, so receivers must match "cardShowStart", not the constant's
     * name.
     */
    public static final String nfc_cardShowStart = "cardShowStart";//读卡起始点
    public static final String nfc_cardShowSuccess = "nfc_cardShowSuccess";//停止读卡
    public static final String nfc_voucherPostion = "nfc_voucherPostion";
    public static final String nfc_goto_readcard_recharge = "nfc_goto_readcard_recharge";

    public static final String YT_RequestYtRealInfo = "YT_RequestYtRealInfo"; //获取实时信息

    public static final String getBalanceAndSubsidy = "getBalanceAndSubsidy";//获取城市余额和城市补贴标签
    public static final String getBalanceAndSubsidyBack = "getBalanceAndSubsidyBack";//获取城市余额和城市补贴标签结果返回
}
