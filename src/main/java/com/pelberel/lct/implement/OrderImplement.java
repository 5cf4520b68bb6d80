/*
 * Turns the two order operations into NfcManager.readCard calls, each with a new NfcPage that
 * wraps the activity and callback. readCard builds its own option map, while recharge forwards the
 * caller's map.
 */
package com.pelberel.lct.implement;

import android.app.Activity;
import android.content.Intent;

import com.pelberel.lct.interfaces.IlctCallBack;
import com.pelberel.lct.interfaces.OrderInterfaces;
import com.pelberel.nfc.NfcManager;
import com.pelberel.nfc.libnfcConstants;
import com.pelberel.nfc.reader.NfcPage;

import java.util.HashMap;
import java.util.Map;

public class OrderImplement implements OrderInterfaces {
    @Override
    public void readCard(NfcManager mNfcManager, Intent intent, IlctCallBack lctCallBack, Activity activity) {
        // CARD_READ is concatenated into a string, so CARD_TYPE maps to "1" in this map.
        Map<String,String> map = new HashMap<String,String>();
        map.put(libnfcConstants.CARD_TYPE,libnfcConstants.CARD_READ+"");
        mNfcManager.readCard(intent, new NfcPage(activity,lctCallBack), map);
    }

    /**
     * Unlike readCard, this sets no CARD_TYPE; the caller's map reaches NfcManager.readCard
     * exactly as given.
     */
    @Override
    public void recharge(NfcManager mNfcManager, Intent intent, IlctCallBack lctCallBack, Activity activity,
                         Map<String, String> map) {
        mNfcManager.readCard(intent,new NfcPage(activity,lctCallBack),map);
    }
}
