/*
 * Part of the server stand-in: the certificate service of the centre account's pay keyboard
 * (com.ixvenex.util.CertPayment and CertHttpClient post forms to its services address and fetch
 * certificate files from cert/ beside it). CA1000 issues a device (IMEI) its client certificate, a
 * PKCS12 under the password CertPayment opens it with, CA3000 withdraws it; GS30000, a merchant
 * POS code paid from the member's centre account (CardCentre), is taken only over TLS with the
 * certificate issued to a device, with its PAY_SIGN and the member's pay password (the MD5 the
 * keyboard sends) checked. Replies: RES_CODE for the certificates, RETURN_CODE and RETURN_MSG for
 * the business.
 */
package standin;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public final class CertService {

    /** The service address CertPayment and CertHttpClient name. */
    static final String SERVICES = "https://203.0.113.10:8444/whxf_inf/services";
    static final String CERT_FILES = "https://203.0.113.10:8444/whxf_inf/cert/";
    /** The password CertPayment opens the certificate file with. */
    private static final char[] PFX_PASSWORD = "PFX_PASSWORD_PLACEHOLDER".toCharArray();
    private static final String[] PAY_SIGNED = {"POS_ORDER", "RANDOM", "AMOUNT", "TERMINAL", "POS_TIMESTAMP",
            "POS_TIME", "POS_SIGN", "POS_SOURCE", "USER_NAME", "MOBILE", "CERT_ID", "QR_CODE_SOURCE",
            "APP_ORDER", "APP_SOURCE", "APP_SIGN"};

    private final Backend backend;
    private final Certificates certificates;
    private final CardCentre cardCentre;
    /** The certificate serial issued to each device, by IMEI. */
    private final Map<String, String> issued = new ConcurrentHashMap<>();
    /** Each member's pay password for the centre account (the keyboard's MD5), by mobile. */
    private final Map<String, String> payPasswords = new ConcurrentHashMap<>();
    /** The POS orders paid, by POS_ORDER: the amount debited. */
    public final Map<String, Long> paid = new ConcurrentHashMap<>();

    CertService(Backend backend, Certificates certificates, CardCentre cardCentre) {
        this.backend = backend;
        this.certificates = certificates;
        this.cardCentre = cardCentre;
    }

    /** Sets a member's pay password, as its digits. */
    public void setPayPassword(String mobile, String digits) {
        payPasswords.put(mobile, md5(digits));
    }

    void install(StandInServer server) {
        server.route(SERVICES, request -> {
            Map<String, String> p = request.params();
            String code = p.getOrDefault("INTERFACE_CODE", "");
            if ("CA1000".equals(code)) {
                String imei = p.getOrDefault("IMEI", "");
                if (imei.isEmpty() || issued.containsKey(imei)) {
                    return json("RES_CODE", "99999", null);
                }
                KeyStore identity = certificates.clientIdentity(imei, PFX_PASSWORD);
                ByteArrayOutputStream pkcs12 = new ByteArrayOutputStream();
                identity.store(pkcs12, PFX_PASSWORD);
                issued.put(imei, certificates.serialOf(identity));
                String file = imei + ".pfx";
                byte[] bytes = pkcs12.toByteArray();
                server.route(CERT_FILES + file, r -> new StandInServer.Response(200, "application/x-pkcs12", bytes));
                return json("RES_CODE", "00000", file);
            }
            if ("CA3000".equals(code)) {
                return json("RES_CODE", issued.remove(p.getOrDefault("IMEI", "")) != null ? "00000" : "99999", null);
            }
            Certificate[] shown = request.clientCertificates;
            if (shown == null || shown.length == 0
                    || !issued.containsValue(((X509Certificate) shown[0]).getSerialNumber().toString(16))) {
                return json("RETURN_CODE", "5", "证书验证失败");
            }
            if ("GS30000".equals(code)) {
                return pay(p);
            }
            return json("RETURN_CODE", "2", "请求参数错误！");
        });
    }

    private StandInServer.Response pay(Map<String, String> p) {
        TreeMap<String, String> signed = new TreeMap<>();
        for (String name : PAY_SIGNED) {
            signed.put(name, p.getOrDefault(name, "").trim());
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : signed.entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        if (!md5(text.toString()).equals(p.get("PAY_SIGN"))) {
            return json("RETURN_CODE", "2", "签名错误");
        }
        String mobile = signed.get("MOBILE");
        Backend.User user = backend.users.get(mobile);
        if (user == null || !user.certId.equals(signed.get("CERT_ID"))) {
            return json("RETURN_CODE", "7", "用户信息不符");
        }
        if (!p.getOrDefault("PAY_PWD", "").equals(payPasswords.get(mobile))) {
            return json("RETURN_CODE", "6", "支付密码错误");
        }
        long amount = Long.parseLong(signed.get("AMOUNT"));
        CardCentre.Account account = cardCentre.account(mobile);
        synchronized (account) {
            if (paid.containsKey(signed.get("POS_ORDER"))) {
                return json("RETURN_CODE", "8", "订单已支付");
            }
            if (amount <= 0 || amount > account.total) {
                return json("RETURN_CODE", "9", "账户余额不足");
            }
            account.spend("扫码支付", amount, p.getOrDefault("DESCRIBE", "").trim());
            paid.put(signed.get("POS_ORDER"), amount);
        }
        JsonObject body = new JsonObject();
        body.addProperty("RETURN_CODE", "0");
        body.addProperty("RETURN_MSG", "支付成功");
        body.addProperty("AMOUNT", String.valueOf(amount));
        return StandInServer.Response.json(backend.gson.toJson(body));
    }

    /** {code: value} and, when given, FILE (certificates) or RETURN_MSG (business). */
    private StandInServer.Response json(String name, String value, String extra) {
        JsonObject body = new JsonObject();
        body.addProperty(name, value);
        if (extra != null) {
            body.addProperty("RES_CODE".equals(name) ? "FILE" : "RETURN_MSG", extra);
        }
        return StandInServer.Response.json(backend.gson.toJson(body));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
