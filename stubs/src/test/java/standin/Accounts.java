/*
 * Part of the server stand-in: the pay platform's account services (YTURL): SMS codes,
 * registration and login, answered from the Backend's users.
 */
package standin;

import com.dalvino.lctUtil.url.YTURL;
import com.google.gson.JsonObject;

import java.util.Map;

final class Accounts {

    private final Backend backend;

    Accounts(Backend backend) {
        this.backend = backend;
    }

    void install(StandInServer server) {
        server.route(YTURL.appSendSmsCheckCode, request -> {
            Map<String, String> p = request.params();
            if (!backend.signed(p)) {
                return backend.badSign();
            }
            String mobile = p.getOrDefault("mobile", "");
            if (!mobile.matches("1\\d{10}")) {
                return backend.reply(1, "手机号码格式不正确", null);
            }
            if ("2107".equals(p.get("businessCode")) && backend.users.containsKey(mobile)) {
                return backend.reply(1, "该手机号已注册", null);
            }
            backend.sendSms(mobile, p.getOrDefault("businessCode", ""));
            return backend.ok(null);
        });

        server.route(YTURL.appUserRegistered, request -> {
            Map<String, String> p = request.params();
            if (!backend.signed(p)) {
                return backend.badSign();
            }
            String mobile = p.getOrDefault("loginName", "");
            if (backend.users.containsKey(mobile)) {
                return backend.reply(1, "该手机号已注册", null);
            }
            if (!backend.smsValid(mobile, "2107", p.get("msgCode"))) {
                return backend.reply(1, "短信验证码错误", null);
            }
            backend.addUser(mobile, p.get("loginPwd"), p.get("payPwd"));
            return backend.ok(null);
        });

        server.route(YTURL.appUserLogin, request -> {
            Map<String, String> p = request.params();
            if (!backend.signed(p)) {
                return backend.badSign();
            }
            Backend.User user = backend.users.get(p.getOrDefault("loginName", ""));
            if (user == null || user.loginPwd == null || !user.loginPwd.equals(p.get("password"))) {
                return backend.reply(1, "用户名或密码错误", null);
            }
            if (user.mustMigrate) {
                return backend.reply(8, "系统服务升级，需重新设置登录密码和账户支付密码", null);
            }
            backend.newSession(user);
            JsonObject data = new JsonObject();
            data.addProperty("loginName", user.loginName);
            data.addProperty("memberNO", user.memberNO);
            data.addProperty("token", user.token);
            data.addProperty("nickname", user.nickname);
            data.addProperty("sessionId", user.sessionId);
            data.addProperty("memberCode", user.memberCode);
            data.addProperty("createDate", user.createDate);
            data.addProperty("userId", user.userId);
            return backend.ok(data);
        });
    }
}
