/*
 * Part of the server stand-in: the points service (PointsURL). Each member's points, the record
 * of what earned them and the days signed in, kept for the run; the points a kind of activity
 * earns and the grades come from standin/points.json, which also makes the rules page.
 */
package standin;

import com.dalvino.lctUtil.url.PointsURL;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Points {

    static final class Rule {
        String type;
        String name;
        int points;
    }

    static final class Grade {
        String grade;
        String name;
        int from;
    }

    private static final class Data {
        List<Rule> rules;
        List<Grade> grades;
    }

    /** One entry of a member's record, as the app reads it (PointsDetail). */
    public static final class Detail {
        final int point;
        final String addTime;
        final String type;

        Detail(int point, String addTime, String type) {
            this.point = point;
            this.addTime = addTime;
            this.type = type;
        }
    }

    public static final class Account {
        public int total;
        /** Oldest first. */
        public final List<Detail> details = new CopyOnWriteArrayList<>();
        /** yyyyMMdd of each day signed in. */
        public final Set<String> signedDays = ConcurrentHashMap.newKeySet();
    }

    private final Backend backend;
    private final Data data;
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();

    Points(Backend backend) {
        this.backend = backend;
        try (InputStreamReader in = new InputStreamReader(
                Points.class.getResourceAsStream("/standin/points.json"), StandardCharsets.UTF_8)) {
            data = backend.gson.fromJson(in, Data.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A member's points, by mobile number. */
    public Account account(String mobile) {
        return accounts.computeIfAbsent(mobile, m -> new Account());
    }

    /** Credits what one activity earns; false for a kind the rules don't know. */
    public synchronized boolean earn(String mobile, String type) {
        for (Rule rule : data.rules) {
            if (rule.type.equals(type)) {
                Account account = account(mobile);
                account.total += rule.points;
                account.details.add(new Detail(rule.points,
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), type));
                return true;
            }
        }
        return false;
    }

    private String grade(int total) {
        String grade = data.grades.get(0).grade;
        for (Grade g : data.grades) {
            if (total >= g.from) {
                grade = g.grade;
            }
        }
        return grade;
    }

    private interface MemberHandler {
        StandInServer.Response handle(String mobile, Map<String, String> p) throws Exception;
    }

    /** Signed, and from the session (sessionId) of the member the mobile names; status 2 otherwise. */
    private StandInServer.Handler member(MemberHandler handler) {
        return request -> {
            Map<String, String> p = request.params();
            if (!backend.signed(p)) {
                return backend.badSign();
            }
            Backend.User user = backend.bySessionId(p.get("sessionId"));
            if (user == null || !user.loginName.equals(p.get("mobile"))) {
                return backend.reply(2, "登录已失效，请重新登录", null);
            }
            return handler.handle(user.loginName, p);
        };
    }

    void install(StandInServer server) {
        server.route(PointsURL.lctPointsQuery, member((mobile, p) ->
                backend.ok(String.valueOf(account(mobile).total))));

        server.route(PointsURL.lctPointsQueryDetail, member((mobile, p) -> {
            Account account = account(mobile);
            List<Detail> newest = new ArrayList<>(account.details);
            Collections.reverse(newest);
            int size;
            int page;
            try {
                size = Integer.parseInt(p.getOrDefault("pageSize", ""));
                page = Integer.parseInt(p.getOrDefault("pageNum", ""));
            } catch (NumberFormatException e) {
                return backend.reply(1, "分页参数错误", null);
            }
            if (size < 1 || page < 1) {
                return backend.reply(1, "分页参数错误", null);
            }
            int from = Math.min(newest.size(), (page - 1) * size);
            JsonObject result = new JsonObject();
            result.add("pointDetailList", backend.gson.toJsonTree(newest.subList(from, Math.min(newest.size(), from + size))));
            result.addProperty("totalPoints", account.total);
            result.addProperty("grade", grade(account.total));
            result.addProperty("totalPage", Math.max(1, (newest.size() + size - 1) / size));
            return backend.ok(result);
        }));

        server.route(PointsURL.lctPointsSignIn, member((mobile, p) -> {
            String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
            if (!account(mobile).signedDays.add(today)) {
                return backend.reply(3, "今天已经签到过了", null);
            }
            earn(mobile, "02");
            return backend.reply(0, "签到成功", null);
        }));

        server.route(PointsURL.lctPointsAdd, member((mobile, p) ->
                earn(mobile, p.get("type")) ? backend.ok(null) : backend.reply(1, "积分类型错误", null)));

        server.route(PointsURL.lctPointsExplain, request -> {
            StringBuilder page = new StringBuilder("<html><body><h3>积分规则</h3><ul>");
            for (Rule rule : data.rules) {
                page.append("<li>").append(rule.name).append("：").append(rule.points).append("积分</li>");
            }
            page.append("</ul><h3>会员等级</h3><ul>");
            for (Grade grade : data.grades) {
                page.append("<li>").append(grade.name).append("：").append(grade.from).append("积分起</li>");
            }
            return new StandInServer.Response(200, "text/html;charset=UTF-8",
                    page.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8));
        });
    }
}
