/*
 * Part of the server stand-in: the CA gateway (AcUtil's hosts). genCAFile issues a login's client
 * certificate: a PKCS12 signed by the stand-in CA, its password encrypted under the login name as
 * the app's AesCipherUtil reads it; only a live session (the token header) gets one.
 */
package standin;

import com.dalvino.lctUtil.url.AcUtil;
import com.google.gson.JsonObject;
import com.obrinor.weconexcarequestlibrary.utils.AesCipherUtil;

import java.io.ByteArrayOutputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Base64;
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
