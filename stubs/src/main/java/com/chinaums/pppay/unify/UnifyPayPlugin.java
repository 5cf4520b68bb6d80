/*
 * Stand-in for the ChinaUMS unified pay plug-in (com.chinaums.pppay), a payment service that can't
 * be had here. No payment happens unless test code makes one (payment): every other request is
 * answered, on the main thread, with the user's cancellation ("1000"); "0000" means paid.
 */
package com.chinaums.pppay.unify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UnifyPayPlugin {

    private static UnifyPayPlugin instance;

    private UnifyPayListener listener;

    /** Set by test code only: the user pays, this runs as the payment and the answer is "0000". */
    public static Runnable payment;

    private UnifyPayPlugin() {
    }

    public static synchronized UnifyPayPlugin getInstance(Context context) {
        if (instance == null) {
            instance = new UnifyPayPlugin();
        }
        return instance;
    }

    public void setListener(UnifyPayListener listener) {
        this.listener = listener;
    }

    public void sendPayRequest(UnifyPayRequest request) {
        final UnifyPayListener target = listener;
        final Runnable pay = payment;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (pay != null) {
                    pay.run();
                    target.onResult("0000", "支付成功");
                } else {
                    target.onResult("1000", "用户取消支付");
                }
            }
        });
    }
}
