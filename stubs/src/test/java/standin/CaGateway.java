/*
 * Part of the server stand-in: the CA gateway (AcUtil's hosts). genCAFile issues a login's client
 * certificate: a PKCS12 signed by the stand-in CA, its password encrypted under the login name as
 * the app's AesCipherUtil reads it; only a live session (the token header) gets one. Its payment
 * gateways (payments(): the pay platform routes sdkpay and sdkAppAccountDeposit through it) take a
 * request only over TLS with the certificate issued to that member's login.
 */
package standin;

import com.dalvino.lctUtil.url.AcUtil;
import com.google.gson.JsonObject;
import com.obrinor.weconexcarequestlibrary.utils.AesCipherUtil;

import java.io.ByteArrayOutputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CaGateway {

    private final Backend backend;
    private final Certificates certificates;
    /** The certificate serial each login was issued last, by login name. */
    final Map<String, String> issued = new ConcurrentHashMap<>();

    CaGateway(Backend backend, Certificates certificates) {
        this.backend = backend;
        this.certificates = certificates;
    }

    /** A gateway's answer: responseCode and responseMsg. */
    static JsonObject body(String code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("responseCode", code);
        body.addProperty("responseMsg", message);
        return body;
    }

    interface Payment {
        JsonObject pay(Backend.User user, Map<String, String> params);
    }

    /**
     * A payment gateway: the client certificate must be the one issued to the session's login;
     * the sign covers what the app signed (the CA library adds mobileID after it). An invalid
     * session is answered with the gateway's own code (tokenInvalid).
     */
    StandInServer.Handler payments(String tokenInvalid, Payment payment) {
        return request -> {
            Map<String, String> p = request.params();
            Backend.User user = backend.byToken(p.get("token"));
            if (user == null) {
                return json(body(tokenInvalid, "登录已失效"));
            }
            Certificate[] shown = request.clientCertificates;
            if (shown == null || shown.length == 0 || !((X509Certificate) shown[0]).getSerialNumber().toString(16)
                    .equals(issued.get(user.loginName))) {
                return json(body("990001", "CA证书验证失败"));
            }
            Map<String, String> signed = new HashMap<>(p);
            signed.remove("mobileID");
            if (!backend.signed(signed)) {
                return json(body("990002", "签名错误"));
            }
            return json(payment.pay(user, p));
        };
    }

    private StandInServer.Response json(JsonObject body) {
        return StandInServer.Response.json(backend.gson.toJson(body));
    }

    void install(StandInServer server) {
        server.route(AcUtil.genCAFile, request -> {
            Backend.User user = backend.byToken(request.headers.get("token"));
            if (user == null) {
                return answer("999998", "token无效", null, null);
            }
            String password = Long.toHexString(new SecureRandom().nextLong());
            KeyStore client = certificates.clientIdentity(user.loginName, password.toCharArray());
            ByteArrayOutputStream pkcs12 = new ByteArrayOutputStream();
            client.store(pkcs12, password.toCharArray());
            issued.put(user.loginName, certificates.serialOf(client));
            return answer("000000", "成功", Base64.getEncoder().encodeToString(pkcs12.toByteArray()),
                    AesCipherUtil.encrypt(password, user.loginName));
        });
    }

    private StandInServer.Response answer(String code, String message, String data, String key) {
        JsonObject body = new JsonObject();
        body.addProperty("responseCode", code);
        body.addProperty("responseMsg", message);
        body.addProperty("data", data);
        body.addProperty("key", key);
        return StandInServer.Response.json(backend.gson.toJson(body));
    }
}
