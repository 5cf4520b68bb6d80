package com.dorlabex.yearaudit.utils;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.provider.Settings;

import com.dorlabex.yearaudit.card.NfcManager;

public class CheckNfcUtils {

    /**
     * Tells the user when the phone has no NFC, and offers the NFC settings when it is switched
     * off.
     */
    public static void checkNfc(NfcManager nfcManager, final Activity activity) {
        NfcAdapter adapter = nfcManager.getNfcAdapter();
        if (adapter == null) {
            ToastUtils.show(activity, "该手机不支持NFC");
        } else if (!adapter.isEnabled()) {
            DialogUtils.showDialog(activity, "亲！请打开nfc", new DialogUtils.DialogPositiveCallback() {
                @Override
                public void onClick() {
                    activity.startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
                }
            });
        }
    }
}
