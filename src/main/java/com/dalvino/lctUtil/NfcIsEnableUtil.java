/*
 * Checks NFC availability on the device. isEnabled shows a one-button dialog and returns when
 * there is no NFC adapter or when NFC is switched off; otherwise it does nothing. isNFC only
 * reports whether an adapter exists and does not check whether it is on.
 */
package com.dalvino.lctUtil;

import android.content.Context;
import android.nfc.NfcAdapter;

import com.aldetor.util.view.Dialog;

public class NfcIsEnableUtil {

    /**检查NFC是否打开
     */
    public static void isEnabled(Context context) {


        /*第一步*/

    /* 检查设备是否支持NFC功能，如果不支持，就没必要往下执行了*/

        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);

        // A null default adapter means there is no NFC hardware; this check must come first,
        // because calling isEnabled on null would throw a NullPointerException.
        if (adapter == null) {

            // Stop here, we definitely need NFC

            Dialog.showRadioDialog(context, "该手机不支持NFC", new Dialog.DialogClickListener() {
                // Both dialog callbacks are empty, so dismissing the dialog triggers nothing
                // further.
                @Override
                public void confirm() {

                }

                @Override
                public void cancel() {

                }
            });
            return;

        }

    /* 检查NFC功能是否已经开启，如果没有，就提示开启 */
        if (!adapter.isEnabled()) {
            Dialog.showRadioDialog(context, "亲！请打开nfc", new Dialog.DialogClickListener() {
                @Override
                public void confirm() {

                }

                @Override
                public void cancel() {

                }
            });

            return;

        }
    }

    /* 检查设备是否支持NFC功能*/
    public static boolean isNFC(Context context) {

        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
        return null!= adapter;
    }
}
