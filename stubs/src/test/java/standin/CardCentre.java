/*
 * Part of the server stand-in: the card centre's card services (TCSUrl): the cards it sold (to whom,
 * their state, balance and trades), real-name registration, the centre account of each mobile (its
 * balance, subsidies, bound cards and spending), the risk switches of the businesses (bizStatus) and
 * the recharge logs the app uploads (log/submit).
 * Replies are {status, info, data}: 3 when the session is not valid.
 */
package standin;

import com.dalvino.config.ZzTConfig;
import com.dalvino.lctUtil.url.TCSUrl;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CardCentre {

    private final Backend backend;
    /** The cards sold, by printed number. */
    public final Map<String, Card> cards = new ConcurrentHashMap<>();
    /** The centre account of each mobile. */
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** Risk switches by business node ("12" the account pay...): off stops the business. */
    public final Map<String, Boolean> switches = new ConcurrentHashMap<>();
    /** The recharge logs uploaded, in order: mobile, cardNo, transeq, payTranseq, log, time. */
    public final List<Map<String, String>> rechargeLogs = new java.util.concurrent.CopyOnWriteArrayList<>();

    CardCentre(Backend backend) {
        this.backend = backend;
    }

    public static final class Card {
        public final String printNo;
        public final String holderIdNo;
        public final String holderName;
        public final String sellTime;
        /** "00" normal, "11" reported lost (LossUtil's codes). */
        public volatile String state = "00";
        public volatile long balance;
        public final List<String[]> trades = new ArrayList<>();

        Card(String printNo, String holderIdNo, String holderName, long balance) {
            this.printNo = printNo;
            this.holderIdNo = holderIdNo;
            this.holderName = holderName;
            this.balance = balance;
            this.sellTime = now();
        }

        /** A trade on the card (negative: spent), as its terminal reports it. */
        public synchronized void trade(String name, long amount) {
            balance += amount;
            trades.add(new String[]{name, String.valueOf(balance), now()});
        }
    }

    public static final class Account {
        public long total;
        public long subsidy;
        /** Subsidy waiting on each bound card, by printed number. */
        public final Map<String, Long> cardSubsidy = new ConcurrentHashMap<>();
        final List<JsonObject> spending = new ArrayList<>();

        /** Money spent from the account, recorded as the account's consumption list shows it. */
        public synchronized void spend(String dealType, long amount, String address) {
            total -= amount;
            JsonObject record = new JsonObject();
            record.addProperty("TIME", now());
            record.addProperty("DEAL_TYPE", dealType);
            record.addProperty("RESULT", "00");
            record.addProperty("ADDRESS", address);
            record.addProperty("AMOUNT", String.valueOf(amount));
            record.addProperty("SYS_ORDER", "C" + System.nanoTime());
            spending.add(0, record);
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    /** Sells a card to a holder (ID number, name) with money on it. */
    public Card sell(String printNo, String holderIdNo, String holderName, long balance) {
        Card card = new Card(printNo, holderIdNo, holderName, balance);
        cards.put(printNo, card);
        return card;
    }

    public Account account(String mobile) {
        return accounts.computeIfAbsent(mobile, m -> new Account());
    }

    void install(StandInServer server) {
        server.route(TCSUrl.realnameRegist, request -> {
            Map<String, String> p = request.params();
            if (!backend.signed(p)) {
                return backend.badSign();
            }
            Backend.User user = backend.users.get(p.getOrDefault("mobile", ""));
            String idNo = p.getOrDefault("idCardNo", "");
            if (user == null) {
                return backend.reply(1, "用户不存在", "");
            }
            if (!idNo.matches("\\d{17}[\\dXx]") || p.getOrDefault("realName", "").isEmpty()) {
                return backend.reply(1, "证件信息不正确", "");
            }
            if (!user.certId.isEmpty() && !user.certId.equalsIgnoreCase(idNo)) {
                return backend.reply(1, "该账户已实名", "");
            }
            user.realName = p.get("realName");
            user.certId = idNo.toUpperCase();
            return backend.ok("");
        });

        server.route(TCSUrl.addCard, request -> {
            Map<String, String> p = request.params();
            Backend.User user = session(p);
            if (user == null) {
                return invalid(p);
            }
            Card card = cards.get(p.getOrDefault("printNo", ""));
            if (card == null) {
                return backend.reply(1, "卡号不存在", "");
            }
            Account account = account(user.loginName);
            if (account.cardSubsidy.containsKey(card.printNo)) {
                return backend.reply(1, "该卡已添加", "");
            }
            account.cardSubsidy.put(card.printNo, 0L);
            return backend.reply(0, "添加成功", "");
        });

        server.route(TCSUrl.getBalance, request -> {
            Map<String, String> p = request.params();
            Backend.User user = session(p);
            if (user == null) {
                return invalid(p);
            }
            Account account = account(user.loginName);
            JsonArray cardList = new JsonArray();
            for (Map.Entry<String, Long> e : account.cardSubsidy.entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("PRINT_NO", e.getKey());
                item.addProperty("LOGIC_NO", "L" + e.getKey());
                item.addProperty("CARD_SUBSIDY", String.valueOf(e.getValue()));
                cardList.add(item);
            }
            JsonObject data = new JsonObject();
            data.addProperty("TOTAL", String.valueOf(account.total));
            data.addProperty("SUBSIDY", String.valueOf(account.subsidy));
            data.add("CARDSUBSIDY", cardList);
            return backend.ok(data);
        });

        server.route(TCSUrl.getConsumeList, request -> {
            Map<String, String> p = request.params();
            Backend.User user = session(p);
            if (user == null) {
                return invalid(p);
            }
            List<JsonObject> spending = account(user.loginName).spending;
            int page = Integer.parseInt(p.getOrDefault("page", "1"));
            int size = Integer.parseInt(p.getOrDefault("maxResult", "20"));
            JsonArray shown = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(spending.size(), page * size); i++) {
                shown.add(spending.get(i));
            }
            return backend.reply(0, shown.size() == 0 ? "暂无消费记录" : "查询成功", shown);
        });

        server.route(TCSUrl.submit, request -> {
            Map<String, String> p = request.params();
            Backend.User user = session(p);
            if (user == null) {
                return invalid(p);
            }
            rechargeLogs.add(p);
            return backend.ok("");
        });

        server.route(TCSUrl.bizStatus, request -> {
            Map<String, String> p = request.params();
            Backend.User user = session(p);
            if (user == null) {
                return invalid(p);
            }
            if (!ZzTConfig.cityCode.equals(p.get("cityCode"))) {
                return backend.reply(1, "城市编码错误", "");
            }
            String node = p.getOrDefault("bizNode", "");
            JsonObject item = new JsonObject();
            item.addProperty("bizNode", node);
            item.addProperty("bizSwitch", switches.getOrDefault(node, true) ? "on" : "off");
            JsonArray data = new JsonArray();
            data.add(item);
            return backend.ok(data);
        });
    }

    /** The user of a signed request's session, or null (unsigned, or no such session). */
    private Backend.User session(Map<String, String> p) {
        return backend.signed(p) ? backend.bySessionId(p.get("sessionId")) : null;
    }

    private StandInServer.Response invalid(Map<String, String> p) {
        return backend.signed(p) ? backend.reply(3, "登录已失效", "") : backend.badSign();
    }
}
