/*
 * Part of the server stand-in: the ride-code service (YTCODEURL): a login opens its ride card, gets a
 * ride code for it (only while its pay-platform account holds money; a code is good for a minute),
 * and lists its rides by time. A ride is what a bus's reader reports when it reads a shown code
 * (ride()): the fare comes off the account. Replies are {status, info, data}: 2 when the token is
 * not valid, 9 when no card is opened, 11 when the account is empty.
 */
package standin;

import com.dalvino.lctUtil.url.YTCODEURL;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RideCodes {

    static final long CODE_LIFE_MS = 60_000;

    private final Backend backend;
    private final PayPlatform payPlatform;
    private final SecureRandom random = new SecureRandom();
    /** The ride card of each login. */
    public final Map<String, String> cards = new ConcurrentHashMap<>();
    /** The code each card shows now, and until when it is good. */
    private final Map<String, String[]> codes = new ConcurrentHashMap<>();
    /** The rides, oldest first. */
    public final List<JsonObject> rides = new CopyOnWriteArrayList<>();

    RideCodes(Backend backend, PayPlatform payPlatform) {
        this.backend = backend;
        this.payPlatform = payPlatform;
    }

    /**
     * A bus's reader read code: the ride is charged to the card's account. Answers the ride, or
     * null when the code is no card's current code or the account can't pay the fare.
     */
    public synchronized JsonObject ride(String code, long fare, String merchantName) {
        for (Map.Entry<String, String[]> e : codes.entrySet()) {
            if (e.getValue()[0].equals(code) && Long.parseLong(e.getValue()[1]) > System.currentTimeMillis()) {
                String loginName = owner(e.getKey());
                if (payPlatform.balance(loginName) < fare) {
                    return null;
                }
                PayPlatform.Trade trade = payPlatform.open(loginName, fare);
                payPlatform.credit(loginName, -fare);
                trade.state = PayPlatform.State.PAID;
                codes.remove(e.getKey());
                JsonObject ride = new JsonObject();
                ride.addProperty("id", String.valueOf(rides.size() + 1));
                ride.addProperty("memberNo", backend.users.get(loginName).memberNO);
                ride.addProperty("posBatchCode", "POS" + (rides.size() + 1));
                ride.addProperty("merchantName", merchantName);
                ride.addProperty("goodsInfo", "公交乘车");
                ride.addProperty("payeeAcctType", "01");
                ride.addProperty("trafficCardNo", e.getKey());
                ride.addProperty("orderId", "R" + System.nanoTime());
                ride.addProperty("trafficFee", String.valueOf(fare));
                ride.addProperty("tradeBaseNo", trade.tradeBaseNo);
                ride.addProperty("status", "3");
                ride.addProperty("createTime", CardCentre.now());
                ride.addProperty("remark", "");
                rides.add(ride);
                return ride;
            }
        }
        return null;
    }

    private String owner(String cardNumber) {
        for (Map.Entry<String, String> e : cards.entrySet()) {
            if (e.getValue().equals(cardNumber)) {
                return e.getKey();
            }
        }
        return null;
    }

    void install(StandInServer server) {
        server.route(YTCODEURL.openTrafficCard, request -> {
            Backend.User user = user(request.params());
            if (user == null) {
                return invalid(request.params());
            }
            if (cards.containsKey(user.loginName)) {
                return backend.reply(1, "已开通乘车码", null);
            }
            cards.put(user.loginName, String.format("8800%012d", Long.parseLong(user.memberNO)));
            return backend.ok(null);
        });

        server.route(YTCODEURL.queryTrafficCard, request -> {
            Backend.User user = user(request.params());
            if (user == null) {
                return invalid(request.params());
            }
            String card = cards.get(user.loginName);
            if (card == null) {
                return backend.reply(9, "未开通乘车码", null);
            }
            JsonObject data = new JsonObject();
            data.addProperty("cardNumber", card);
            return backend.ok(data);
        });

        server.route(YTCODEURL.getByCarCode, request -> {
            Map<String, String> p = request.params();
            Backend.User user = user(p);
            if (user == null) {
                return invalid(p);
            }
            String card = cards.get(user.loginName);
            if (card == null || !card.equals(p.get("cardNumber"))) {
                return backend.reply(1, "乘车卡号不正确", null);
            }
            if (payPlatform.balance(user.loginName) <= 0) {
                return backend.reply(11, "账户余额不足", null);
            }
            String code = card + Long.toHexString(random.nextLong()) + System.currentTimeMillis();
            codes.put(card, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_LIFE_MS)});
            JsonObject data = new JsonObject();
            data.addProperty("genQrcode", code);
            return backend.ok(data);
        });

        server.route(YTCODEURL.queryQrcodeTrafficOrder, request -> {
            Map<String, String> p = request.params();
            Backend.User user = user(p);
            if (user == null) {
                return invalid(p);
            }
            String card = cards.get(user.loginName);
            String from = p.getOrDefault("startTime", "");
            String to = p.getOrDefault("endTime", "");
            int size = Integer.parseInt(p.getOrDefault("pageSize", "20"));
            int page = Integer.parseInt(p.getOrDefault("pageIndex", "1"));
            JsonArray shown = new JsonArray();
            int index = 0;
            for (int i = rides.size() - 1; i >= 0; i--) {
                JsonObject ride = rides.get(i);
                String time = ride.get("createTime").getAsString();
                if (ride.get("trafficCardNo").getAsString().equals(card) && card.equals(p.get("cardNumber"))
                        && time.compareTo(from) >= 0 && time.compareTo(to) <= 0
                        && index++ >= (page - 1) * size && shown.size() < size) {
                    shown.add(ride);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("resultData", shown.toString());
            return backend.ok(data);
        });
    }

    private Backend.User user(Map<String, String> p) {
        return backend.signed(p) ? backend.byToken(p.get("token")) : null;
    }

    private StandInServer.Response invalid(Map<String, String> p) {
        return backend.signed(p) ? backend.reply(2, "登录已失效", null) : backend.badSign();
    }
}
