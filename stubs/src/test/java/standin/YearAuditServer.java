/*
 * Part of the server stand-in: the elderly card's year-audit server (com.dorlabex's
 * NetReposity.BASE_URL), its seven calls. It knows the elderly cards issued (register) and keeps
 * one audit order per card: getWaterNo opens it unpaid with a pay request for the chosen way
 * (ChinaUMS: WeChat "01" or Alipay "02"); only test code reports it paid (pay). Then the order runs
 * through the card writes, each checked against what the card sent (its random, MAC1, TAC) with the
 * keys of standin.card.ElderlyCard: year audit applied and confirmed (status 1), month load applied
 * and confirmed (2), control file applied, audit complete (3). Replies are
 * {code, msg, data}: "00000" done, any other code refused with its msg.
 */
package standin;

import com.dorlabex.yearaudit.net.NetReposity;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.card.ElderlyCard;

/**
 * Keeps one Order per logic number and moves it through the status strings; each write call finds
 * its order through order(), which needs the water number to match and the order to be at the
 * status that call expects. Any mismatch, or a failed MAC or TAC check, gives refuse() with that
 * call's code and leaves the order unchanged. Water numbers, system_consult and serial_numbers all
 * draw on one synchronized counter, nextSerial(). A confirm call must echo the value that its
 * apply call returned. getWaterNo only changes the pay type while the order is still unpaid.
 */
public final class YearAuditServer {

    /** One card's audit order. status: 6 unpaid, 0 paid, 1 year audit written, 2 month loaded, 3 done. */
    public static final class Order {
        public final String waterNo;
        public final String logicNo;
        public String payType;
        public volatile String status = "6";
        String newAuditMonth;
        String systemConsult;
        int loadAmount;
        String loadTerminal;
        String loadTime;
        int loadsBefore = -1;
        String serialNumber;
        String validFrom;

        Order(String waterNo, String logicNo, String payType) {
            this.waterNo = waterNo;
            this.logicNo = logicNo;
            this.payType = payType;
        }
    }

    private final Backend backend;
    /** The elderly cards issued: logic number → {print number, certificate id, audit month}. */
    private final Map<String, String[]> cards = new ConcurrentHashMap<>();
    /** Orders by card (logic number). */
    public final Map<String, Order> orders = new ConcurrentHashMap<>();
    private int serial;

    YearAuditServer(Backend backend) {
        this.backend = backend;
    }

    /** Issues the card: the server knows its holder and audit month. */
    public void register(ElderlyCard card) {
        cards.put(card.logicNo(), new String[]{card.printNo(), card.certId(), card.auditMonth()});
    }

    /** The pay platform's word that the card's order is paid: test code only. */
    public void pay(String logicNo) {
        orders.get(logicNo).status = "0";
    }

    void install(StandInServer server) {
        String base = NetReposity.BASE_URL;
        server.route(base + "getWaterNo", request -> getWaterNo(request.params()));
        server.route(base + "annualYearApply", request -> {
            Map<String, String> p = request.params();
            Order order = order(p, "0");
            if (order == null) {
                return refuse("20001", "订单未支付或状态不符");
            }
            String[] card = cards.get(order.logicNo);
            order.newAuditMonth = addMonths(card[2], 12);
            order.systemConsult = String.valueOf(nextSerial());
            String yearAudit = "00" + order.newAuditMonth;
            JsonObject data = new JsonObject();
            data.addProperty("year_audit", yearAudit);
            data.addProperty("mac", ElderlyCard.secureMac(ElderlyCard.AUDIT_KEY, p.get("radom"), "04D6864209" + yearAudit + "04"));
            data.addProperty("system_consult", order.systemConsult);
            return ok(data);
        });
        server.route(base + "annualYearConfirm", request -> {
            Map<String, String> p = request.params();
            Order order = order(p, "0");
            if (order == null || order.systemConsult == null || !order.systemConsult.equals(p.get("system_consult"))
                    || !"1".equals(p.get("bool"))) {
                return refuse("20002", "年审确认不符");
            }
            cards.get(order.logicNo)[2] = order.newAuditMonth;
            order.status = "1";
            return ok(new JsonObject());
        });
        server.route(base + "annualMonthAddApply", request -> {
            Map<String, String> p = request.params();
            Order order = order(p, "1");
            if (order == null) {
                return refuse("30001", "年审未写卡");
            }
            int amount = Integer.parseInt(p.get("recharge_number"));
            int balance = Integer.parseInt(p.get("get_month_bala_old"));
            String terminal = p.get("terminal_no");
            byte[] session = ElderlyCard.sessionKey(p.get("radom"), p.get("l_count"));
            if (balance + amount != ElderlyCard.MONTH_RIDES
                    || !ElderlyCard.mac(session, String.format("%08X%08X", balance, amount) + "02" + terminal).equals(p.get("mac1"))) {
                return refuse("30002", "MAC1校验失败");
            }
            order.loadAmount = amount;
            order.loadTerminal = terminal;
            order.loadTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            order.loadsBefore = Integer.parseInt(p.get("l_count"), 16);
            order.serialNumber = String.valueOf(nextSerial());
            JsonObject data = new JsonObject();
            data.addProperty("charge_month_times", "12");
            data.addProperty("sys_time", order.loadTime);
            data.addProperty("mac", ElderlyCard.mac(session, String.format("%08X", amount) + "02" + terminal + order.loadTime));
            data.addProperty("charge_times", String.valueOf(amount));
            data.addProperty("serial_numbers", order.serialNumber);
            return ok(data);
        });
        server.route(base + "annualMonthAddConfirm", request -> {
            Map<String, String> p = request.params();
            Order order = order(p, "1");
            if (order == null || order.serialNumber == null || !order.serialNumber.equals(p.get("serial_numbers"))
                    || Integer.parseInt(p.get("l_count"), 16) != order.loadsBefore + 1
                    || !ElderlyCard.tac(order.loadAmount, order.loadTerminal, order.loadsBefore + 1, order.loadTime).equals(p.get("tac"))) {
                return refuse("30003", "TAC校验失败");
            }
            order.status = "2";
            return ok(new JsonObject());
        });
        server.route(base + "annualModifyCfile", request -> {
            Map<String, String> p = request.params();
            Order order = order(p, "2");
            if (order == null) {
                return refuse("40001", "月票未充次");
            }
            if (!String.valueOf(p.get("radom")).matches("[0-9A-F]{8}")) {
                return refuse("40003", "卡片随机数不符");
            }
            order.validFrom = new SimpleDateFormat("yyyyMM").format(new Date());
            JsonObject data = new JsonObject();
            data.addProperty("annual_start_date", order.validFrom);
            data.addProperty("annual_end_date", order.newAuditMonth);
            data.addProperty("mac", ElderlyCard.secureMac(ElderlyCard.AUDIT_KEY, p.get("radom"),
                    "04D695020B" + order.validFrom + "32" + order.newAuditMonth));
            return ok(data);
        });
        server.route(base + "annualAuditComplete", request -> {
            Map<String, String> p = request.params();
            Order order = order(p, "2");
            if (order == null || order.validFrom == null || !order.newAuditMonth.equals(p.get("audit_date"))) {
                return refuse("40002", "控制文件未写卡");
            }
            order.status = "3";
            return ok(new JsonObject());
        });
    }

    private StandInServer.Response getWaterNo(Map<String, String> p) {
        String[] card = cards.get(String.valueOf(p.get("in_logic_no")));
        if (card == null || !card[0].equals(p.get("in_print_no")) || !card[1].equals(p.get("in_cert_id"))) {
            return refuse("10001", "非本市老年卡，不能年审");
        }
        String way = p.getOrDefault("in_pay_type", "");
        boolean change = way.equals("11") || way.equals("22");
        String payType = change ? "0" + way.substring(1) : way;
        if (!payType.equals("01") && !payType.equals("02")) {
            return refuse("10002", "支付方式不符");
        }
        Order order = orders.computeIfAbsent(p.get("in_logic_no"), no -> new Order("W" + nextSerial(), no, payType));
        if (change && order.status.equals("6")) {
            order.payType = payType;
        }
        JsonObject data = new JsonObject();
        data.addProperty("order_status", order.status);
        data.addProperty("water_no", order.waterNo);
        data.addProperty("pay_type", order.payType);
        JsonObject pay = new JsonObject();
        if (order.status.equals("6") && order.payType.equals("01")) {
            pay.addProperty("appid", "wxyearaudit");
            pay.addProperty("partnerid", "1900000001");
            pay.addProperty("prepayid", "wx" + order.waterNo);
            pay.addProperty("package", "Sign=WXPay");
            pay.addProperty("noncestr", order.waterNo);
            pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.addProperty("sign", "standin");
        } else if (order.status.equals("6")) {
            pay.addProperty("qrCode", "ums-ali-" + order.waterNo);
        }
        data.add("app_pay_request", pay);
        return ok(data);
    }

    /** The order the request names (water_no and logic_no agree) when it is at the status given. */
    private Order order(Map<String, String> p, String status) {
        Order order = orders.get(String.valueOf(p.get("logic_no")));
        return order != null && order.waterNo.equals(p.get("water_no")) && order.status.equals(status) ? order : null;
    }

    private synchronized int nextSerial() {
        return ++serial;
    }

    private static String addMonths(String yyyyMM, int months) {
        Calendar c = Calendar.getInstance();
        c.set(Integer.parseInt(yyyyMM.substring(0, 4)), Integer.parseInt(yyyyMM.substring(4)) - 1, 1);
        c.add(Calendar.MONTH, months);
        return new SimpleDateFormat("yyyyMM").format(c.getTime());
    }

    private StandInServer.Response ok(JsonObject data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", "00000");
        body.addProperty("msg", "成功");
        body.add("data", data);
        return StandInServer.Response.json(backend.gson.toJson(body));
    }

    private StandInServer.Response refuse(String code, String msg) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        return StandInServer.Response.json(backend.gson.toJson(body));
    }
}
