/*
 * Defines the string keys and code values for the option maps passed to NfcManager and the result
 * maps it produces.
 */
package com.pelberel.nfc;

/**常量：
 *
 */
public class libnfcConstants {
    /**
     * 读卡时传入的map中的 key
     * 指示用什么方式来进行读卡的操作
     */
    public static final String CARD_TYPE="CARDTYPE";
    /**
     * 读卡
     */
    public static final int CARD_READ = 1;
    /**
     * 充值
     */
    public static final int CARD_RECHARGE = 2;
    /**
     * 读卡并充值，对订单进行充值
     */
    public static final int CARD_RECHARGE_OTHER = 3;

    /**
     * 读卡，添加卡认证
     */
    public static final int CARD_ADDCARD = 4;
    /**
     * 读卡，充值请求
     */
    public static final int CARD_READ_RECHARGE = 5;

    /**
     * map中的 key
     */
    public static final String NFC_TYPE="NFCTYPE";
    /**
     * map中的 key
     */
    public static final String NFC_SYSORDER="NFCSYSORDER";
    /**
     * map中的 key
     * 卡类型
     */
    public static final String nfc_card_type = "nfcCardType";
    /**
     * Card-type values stored under nfc_card_type; "unKnow" marks a card that matches neither
     * type.
     */
    public static final String nfc_card_type_unKnow = "unKnow";
    public static final String nfc_card_type_zjb_01 = "01";
    public static final String nfc_card_type_jtb_02 = "02";
    /**
     * 是否发送mac
     */
    public static final String nfc_send_mac = "01";
    /**
     * Values telling whether a MAC is sent. They reuse the strings "01" and "00", so they only
     * carry meaning together with their key.
     */
    public static final String nfc_nosend_mac = "00";
    /**
     * Map key used to carry a nested map.
     */
    public static final String NFC_MAP="NFCMAP";
    /**
     * map中的 key
     * 读卡结果码
     */
    public static final String nfcReadCardCode = "nfcReadCardCode";
    /**
     * Result codes stored under nfcReadCardCode, running from "00" to "07".
     */
    public static final String nfcReadCardCode_Success = "00";
    public static final String nfcReadCardCode_Fail = "01";
    /**
     * 未知的卡
     */
    public static final String nfcReadCardCode_UnknownCard = "02";
    /**
     * 卡号不符
     */
    public static final String nfcReadCardCode_CardNo_error = "03";
    /**
     * 卡状态不正常
     */
    public static final String nfcReadCardCode_CardStatus_error = "04";
    /**
     * 不符合的的卡类型
     */
    public static final String nfcReadCardCode_CardType_error = "05";
    /**
     * 可用金额大于1000
     */
    public static final String nfcReadCardCode_Money_more_1000 = "06";

    /**
     * 卡初始化失败
     */
    public static final String nfcReadCardCode_initFail = "07";


    /**
     * map中的 key
     * 充值失败
     */
    public static final String nfcrecharge_fail = "nfcrecharge_fail";
    /**
     * Generic outcome values. "00" and "01" are the same strings as the read codes and
     * nfcrecharge_fail_confirm, so the key decides how to read them.
     */
    public static final String success = "00";
    public static final String fail = "01";
    /**
     * 未知的失败
     */
    public static final String nfcrecharge_fail_unknown="02";
    /**
     * 异常
     */
    public static final String nfcrecharge_fail_abnormal="03";
    /**
     * 充值确认失败
     */
    public static final String nfcrecharge_fail_confirm="01";
    /**
     * map中的 key
     * 充值请求的url
     */
    public static final String URL_RECHARGEREQUEST="URLRECHARGEREQUEST";
    /**
     * Key for the URL of the recharge result, the counterpart of URL_RECHARGEREQUEST.
     */
    public static final String URL_RECHARGERESULT="URLRECHARGERESULT";

    /**
     * Plain keys for a data payload and a flag.
     */
    public static final String data = "data";
    public static final String FLAG = "flag";

}
