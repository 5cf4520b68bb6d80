/*
 * String tags used to name EventBus events in the NFC screens, plus one intent action string.
 * Fm_nfc_showcard posts with a tag equal to nfc_backtoMain, so each value must match exactly the
 * tag its subscribers register with.
 */
package com.dalvino.activity.home.nfcnew;

public class eventbus_nfc {
    //用于其他地方，返回nfc界面
    public static  String nfc_backtoMain = "nfc_backtoMain";
    public static  String nfc_goto_readCard = "nfc_goto_readCard";

    public static  String nfc_action = "android.nfc.actiion.my";



    //读卡
    public static final String nfc_readcard = "nfc_readcard";
    //充值
    public static final String nfc_recharge = "nfc_recharge";
    //充值失败
    public static final String nfc_recharge_fail = "nfc_recharge_fail";
    //充值成功
    public static final String nfc_recharge_success = "nfc_recharge_success";
    public static  String nfc_goto_readcard_recharge = "nfc_goto_readcard_recharge";
    //支付
    public static final String nfc_pay = "nfc_pay";
}
