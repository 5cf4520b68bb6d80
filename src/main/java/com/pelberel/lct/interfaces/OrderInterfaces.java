/*
 * The two NFC card operations a caller can start. Both take the NfcManager, the NFC intent, a
 * result callback and the hosting activity.
 */
package com.pelberel.lct.interfaces;

import android.app.Activity;
import android.content.Intent;

import com.pelberel.nfc.NfcManager;

import java.util.Map;

public interface OrderInterfaces {
    public void readCard(NfcManager mNfcManager, Intent intent, IlctCallBack lctCallBack, Activity activity);
    public void recharge(NfcManager mNfcManager, Intent intent, IlctCallBack lctCallBack, Activity activity, Map<String,String> map);
}
