package com.dalvino.lctUtil.sputil;

/**
 * Keys under which the center account's figures are kept in SPUtils.
 */
public class SP_CenterAccount {
    public static final String center_total_money = "center_total_money";
    public static final String center_setPayPassword = "center_setPayPassword";
    public static final String center_subsidy_money = "center_subsidy_money";
    public static final String center_card_subsidy_money = "center_card_subsidy_money";
    public static final String center_print_no = "center_print_no";
}
