package com.dalvino.activity.home.voucher;

/**
 * Codes that both voucher lists compare with a bean's voucher type and status.
 */
public class SP_voucher {
    //ConversionType conversionType  01充值卷 02抵扣卷
    public static String voucherType_voucher="01";
    public static String voucherType_coupon ="02";
    //status  01已使用 02已过期
    public static String voucher_alreadyuse ="01";
    public static String voucher_outofdate ="02";
}
