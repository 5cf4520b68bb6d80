/*
 * Part of the server stand-in: the recharge system's reservation recharges (YFEURL jtbRecharge
 * appointment): a card may hold one waiting reservation; a reservation is applied for with a pay
 * order (PayGateway) paid in full for that card and amount, listed by mobile, and cancelled with
 * its money given back to the account. Status "0" waiting, "1" written to the card, "4" cancelled.
 * Replies are {flag, message, data}: "00" done.
 */
package standin;

import com.dalvino.lctUtil.url.YFEURL;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Appointments {

    static final int PAGE = 10;

    private final Backend backend;
    private final PayGateway payGateway;
    private final PayPlatform payPlatform;
    /** The reservations, newest first: applyNo, mobile, cardFaceNo, amount, date, status, the pay order. */
    public final List<Map<String, String>> reservations = new CopyOnWriteArrayList<>();

    Appointments(Backend backend, PayGateway payGateway, PayPlatform payPlatform) {
        this.backend = backend;
        this.payGateway = payGateway;
        this.payPlatform = payPlatform;
    }

    private Map<String, String> waiting(String cardFaceNo) {
        for (Map<String, String> r : reservations) {
            if (r.get("cardFaceNo").equals(cardFaceNo) && "0".equals(r.get("status"))) {
                return r;
            }
        }
        return null;
    }

    void install(StandInServer server) {
        server.route(YFEURL.jtbRechargeAppointmentCheck, request -> {
            Map<String, String> p = request.params();
            if (!backend.signed(p)) {
                return reply("01", "签名错误", null);
            }
            if (!backend.users.containsKey(p.getOrDefault("mobile", ""))) {
                return reply("01", "用户不存在", null);
            }
            if (waiting(p.getOrDefault("cardFaceNo", "")) != null) {
                return reply("01", "该卡已有待圈存的预约申请", null);
            }
            return reply("00", "可以预约", null);
        });

        server.route(YFEURL.jtbRechargeAppointmentApply, request -> {
            Map<String, String> p = request.params();
            if (!backend.signed(p)) {
                return reply("01", "签名错误", null);
            }
            synchronized (this) {
                Map<String, String> order = payGateway.orders.get(p.getOrDefault("payTranseq", ""));
                if (order == null || !payGateway.paid(order) || order.containsKey("applyNo")
                        || !order.get("CARDNO").equals(p.get("cardFaceNo")) || !order.get("AMOUNT").equals(p.get("amount"))
                        || !order.get("tradeBaseNo").equals(p.get("ytPayTranseq"))) {
                    return reply("01", "支付信息不符", null);
                }
                if (waiting(p.get("cardFaceNo")) != null) {
                    return reply("01", "该卡已有待圈存的预约申请", null);
                }
                Map<String, String> reservation = new java.util.HashMap<>();
                reservation.put("applyNo", "YY" + System.nanoTime());
                reservation.put("mobile", p.get("mobile"));
                reservation.put("cardFaceNo", p.get("cardFaceNo"));
                reservation.put("amount", p.get("amount"));
                reservation.put("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                reservation.put("status", "0");
                reservation.put("tradeBaseNo", order.get("tradeBaseNo"));
                order.put("applyNo", reservation.get("applyNo"));
                reservations.add(0, reservation);
            }
            return reply("00", "预约成功", null);
        });

        server.route(YFEURL.jtbRechargeAppointmentListQuery, request -> {
            Map<String, String> p = request.params();
            if (!backend.signed(p)) {
                return reply("01", "签名错误", null);
            }
            String from = p.getOrDefault("startDate", "").replace("-", "");
            String to = p.getOrDefault("endDate", "").replace("-", "");
            int page = Integer.parseInt(p.getOrDefault("pageNum", "1"));
            JsonArray list = new JsonArray();
            int index = 0;
            for (Map<String, String> r : reservations) {
                String date = r.get("date").replace("-", "");
                if (r.get("mobile").equals(p.get("mobile")) && date.compareTo(from) >= 0 && date.compareTo(to) <= 0
                        && index++ >= (page - 1) * PAGE && list.size() < PAGE) {
                    JsonObject item = new JsonObject();
                    for (String key : new String[]{"applyNo", "cardFaceNo", "amount", "date", "status"}) {
                        item.addProperty(key, r.get(key));
                    }
                    list.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return reply("00", "查询成功", data);
        });

        server.route(YFEURL.jtbRechargeAppointmentCancelApply, request -> {
            Map<String, String> p = request.params();
            if (!backend.signed(p)) {
                return reply("01", "签名错误", null);
            }
            for (Map<String, String> r : reservations) {
                if (r.get("applyNo").equals(p.get("yktSeq")) && r.get("mobile").equals(p.get("mobile"))) {
                    if (!"0".equals(r.get("status")) || !payPlatform.refund(r.get("tradeBaseNo"))) {
                        return reply("01", "该预约不可撤销", null);
                    }
                    r.put("status", "4");
                    return reply("00", "撤销成功，款项已退回账户", null);
                }
            }
            return reply("01", "没有该预约", null);
        });
    }

    private StandInServer.Response reply(String flag, String message, JsonObject data) {
        JsonObject body = new JsonObject();
        body.addProperty("flag", flag);
        body.addProperty("message", message);
        if (data != null) {
            body.add("data", data);
        }
        return StandInServer.Response.json(backend.gson.toJson(body));
    }
}
