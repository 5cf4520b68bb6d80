/*
 * Part of the server stand-in: the pay platform (YTURL, and its gateways on AcUtil's hosts): each
 * login's account balance and its trades. A trade is opened for an order (PayGateway) and paid from
 * the account through the CA gateway's sdkpay (the login's client certificate, token, sign and pay
 * password checked). The pay ways list the account.
 */
package standin;

import com.dalvino.lctUtil.url.AcUtil;
import com.dalvino.lctUtil.url.YTURL;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PayPlatform {

    /** Trade states (as the ride-code service's tradeResultListen numbers them). */
    static final int PAID = 0, FAILED = 1, WAITING = 6;

    private final Backend backend;
    private final CaGateway caGateway;
    /** Account balances in fen, by login name. */
    public final Map<String, Long> balances = new ConcurrentHashMap<>();
    public final Map<String, Trade> trades = new ConcurrentHashMap<>();

    PayPlatform(Backend backend, CaGateway caGateway) {
        this.backend = backend;
        this.caGateway = caGateway;
    }

    public static final class Trade {
        public final String tradeBaseNo;
        public final String loginName;
        public final long amount;
        public volatile int state = WAITING;

        Trade(String tradeBaseNo, String loginName, long amount) {
            this.tradeBaseNo = tradeBaseNo;
            this.loginName = loginName;
            this.amount = amount;
        }
    }

    public void credit(String loginName, long amount) {
        balances.merge(loginName, amount, Long::sum);
    }

    public long balance(String loginName) {
        return balances.getOrDefault(loginName, 0L);
    }

    /** Opens a trade of amount for a login, to be paid from its account. */
    Trade open(String loginName, long amount) {
        Trade trade = new Trade("TB" + System.nanoTime(), loginName, amount);
        trades.put(trade.tradeBaseNo, trade);
        return trade;
    }

    /** Gives a paid trade's money back to its account. */
    synchronized boolean refund(String tradeBaseNo) {
        Trade trade = trades.get(tradeBaseNo);
        if (trade == null || trade.state != PAID) {
            return false;
        }
        trade.state = FAILED;
        credit(trade.loginName, trade.amount);
        return true;
    }

    void install(StandInServer server) {
        server.route(YTURL.appGetPayWayList, request -> {
            Map<String, String> p = request.params();
            if (!backend.signed(p)) {
                return backend.badSign();
            }
            Backend.User user = backend.byToken(p.get("token"));
            if (user == null) {
                return backend.reply(2, "登录已失效", null);
            }
            JsonObject account = new JsonObject();
            account.addProperty("paymentID", "ACCOUNT-" + user.memberNO);
            account.addProperty("paymentType", "01");
            account.addProperty("paymentName", "账户余额");
            account.addProperty("picCode", "ACCOUNT");
            account.addProperty("balance", String.valueOf(balance(user.loginName)));
            JsonArray list = new JsonArray();
            list.add(account);
            JsonObject data = new JsonObject();
            data.add("paymentList", list);
            return backend.ok(data);
        });

        server.route(AcUtil.sdkpay, request -> {
            Map<String, String> p = request.params();
            Backend.User user = backend.byToken(p.get("token"));
            if (user == null) {
                return answer("999998", "token无效");
            }
            String issued = caGateway.issued.get(user.loginName);
            if (request.clientCertificates == null || issued == null
                    || !issued.equals(((X509Certificate) request.clientCertificates[0]).getSerialNumber().toString(16))) {
                return answer("030101", "证书校验失败");
            }
            Map<String, String> signed = new HashMap<>(p);
            signed.remove("mobileID");
            if (!backend.signed(signed)) {
                return answer("030102", "签名错误");
            }
            if (user.payPwd == null || !user.payPwd.equals(p.get("password"))) {
                return answer("030301", "支付密码错误");
            }
            synchronized (this) {
                Trade trade = trades.get(p.getOrDefault("tradeBaseNo", ""));
                if (trade == null || trade.state != WAITING || !trade.loginName.equals(user.loginName)
                        || !String.valueOf(trade.amount).equals(p.get("totalAmount"))) {
                    return answer("030201", "交易不存在或已处理");
                }
                if (balance(user.loginName) < trade.amount) {
                    return answer("030202", "账户余额不足");
                }
                credit(user.loginName, -trade.amount);
                trade.state = PAID;
            }
            return answer("000000", "支付成功");
        });
    }

    private StandInServer.Response answer(String code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("responseCode", code);
        body.addProperty("responseMsg", message);
        return StandInServer.Response.json(backend.gson.toJson(body));
    }
}
