package com.dalvino.config;

/**
 * Values of the center account's recharge order (another version's Activity_SelectMoneyAndType).
 */
public class Constants {
    /** No card: the order tops up the account. */
    public static final String CARD_NO = "";
    public static final String CITY_NO = ZzTConfig.cityCode;
    /** 04: an order from the Android app. */
    public static final String SOURCE = com.aldetor.util.Constants.SOURCE_Android;
}
