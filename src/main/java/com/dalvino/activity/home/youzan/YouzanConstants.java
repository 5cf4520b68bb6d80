package com.dalvino.activity.home.youzan;

/**
 * The Youzan shop: the app's client id there and the shop's home page.
 */
public class YouzanConstants {
    public static final String client_id = "YOUR_YOUZAN_CLIENT_ID";
    public static final String HOME_URL = "https://shop.example/";
}
