/*
 * Stand-in for the Alipay payment SDK (com.alipay.sdk.app), a payment service that can't be had
 * here. No payment ever happens: every order comes back as cancelled by the user (resultStatus 6001),
 * in the formats the callers parse.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    static final String CANCELLED = "6001";
    static final String CANCELLED_MEMO = "用户中途取消";

    public PayTask(Activity activity) {
    }

    /** The v1 answer: resultStatus={..};memo={..};result={..} */
    public String pay(String orderInfo, boolean showPayLoading) {
        return "resultStatus={" + CANCELLED + "};memo={" + CANCELLED_MEMO + "};result={}";
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        return cancelled();
    }

    static Map<String, String> cancelled() {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", CANCELLED);
        result.put("memo", CANCELLED_MEMO);
        result.put("result", "");
        return result;
    }
}
