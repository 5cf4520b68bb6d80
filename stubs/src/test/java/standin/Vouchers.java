/*
 * Part of the server stand-in: the partner platform's vouchers (VoucherUrl): the vouchers given to
 * each mobile of a company, listed a page at a time, either those still usable (isUsed "0") or those
 * used or past their deadline (isUsed "1", status "01" used, "02" expired). Replies are
 * {flag, message, data: {total, voucherSetList}}: "00" done, "01" refused.
 */
package standin;

import com.dalvino.config.ZzTConfig;
import com.dalvino.lctUtil.url.VoucherUrl;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Vouchers {

    private final Backend backend;
    /** Vouchers given: mobile, voucherId, amount (fen), voucherType ("01" recharge, "02" discount), deadline (yyyy-MM-dd), used. */
    public final List<JsonObject> given = new CopyOnWriteArrayList<>();

    Vouchers(Backend backend) {
        this.backend = backend;
    }

    /** Gives a mobile a voucher; deadline yyyy-MM-dd, or "" for one that never expires. */
    public JsonObject give(String mobile, String voucherType, long amount, String deadline) {
        JsonObject voucher = new JsonObject();
        voucher.addProperty("mobile", mobile);
        voucher.addProperty("voucherId", "V" + (given.size() + 1));
        voucher.addProperty("amount", String.valueOf(amount));
        voucher.addProperty("voucherType", voucherType);
        voucher.addProperty("deadline", deadline);
        voucher.addProperty("used", false);
        given.add(voucher);
        return voucher;
    }

    void install(StandInServer server) {
        server.route(VoucherUrl.getVoucher, request -> {
            Map<String, String> p = request.params();
            if (!backend.signed(p) || !ZzTConfig.companyId.equals(p.get("companyId"))) {
                return reply("01", "请求不正确", null);
            }
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            boolean wantSpent = "1".equals(p.get("isUsed"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject v : given) {
                boolean used = v.get("used").getAsBoolean();
                String deadline = v.get("deadline").getAsString();
                boolean expired = !deadline.isEmpty() && deadline.compareTo(today) < 0;
                if (v.get("mobile").getAsString().equals(p.get("mobile")) && wantSpent == (used || expired)) {
                    JsonObject shown = v.deepCopy();
                    shown.remove("mobile");
                    shown.remove("used");
                    shown.addProperty("status", used ? "01" : expired ? "02" : "00");
                    found.add(shown);
                }
            }
            int page = Integer.parseInt(p.getOrDefault("page", "1"));
            int size = Integer.parseInt(p.getOrDefault("pageSize", "10"));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
                list.add(found.get(i));
            }
            JsonObject data = new JsonObject();
            data.addProperty("total", String.valueOf(found.size()));
            data.add("voucherSetList", list);
            return reply("00", "查询成功", data);
        });
    }

    private StandInServer.Response reply(String flag, String message, JsonObject data) {
        JsonObject body = new JsonObject();
        body.addProperty("flag", flag);
        body.addProperty("message", message);
        if (data != null) {
            body.add("data", data);
        }
        return StandInServer.Response.json(backend.gson.toJson(body));
    }
}
