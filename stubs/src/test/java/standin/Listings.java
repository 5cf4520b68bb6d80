/*
 * Part of the server stand-in: what the card centre (TCSUrl) publishes to the app: the adverts of the
 * home banner and the recharge result page, the news of the discover tab, and the merchants by type.
 * The lists come from standin/listings.json beside it; each city sees its own.
 */
package standin;

import com.dalvino.lctUtil.url.TCSUrl;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Listings {

    /** News a page of the discover tab holds. */
    static final int NEWS_PAGE = 10;

    private final Backend backend;
    /** Each list as the data file gives it; a test may take entries out. */
    public final List<JsonObject> adverts = new ArrayList<>();
    public final List<JsonObject> news = new ArrayList<>();
    public final List<JsonObject> merchants = new ArrayList<>();

    Listings(Backend backend) {
        this.backend = backend;
        try (Reader in = new InputStreamReader(Listings.class.getResourceAsStream("/standin/listings.json"), StandardCharsets.UTF_8)) {
            JsonObject file = JsonParser.parseReader(in).getAsJsonObject();
            add(file.getAsJsonArray("adverts"), adverts);
            add(file.getAsJsonArray("news"), news);
            add(file.getAsJsonArray("merchants"), merchants);
        } catch (Exception e) {
            throw new IllegalStateException("standin/listings.json", e);
        }
    }

    private static void add(JsonArray from, List<JsonObject> into) {
        for (JsonElement e : from) {
            into.add(e.getAsJsonObject());
        }
    }

    void install(StandInServer server) {
        server.route(TCSUrl.advGet, request -> {
            Map<String, String> p = request.params();
            if (!backend.signed(p)) {
                return backend.badSign();
            }
            JsonArray shown = new JsonArray();
            for (JsonObject advert : adverts) {
                if (advert.get("cityNo").getAsString().equals(p.get("cityNo"))
                        && advert.get("advertType").getAsString().equals(p.get("advertType"))) {
                    shown.add(advert);
                }
            }
            return shown.size() == 0 ? backend.reply(1, "暂无广告", null) : backend.ok(shown);
        });

        server.route(TCSUrl.getNewsList, request -> {
            Map<String, String> p = request.params();
            if (!backend.signed(p)) {
                return backend.badSign();
            }
            List<JsonObject> city = new ArrayList<>();
            for (JsonObject item : news) {
                if (item.get("cityCode").getAsString().equals(p.get("cityCode"))) {
                    city.add(item);
                }
            }
            if (city.isEmpty()) {
                return backend.reply(1, "暂无资讯", null);
            }
            int page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
            JsonArray shown = new JsonArray();
            for (int i = (page - 1) * NEWS_PAGE; i < Math.min(city.size(), page * NEWS_PAGE); i++) {
                shown.add(city.get(i));
            }
            JsonObject body = new JsonObject();
            body.addProperty("status", 0);
            body.addProperty("info", "成功");
            body.add("data", shown);
            body.addProperty("totalPage", String.valueOf((city.size() + NEWS_PAGE - 1) / NEWS_PAGE));
            body.addProperty("totalSum", String.valueOf(city.size()));
            return StandInServer.Response.json(backend.gson.toJson(body));
        });

        server.route(TCSUrl.queryMerchatByType, request -> {
            Map<String, String> p = request.params();
            if (!backend.signed(p)) {
                return backend.badSign();
            }
            JsonArray shown = new JsonArray();
            for (JsonObject merchant : merchants) {
                if (merchant.get("mercType").getAsString().equals(p.get("merchantType"))) {
                    shown.add(merchant);
                }
            }
            return backend.ok(shown);
        });
    }
}
