package com.elterix.transit.ui.card;

public class PayConstants {
    // 需要填写微信开放平台的 appid 才能使用
    public static String WeChat_APP_ID = "";
}
