/*
 * Part of the server stand-in: the pay platform's account services (YTURL): SMS codes,
 * registration, login, the forced migration of an old account, password reset and change, the
 * member's real name and deregistration, answered from the Backend's users.
 */
package standin;

import com.dalvino.config.ZzTConfig;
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
            Backend.User user = backend.users.get(mobile);
            String business = p.getOrDefault("businessCode", "");
            // 2107 registers a new number or activates an account waiting for migration; 2108
            // (reset) and 2110 (deregistration) are for registered numbers
            if ("2107".equals(business) && user != null && !user.mustMigrate) {
                return backend.reply(1, "该手机号已注册", null);
            }
            if (("2108".equals(business) || "2110".equals(business)) && user == null) {
                return backend.reply(1, "该手机号未注册", null);
            }
            backend.sendSms(mobile, business);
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
            data.addProperty("mobile", user.loginName);
            data.addProperty("certId", user.certId);
            return backend.ok(data);
        });

        server.route(YTURL.appMigrationUserActivate, request -> {
            Map<String, String> p = request.params();
            if (!backend.signed(p)) {
                return backend.badSign();
            }
            String mobile = p.getOrDefault("loginName", "");
            Backend.User user = backend.users.get(mobile);
            if (user == null || !user.mustMigrate) {
                return backend.reply(1, "该账户无需升级", null);
            }
            if (!backend.smsValid(mobile, "2107", p.get("msgCode"))) {
                return backend.reply(1, "短信验证码错误", null);
            }
            if (empty(p.get("newLoginPwd")) || empty(p.get("newPayPwd"))) {
                return backend.reply(1, "密码不能为空", null);
            }
            user.loginPwd = p.get("newLoginPwd");
            user.payPwd = p.get("newPayPwd");
            user.mustMigrate = false;
            return backend.reply(0, "账户升级成功，请重新登录", null);
        });

        server.route(YTURL.appResetPassword, request -> {
            Map<String, String> p = request.params();
            if (!backend.signed(p)) {
                return backend.badSign();
            }
            String mobile = p.getOrDefault("mobile", "");
            Backend.User user = backend.users.get(mobile);
            if (user == null) {
                return backend.reply(1, "该手机号未注册", null);
            }
            if (!backend.smsValid(mobile, "2108", p.get("msgCode"))) {
                return backend.reply(1, "短信验证码错误", null);
            }
            if (empty(p.get("newLoginPwd"))) {
                return backend.reply(1, "密码不能为空", null);
            }
            user.loginPwd = p.get("newLoginPwd");
            return backend.ok(null);
        });

        server.route(YTURL.appUpdateLoginPwd, request -> {
            Map<String, String> p = request.params();
            if (!backend.signed(p)) {
                return backend.badSign();
            }
            Backend.User user = backend.byToken(p.get("token"));
            if (user == null) {
                return backend.reply(4, "登录已失效，请重新登录", null);
            }
            if (!java.util.Objects.equals(user.loginPwd, p.get("oldLoginPwd"))) {
                return backend.reply(1, "原登录密码错误", null);
            }
            if (empty(p.get("newLoginPwd"))) {
                return backend.reply(1, "密码不能为空", null);
            }
            user.loginPwd = p.get("newLoginPwd");
            return backend.ok(null);
        });

        server.route(YTURL.appGetMemberRealName, request -> {
            Map<String, String> p = request.params();
            if (!backend.signed(p)) {
                return backend.badSign();
            }
            Backend.User user = backend.byToken(p.get("token"));
            if (user == null) {
                return backend.reply(2, "登录已失效，请重新登录", null);
            }
            JsonObject data = new JsonObject();
            data.addProperty("realName", user.realName);
            data.addProperty("paperNo", user.certId);
            return backend.ok(data);
        });

        // Deregistration: the one account request the app sends unsigned; the SMS code (2110) and,
        // when given, the holder's ID number prove the owner. The answer's data carries the result.
        server.route(YTURL.appUserInvaild, request -> {
            Map<String, String> p = request.params();
            if (!ZzTConfig.AppID.equals(p.get("appID"))) {
                return backend.reply(1, "应用标识错误", null);
            }
            String mobile = p.getOrDefault("loginName", "");
            Backend.User user = backend.users.get(mobile);
            if (user == null) {
                return backend.reply(1, "该手机号未注册", null);
            }
            if (!backend.smsValid(mobile, "2110", p.get("msgCode"))) {
                return backend.reply(1, "短信验证码错误", null);
            }
            if (p.containsKey("idNumber") && !p.get("idNumber").equalsIgnoreCase(user.certId)) {
                return backend.reply(1, "证件号码与实名信息不符", null);
            }
            backend.users.remove(mobile);
            JsonObject data = new JsonObject();
            data.addProperty("responseCode", "000000");
            data.addProperty("responseMsg", "注销成功");
            return backend.ok(data);
        });
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }
}
