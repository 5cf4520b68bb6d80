/*
 * Preference keys for pending recharge state, plus the confirmation-status key and its two values.
 * "00" is the default and is restored after a successful confirmation; the other value is "01".
 */
package com.dalvino.lctUtil;

public class SP_recharge {

    public static final String SP_confirm = "SP_confirm";
    public static final String SP_cardforrecharge = "SP_cardforrecharge";
    public static final String SP_RechargeRequestMap = "SP_RechargeRequestMap";
    public static final String SP_rechargeRMap = "SP_rechargeRMap"; //充值的返回结果
    public static final String SP_rechargeResultUrl = "SP_rechargeResultUrl"; //充值结果的url


    public static final String recharge_Confirmation = "recharge_Confirmation";

    public static final String recharge_Confirmation_status = "recharge_Confirmation_status";
    public static final String recharge_Confirmation_status_origin = "00";
    public static final String recharge_Confirmation_status_send = "01";

}
