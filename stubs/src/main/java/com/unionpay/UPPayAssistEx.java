/*
 * Stand-in for the UnionPay payment plug-in (com.unionpay), a payment service that can't be had
 * here. No payment ever happens: the pay screen comes back at once with pay_result "cancel" to the
 * activity that started it (request code 10), and the phone has no wallet with a card for SE pay.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class UPPayAssistEx {

    private static final int PLUGIN_VALID = 0;
    private static final int PLUGIN_NOT_FOUND = -1;
    private static final int REQUEST_CODE = 10;

    public static boolean checkWalletInstalled(Context context) {
        return false;
    }

    public static int getSEPayInfo(Context context, final UPQuerySEPayInfoCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError("", "", "01", "no wallet with a bank card on this phone");
            }
        });
        return PLUGIN_VALID;
    }

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        if (!(context instanceof Activity)) {
            return PLUGIN_NOT_FOUND;
        }
        ((Activity) context).startActivityForResult(new Intent(context, PayActivity.class).putExtra("tn", orderInfo), REQUEST_CODE);
        return PLUGIN_VALID;
    }

    public static int startSEPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode, String seType) {
        return startPay(activity, spId, sysProvider, orderInfo, mode);
    }
}
