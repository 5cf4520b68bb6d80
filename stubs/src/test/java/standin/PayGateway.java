/*
 * Part of the server stand-in: the payment system (BFSURL). pay takes an order as SignUtil.ThreeDesSign
 * makes it (a form whose SIGN is the md5 sign, 3DES-encrypted under the shared key), checks the sign,
 * and for the pay platform's way (TYPE "12") opens a trade there for the mobile (EQUIPNO): the answer
 * {FLAG, MESSAGE, PAYTRANSEQ, tradeBaseNo} names both. Other ways are not stood in yet.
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

    /** Whether an order was paid in full on the pay platform. */
    public boolean paid(Map<String, String> order) {
        PayPlatform.Trade trade = order == null ? null : payPlatform.trades.get(order.get("tradeBaseNo"));
        return trade != null && trade.state == PayPlatform.State.PAID;
    }

    void install(StandInServer server) {
        server.route(BFSURL.pay, request -> {
            Map<String, String> p = new HashMap<>(request.params());
            String encrypted = p.remove("SIGN");
            if (encrypted == null || !backend.signed(withSign(p, decrypt(encrypted)))) {
                return answer("01", "签名错误", null, null);
            }
            if (!"12".equals(p.get("TYPE"))) {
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
            PayPlatform.Trade trade = payPlatform.open(user.loginName, amount);
            String payTranseq = "BFS" + System.nanoTime();
            p.put("tradeBaseNo", trade.tradeBaseNo);
            orders.put(payTranseq, p);
            return answer("00", "下单成功", payTranseq, trade.tradeBaseNo);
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

    private StandInServer.Response answer(String flag, String message, String payTranseq, String tradeBaseNo) {
        JsonObject body = new JsonObject();
        body.addProperty("FLAG", flag);
        body.addProperty("MESSAGE", message);
        body.addProperty("PAYTRANSEQ", payTranseq);
        body.addProperty("tradeBaseNo", tradeBaseNo);
        return StandInServer.Response.json(backend.gson.toJson(body));
    }
}
