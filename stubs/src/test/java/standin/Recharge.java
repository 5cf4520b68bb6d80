/*
 * Part of the server stand-in: the recharge system (YFEURL) that loads money onto a transit card for
 * an order paid at the pay gateway (PayGateway), and the trade front's list of a mobile's recharge
 * orders (TFEURL). A load request of the city's card (lct/recharge/request.do) carries the card's
 * initialize-for-load answer in the 6012 message: the system checks the order (paid, this card,
 * this amount, not written yet) and MAC1 under the card's load key, and answers MAC2 and the load
 * time in the 6012 answer (259 characters); the notice (notify.do) carries the card's TAC, which it
 * checks before the order counts as written. The transport ministry's card goes through init.do,
 * request.do (MAC1 in, MAC2 out) and notify.do of lct/jtbRecharge. A subsidy load (payType "11") needs
 * no pay order: it loads the mobile's centre-account subsidies for that card (CardCentre), all of
 * them at once, and they are spent once the TAC is right. The keys are the card's
 * (standin.card.TransitCard). Replies are {flag, ...}: "00" done.
 */
package standin;

import com.dalvino.config.ZzTConfig;
import com.dalvino.lctUtil.LctConstants;
import com.dalvino.lctUtil.url.TFEURL;
import com.dalvino.lctUtil.url.YFEURL;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.card.TransitCard;

public final class Recharge {

    private final Backend backend;
    private final PayGateway payGateway;
    private final CardCentre cardCentre;
    /** Loads asked for, by transeq: the pay order, amount, balance before, random, counter, terminal, time. */
    public final Map<String, Map<String, String>> loads = new ConcurrentHashMap<>();

    /** While set the recharge system is down: the loads' first requests and the city card's notice answer nothing (HTTP 503). */
    public volatile boolean down;

    Recharge(Backend backend, PayGateway payGateway, CardCentre cardCentre) {
        this.backend = backend;
        this.payGateway = payGateway;
        this.cardCentre = cardCentre;
    }

    /** The paid order of payTranseq for that card and amount that may still be loaded, or null. */
    private Map<String, String> loadable(String payTranseq, String cardNo, String amount) {
        Map<String, String> order = payGateway.orders.get(payTranseq == null ? "" : payTranseq);
        String status = order == null ? null : order.getOrDefault("STATUS", "10");
        if (order == null || !payGateway.paid(order) || !order.get("CARDNO").equals(cardNo)
                || !order.get("AMOUNT").equals(amount) || !("10".equals(status) || "50".equals(status))) {
            return null;
        }
        return order;
    }

    /** The subsidies of the mobile's account for that card, if they make the amount (else null). */
    private Map<String, String> subsidy(String mobile, String cardNo, String amount) {
        CardCentre.Account account = mobile == null ? null : cardCentre.account(mobile);
        Long onCard = account == null || cardNo == null ? null : account.cardSubsidy.get(cardNo);
        if (onCard == null || onCard + account.subsidy <= 0 || !String.valueOf(onCard + account.subsidy).equals(amount)) {
            return null;
        }
        Map<String, String> order = new ConcurrentHashMap<>();
        order.put("AMOUNT", amount);
        return order;
    }

    void install(StandInServer server) {
        server.route(YFEURL.rechargeRequestUrl, request -> {
            Map<String, String> p = request.params();
            if (down) {
                return StandInServer.Response.status(503, "Service Unavailable");
            }
            if (!backend.signed(p)) {
                return reply("01", "签名错误", null);
            }
            String data = p.getOrDefault("data", "");
            synchronized (this) {
                boolean subsidy = LctConstants.payType_subsidyConfirm.equals(p.get("payType"));
                Map<String, String> order = subsidy ? subsidy(p.get("mobile"), p.get("cardNo"), p.get("amount"))
                        : loadable(p.get("payTranseq"), p.get("cardNo"), p.get("amount"));
                if (order == null || data.length() != 279 || !data.startsWith("6012")) {
                    return reply("01", "订单信息不符", null);
                }
                String random = data.substring(131, 139);
                String online = data.substring(139, 143);
                String amount = TransitCard.hex(Integer.parseInt(data.substring(153, 161)), 4);
                String balance = TransitCard.hex(Integer.parseInt(data.substring(161, 169)), 4);
                if (!order.get("AMOUNT").equals(String.valueOf(Integer.parseInt(amount, 16)))
                        || !TransitCard.mac1(random, online, balance, amount, ZzTConfig.sTermNo).equals(data.substring(169, 177))) {
                    return reply("01", "MAC1校验失败", null);
                }
                String time = CardCentre.now();
                String mac2 = TransitCard.mac2(random, online, amount, ZzTConfig.sTermNo, time);
                String transeq = "YFE" + System.nanoTime();
                String answer = "6012" + pad(transeq, 16) + pad(ZzTConfig.sTermNo, 16) + pad("", 32)
                        + data.substring(73, 89) + mac2 + time + pad("", 100) + pad("", 16) + pad("", 20) + "00000" + pad("", 12);
                Map<String, String> load = new ConcurrentHashMap<>();
                load.put("payTranseq", p.get("payTranseq"));
                if (subsidy) {
                    load.put("subsidyOf", p.get("mobile"));
                    load.put("cardNo", p.get("cardNo"));
                }
                load.put("amount", amount);
                load.put("online", online);
                load.put("time", time);
                load.put("balance", String.valueOf(Integer.parseInt(balance, 16) + Integer.parseInt(amount, 16)));
                loads.put(transeq, load);
                order.put("STATUS", "02");
                order.put("TRANSEQ", transeq);
                JsonObject body = new JsonObject();
                body.addProperty("flag", "00");
                body.addProperty("message", "充值请求成功");
                body.addProperty("data", answer);
                body.addProperty("transeq", transeq);
                return StandInServer.Response.json(backend.gson.toJson(body));
            }
        });

        server.route(YFEURL.rechargeResultUrl, request -> {
            Map<String, String> p = request.params();
            if (down) {
                return StandInServer.Response.status(503, "Service Unavailable");
            }
            if (!backend.signed(p)) {
                return reply("01", "签名错误", null);
            }
            Map<String, String> load = loads.get(p.getOrDefault("transeq", ""));
            String data = p.getOrDefault("data", "");
            if (load == null || data.length() < 162) {
                return reply("01", "交易不存在", null);
            }
            String tac = TransitCard.tac(TransitCard.hex(Integer.parseInt(load.get("balance")), 4), load.get("online"),
                    load.get("amount"), ZzTConfig.sTermNo, load.get("time"));
            boolean written = "0".equals(p.get("tranResult")) && tac.equals(data.substring(153, 161));
            if (load.containsKey("subsidyOf")) {
                if (written) {
                    CardCentre.Account account = cardCentre.account(load.get("subsidyOf"));
                    account.subsidy = 0;
                    account.cardSubsidy.put(load.get("cardNo"), 0L);
                }
            } else {
                payGateway.orders.get(load.get("payTranseq")).put("STATUS", written ? "00" : "50");
            }
            return reply("00", written ? "充值成功" : "充值失败", null);
        });

        server.route(YFEURL.jtbRechargeInit0, request -> {
            Map<String, String> p = request.params();
            if (down) {
                return StandInServer.Response.status(503, "Service Unavailable");
            }
            if (!backend.signed(p)) {
                return reply("01", "签名错误", null);
            }
            synchronized (this) {
                Map<String, String> order = loadable(p.get("payTranseq"), p.get("cardFaceNo"), p.get("amount"));
                if (order == null) {
                    return reply("01", "订单信息不符", null);
                }
                String transeq = "JTB" + System.nanoTime();
                Map<String, String> load = new ConcurrentHashMap<>();
                load.put("payTranseq", p.get("payTranseq"));
                loads.put(transeq, load);
                order.put("STATUS", "02");
                order.put("TRANSEQ", transeq);
                JsonObject item = new JsonObject();
                item.addProperty("yktTerminalSeq", transeq.substring(transeq.length() - 8));
                item.addProperty("tranSeq", transeq);
                return reply("00", "初始化成功", item);
            }
        });

        server.route(YFEURL.jtbRecharge1, request -> {
            Map<String, String> p = request.params();
            if (!backend.signed(p)) {
                return reply("01", "签名错误", null);
            }
            Map<String, String> load = loads.get(p.getOrDefault("tranSeq", ""));
            JsonObject ykt = JsonParser.parseString(p.getOrDefault("yktData", "{}")).getAsJsonObject();
            if (load == null || !load.get("payTranseq").equals(p.get("payTranseq")) || !ykt.has("field063")) {
                return reply("01", "交易不存在", null);
            }
            String amount = TransitCard.hex(Integer.parseInt(p.get("amount")), 4);
            String random = ykt.get("field005").getAsString();
            String online = ykt.get("field004").getAsString();
            String balance = TransitCard.hex(Integer.parseInt(ykt.get("field007").getAsString()), 4);
            if (!TransitCard.mac1(random, online, balance, amount, ZzTConfig.jtb_posid).equals(ykt.get("field063").getAsString())) {
                payGateway.orders.get(load.get("payTranseq")).put("STATUS", "50");
                return reply("01", "MAC1校验失败", null);
            }
            String time = CardCentre.now();
            JsonObject item = new JsonObject();
            item.addProperty("mac2", TransitCard.mac2(random, online, amount, ZzTConfig.jtb_posid, time));
            item.addProperty("rechargeTime", time);
            return reply("00", "请求成功", item);
        });

        server.route(YFEURL.jtbRechargeNotify2, request -> {
            Map<String, String> p = request.params();
            if (!backend.signed(p)) {
                return reply("01", "签名错误", null);
            }
            Map<String, String> load = loads.get(p.getOrDefault("tranSeq", ""));
            if (load == null) {
                return reply("01", "交易不存在", null);
            }
            payGateway.orders.get(load.get("payTranseq")).put("STATUS", "00".equals(p.get("field012")) ? "00" : "50");
            return reply("00", "通知成功", null);
        });

        // A load of the transport ministry's card whose end the app doesn't know: "00" it was written
        // (the card's last load is the one asked for), "01" it was not (the order may be loaded again).
        server.route(YFEURL.jtbRechargeUnknownTransactionConfirm, request -> {
            Map<String, String> p = request.params();
            if (!backend.signed(p)) {
                return reply("01", "签名错误", null);
            }
            Map<String, String> order = payGateway.orders.get(p.getOrDefault("payTranseq", ""));
            if (order == null || !payGateway.paid(order) || !order.get("CARDNO").equals(p.get("cardFaceNo"))) {
                return reply("01", "订单不存在", null);
            }
            JsonObject ykt = JsonParser.parseString(p.getOrDefault("yktData", "{}")).getAsJsonObject();
            String status = order.getOrDefault("STATUS", "10");
            boolean written = "00".equals(status) || "02".equals(status) && ykt.has("rechargeAmount")
                    && order.get("AMOUNT").equals(ykt.get("rechargeAmount").getAsString().trim());
            if (written || "02".equals(status)) {
                order.put("STATUS", written ? "00" : "50");
            }
            JsonObject item = new JsonObject();
            item.addProperty("chargeResult", written ? "00" : "01");
            return reply("00", "确认成功", item);
        });

        server.route(TFEURL.queryTFEByMobile, request -> {
            Map<String, String> p = request.params();
            if (!backend.signed(p)) {
                return result("01", null);
            }
            List<Map<String, String>> mine = new ArrayList<>();
            for (Map.Entry<String, Map<String, String>> e : payGateway.orders.entrySet()) {
                Map<String, String> order = e.getValue();
                if (order.get("EQUIPNO").equals(p.get("MOBILE")) && (payGateway.paid(order) || "20".equals(order.get("STATUS")))) {
                    Map<String, String> row = new java.util.HashMap<>(order);
                    row.put("PAYTRANSEQ", e.getKey());
                    mine.add(row);
                }
            }
            mine.sort((a, b) -> b.get("TIME").compareTo(a.get("TIME")));
            JsonArray list = new JsonArray();
            for (Map<String, String> order : mine) {
                JsonObject row = new JsonObject();
                row.addProperty("AMOUNT", Integer.parseInt(order.get("AMOUNT")));
                row.addProperty("CARDNO", order.get("CARDNO"));
                row.addProperty("PAYTRANSEQ", order.get("PAYTRANSEQ"));
                row.addProperty("PAYTYPE", order.get("TYPE"));
                row.addProperty("RECHARGETIME", order.get("TIME"));
                row.addProperty("STATUS", order.getOrDefault("STATUS", "10"));
                row.addProperty("TRANSEQ", order.get("TRANSEQ"));
                row.addProperty("TYPE", "1");
                list.add(row);
            }
            return result("00", list);
        });
    }

    private static String pad(String s, int length) {
        StringBuilder padded = new StringBuilder(s.length() > length ? s.substring(s.length() - length) : s);
        while (padded.length() < length) {
            padded.insert(0, ' ');
        }
        return padded.toString();
    }

    private StandInServer.Response reply(String flag, String message, JsonObject item) {
        JsonObject body = new JsonObject();
        body.addProperty("flag", flag);
        body.addProperty("message", message);
        if (item != null) {
            JsonArray data = new JsonArray();
            data.add(item);
            body.add("data", data);
        }
        return StandInServer.Response.json(backend.gson.toJson(body));
    }

    private StandInServer.Response result(String result, JsonArray data) {
        JsonObject body = new JsonObject();
        body.addProperty("RESULT", result);
        body.add("DATA", data == null ? new JsonArray() : data);
        return StandInServer.Response.json(backend.gson.toJson(body));
    }
}
