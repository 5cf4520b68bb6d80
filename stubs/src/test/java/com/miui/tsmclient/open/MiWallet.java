/*
 * Test-scope stand-in for the phone maker's wallet transit service (com.miui.tsmclient), a service
 * on the phone that can't be had here: a Stub holding the phone's secure element (its CPLC) and at
 * most one transit card of each card type (number, balance, trade records). A run binds it under
 * Robolectric for the intent the SDK binds with. Issuing, topping up and returning a card redeem the
 * paid order or return ticket at the card issuer's platform (the transit gateway's stand-in), then
 * change the card as the secure element would.
 */
package com.miui.tsmclient.open;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.TransitGateway;

import static org.robolectric.Shadows.shadowOf;

@SuppressWarnings({"rawtypes", "unchecked"})
public class MiWallet extends IMiTransitOpenService.Stub {
    /** The wallet's answer when the card type asked for has no card on the phone. */
    public static final int CARD_NOT_OPENED = 2003;
    /** Its answer when the issuer's platform refuses a card operation. */
    public static final int ISSUER_REFUSED = 16;
    /** Trade types of the records: a ride paid with the card, a top-up. */
    public static final int RIDE = 1, TOP_UP = 2;

    public final String cplc = "4790A000000000000001044000000000000000010000";
    private final TransitGateway issuer;
    private final Map<String, Map<String, Object>> cards = new HashMap<>();

    public MiWallet(TransitGateway issuer) {
        this.issuer = issuer;
    }

    /** Makes the SDK's bindService reach this wallet. */
    public void bind(Application application) {
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.miui.tsmclient.action.TRANSIT_OPEN_SERVICE").setPackage("com.miui.tsmclient"),
                new ComponentName("com.miui.tsmclient", "com.miui.tsmclient.open.TransitOpenService"), this);
    }

    /** A card of that type on the phone, its balance in fen. */
    public synchronized void openCard(String cardType, String cardNo, int balance) {
        Map<String, Object> card = new HashMap<>();
        card.put("cardNo", cardNo);
        card.put("balance", balance);
        card.put("tradeRecords", new ArrayList<Map<String, Object>>());
        cards.put(cardType, card);
    }

    /** A ride paid with the card at a gate. */
    public synchronized void ride(String cardType, int fare) {
        record(cards.get(cardType), RIDE, -fare);
    }

    public synchronized Map<String, Object> card(String cardType) {
        return cards.get(cardType);
    }

    @Override
    public String getSeid(Map params) {
        Map<String, Object> data = new HashMap<>();
        data.put("seid", cplc.substring(20, 40));
        data.put("cplc", cplc);
        return answer(0, null, data);
    }

    @Override
    public String getServiceStatus(Map params) {
        return answer(0, null, null);
    }

    @Override
    public synchronized String queryCardInfo(Map params) {
        Map<String, Object> card = cards.get(params.get("cardType"));
        if (card == null) {
            return answer(CARD_NOT_OPENED, "卡片未开通", null);
        }
        Map<String, Object> data = new HashMap<>(card);
        if (!Integer.valueOf(15).equals(params.get("dataType"))) {
            data.remove("tradeRecords");
        }
        return answer(0, null, data);
    }

    @Override
    public synchronized String issueCard(Map params) {
        String cardType = (String) params.get("cardType");
        if (cards.containsKey(cardType)) {
            return answer(ISSUER_REFUSED, "卡片已存在", null);
        }
        try {
            TransitGateway.Order order = issuer.issue((String) params.get("businessId"), cplc);
            openCard(cardType, order.cardNo, 0);
            record(cards.get(cardType), TOP_UP, order.load);
            return answer(0, null, null);
        } catch (TransitGateway.Refusal refusal) {
            return answer(ISSUER_REFUSED, refusal.getMessage(), null);
        }
    }

    @Override
    public String preIssueCard(Map params) {
        throw new UnsupportedOperationException("the transit SDK never pre-issues");
    }

    @Override
    public synchronized String recharge(Map params) {
        Map<String, Object> card = cards.get(params.get("cardType"));
        if (card == null) {
            return answer(CARD_NOT_OPENED, "卡片未开通", null);
        }
        try {
            TransitGateway.Order order = issuer.topUp((String) params.get("businessId"), (String) card.get("cardNo"), (int) card.get("balance"));
            record(card, TOP_UP, order.load);
            return answer(0, null, null);
        } catch (TransitGateway.Refusal refusal) {
            return answer(ISSUER_REFUSED, refusal.getMessage(), null);
        }
    }

    @Override
    public synchronized String deleteCard(Map params) {
        String cardType = (String) params.get("cardType");
        Map<String, Object> card = cards.get(cardType);
        Map extraData = (Map) params.get("extraData");
        if (card == null || extraData == null || !card.get("cardNo").equals(extraData.get("cardNo"))) {
            return answer(CARD_NOT_OPENED, "卡片未开通", null);
        }
        try {
            issuer.returned((String) params.get("businessId"), (String) card.get("cardNo"), (int) card.get("balance"));
            cards.remove(cardType);
            return answer(0, null, null);
        } catch (TransitGateway.Refusal refusal) {
            return answer(ISSUER_REFUSED, refusal.getMessage(), null);
        }
    }

    private static void record(Map<String, Object> card, int tradeType, int amount) {
        card.put("balance", (int) card.get("balance") + amount);
        Map<String, Object> record = new HashMap<>();
        record.put("tradeType", tradeType);
        record.put("tradeAmount", String.valueOf(Math.abs(amount)));
        record.put("tradeDate", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        ((List<Map<String, Object>>) card.get("tradeRecords")).add(0, record);
    }

    private static String answer(int resultCode, String message, Object data) {
        Map<String, Object> result = new HashMap<>();
        result.put("resultCode", resultCode);
        result.put("message", message);
        if (data != null) {
            result.put("data", data);
        }
        return new Gson().toJson(result);
    }
}
