/*
 * Part of the server stand-in: what the app's servers know, kept in memory for one run (users and
 * their sessions, SMS codes sent), the checks they make on every request (the sign that
 * com.aldetor.util.SignUtil makes, the session) and their reply format ({status, info, data}). The
 * service areas (Accounts, ...) keep their own state beside it and answer from both.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public class Backend {

    /** The key the app signs with (com.dalvino.lctUtil.KeyUtil.signKey); the servers share it. */
    private final String signKey;
    final Gson gson = new Gson();
    private final Random random = new Random();

    /** Registered users by login name (the mobile number). */
    public final Map<String, User> users = new ConcurrentHashMap<>();
    /** Every SMS the servers sent, in order: where a person reads the code. */
    public final List<Sms> smsSent = new ArrayList<>();

    public Backend(String signKey) {
        this.signKey = signKey;
    }

    public static final class User {
        public final String loginName;
        public String loginPwd;
        public String payPwd;
        public final String memberNO;
        public final String memberCode;
        public final String userId;
        public final String createDate;
        public String nickname;
        public String token;
        public String sessionId;
        public String realName = "";
        public String certId = "";
        public boolean mustMigrate;

        User(String loginName, String loginPwd, String payPwd, String memberNO, String createDate) {
            this.loginName = loginName;
            this.loginPwd = loginPwd;
            this.payPwd = payPwd;
            this.memberNO = memberNO;
            this.memberCode = "M" + memberNO;
            this.userId = "U" + memberNO;
            this.createDate = createDate;
            this.nickname = loginName.length() > 4 ? "用户" + loginName.substring(loginName.length() - 4) : loginName;
        }
    }

    public static final class Sms {
        public final String mobile;
        public final String businessCode;
        public final String code;

        Sms(String mobile, String businessCode, String code) {
            this.mobile = mobile;
            this.businessCode = businessCode;
            this.code = code;
        }
    }

    public synchronized User addUser(String loginName, String loginPwd, String payPwd) {
        User user = new User(loginName, loginPwd, payPwd, String.format("%010d", users.size() + 1),
                new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        users.put(loginName, user);
        return user;
    }

    /** A new session for the user: a fresh token and session id, the old ones no longer valid. */
    public synchronized void newSession(User user) {
        user.token = "T" + Long.toHexString(random.nextLong());
        user.sessionId = "S" + Long.toHexString(random.nextLong());
    }

    public User byToken(String token) {
        for (User user : users.values()) {
            if (token != null && token.equals(user.token)) {
                return user;
            }
        }
        return null;
    }

    public User bySessionId(String sessionId) {
        for (User user : users.values()) {
            if (sessionId != null && sessionId.equals(user.sessionId)) {
                return user;
            }
        }
        return null;
    }

    /** Sends a six-digit code to the mobile for one business (registration 2107, reset 2108...). */
    public synchronized String sendSms(String mobile, String businessCode) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsSent.add(new Sms(mobile, businessCode, code));
        return code;
    }

    /** Whether code is the last one sent to the mobile for that business. */
    public synchronized boolean smsValid(String mobile, String businessCode, String code) {
        for (int i = smsSent.size() - 1; i >= 0; i--) {
            Sms sms = smsSent.get(i);
            if (sms.mobile.equals(mobile) && sms.businessCode.equals(businessCode)) {
                return sms.code.equals(code);
            }
        }
        return false;
    }

    /** The last code sent to a mobile, as its owner reads it. */
    public synchronized String lastSmsCode(String mobile) {
        for (int i = smsSent.size() - 1; i >= 0; i--) {
            if (smsSent.get(i).mobile.equals(mobile)) {
                return smsSent.get(i).code;
            }
        }
        return null;
    }

    /** The servers' sign check: MD5 over the non-empty parameters but sign, sorted, joined, with the key. */
    public boolean signed(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!"sign".equals(e.getKey()) && e.getValue() != null && !e.getValue().isEmpty()) {
                text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        text.append("&key=").append(signKey);
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, md5)).equals(params.get("sign"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** {status, info} and, when given, data. */
    public StandInServer.Response reply(int status, String info, Object data) {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.addProperty("info", info);
        if (data != null) {
            JsonElement element = data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data);
            body.add("data", element);
        }
        return StandInServer.Response.json(gson.toJson(body));
    }

    public StandInServer.Response ok(Object data) {
        return reply(0, "成功", data);
    }

    public StandInServer.Response badSign() {
        return reply(1, "签名错误", null);
    }
}
