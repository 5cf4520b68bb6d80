/*
 * Part of the server stand-in: the payment system (BFSURL). pay takes an order as SignUtil.ThreeDesSign
 * makes it (a form whose SIGN is the md5 sign, 3DES-encrypted under the shared key), checks the sign,
 * and for the pay platform's way (TYPE "12") opens a trade there for the mobile (EQUIPNO): the answer
 * {FLAG, MESSAGE, PAYTRANSEQ, tradeBaseNo} names both. For Alipay (TYPE "03") it opens an order that
 * waits for Alipay's word (alipayPaid, which only test code calls: no payment happens here) and
 * answers the order string in DATA; aliPayquery tells whether it was paid. A paid order's STATUS
 * follows the recharge ("10" paid, "02" loading, "00" written, "50" failed: standin.Recharge sets
 * them); a refund request (refund/request.do) gives the money of a paid order not written back
 * ("20" refunded).
 */
package standin;

import com.dalvino.lctUtil.KeyUtil;
import com.dalvino.lctUtil.url.BFSURL;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class PayGateway {

    private final Backend backend;
    private final PayPlatform payPlatform;
    /** The orders taken, by PAYTRANSEQ: the order's fields as sent, and its tradeBaseNo. */
    public final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();

    PayGateway(Backend backend, PayPlatform payPlatform) {
        this.backend = backend;
        this.payPlatform = payPlatform;
    }

    /** Whether an order was paid in full: on the pay platform, or by Alipay. */
    public boolean paid(Map<String, String> order) {
        if (order != null && "03".equals(order.get("TYPE"))) {
            return "PAID".equals(order.get("alipay"));
        }
        PayPlatform.Trade trade = order == null ? null : payPlatform.trades.get(order.get("tradeBaseNo"));
        return trade != null && trade.state == PayPlatform.State.PAID;
    }

    /** Alipay's notice that its user paid the order (out_trade_no = PAYTRANSEQ): test code only. */
    public void alipayPaid(String payTranseq) {
        Map<String, String> order = orders.get(payTranseq);
        if (order != null && "03".equals(order.get("TYPE"))) {
            order.put("alipay", "PAID");
        }
    }

    void install(StandInServer server) {
        server.route(BFSURL.pay, request -> {
            Map<String, String> p = new HashMap<>(request.params());
            String encrypted = p.remove("SIGN");
            if (encrypted == null || !backend.signed(withSign(p, decrypt(encrypted)))) {
                return answer("01", "签名错误", null, null);
            }
            if (!"12".equals(p.get("TYPE")) && !"03".equals(p.get("TYPE"))) {
                return answer("01", "不支持的支付方式", null, null);
            }
            Backend.User user = backend.users.get(p.getOrDefault("EQUIPNO", ""));
            long amount;
            try {
                amount = Long.parseLong(p.getOrDefault("AMOUNT", ""));
            } catch (NumberFormatException e) {
                amount = 0;
            }
            if (user == null || amount <= 0) {
                return answer("01", "订单信息不正确", null, null);
            }
            String payTranseq = "BFS" + System.nanoTime();
            p.put("TIME", CardCentre.now());
            if ("03".equals(p.get("TYPE"))) {
                p.put("alipay", "WAIT");
                orders.put(payTranseq, p);
                JsonObject body = new JsonObject();
                body.addProperty("FLAG", "00");
                body.addProperty("MESSAGE", "下单成功");
                body.addProperty("PAYTRANSEQ", payTranseq);
                body.addProperty("DATA", "out_trade_no=" + payTranseq + "&total_amount=" + amount);
                return StandInServer.Response.json(backend.gson.toJson(body));
            }
            PayPlatform.Trade trade = payPlatform.open(user.loginName, amount);
            p.put("tradeBaseNo", trade.tradeBaseNo);
            orders.put(payTranseq, p);
            return answer("00", "下单成功", payTranseq, trade.tradeBaseNo);
        });

        server.route(BFSURL.aliPayquery, request -> {
            Map<String, String> p = request.params();
            if (!backend.signed(p)) {
                return flag("01", "签名错误", null);
            }
            Map<String, String> order = orders.get(p.getOrDefault("payTranseq", ""));
            if (order == null) {
                return flag("01", "订单不存在", null);
            }
            return flag("00", "查询成功", paid(order) ? "00" : "01");
        });

        server.route(BFSURL.order_refund, request -> {
            Map<String, String> p = request.params();
            if (!backend.signed(p)) {
                return flag("01", "签名错误", null);
            }
            synchronized (this) {
                Map<String, String> order = orders.get(p.getOrDefault("payTranseq", ""));
                if (order == null || !order.get("EQUIPNO").equals(p.get("mobile"))) {
                    return flag("01", "订单不存在", null);
                }
                String status = order.getOrDefault("STATUS", "10");
                if (!paid(order) || "00".equals(status) || "02".equals(status)
                        || "12".equals(order.get("TYPE")) && !payPlatform.refund(order.get("tradeBaseNo"))) {
                    return flag("01", "该订单不能退款", null);
                }
                order.put("STATUS", "20");
                return flag("00", "退款成功", null);
            }
        });
    }

    private static Map<String, String> withSign(Map<String, String> params, String sign) {
        Map<String, String> signed = new HashMap<>(params);
        signed.put("sign", sign);
        return signed;
    }

    /** The md5 sign inside SIGN: 3DES (ECB, PKCS5) under the first 24 bytes of the key, K1 K2 K1. */
    private static String decrypt(String hex) {
        try {
            byte[] key = bytes(KeyUtil.signKey);
            byte[] desKey = new byte[24];
            System.arraycopy(key, 0, desKey, 0, 16);
            System.arraycopy(key, 0, desKey, 16, 8);
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(desKey, "DESede"));
            return new String(cipher.doFinal(bytes(hex)), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    private static byte[] bytes(String hex) {
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return data;
    }

    private StandInServer.Response flag(String flag, String message, String result) {
        JsonObject body = new JsonObject();
        body.addProperty("flag", flag);
        body.addProperty("message", message);
        if (result != null) {
            body.addProperty("result", result);
        }
        return StandInServer.Response.json(backend.gson.toJson(body));
    }

    private StandInServer.Response answer(String flag, String message, String payTranseq, String tradeBaseNo) {
        JsonObject body = new JsonObject();
        body.addProperty("FLAG", flag);
        body.addProperty("MESSAGE", message);
        body.addProperty("PAYTRANSEQ", payTranseq);
        body.addProperty("tradeBaseNo", tradeBaseNo);
        return StandInServer.Response.json(backend.gson.toJson(body));
    }
}
