/*
 * Part of the server stand-in: the recharge system's card enquiries and loss reports (YFEURL): a
 * holder's real-name cards, a card's balance and trades, reporting a card lost and the reports made.
 * The cards are the card centre's (CardCentre). Replies are {flag, message, data}: "00" done, "02"
 * nothing found, "03" (and "01" for a refused report) failed.
 */
package standin;

import com.dalvino.config.ZzTConfig;
import com.dalvino.lctUtil.url.YFEURL;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LostCards {

    private final Backend backend;
    private final CardCentre cardCentre;
    /** The loss reports made, oldest first. */
    public final List<JsonObject> reports = new CopyOnWriteArrayList<>();

    LostCards(Backend backend, CardCentre cardCentre) {
        this.backend = backend;
        this.cardCentre = cardCentre;
    }

    void install(StandInServer server) {
        server.route(YFEURL.queryByIdno, request -> {
            Map<String, String> p = request.params();
            if (!backend.signed(p)) {
                return reply("03", "签名错误", null);
            }
            if (!ZzTConfig.cityCode.equals(p.get("cityNo"))) {
                return reply("03", "城市编码错误", null);
            }
            JsonArray found = new JsonArray();
            for (CardCentre.Card card : cardCentre.cards.values()) {
                if (card.holderIdNo.equalsIgnoreCase(p.getOrDefault("idcardNo", ""))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("userId", card.holderIdNo);
                    item.addProperty("userName", card.holderName);
                    item.addProperty("cardNo", card.printNo);
                    item.addProperty("sellTime", card.sellTime);
                    item.addProperty("cardState", card.state);
                    found.add(item);
                }
            }
            return found.size() == 0 ? reply("02", "没有实名卡", null) : reply("00", "查询成功", found);
        });

        server.route(YFEURL.queryDetailInfo, request -> {
            Map<String, String> p = request.params();
            CardCentre.Card card = card(p);
            if (card == null) {
                return reply("02", "没有该卡", null);
            }
            JsonArray trades = new JsonArray();
            synchronized (card) {
                for (String[] trade : card.trades) {
                    JsonObject item = new JsonObject();
                    item.addProperty("tradeName", trade[0]);
                    item.addProperty("tradeBalance", trade[1]);
                    item.addProperty("tradeTime", trade[2]);
                    trades.add(item);
                }
            }
            return trades.size() == 0 ? reply("03", "没有交易记录", null) : reply("00", "查询成功", trades);
        });

        server.route(YFEURL.queryBalance, request -> {
            CardCentre.Card card = card(request.params());
            if (card == null) {
                return reply("02", "没有该卡", null);
            }
            JsonObject item = new JsonObject();
            item.addProperty("accountBalance", String.valueOf(card.balance));
            JsonArray data = new JsonArray();
            data.add(item);
            return reply("00", "查询成功", data);
        });

        server.route(YFEURL.applyReportLoss, request -> {
            Map<String, String> p = request.params();
            CardCentre.Card card = card(p);
            if (card == null || p.getOrDefault("idcardNo", "").isEmpty()) {
                return reply("01", "卡号与证件不符", null);
            }
            if (!"00".equals(card.state)) {
                return reply("01", "卡片状态不可挂失", null);
            }
            card.state = "11";
            JsonObject report = new JsonObject();
            report.addProperty("cardNo", card.printNo);
            report.addProperty("idcardNo", card.holderIdNo);
            report.addProperty("mobile", p.get("mobile"));
            report.addProperty("isReportLoss", "1");
            report.addProperty("reportLossTime", CardCentre.now());
            report.addProperty("receiptNumber", String.format("GS%08d", reports.size() + 1));
            reports.add(report);
            JsonObject receipt = new JsonObject();
            receipt.add("receiptNumber", report.get("receiptNumber"));
            JsonArray data = new JsonArray();
            data.add(receipt);
            return reply("00", "挂失成功", data);
        });

        server.route(YFEURL.queryReportLoss, request -> {
            Map<String, String> p = request.params();
            if (!backend.signed(p)) {
                return reply("03", "签名错误", null);
            }
            JsonArray found = new JsonArray();
            for (JsonObject report : reports) {
                if (report.get("idcardNo").getAsString().equalsIgnoreCase(p.getOrDefault("idcardNo", ""))) {
                    found.add(report);
                }
            }
            return found.size() == 0 ? reply("02", "没有挂失记录", null) : reply("00", "查询成功", found);
        });
    }

    /** The card of a signed request: cardNo, held by idcardNo where the request names one. */
    private CardCentre.Card card(Map<String, String> p) {
        if (!backend.signed(p)) {
            return null;
        }
        CardCentre.Card card = cardCentre.cards.get(p.getOrDefault("cardNo", ""));
        String idNo = p.get("idcardNo");
        return card == null || (idNo != null && !idNo.isEmpty() && !idNo.equalsIgnoreCase(card.holderIdNo)) ? null : card;
    }

    private StandInServer.Response reply(String flag, String message, JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("flag", flag);
        body.addProperty("message", message);
        if (data != null) {
            body.add("data", data);
        }
        return StandInServer.Response.json(backend.gson.toJson(body));
    }
}
