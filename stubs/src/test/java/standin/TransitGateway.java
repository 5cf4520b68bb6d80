/*
 * Part of the server stand-in: the transit gateway (the base URL of
 * com.elterix.transit.ats.TransitHttpClient), the card issuer's platform the transit SDK talks to.
 * Every call is checked as the SDK signs it: the partner (x-snbps-partner-id) and the HmacSHA256
 * sign over appKey, timestamp, the x-snbps headers and the JSON body, under the partner's secret.
 * It keeps what the SDK's jobs change: orders and their payment, the cards it issued (their service
 * charge), Alipay consents, card-return tickets, feedback tickets and their images, bad-card
 * repairs and their refunds; SMS codes go through the Backend. The phone's wallet
 * (com.miui.tsmclient.open.MiWallet) redeems paid orders and return tickets here when it writes a
 * card. Partners, fees and pay channels come from standin/transitgateway.json. Only test code
 * reports a payment (paid) or an Alipay consent (authorise).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Answers the SDK's gateway calls from in-memory state. `install` must run first, because it
 * stores the server that `route` and `addTicket` register handlers on. Each handler first passes
 * `signedBy`, then its result is wrapped by `reply` in a code-and-message envelope, and a
 * `Refusal` becomes that envelope without data. An order starts unpaid, becomes paid only through
 * `paid` or `issuedCard`, and is then completed once by `issue` or `topUp`, which both reject it
 * unless it is paid and of their type. A return ticket from `applyReturn` is used up by
 * `returned`, which also refunds the service charge unless `refundServiceCharge` already did.
 */
public final class TransitGateway {

    static final String BASE = "https://transit-uat.example/gateway/sdk-api";
    public static final String UNPAID = "1000", PAID = "1007", DONE = "0000", REFUNDED = "1008",
            RETURNING = "1021", RETURNED = "1018";
    private static final String SMS_BUSINESS = "transit-repair";

    /** A gateway error: its code and message, as the SDK shows them. */
    public static final class Refusal extends RuntimeException {
        final String code;

        Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static final class Order {
        public final String no, appCode, channel, time, cplc;
        public final int type, amount;
        /** What the card gets: the top-up, after the card fee of an issue. */
        public final int load;
        public String status = UNPAID, cardNo, payTime, completeTime;
        public int beforeRecharge = -1, issueCardAmt, refundAmt;

        Order(String no, int type, String appCode, String channel, int amount, int load, String cplc) {
            if (type == 3) {
                issueCardAmt = amount - load;
            }
            this.no = no;
            this.type = type;
            this.appCode = appCode;
            this.channel = channel;
            this.amount = amount;
            this.load = load;
            this.cplc = cplc;
            this.time = now();
        }

        JsonObject json() {
            JsonObject o = new JsonObject();
            o.addProperty("snb_order_no", no);
            o.addProperty("order_type", type);
            o.addProperty("order_status", status);
            o.addProperty("order_status_desc", UNPAID.equals(status) ? "待支付" : PAID.equals(status) ? "处理中"
                    : RETURNING.equals(status) ? "退卡中" : RETURNED.equals(status) ? "退卡成功" : REFUNDED.equals(status) ? "退款成功" : "交易成功");
            o.addProperty("app_code", appCode);
            o.addProperty("order_time", time);
            o.addProperty("order_amount", amount);
            o.addProperty("payment_channel", channel);
            o.addProperty("pay_time", payTime);
            o.addProperty("business_complete_time", completeTime);
            o.addProperty("before_recharge_amt", beforeRecharge < 0 ? null : String.valueOf(beforeRecharge));
            o.addProperty("issue_card_amt", issueCardAmt);
            o.addProperty("refund_amt", refundAmt);
            o.addProperty("card_no", cardNo);
            return o;
        }
    }

    public static final class Card {
        public final String cardNo, appCode, cplc;
        /** The card fee paid at issue: the service charge a holder may have back once. */
        public final int serviceCharge;
        public boolean chargeRefunded, returned;

        Card(String cardNo, String appCode, String cplc, int serviceCharge) {
            this.cardNo = cardNo;
            this.appCode = appCode;
            this.cplc = cplc;
            this.serviceCharge = serviceCharge;
        }
    }

    private final Backend backend;
    private final JsonObject data;
    private final AtomicInteger sequence = new AtomicInteger(1);
    public final Map<String, Order> orders = new ConcurrentHashMap<>();
    public final Map<String, Card> cards = new ConcurrentHashMap<>();
    /** Alipay sign-in requests issued (target id to its granted code, "" until granted). */
    private final Map<String, String> authTargets = new ConcurrentHashMap<>();
    /** Card-return tickets not yet used, to their return order. */
    private final Map<String, Order> returnTickets = new ConcurrentHashMap<>();
    /** Feedback tickets, their owners (the SDK's user id) and images, by id. */
    public final Map<String, JsonObject> tickets = new ConcurrentHashMap<>();
    private final Map<String, String> ticketOwners = new ConcurrentHashMap<>();
    /** Images by id: {id, value, owner, ticketId}. */
    public final Map<String, JsonObject> files = new ConcurrentHashMap<>();
    /** Bad-card repairs by repair number: the record the SDK reads, and mobile, account, refunds. */
    public final Map<String, JsonObject> repairs = new ConcurrentHashMap<>();
    private StandInServer server;

    TransitGateway(Backend backend) {
        this.backend = backend;
        this.data = backend.gson.fromJson(new InputStreamReader(
                TransitGateway.class.getResourceAsStream("/standin/transitgateway.json"), StandardCharsets.UTF_8), JsonObject.class);
    }

    private interface Call {
        Object answer(JsonObject partner, StandInServer.Request request, JsonObject body) throws Exception;
    }

    private void route(String path, Call call) {
        server.route(BASE + path, request -> {
            try {
                JsonObject partner = signedBy(request);
                JsonObject body = request.body.length == 0 ? new JsonObject() : backend.gson.fromJson(request.text(), JsonObject.class);
                return reply("000000", "成功", call.answer(partner, request, body));
            } catch (Refusal refusal) {
                return reply(refusal.code, refusal.getMessage(), null);
            }
        });
    }

    void install(StandInServer server) {
        this.server = server;
        route("/v1.0/card/map_appCode", (partner, r, b) -> {
            if (!partner.equals(data.getAsJsonObject("partners").getAsJsonObject(str(b, "partnerId")))) {
                throw new Refusal("1002", "合作方不存在");
            }
            return partner.get("apps");
        });
        route("/v1.0/order/get_transaction_amt", (partner, r, b) -> fees(app(partner, str(b, "app_code"))));
        route("/v1.0/card/queryPayChannelList", (partner, r, b) -> data.getAsJsonObject("payChannels").get(app(partner, str(b, "appCode"))));
        route("/v1.0/order/get_order_no", (partner, r, b) -> createOrder(app(partner, str(b, "app_code")), r, b));
        route("/v1.0/order/get_order_detail", (partner, r, b) -> order(str(b, "snb_order_no")).json());
        route("/v1.0/order/get_order_status", (partner, r, b) -> orderList(app(partner, str(b, "app_code")), b));
        route("/v1.0/card/queryCardInfo", (partner, r, b) -> cardInfo(card(app(partner, str(b, "appCode")), str(b, "cardNo"))));
        route("/v2.0/order/getPayAuthToken", (partner, r, b) -> {
            String target = "T" + Long.toHexString(System.nanoTime());
            authTargets.put(target, "");
            return "apiname=com.alipay.account.auth&app_name=mc&auth_type=AUTHACCOUNT&biz_type=openservice&target_id=" + target;
        });
        route("/v1.0/order/refund_service_fee", (partner, r, b) -> refundServiceCharge(app(partner, str(b, "app_code")), r, b));
        route("/v1.0/ticket/apply", (partner, r, b) -> applyReturn(app(partner, str(b, "app_code")), r, b));
        route("/v1.0/ticket/otpRequest", (partner, r, b) -> {
            String mobile = str(b, "phone_number");
            if (!mobile.matches("1\\d{10}")) {
                throw new Refusal("8350", "手机号码格式不正确");
            }
            backend.sendSms(mobile, SMS_BUSINESS);
            return true;
        });
        route("/v1.0/ticket/queryBadCardRefundRecord", (partner, r, b) -> repairRecords(r, b));
        route("/v1.0/ticket/queryBadCardRefundHistoryRecord", (partner, r, b) -> repairHistory(r));
        route("/v1.0/ticket/refundBadCard", (partner, r, b) -> refundRepair(b));
        route("/v1.0/ticket/queryBadCardRefundDetails", (partner, r, b) -> {
            JsonObject repair = repairs.get(str(b, "bizSerialNo"));
            if (repair == null || !str(b, "cardNo").equals(str(repair, "cardNo"))) {
                throw new Refusal("1123", "维修单号不存在");
            }
            return repair.get("refunds");
        });
        route("/v1.0/ticket/clientUpload", (partner, r, b) -> upload(b));
        route("/v1.0/ticket/removeFile", (partner, r, b) -> removeFiles(b));
        route("/v1.0/ticket/add", (partner, r, b) -> addTicket(b));
        route("/v1.0/ticket/clientTicketList", (partner, r, b) -> ticketPage(b));
        route("/v1.0/ticket/clientTicketDetail", (partner, r, b) -> ticketDetail(b));
        route("/v1.0/ticket/clientResolve", (partner, r, b) -> {
            JsonObject ticket = ownTicket(b);
            if (ticket.get("ticketStatus").getAsInt() == 3) {
                throw new Refusal("6004", "问题已解决");
            }
            ticket.addProperty("ticketStatus", 3);
            ticket.addProperty("endTime", now());
            return new JsonObject();
        });
    }

    // ---- what test code alone reports: payments and Alipay consents ----

    /** The pay platform's notice that an order was paid. */
    public synchronized void paid(String orderNo) {
        Order order = order(orderNo);
        if (UNPAID.equals(order.status)) {
            order.status = PAID;
            order.payTime = now();
        }
    }

    /** Alipay's sign-in as the user agreed to it: the auth code for the gateway's request. */
    public String authorise(String authInfo) {
        String target = authInfo.replaceAll(".*target_id=([^&]*).*", "$1");
        if (!"".equals(authTargets.get(target))) {
            throw new IllegalArgumentException("no such sign-in request: " + authInfo);
        }
        String code = "A" + Long.toHexString(System.nanoTime());
        authTargets.put(target, code);
        return code;
    }

    /** A card the gateway issued to a phone (its CPLC) before the run, bought with a load: its number. */
    public synchronized String issuedCard(String appCode, String cplc, int load) {
        Order order = new Order(newNo("S"), 3, appCode, "Alipay", load + cardFee(fees(appCode)), load, cplc);
        orders.put(order.no, order);
        order.status = PAID;
        return issue(order.no, cplc).cardNo;
    }

    /** A broken card the repair desk took in: the balance it will refund, its service fee. */
    public void repair(String repairNo, String mobile, String cardNo, int refundAmt, int serviceFee) {
        JsonObject repair = new JsonObject();
        repair.addProperty("bizSerialNo", repairNo);
        repair.addProperty("cardNo", cardNo);
        repair.addProperty("bstatus", "3");
        repair.addProperty("serviceFee", serviceFee);
        repair.addProperty("refundAmt", refundAmt);
        repair.addProperty("createTime", now());
        repair.addProperty("mobile", mobile);
        repair.add("refunds", new JsonArray());
        repairs.put(repairNo, repair);
    }

    // ---- what the wallet redeems when it writes a card ----

    /** Issues the card a paid issue order bought to the phone: the order, its card number set. */
    public synchronized Order issue(String orderNo, String cplc) {
        Order order = paidOrder(orderNo, 3);
        order.cardNo = String.format("31040000%06d", sequence.getAndIncrement());
        cards.put(order.cardNo, new Card(order.cardNo, order.appCode, cplc, order.amount - order.load));
        complete(order, DONE);
        return order;
    }

    /** Tops the card up with a paid top-up order for it: the order. */
    public synchronized Order topUp(String orderNo, String cardNo, int balance) {
        Order order = paidOrder(orderNo, 2);
        if (!cardNo.equals(order.cardNo)) {
            throw new Refusal("2005", "订单与卡片不符");
        }
        order.beforeRecharge = balance;
        complete(order, DONE);
        return order;
    }

    /** Takes a card back with its return ticket: the balance and any service charge are refunded. */
    public synchronized Order returned(String ticket, String cardNo, int balance) {
        Order order = returnTickets.get(ticket);
        if (order == null || !cardNo.equals(order.cardNo)) {
            throw new Refusal("7001", "退卡凭证无效");
        }
        returnTickets.remove(ticket);
        Card card = cards.get(cardNo);
        card.returned = true;
        order.refundAmt = balance + (card.chargeRefunded ? 0 : card.serviceCharge);
        card.chargeRefunded = true;
        complete(order, RETURNED);
        return order;
    }

    // ---- the calls ----

    private Object createOrder(String appCode, StandInServer.Request request, JsonObject body) {
        int type = body.get("order_type").getAsInt();
        String channel = str(body, "payment_channel_type");
        if (!data.getAsJsonObject("payChannels").get(appCode).toString().contains("\"" + channel + "\"")) {
            throw new Refusal("2002", "不支持的支付方式");
        }
        JsonObject fees = fees(appCode);
        int amount = body.has("payment_amount") ? body.get("payment_amount").getAsInt() : 0;
        int cardFee = cardFee(fees);
        if (type != 3 && type != 2) {
            throw new Refusal("2003", "不支持的订单类型");
        }
        String cplc = request.headers.getOrDefault("x-snbps-cplc", "");
        Card card = type == 2 ? cardOf(appCode, cplc) : null;
        if (type == 2 && card == null) {
            throw new Refusal("4001", "卡片不存在");
        }
        int load = type == 3 ? amount - cardFee : amount;
        int min = fees.get("minimum_single_amount").getAsInt();
        int max = fees.get("maximum_single_amount").getAsInt();
        if (load < min || load > max) {
            throw new Refusal("2001", "充值金额须在" + yuan(min) + "至" + yuan(max) + "元之间");
        }
        Order order = new Order(newNo("S"), type, appCode, channel, amount, load, cplc);
        if (type == 2) {
            order.cardNo = card.cardNo;
        }
        orders.put(order.no, order);
        JsonObject answer = new JsonObject();
        answer.addProperty("snb_order_no", order.no);
        answer.addProperty("order_expire", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 1_800_000)));
        answer.addProperty("signed_data", "method=alipay.trade.app.pay&out_trade_no=" + order.no + "&total_amount=" + yuan(amount)
                + "&subject=" + (type == 3 ? "交通卡开卡" : "交通卡充值"));
        return answer;
    }

    private Object orderList(String appCode, JsonObject body) {
        String cardNo = body.get("query_type").getAsInt() == 1 ? str(body, "card_no") : null;
        String start = str(body, "start_time");
        String end = str(body, "end_time");
        List<Order> found = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.appCode.equals(appCode) && (cardNo == null || cardNo.equals(order.cardNo))
                    && order.time.compareTo(start) >= 0 && order.time.compareTo(end) <= 0 && !UNPAID.equals(order.status)) {
                found.add(order);
            }
        }
        found.sort((a, b) -> b.time.compareTo(a.time) != 0 ? b.time.compareTo(a.time) : b.no.compareTo(a.no));
        JsonArray list = new JsonArray();
        for (int i = 0; i < found.size() && i < Integer.parseInt(str(body, "count")); i++) {
            list.add(found.get(i).json());
        }
        JsonObject answer = new JsonObject();
        answer.add("orders", list);
        return answer;
    }

    private Object cardInfo(Card card) {
        JsonObject info = new JsonObject();
        info.addProperty("refundStatus", card.chargeRefunded ? 2 : 0);
        info.addProperty("depositFee", String.valueOf(card.serviceCharge));
        info.addProperty("isRefundServiceCharge", !card.chargeRefunded && !card.returned);
        info.addProperty("isLimitRefundCardTime", false);
        return info;
    }

    private Object refundServiceCharge(String appCode, StandInServer.Request request, JsonObject body) {
        consent(backend.gson.fromJson(str(body, "extra"), JsonObject.class), "auth_code");
        Card card = cardOf(appCode, request.headers.getOrDefault("x-snbps-cplc", ""));
        if (card == null) {
            throw new Refusal("4001", "卡片不存在");
        }
        synchronized (this) {
            if (card.chargeRefunded || card.serviceCharge == 0) {
                throw new Refusal("5002", "没有可退的服务费");
            }
            card.chargeRefunded = true;
        }
        Order order = new Order(newNo("R"), 9, appCode, "Alipay", card.serviceCharge, 0, card.cplc);
        order.cardNo = card.cardNo;
        order.refundAmt = card.serviceCharge;
        orders.put(order.no, order);
        complete(order, REFUNDED);
        JsonObject answer = new JsonObject();
        answer.addProperty("snb_order_no", order.no);
        return answer;
    }

    private Object applyReturn(String appCode, StandInServer.Request request, JsonObject body) {
        consent(backend.gson.fromJson(str(body, "extra"), JsonObject.class), "auth_code");
        Card card = cardOf(appCode, request.headers.getOrDefault("x-snbps-cplc", ""));
        if (card == null) {
            throw new Refusal("4001", "卡片不存在");
        }
        Order order = new Order(newNo("D"), 8, appCode, "Alipay", 0, 0, card.cplc);
        order.cardNo = card.cardNo;
        order.status = RETURNING;
        orders.put(order.no, order);
        String ticket = "K" + Long.toHexString(System.nanoTime());
        returnTickets.put(ticket, order);
        JsonObject answer = new JsonObject();
        answer.addProperty("snb_order_no", order.no);
        answer.addProperty("snb_ticket", ticket);
        return answer;
    }

    private Object repairRecords(StandInServer.Request request, JsonObject body) {
        String mobile = str(body, "mobileNum");
        if (backend.lastSmsCode(mobile) == null) {
            throw new Refusal("8352", "验证码已过期");
        }
        if (!backend.smsValid(mobile, SMS_BUSINESS, str(body, "otp_code"))) {
            throw new Refusal("8351", "验证码错误");
        }
        JsonObject repair = repairs.get(str(body, "bizSerialNo"));
        if (repair == null || !mobile.equals(str(repair, "mobile"))) {
            throw new Refusal("1123", "维修单号不存在");
        }
        repair.addProperty("account", request.headers.getOrDefault("x-snbps-account-id", ""));
        JsonArray list = new JsonArray();
        list.add(repair);
        return list;
    }

    private Object repairHistory(StandInServer.Request request) {
        String account = request.headers.getOrDefault("x-snbps-account-id", "");
        JsonArray list = new JsonArray();
        for (JsonObject repair : repairs.values()) {
            if (!account.isEmpty() && account.equals(str(repair, "account"))) {
                list.add(repair);
            }
        }
        return list;
    }

    private synchronized Object refundRepair(JsonObject body) {
        JsonObject repair = repairs.get(str(body, "bizSerialNo"));
        if (repair == null) {
            throw new Refusal("1123", "维修单号不存在");
        }
        if (!"3".equals(str(repair, "bstatus"))) {
            throw new Refusal("8360", "该维修单不可申请退款");
        }
        consent(body, "authCode");
        JsonObject refund = new JsonObject();
        refund.addProperty("refundAmt", repair.get("refundAmt").getAsInt());
        refund.addProperty("createTime", now());
        repair.getAsJsonArray("refunds").add(refund);
        repair.addProperty("bstatus", "4");
        return true;
    }

    private Object upload(JsonObject body) {
        String user = user(body, "userId");
        if (str(body, "file").isEmpty()) {
            throw new Refusal("6002", "图片不能为空");
        }
        JsonObject file = new JsonObject();
        file.addProperty("id", newNo("F"));
        file.addProperty("value", str(body, "file"));
        file.addProperty("owner", user);
        files.put(str(file, "id"), file);
        JsonObject answer = new JsonObject();
        answer.addProperty("id", str(file, "id"));
        return answer;
    }

    private Object removeFiles(JsonObject body) {
        String user = user(body, "userId");
        for (JsonElement id : body.getAsJsonArray("ticketFileIds")) {
            JsonObject file = files.get(id.getAsString());
            if (file != null && user.equals(str(file, "owner")) && !file.has("ticketId")) {
                files.remove(id.getAsString());
            }
        }
        return new JsonObject();
    }

    private synchronized Object addTicket(JsonObject body) {
        String user = user(body, "openUserId");
        if (str(body, "content").isEmpty() || !body.has("ticketType")) {
            throw new Refusal("6003", "请填写问题类型和描述");
        }
        String id = String.valueOf(1000 + sequence.getAndIncrement());
        JsonObject ticket = new JsonObject();
        ticket.addProperty("id", id);
        for (String key : new String[]{"ticketType", "ticketSource"}) {
            ticket.addProperty(key, body.has(key) ? body.get(key).getAsInt() : 0);
        }
        for (String key : new String[]{"content", "contactMobile", "cardNumber", "orderNumber", "orderTime", "orderAmount", "repairNumber"}) {
            ticket.addProperty(key, body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : null);
        }
        ticket.addProperty("ticketStatus", 1);
        ticket.addProperty("createTime", now());
        if (body.has("ticketFileIds")) {
            for (JsonElement fileId : body.getAsJsonArray("ticketFileIds")) {
                JsonObject file = files.get(fileId.getAsString());
                if (file == null || !user.equals(str(file, "owner")) || file.has("ticketId")) {
                    throw new Refusal("6005", "图片不存在");
                }
                file.addProperty("ticketId", id);
            }
        }
        tickets.put(id, ticket);
        ticketOwners.put(id, user);
        server.route(BASE + "/v1.0/ticket/showFile/" + id, request -> {
            signedBy(request);
            JsonObject answer = new JsonObject();
            answer.add("mainFiles", filesOf(id, true));
            return reply("000000", "成功", answer);
        });
        JsonObject answer = new JsonObject();
        answer.addProperty("ticketId", id);
        return answer;
    }

    private Object ticketPage(JsonObject body) {
        String user = user(body, "userId");
        int page = Math.max(1, body.get("currentPage").getAsInt());
        int size = body.get("size").getAsInt();
        List<JsonObject> own = new ArrayList<>();
        for (Map.Entry<String, String> e : new TreeMap<>(ticketOwners).descendingMap().entrySet()) {
            if (user.equals(e.getValue())) {
                own.add(tickets.get(e.getKey()));
            }
        }
        JsonArray records = new JsonArray();
        for (int i = (page - 1) * size; i < own.size() && i < page * size; i++) {
            records.add(own.get(i));
        }
        JsonObject pager = new JsonObject();
        pager.addProperty("current", page);
        pager.addProperty("total", own.size());
        pager.add("records", records);
        return pager;
    }

    private Object ticketDetail(JsonObject body) {
        JsonObject ticket = ownTicket(body);
        JsonObject detail = new JsonObject();
        detail.add("ticket", ticket);
        detail.add("ticketFileList", filesOf(str(ticket, "id"), false));
        return detail;
    }

    // ---- helpers ----

    /** The partner whose secret signs the request; a refusal when none does. */
    private JsonObject signedBy(StandInServer.Request request) throws Exception {
        Map<String, String> h = request.headers;
        JsonObject partner = data.getAsJsonObject("partners").getAsJsonObject(h.getOrDefault("x-snbps-partner-id", ""));
        if (partner == null) {
            throw new Refusal("1001", "签名错误");
        }
        StringBuilder raw = new StringBuilder(h.get("x-snbps-partner-id")).append('&').append(h.get("x-snbps-timestamp")).append('&');
        for (Map.Entry<String, String> e : new TreeMap<>(h).entrySet()) {
            String name = e.getKey();
            if (name.startsWith("x-snbps-") && !name.equals("x-snbps-partner-id") && !name.equals("x-snbps-timestamp") && !name.equals("x-snbps-sign")) {
                raw.append(name).append('=').append(e.getValue()).append('&');
            }
        }
        if (request.body.length == 0) {
            raw.setLength(raw.length() - 1);
        } else {
            raw.append(request.text());
        }
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(str(partner, "secret").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte x : mac.doFinal(raw.toString().getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", x));
        }
        if (!hex.toString().equals(h.get("x-snbps-sign"))) {
            throw new Refusal("1001", "签名错误");
        }
        return partner;
    }

    private StandInServer.Response reply(String code, String message, Object data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("message", message);
        if (data != null) {
            body.add("data", data instanceof JsonElement ? (JsonElement) data : backend.gson.toJsonTree(data));
        }
        return StandInServer.Response.json(backend.gson.toJson(body));
    }

    /** The partner's app of that code. */
    private String app(JsonObject partner, String appCode) {
        for (JsonElement app : partner.getAsJsonArray("apps")) {
            if (appCode.equals(str(app.getAsJsonObject(), "appCode"))) {
                return appCode;
            }
        }
        throw new Refusal("1003", "应用代码不存在");
    }

    private JsonObject fees(String appCode) {
        return data.getAsJsonObject("fees").getAsJsonObject(appCode);
    }

    /** The card fee of an issue: the promotion's while there is one. */
    private static int cardFee(JsonObject fees) {
        boolean promotion = "1".equals(str(fees, "promotion_flag")) && fees.get("promotion_card_fee").getAsInt() > 0;
        return fees.get(promotion ? "promotion_card_fee" : "normal_card_fee").getAsInt();
    }

    private Order order(String no) {
        Order order = orders.get(no);
        if (order == null) {
            throw new Refusal("3001", "订单不存在");
        }
        return order;
    }

    private Order paidOrder(String no, int type) {
        Order order = order(no);
        if (order.type != type) {
            throw new Refusal("3002", "订单类型不符");
        }
        if (!PAID.equals(order.status)) {
            throw new Refusal("3003", UNPAID.equals(order.status) ? "订单未支付" : "订单已使用");
        }
        return order;
    }

    private void complete(Order order, String status) {
        order.status = status;
        order.completeTime = now();
    }

    private Card card(String appCode, String cardNo) {
        Card card = cards.get(cardNo);
        if (card == null || !card.appCode.equals(appCode)) {
            throw new Refusal("4001", "卡片不存在");
        }
        return card;
    }

    /** The card this phone (its CPLC) holds of that app, not returned. */
    private Card cardOf(String appCode, String cplc) {
        for (Card card : cards.values()) {
            if (card.appCode.equals(appCode) && card.cplc.equals(cplc) && !card.returned) {
                return card;
            }
        }
        if (cplc.isEmpty()) {
            throw new Refusal("4002", "设备信息缺失");
        }
        return null;
    }

    /** Uses up an Alipay auth code granted for one of the gateway's sign-in requests. */
    private synchronized void consent(JsonObject body, String key) {
        String code = str(body, key);
        for (Map.Entry<String, String> e : authTargets.entrySet()) {
            if (!code.isEmpty() && code.equals(e.getValue())) {
                authTargets.remove(e.getKey());
                return;
            }
        }
        throw new Refusal("5001", "支付宝授权无效");
    }

    private String user(JsonObject body, String key) {
        String user = str(body, key);
        if (user.isEmpty()) {
            throw new Refusal("6001", "用户未登录");
        }
        return user;
    }

    private JsonObject ownTicket(JsonObject body) {
        String id = str(body, "ticketId");
        if (!user(body, "userId").equals(ticketOwners.get(id))) {
            throw new Refusal("6006", "问题反馈不存在");
        }
        return tickets.get(id);
    }

    private JsonArray filesOf(String ticketId, boolean withContent) {
        JsonArray list = new JsonArray();
        for (JsonObject file : new TreeMap<>(files).values()) {
            if (ticketId.equals(str(file, "ticketId"))) {
                JsonObject entry = new JsonObject();
                entry.addProperty("id", str(file, "id"));
                if (withContent) {
                    entry.addProperty("value", str(file, "value"));
                }
                list.add(entry);
            }
        }
        return list;
    }

    private String newNo(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", sequence.getAndIncrement());
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String yuan(int fen) {
        return String.format("%d.%02d", fen / 100, fen % 100);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
