/*
 * Part of the server stand-in: the pay platform (YTURL's account money and bank cards, YTCODEURL's
 * payments, TCSUrl's SMS top-up). It keeps each member's balance, bills (trades), bound bank cards
 * and pay password, the payment codes merchants scan and the orders merchants show, and answers
 * from them. The banks it binds cards with are in standin/payplatform.json; a bank settles a debit
 * of a bound card at once. Other areas open trades here for their orders (open: PayGateway,
 * RideCodes) and give paid ones back (refund: Appointments). The CA gateway's payment hosts
 * (AcUtil.sdkpay, sdkAppAccountDeposit) are routed here through CaGateway's certificate check.
 */
package standin;

import com.dalvino.lctUtil.url.AcUtil;
import com.dalvino.lctUtil.url.TCSUrl;
import com.dalvino.lctUtil.url.YTCODEURL;
import com.dalvino.lctUtil.url.YTURL;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class PayPlatform {

    /** The bank's front page that a binding form is posted to (the bank's own form page in the app's WebView). */
    public static final String BANK_FRONT = "http://bank.standin.test/bindCard/front";
    private static final int BILLS_PER_PAGE = 20;
    private static final AtomicInteger SERIAL = new AtomicInteger();

    /** A trade's state, and the codes the bill list and the bill detail give it (two code tables). */
    public enum State {
        UNPAID("0", "0"), CLOSED("1", "0"), PROCESSING("2", "1"), PAID("3", "2"), FAILED("4", "3");

        final String listCode;
        final String detailCode;

        State(String listCode, String detailCode) {
            this.listCode = listCode;
            this.detailCode = detailCode;
        }
    }

    /** A bill: a payment to a merchant (1001) or a top-up of the account (1004). Amounts in fen. */
    public static final class Trade {
        public final String tradeBaseNo = "T" + now() + String.format("%04d", SERIAL.incrementAndGet() % 10000);
        public final String loginName;
        public final String tradeType;
        public final String merchantName;
        public final String goodsInfo;
        public final long totalAmount;
        public final String createDate;
        public String orderID = "O" + tradeBaseNo.substring(1);
        public boolean needsPassword;
        public State state = State.UNPAID;
        public String payType = "";
        public String processingTime = "";
        public String failure = "";
        String paymentID;
        boolean reported;
        int wrongCodes;

        public Trade(String loginName, String tradeType, String merchantName, String goodsInfo, long totalAmount, String createDate) {
            this.loginName = loginName;
            this.tradeType = tradeType;
            this.merchantName = merchantName;
            this.goodsInfo = goodsInfo;
            this.totalAmount = totalAmount;
            this.createDate = createDate;
        }
    }

    /** A bank card bound to a member; status "0" when the bank's agreement lapsed and it must be bound again. */
    public static final class Card {
        public final String bankCardId = "C" + SERIAL.incrementAndGet();
        public final String loginName;
        public final String bankCardNo;
        public final String mobile;
        final Bank bank;
        public String status = "1";

        Card(String loginName, String bankCardNo, String mobile, Bank bank) {
            this.loginName = loginName;
            this.bankCardNo = bankCardNo;
            this.mobile = mobile;
            this.bank = bank;
        }
    }

    static final class Bank {
        String bin;
        String shortName;
        String name;
        String cardType;
        /** How a card is bound: "00" through UnionPay's page, "01" on the bank's own page. */
        String bindRoute;
        /** "02": debited with the pay password (CA path); "03": quick pay confirmed by an SMS code. */
        String paymentType;
    }

    private static final class Data {
        long passwordFreeLimit;
        List<Bank> banks;
    }

    private static final class Code {
        final String code;
        final String loginName;
        final String paymentID;
        Trade trade;

        Code(String code, String loginName, String paymentID) {
            this.code = code;
            this.loginName = loginName;
            this.paymentID = paymentID;
        }
    }

    private static final class MerchantOrder {
        final String merchantName;
        final String goodsInfo;
        final long amount;
        Trade trade;

        MerchantOrder(String merchantName, String goodsInfo, long amount) {
            this.merchantName = merchantName;
            this.goodsInfo = goodsInfo;
            this.amount = amount;
        }
    }

    private static final class BindOrder {
        final String bindOrderId = "B" + now() + SERIAL.incrementAndGet();
        String loginName;
        String bankCardNo;
        String mobile;
        String realName;
        String certId;
        Bank bank;
        boolean bound;
    }

    private final Backend backend;
    private final CaGateway caGateway;
    private final Data data;
    private final Random random = new Random();
    /** Balances in fen, by login name. */
    public final Map<String, Long> balances = new ConcurrentHashMap<>();
    public final List<Card> cards = new CopyOnWriteArrayList<>();
    /** Every bill, by trade number, in the order made. */
    public final Map<String, Trade> trades = Collections.synchronizedMap(new LinkedHashMap<>());
    /** The payment code each member shows now. */
    private final Map<String, Code> codes = new ConcurrentHashMap<>();
    /** Orders merchants show as QR codes, by the code's text. */
    private final Map<String, MerchantOrder> merchantOrders = new ConcurrentHashMap<>();
    private final Map<String, BindOrder> bindOrders = new ConcurrentHashMap<>();

    PayPlatform(Backend backend, CaGateway caGateway) {
        this.backend = backend;
        this.caGateway = caGateway;
        try (InputStreamReader in = new InputStreamReader(
                PayPlatform.class.getResourceAsStream("/standin/payplatform.json"), StandardCharsets.UTF_8)) {
            data = backend.gson.fromJson(in, Data.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date());
    }

    public long balance(String loginName) {
        return balances.getOrDefault(loginName, 0L);
    }

    public void credit(String loginName, long amount) {
        balances.merge(loginName, amount, Long::sum);
    }

    /** Opens a trade of amount for another area's order, to be paid with the pay password. */
    Trade open(String loginName, long amount) {
        Trade trade = openTrade(loginName, "1001", "", "", amount);
        trade.needsPassword = true;
        return trade;
    }

    /** Gives a paid trade's money back to its account. */
    synchronized boolean refund(String tradeBaseNo) {
        Trade trade = trades.get(tradeBaseNo);
        if (trade == null || trade.state != State.PAID) {
            return false;
        }
        trade.state = State.FAILED;
        credit(trade.loginName, trade.totalAmount);
        return true;
    }

    /** A card the member bound earlier, of the bank its number belongs to. */
    public Card addCard(String loginName, String bankCardNo, String mobile) {
        Card card = new Card(loginName, bankCardNo, mobile, bankOf(bankCardNo));
        cards.add(card);
        return card;
    }

    /** The merchant's POS scans a member's payment code and debits it: the bill it makes. */
    public synchronized Trade merchantDebit(String code, String merchantName, String goodsInfo, long amount) {
        for (Code shown : codes.values()) {
            if (shown.code.equals(code) && shown.trade == null) {
                Trade trade = openTrade(shown.loginName, "1001", merchantName, goodsInfo, amount);
                trade.paymentID = shown.paymentID;
                shown.trade = trade;
                if (!trade.needsPassword) {
                    trade.failure = settle(trade, backend.users.get(shown.loginName), shown.paymentID);
                    if (trade.failure != null) {
                        trade.state = State.FAILED;
                    }
                }
                return trade;
            }
        }
        throw new IllegalArgumentException("no payment code " + code + " waiting for a merchant");
    }

    /** A merchant's trade the member paid from the account before: its bill. */
    public synchronized Trade paid(String loginName, String merchantName, String goodsInfo, long amount) {
        Trade trade = openTrade(loginName, "1001", merchantName, goodsInfo, amount);
        trade.failure = settle(trade, backend.users.get(loginName), accountId(backend.users.get(loginName)));
        return trade;
    }

    /** A merchant shows an order as a QR code for members to scan and pay: the code's text, by the order's number. */
    public synchronized String merchantOrder(String merchantName, String goodsInfo, long amount) {
        String qr = String.format("https://pay.standin.test/qr/M%08d", merchantOrders.size() + 1);
        merchantOrders.put(qr, new MerchantOrder(merchantName, goodsInfo, amount));
        return qr;
    }

    /** A new trade to pay (a merchant's, or a card top-up's order), needing the pay password above the free limit. */
    Trade openTrade(String loginName, String tradeType, String merchantName, String goodsInfo, long amount) {
        Trade trade = new Trade(loginName, tradeType, merchantName, goodsInfo, amount, now());
        trade.needsPassword = "1004".equals(tradeType) || amount > data.passwordFreeLimit;
        trades.put(trade.tradeBaseNo, trade);
        return trade;
    }

    private Bank bankOf(String bankCardNo) {
        for (Bank bank : data.banks) {
            if (bankCardNo != null && bankCardNo.startsWith(bank.bin)) {
                return bank;
            }
        }
        return null;
    }

    private Card card(Backend.User user, String bankCardId) {
        for (Card card : cards) {
            if (card.loginName.equals(user.loginName) && card.bankCardId.equals(bankCardId)) {
                return card;
            }
        }
        return null;
    }

    private String accountId(Backend.User user) {
        return "A" + user.memberNO;
    }

    /** The member's ways to pay: the account first, then each card bound and in force. */
    private JsonArray payWays(Backend.User user) {
        JsonArray ways = new JsonArray();
        ways.add(payWay(accountId(user), "01", "账户余额", "ACCOUNT", String.valueOf(balance(user.loginName))));
        for (Card card : cards) {
            if (card.loginName.equals(user.loginName) && "1".equals(card.status)) {
                ways.add(payWay(card.bankCardId, card.bank.paymentType, wayName(card), card.bank.shortName, ""));
            }
        }
        return ways;
    }

    private static JsonObject payWay(String id, String type, String name, String picCode, String balance) {
        JsonObject way = new JsonObject();
        way.addProperty("paymentID", id);
        way.addProperty("paymentType", type);
        way.addProperty("paymentName", name);
        way.addProperty("picCode", picCode);
        way.addProperty("balance", balance);
        return way;
    }

    private static String wayName(Card card) {
        return card.bank.name + "(" + card.bankCardNo.substring(card.bankCardNo.length() - 4) + ")";
    }

    /**
     * Pays a trade with one of the member's ways: the account's balance, or a bound card the bank
     * debits. Null when paid, else why not (the trade stays as it was).
     */
    synchronized String settle(Trade trade, Backend.User user, String paymentID) {
        boolean deposit = "1004".equals(trade.tradeType);
        String wayName;
        if (accountId(user).equals(paymentID)) {
            if (deposit) {
                return "充值不能使用账户余额";
            }
            long balance = balance(user.loginName);
            if (balance < trade.totalAmount) {
                return "账户余额不足";
            }
            credit(user.loginName, -trade.totalAmount);
            wayName = "账户余额";
        } else {
            Card card = card(user, paymentID);
            if (card == null || !"1".equals(card.status)) {
                return "支付方式不可用";
            }
            if (deposit) {
                credit(user.loginName, trade.totalAmount);
            }
            wayName = wayName(card);
        }
        trade.paymentID = paymentID;
        trade.payType = wayName;
        trade.processingTime = now();
        trade.state = State.PAID;
        return null;
    }

    private static JsonObject resultPage(Trade trade) {
        JsonObject page = new JsonObject();
        page.addProperty("tradeBaseNo", trade.tradeBaseNo);
        page.addProperty("merchantName", trade.merchantName);
        page.addProperty("totalAmount", String.valueOf(trade.totalAmount));
        page.addProperty("processingTime", trade.processingTime);
        page.addProperty("orderID", trade.orderID);
        page.addProperty("payTypeRemark", trade.payType);
        page.addProperty("goodsInfo", trade.goodsInfo);
        return page;
    }

    /** A trade waiting for the member to confirm it: what the confirmation page shows. */
    private JsonObject order(Trade trade, Backend.User user) {
        JsonObject order = new JsonObject();
        order.addProperty("tradeBaseNo", trade.tradeBaseNo);
        order.addProperty("merchantName", trade.merchantName);
        order.addProperty("totalAmount", String.valueOf(trade.totalAmount));
        order.addProperty("orderID", trade.orderID);
        order.addProperty("goodsInfo", trade.goodsInfo);
        order.addProperty("authFlag", trade.needsPassword ? "1" : "0");
        order.addProperty("payURL", "");
        order.add("paymentList", payWays(user));
        return order;
    }

    /** C2B and payment-code trades paid through the CA gateway (AcUtil.sdkpay); a card top-up's trade too. */
    synchronized JsonObject sdkPay(Backend.User user, Map<String, String> p) {
        Trade trade = trades.get(p.getOrDefault("tradeBaseNo", ""));
        if (trade == null || !user.loginName.equals(trade.loginName) || trade.state != State.UNPAID) {
            return CaGateway.body("030103", "交易不存在或已处理");
        }
        if (!String.valueOf(trade.totalAmount).equals(p.get("totalAmount"))) {
            return CaGateway.body("030104", "交易金额不符");
        }
        if (trade.needsPassword && !Objects.equals(user.payPwd, p.get("password"))) {
            return CaGateway.body("030101", "支付密码错误");
        }
        String failure = settle(trade, user, p.get("paymentID"));
        if (failure != null) {
            return CaGateway.body("030102", failure);
        }
        // the account pays at once; a card payment's result is fetched from tradeResultListen
        boolean account = accountId(user).equals(trade.paymentID);
        JsonObject body = CaGateway.body(account ? "000000" : "030204", account ? "支付成功" : "请查询交易结果");
        body.add("resultPageParam", resultPage(trade));
        return body;
    }

    /** A top-up of the account from a card the bank debits with the pay password (AcUtil.sdkAppAccountDeposit). */
    synchronized JsonObject deposit(Backend.User user, Map<String, String> p) {
        if (!Objects.equals(user.payPwd, p.get("password"))) {
            return CaGateway.body("050101", "支付密码错误");
        }
        Card card = card(user, p.get("paymentID"));
        if (card == null || !"02".equals(card.bank.paymentType)) {
            return CaGateway.body("050105", "支付方式不可用");
        }
        long amount = fen(p.get("totalAmount"));
        if (amount <= 0) {
            return CaGateway.body("050104", "充值金额错误");
        }
        Trade trade = openTrade(user.loginName, "1004", "账户充值", "中心账户充值", amount);
        trade.orderID = p.getOrDefault("orderID", trade.orderID);
        String failure = settle(trade, user, card.bankCardId);
        if (failure != null) {
            trade.state = State.FAILED;
            return CaGateway.body("050102", failure);
        }
        JsonObject body = CaGateway.body("050203", "请查询交易结果");
        body.addProperty("tradeBaseNo", trade.tradeBaseNo);
        return body;
    }

    private static long fen(String amount) {
        try {
            return Long.parseLong(amount);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The member of a signed request's session (token), or null. */
    private Backend.User member(Map<String, String> p) {
        return backend.byToken(p.get("token"));
    }

    private interface MemberHandler {
        StandInServer.Response handle(Backend.User user, Map<String, String> p) throws Exception;
    }

    /** A signed request of a logged-in member; status 2 sends an expired session back to the login. */
    private StandInServer.Handler signedMember(MemberHandler handler) {
        return request -> {
            Map<String, String> p = request.params();
            if (!backend.signed(p)) {
                return backend.badSign();
            }
            Backend.User user = member(p);
            if (user == null) {
                return backend.reply(2, "登录已失效，请重新登录", null);
            }
            return handler.handle(user, p);
        };
    }

    void install(StandInServer server) {
        server.route(YTURL.appQueryAccountBalance, signedMember((user, p) -> {
            JsonObject balance = new JsonObject();
            balance.addProperty("balance", String.valueOf(balance(user.loginName)));
            return backend.ok(balance);
        }));

        server.route(YTURL.appGetPayWayList, signedMember((user, p) -> {
            JsonObject ways = new JsonObject();
            ways.add("paymentList", payWays(user));
            return backend.ok(ways);
        }));

        server.route(YTURL.getOrdersInfo, signedMember((user, p) -> {
            String start = p.getOrDefault("startDate", "");
            String end = p.getOrDefault("endDate", "");
            if (!start.matches("\\d{14}") || !end.matches("\\d{14}")) {
                return backend.reply(1, "查询日期格式错误", null);
            }
            if (start.compareTo(end) > 0) {
                return backend.reply(1, "开始时间不能晚于结束时间", null);
            }
            List<Trade> found = new ArrayList<>();
            synchronized (trades) {
                for (Trade trade : trades.values()) {
                    if (user.loginName.equals(trade.loginName) && trade.createDate.compareTo(start) >= 0
                            && trade.createDate.compareTo(end) <= 0) {
                        found.add(0, trade);
                    }
                }
            }
            found.sort((a, b) -> b.createDate.compareTo(a.createDate));
            int page = Math.max(1, (int) fen(p.get("pageIndex")));
            JsonArray bills = new JsonArray();
            for (int i = (page - 1) * BILLS_PER_PAGE; i < Math.min(found.size(), page * BILLS_PER_PAGE); i++) {
                Trade trade = found.get(i);
                JsonObject bill = new JsonObject();
                bill.addProperty("tradeBaseNo", trade.tradeBaseNo);
                bill.addProperty("tradeType", trade.tradeType);
                bill.addProperty("remark", "1001".equals(trade.tradeType) ? trade.merchantName : "");
                bill.addProperty("totalAmount", String.valueOf(trade.totalAmount));
                bill.addProperty("createDate", trade.createDate);
                bill.addProperty("status", trade.state.listCode);
                bills.add(bill);
            }
            JsonObject result = new JsonObject();
            result.add("resultData", bills);
            return backend.ok(result);
        }));

        server.route(YTURL.getOrderDetailInfo, signedMember((user, p) -> {
            Trade trade = trades.get(p.getOrDefault("tradeBaseNo", ""));
            if (trade == null || !user.loginName.equals(trade.loginName) || !trade.tradeType.equals(p.get("tradeType"))) {
                return backend.reply(1, "账单不存在", null);
            }
            JsonObject detail = new JsonObject();
            detail.addProperty("tradeBaseNo", trade.tradeBaseNo);
            detail.addProperty("payType", trade.payType);
            detail.addProperty("totalAmount", String.valueOf(trade.totalAmount));
            detail.addProperty("merchantName", trade.merchantName);
            detail.addProperty("goodsInfo", trade.goodsInfo);
            detail.addProperty("createDate", trade.createDate);
            detail.addProperty("tradeType", trade.tradeType);
            detail.addProperty("status", trade.state.detailCode);
            return backend.ok(detail);
        }));

        server.route(AcUtil.sdkpay, caGateway.payments("999998", this::sdkPay));
        server.route(AcUtil.sdkAppAccountDeposit, caGateway.payments("999999", this::deposit));
        installCards(server);
        installPayPasswords(server);
        installPayments(server);
        installTopUp(server);
    }

    private void installCards(StandInServer server) {
        server.route(YTURL.appGetBankCardList, signedMember((user, p) -> {
            JsonArray list = new JsonArray();
            for (Card card : cards) {
                if (card.loginName.equals(user.loginName)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("bankCardId", card.bankCardId);
                    item.addProperty("bankCardShortName", card.bank.shortName);
                    item.addProperty("bankCardName", card.bank.name);
                    item.addProperty("bankCardNo", card.bankCardNo);
                    item.addProperty("bankCardType", card.bank.cardType);
                    item.addProperty("status", card.status);
                    item.addProperty("mobile", card.mobile);
                    list.add(item);
                }
            }
            JsonObject result = new JsonObject();
            result.add("resultData", list);
            return backend.ok(result);
        }));

        // Binding starts a bind order; the bank's page (the HTML answered, posted to BANK_FRONT)
        // completes it and registers the holder's real name on the account.
        server.route(YTURL.appBindBankCard, signedMember((user, p) -> {
            String realName = p.getOrDefault("realName", "");
            String certId = p.getOrDefault("certID", "");
            if (!p.getOrDefault("mobile", "").matches("1\\d{10}")) {
                return backend.reply(1, "手机号码格式不正确", null);
            }
            if (realName.isEmpty() || !certId.matches("\\d{17}[\\dXx]")) {
                return backend.reply(1, "证件号码格式不正确", null);
            }
            if (!user.certId.isEmpty() && (!user.certId.equalsIgnoreCase(certId) || !user.realName.equals(realName))) {
                return backend.reply(1, "持卡人信息与账户实名信息不一致", null);
            }
            Bank bank = bankOf(p.get("bankCardCode"));
            if (bank == null) {
                return backend.reply(1, "暂不支持该银行的卡", null);
            }
            for (Card card : cards) {
                if (card.loginName.equals(user.loginName) && card.bankCardNo.equals(p.get("bankCardCode")) && "1".equals(card.status)) {
                    return backend.reply(1, "该银行卡已绑定", null);
                }
            }
            BindOrder order = new BindOrder();
            order.loginName = user.loginName;
            order.bankCardNo = p.get("bankCardCode");
            order.mobile = p.get("mobile");
            order.realName = realName;
            order.certId = certId;
            order.bank = bank;
            bindOrders.put(order.bindOrderId, order);
            String html = "<html><body onload=\"document.forms[0].submit()\"><form method=\"post\" action=\"" + BANK_FRONT
                    + "\"><input type=\"hidden\" name=\"bindOrderId\" value=\"" + order.bindOrderId + "\"/></form></body></html>";
            JsonObject form = new JsonObject();
            if ("00".equals(bank.bindRoute)) {
                form.addProperty("unionPayHtml", html);
            } else {
                form.addProperty("bindOrderId", order.bindOrderId);
                form.addProperty("html", html);
            }
            JsonObject body = new JsonObject();
            body.addProperty("status", 0);
            body.addProperty("info", "成功");
            body.addProperty("bankCardType", bank.bindRoute);
            body.add("data", form);
            return StandInServer.Response.json(backend.gson.toJson(body));
        }));

        server.route(BANK_FRONT, request -> {
            BindOrder order = bindOrders.get(request.params().getOrDefault("bindOrderId", ""));
            if (order == null || order.bound) {
                return new StandInServer.Response(200, "text/html;charset=UTF-8", "<html><body>绑卡失败</body></html>".getBytes(StandardCharsets.UTF_8));
            }
            synchronized (this) {
                Card bound = null;
                for (Card card : cards) {
                    if (card.loginName.equals(order.loginName) && card.bankCardNo.equals(order.bankCardNo)) {
                        bound = card;
                    }
                }
                if (bound == null) {
                    cards.add(new Card(order.loginName, order.bankCardNo, order.mobile, order.bank));
                } else {
                    bound.status = "1";
                }
                Backend.User user = backend.users.get(order.loginName);
                if (user != null && user.certId.isEmpty()) {
                    user.realName = order.realName;
                    user.certId = order.certId;
                }
                order.bound = true;
            }
            return new StandInServer.Response(200, "text/html;charset=UTF-8", "<html><body>绑卡成功</body></html>".getBytes(StandardCharsets.UTF_8));
        });

        server.route(YTURL.queryByBindOrderId, request -> {
            Map<String, String> p = request.params();
            if (!backend.signed(p)) {
                return backend.badSign();
            }
            BindOrder order = bindOrders.get(p.getOrDefault("bindOrderId", ""));
            if (order == null) {
                return backend.reply(1, "绑卡订单不存在", null);
            }
            JsonObject state = new JsonObject();
            state.addProperty("bindOrderId", order.bindOrderId);
            state.addProperty("bindStatus", order.bound ? "1" : "0");
            return backend.ok(state);
        });

        server.route(YTURL.appUnbindBankCard, signedMember((user, p) -> {
            Card card = card(user, p.get("bankCardId"));
            if (card == null) {
                return backend.reply(1, "银行卡不存在", null);
            }
            cards.remove(card);
            return backend.ok(null);
        }));
    }

    private void installPayPasswords(StandInServer server) {
        server.route(YTURL.appUpdatePayPwd, signedMember((user, p) -> {
            if (!Objects.equals(user.payPwd, p.get("oldPayPwd"))) {
                return backend.reply(1, "原支付密码错误", null);
            }
            if (p.getOrDefault("newPayPwd", "").isEmpty()) {
                return backend.reply(1, "密码不能为空", null);
            }
            user.payPwd = p.get("newPayPwd");
            return backend.ok(null);
        }));

        server.route(YTURL.appResetPayPwd, request -> {
            Map<String, String> p = request.params();
            if (!backend.signed(p)) {
                return backend.badSign();
            }
            String mobile = p.getOrDefault("mobile", "");
            Backend.User user = backend.users.get(mobile);
            if (user == null) {
                return backend.reply(1, "该手机号未注册", null);
            }
            if (!backend.smsValid(mobile, "2108", p.get("msgCode"))) {
                return backend.reply(1, "短信验证码错误", null);
            }
            if (p.getOrDefault("newPayPwd", "").isEmpty()) {
                return backend.reply(1, "密码不能为空", null);
            }
            user.payPwd = p.get("newPayPwd");
            return backend.ok(null);
        });
    }

    private void installPayments(StandInServer server) {
        // A new payment code for the way chosen (the account when none is given); the one shown before lapses.
        server.route(YTURL.getDefrayalCode, signedMember((user, p) -> {
            JsonArray ways = payWays(user);
            String paymentID = ways.get(0).getAsJsonObject().get("paymentID").getAsString();
            if (p.containsKey("paymentID")) {
                paymentID = null;
                for (int i = 0; i < ways.size(); i++) {
                    if (ways.get(i).getAsJsonObject().get("paymentID").getAsString().equals(p.get("paymentID"))) {
                        paymentID = p.get("paymentID");
                    }
                }
                if (paymentID == null) {
                    return backend.reply(1, "支付方式不可用", null);
                }
            }
            String code = String.format("28%08d%08d", random.nextInt(100_000_000), random.nextInt(100_000_000));
            codes.put(user.loginName, new Code(code, user.loginName, paymentID));
            JsonObject result = new JsonObject();
            result.addProperty("defrayalCode", code);
            result.add("paymentList", ways);
            return backend.ok(result);
        }));

        // The code's poll: 3 until a merchant debits it, then once 0 (paid without a password) or
        // 4 (the member confirms with the pay password).
        server.route(YTCODEURL.wakeUpPayB2C, signedMember((user, p) -> {
            Code code = codes.get(user.loginName);
            synchronized (this) {
                if (code == null || code.trade == null || code.trade.reported) {
                    return backend.reply(3, "等待商户扫码", null);
                }
                code.trade.reported = true;
                if (code.trade.state == State.PAID) {
                    JsonObject result = new JsonObject();
                    result.add("resultPageParam", resultPage(code.trade));
                    return backend.ok(result);
                }
                if (code.trade.state == State.UNPAID) {
                    return backend.reply(4, "请确认支付", order(code.trade, user));
                }
                return backend.reply(1, "支付失败：" + code.trade.failure, null);
            }
        }));

        // A member scans a merchant's order: the trade to confirm.
        server.route(YTCODEURL.wakeUpPayC2B, signedMember((user, p) -> {
            MerchantOrder shown = merchantOrders.get(p.getOrDefault("qrUrl", ""));
            if (shown == null) {
                return backend.reply(1, "无法识别的二维码", null);
            }
            synchronized (this) {
                if (shown.trade == null) {
                    shown.trade = openTrade(user.loginName, "1001", shown.merchantName, shown.goodsInfo, shown.amount);
                }
                if (shown.trade.state != State.UNPAID || !user.loginName.equals(shown.trade.loginName)) {
                    return backend.reply(1, "该订单已支付", null);
                }
                return backend.ok(order(shown.trade, user));
            }
        }));

        server.route(YTCODEURL.tradeResultListen, signedMember((user, p) -> {
            Trade trade = trades.get(p.getOrDefault("tradeBaseNo", ""));
            if (trade == null || !user.loginName.equals(trade.loginName)) {
                return backend.reply(1, "交易不存在", null);
            }
            if (trade.state == State.PAID) {
                JsonObject result = new JsonObject();
                result.add("resultPageParam", resultPage(trade));
                return backend.ok(result);
            }
            if (trade.state == State.UNPAID || trade.state == State.PROCESSING) {
                return backend.reply(6, "交易处理中", null);
            }
            return backend.reply(1, "交易失败", null);
        }));
    }

    /** The top-up of the account from a quick-pay card, confirmed by the SMS code the bank sends to the card's phone. */
    private void installTopUp(StandInServer server) {
        server.route(TCSUrl.getPaySmsCodeUrl, signedMember((user, p) -> {
            Card card = card(user, p.get("paymentID"));
            if (card == null || !"1".equals(card.status) || !"03".equals(card.bank.paymentType)) {
                return backend.reply(1, "该支付方式不能用短信验证码支付", null);
            }
            long amount = fen(p.get("totalAmount"));
            if (amount <= 0) {
                return backend.reply(1, "充值金额错误", null);
            }
            Trade trade = openTrade(user.loginName, "1004", "账户充值", "中心账户充值", amount);
            trade.orderID = p.getOrDefault("orderID", trade.orderID);
            trade.paymentID = card.bankCardId;
            backend.sendSms(card.mobile, trade.tradeBaseNo);
            JsonObject result = new JsonObject();
            result.addProperty("tradeBaseNo", trade.tradeBaseNo);
            return backend.ok(result);
        }));

        server.route(TCSUrl.accountDepositUrl, signedMember((user, p) -> {
            Trade trade = trades.get(p.getOrDefault("tradeBaseNo", ""));
            if (trade == null || !user.loginName.equals(trade.loginName) || !"1004".equals(trade.tradeType)) {
                return backend.reply(1, "交易不存在", null);
            }
            synchronized (this) {
                if (trade.state == State.CLOSED) {
                    return backend.reply(7, "交易已关闭，请重新充值", null);
                }
                if (trade.state != State.UNPAID) {
                    return backend.reply(1, "交易已处理", null);
                }
                Card card = card(user, trade.paymentID);
                if (card == null || !backend.smsValid(card.mobile, trade.tradeBaseNo, p.get("smsCode"))) {
                    if (++trade.wrongCodes >= 3) {
                        trade.state = State.CLOSED;
                        return backend.reply(7, "验证码错误次数过多，交易已关闭", null);
                    }
                    return backend.reply(1, "短信验证码错误", null);
                }
                String failure = settle(trade, user, trade.paymentID);
                return failure == null ? backend.reply(0, "充值成功", null) : backend.reply(1, failure, null);
            }
        }));
    }
}
