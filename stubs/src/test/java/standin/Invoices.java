/*
 * Part of the server stand-in: the invoice service (InvoiceUrl). It keeps each mobile's card
 * recharges not yet invoiced (recharge() adds one, as the recharge system reports it), issues an
 * invoice for chosen recharges of the session's user (they must be its own, not yet invoiced, and
 * add up to the total), remembers the last invoice details of each type, and lists the invoices
 * and their source recharges. Replies are flat {flag, ...}: "0" done, "17" nothing found, "1"
 * refused, "3" the session is not valid.
 */
package standin;

import com.dalvino.lctUtil.url.InvoiceUrl;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Invoices {

    private static final String[] DETAILS = {"invoiceEmail", "invoiceType", "invoiceMobile", "taxpayersId", "invoiceHead",
            "customerAddress", "customerPhone", "customerBankName", "customerBankAccount"};

    private final Backend backend;
    /** Recharges by mobile: cardno, transTime, amount (fen), centerTrans, payTranseq, invoiceNum once invoiced. */
    private final Map<String, List<JsonObject>> recharges = new ConcurrentHashMap<>();
    /** Invoices issued, newest first: invoiceNum, status, addTime, totalAmount, invoiceHead, mobile, email. */
    public final List<JsonObject> invoices = new CopyOnWriteArrayList<>();
    /** The last details given for each mobile and invoice type. */
    private final Map<String, JsonObject> lastDetails = new ConcurrentHashMap<>();

    Invoices(Backend backend) {
        this.backend = backend;
    }

    /** A recharge of a card paid by mobile, as the recharge system reports it. */
    public JsonObject recharge(String mobile, String cardNo, long amount) {
        JsonObject vo = new JsonObject();
        vo.addProperty("cardno", cardNo);
        vo.addProperty("transTime", CardCentre.now());
        vo.addProperty("amount", amount);
        vo.addProperty("centerTrans", "CT" + System.nanoTime());
        vo.addProperty("payTranseq", "PT" + System.nanoTime());
        recharges.computeIfAbsent(mobile, m -> new CopyOnWriteArrayList<>()).add(vo);
        return vo;
    }

    private List<JsonObject> open(String mobile) {
        List<JsonObject> open = new ArrayList<>();
        for (JsonObject vo : recharges.getOrDefault(mobile, new ArrayList<>())) {
            if (!vo.has("invoiceNum")) {
                open.add(vo);
            }
        }
        return open;
    }

    void install(StandInServer server) {
        server.route(InvoiceUrl.queryNFCTrans, request -> {
            Map<String, String> p = request.params();
            Backend.User user = user(p);
            if (user == null) {
                return invalid(p);
            }
            JsonArray data = new JsonArray();
            for (JsonObject vo : open(user.loginName)) {
                data.add(vo.deepCopy());
            }
            return data.size() == 0 ? reply("17", null) : reply("0", data);
        });

        server.route(InvoiceUrl.queryLastInfo, request -> {
            Map<String, String> p = request.params();
            Backend.User user = user(p);
            if (user == null) {
                return invalid(p);
            }
            JsonObject last = lastDetails.get(user.loginName + "/" + p.get("invoiceType"));
            if (last == null) {
                return reply("17", null);
            }
            JsonObject body = last.deepCopy();
            body.addProperty("flag", "0");
            return StandInServer.Response.json(backend.gson.toJson(body));
        });

        server.route(InvoiceUrl.submit, request -> {
            Map<String, String> p = request.params();
            Backend.User user = user(p);
            if (user == null) {
                return invalid(p);
            }
            synchronized (this) {
                List<JsonObject> chosen = new ArrayList<>();
                long total = 0;
                for (JsonElement e : JsonParser.parseString(p.getOrDefault("record", "[]")).getAsJsonArray()) {
                    String centerTrans = e.getAsJsonObject().get("centerTrans").getAsString();
                    for (JsonObject vo : open(user.loginName)) {
                        if (vo.get("centerTrans").getAsString().equals(centerTrans) && !chosen.contains(vo)) {
                            chosen.add(vo);
                            total += vo.get("amount").getAsLong();
                        }
                    }
                }
                if (chosen.isEmpty() || !String.valueOf(total).equals(p.get("totalAmount"))) {
                    return tips("1", "开票交易不正确");
                }
                if ("01".equals(p.get("invoiceType")) && p.getOrDefault("taxpayersId", "").isEmpty()) {
                    return tips("1", "纳税人识别号不能为空");
                }
                JsonObject invoice = new JsonObject();
                invoice.addProperty("invoiceNum", String.format("FP%010d", invoices.size() + 1));
                invoice.addProperty("status", "00");
                invoice.addProperty("addTime", CardCentre.now());
                invoice.addProperty("totalAmount", String.valueOf(total));
                invoice.addProperty("invoiceHead", p.get("invoiceHead"));
                invoice.addProperty("mobile", user.loginName);
                invoice.addProperty("invoiceEmail", p.get("invoiceEmail"));
                invoices.add(0, invoice);
                for (JsonObject vo : chosen) {
                    vo.addProperty("invoiceNum", invoice.get("invoiceNum").getAsString());
                }
                JsonObject details = new JsonObject();
                for (String key : DETAILS) {
                    details.addProperty(key, p.getOrDefault(key, ""));
                }
                lastDetails.put(user.loginName + "/" + p.get("invoiceType"), details);
                return tips("0", "开票成功，电子发票将发送至" + p.get("invoiceEmail"));
            }
        });

        server.route(InvoiceUrl.queryInvoiceList, request -> {
            Map<String, String> p = request.params();
            Backend.User user = user(p);
            if (user == null) {
                return invalid(p);
            }
            List<JsonObject> own = new ArrayList<>();
            for (JsonObject invoice : invoices) {
                if (invoice.get("mobile").getAsString().equals(user.loginName)) {
                    own.add(invoice);
                }
            }
            if (own.isEmpty()) {
                return reply("17", null);
            }
            int page = Integer.parseInt(p.getOrDefault("pageNum", "1"));
            int size = Integer.parseInt(p.getOrDefault("pageSize", "10"));
            JsonArray data = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(own.size(), page * size); i++) {
                data.add(own.get(i));
            }
            return reply("0", data);
        });

        server.route(InvoiceUrl.invoiceSource, request -> {
            Map<String, String> p = request.params();
            Backend.User user = user(p);
            if (user == null) {
                return invalid(p);
            }
            JsonArray data = new JsonArray();
            for (JsonObject vo : recharges.getOrDefault(user.loginName, new ArrayList<>())) {
                if (vo.has("invoiceNum") && vo.get("invoiceNum").getAsString().equals(p.get("invoiceNum"))) {
                    JsonObject source = new JsonObject();
                    source.add("cardNo", vo.get("cardno"));
                    source.add("amount", vo.get("amount"));
                    source.add("payTranseq", vo.get("payTranseq"));
                    source.add("transTime", vo.get("transTime"));
                    data.add(source);
                }
            }
            return data.size() == 0 ? reply("1", null) : reply("0", data);
        });
    }

    private Backend.User user(Map<String, String> p) {
        return backend.signed(p) ? backend.bySessionId(p.get("sessionId")) : null;
    }

    private StandInServer.Response invalid(Map<String, String> p) {
        return backend.signed(p) ? tips("3", "登录已失效") : tips("1", "签名错误");
    }

    private StandInServer.Response reply(String flag, JsonArray data) {
        JsonObject body = new JsonObject();
        body.addProperty("flag", flag);
        if (data != null) {
            body.add("data", data);
        }
        return StandInServer.Response.json(backend.gson.toJson(body));
    }

    private StandInServer.Response tips(String flag, String tips) {
        JsonObject body = new JsonObject();
        body.addProperty("flag", flag);
        body.addProperty("tips", tips);
        return StandInServer.Response.json(backend.gson.toJson(body));
    }
}
