/*
 * Test-scope stand-in for the phone maker's wallet transit service (com.miui.tsmclient), a service
 * on the phone that can't be had here: a Stub holding the phone's secure element, with at most one
 * transit card of each card type. A run binds it under Robolectric for the intent the SDK binds
 * with, and opens a card on it where the phone would hold one.
 */
package com.miui.tsmclient.open;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

@SuppressWarnings("rawtypes")
public class MiWallet extends IMiTransitOpenService.Stub {
    /** The wallet's answer when the card type asked for has no card on the phone. */
    public static final int CARD_NOT_OPENED = 2003;

    private final String seid = "04400000000000000001";
    private final Map<String, Map<String, Object>> cards = new HashMap<>();

    /** Makes the SDK's bindService reach this wallet. */
    public void bind(Application application) {
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.miui.tsmclient.action.TRANSIT_OPEN_SERVICE").setPackage("com.miui.tsmclient"),
                new ComponentName("com.miui.tsmclient", "com.miui.tsmclient.open.TransitOpenService"), this);
    }

    /** A card of that type on the phone, its balance in fen. */
    public void openCard(String cardType, String cardNo, int balance) {
        Map<String, Object> card = new HashMap<>();
        card.put("cardNo", cardNo);
        card.put("balance", balance);
        cards.put(cardType, card);
    }

    @Override
    public String getSeid(Map params) {
        Map<String, Object> data = new HashMap<>();
        data.put("seid", seid);
        data.put("cplc", seid);
        return answer(0, data);
    }

    @Override
    public String getServiceStatus(Map params) {
        return answer(0, null);
    }

    @Override
    public String queryCardInfo(Map params) {
        Map<String, Object> card = cards.get(params.get("cardType"));
        return card == null ? answer(CARD_NOT_OPENED, null) : answer(0, card);
    }

    @Override
    public String issueCard(Map params) {
        throw new UnsupportedOperationException("issuing needs the gateway's order");
    }

    @Override
    public String preIssueCard(Map params) {
        throw new UnsupportedOperationException("issuing needs the gateway's order");
    }

    @Override
    public String recharge(Map params) {
        throw new UnsupportedOperationException("a top-up needs the gateway's order");
    }

    @Override
    public String deleteCard(Map params) {
        throw new UnsupportedOperationException("a return needs the gateway's ticket");
    }

    private static String answer(int resultCode, Object data) {
        Map<String, Object> result = new HashMap<>();
        result.put("resultCode", resultCode);
        if (data != null) {
            result.put("data", data);
        }
        return new Gson().toJson(result);
    }
}
