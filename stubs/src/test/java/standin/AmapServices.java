/*
 * Part of the server stand-in: AMap's web services that the served search SDK (7.9.0) calls, in
 * their formats: the cloud map search (outlets of a table, in a city or around a point, by
 * keywords, by pages), geocoding, input tips, and bus, driving and walking routes. It answers from
 * its data file (standin/amap.json: the key registered for the app, outlets by table id, places,
 * routes) and checks the key each request carries. The SDK asks two hosts for each service (the
 * dual-stack one first); both are routed here.
 *
 * The location SDK's reverse geocoding (v3/geocode/regeo) and its network location are not stood
 * in: their bodies are sealed with a key that only AMap's servers hold, so no stand-in can read the
 * point they ask about. A device here locates by GPS alone and gets no address.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class AmapServices {

    private static final String[] HOSTS = {"https://restsdk.amap.com", "https://dualstack-arestapi.amap.com"};

    private final Backend backend;
    private final JsonObject data;

    AmapServices(Backend backend) {
        this.backend = backend;
        try (Reader in = new InputStreamReader(AmapServices.class.getResourceAsStream("/standin/amap.json"), StandardCharsets.UTF_8)) {
            data = backend.gson.fromJson(in, JsonObject.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    void install(StandInServer server) {
        for (String host : HOSTS) {
            server.route(host + "/rest/me/cpoint/datasearch/local", request -> cloud(request.params(), null));
            server.route(host + "/rest/me/cpoint/datasearch/around", request -> cloud(request.params(), request.params().get("center")));
            server.route(host + "/v3/geocode/geo", request -> geocode(request.params()));
            server.route(host + "/v3/assistant/inputtips", request -> tips(request.params()));
            server.route(host + "/v3/direction/transit/integrated", request -> route(request.params(), "transit", "transits"));
            server.route(host + "/v3/direction/driving", request -> route(request.params(), "driving", "paths"));
            server.route(host + "/v3/direction/walking", request -> route(request.params(), "walking", "paths"));
        }
    }

    /** AMap's answer to a key it has not registered (the SDK reads status 0 with infocode). */
    private StandInServer.Response checkKey(Map<String, String> p) {
        if (data.get("key").getAsString().equals(p.get("key"))) {
            return null;
        }
        JsonObject body = new JsonObject();
        body.addProperty("status", "0");
        body.addProperty("info", "INVALID_USER_KEY");
        body.addProperty("infocode", "10001");
        return StandInServer.Response.json(body.toString());
    }

    private static JsonObject ok(int count) {
        JsonObject body = new JsonObject();
        body.addProperty("status", "1");
        body.addProperty("info", "OK");
        body.addProperty("infocode", "10000");
        body.addProperty("count", String.valueOf(count));
        return body;
    }

    /**
     * Outlets of the table (layerId) whose title or address holds the keywords: in a city or a
     * city's district (its address names it, 市 or not; all for 全国), or within radius metres of
     * center, nearest first.
     */
    private StandInServer.Response cloud(Map<String, String> p, String center) {
        StandInServer.Response refused = checkKey(p);
        if (refused != null) {
            return refused;
        }
        String city = p.getOrDefault("city", "").replace("市", "");
        String keywords = p.getOrDefault("keywords", "");
        List<JsonObject> found = new ArrayList<>();
        JsonArray table = data.getAsJsonObject("outlets").getAsJsonArray(p.getOrDefault("layerId", ""));
        for (JsonElement e : table == null ? new JsonArray() : table) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            String address = item.get("address").getAsString();
            if (!item.get("title").getAsString().contains(keywords) && !address.contains(keywords)) {
                continue;
            }
            if (center != null) {
                double[] c = point(center);
                long distance = Math.round(metres(c[0], c[1], item.get("point_x").getAsDouble(), item.get("point_y").getAsDouble()));
                if (distance > Long.parseLong(p.getOrDefault("radius", "3000"))) {
                    continue;
                }
                item.addProperty("_distance", String.valueOf(distance));
            } else if (!"全国".equals(city) && !address.replace("市", "").contains(city)) {
                continue;
            }
            found.add(item);
        }
        if (center != null) {
            found.sort((a, b) -> Long.compare(a.get("_distance").getAsLong(), b.get("_distance").getAsLong()));
        }
        int size = Integer.parseInt(p.getOrDefault("pageSize", "20"));
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("pageNum", "1")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            list.add(found.get(i));
        }
        JsonObject info = new JsonObject();
        info.addProperty("count", found.size());
        JsonObject result = new JsonObject();
        result.add("info", info);
        result.add("list", list);
        JsonObject body = ok(found.size());
        body.add("data", result);
        return StandInServer.Response.json(body.toString());
    }

    /** The places the address names: it ends with the place's name, after nothing or the names of its city. */
    private StandInServer.Response geocode(Map<String, String> p) {
        StandInServer.Response refused = checkKey(p);
        if (refused != null) {
            return refused;
        }
        String address = p.getOrDefault("address", "");
        JsonArray geocodes = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("places")) {
            JsonObject place = e.getAsJsonObject();
            String name = place.get("name").getAsString();
            String before = address.endsWith(name) ? address.substring(0, address.length() - name.length()) : null;
            if (before != null && (before.isEmpty() || before.contains(place.get("city").getAsString()))) {
                JsonObject geocode = new JsonObject();
                geocode.addProperty("formatted_address", place.get("province").getAsString() + place.get("city").getAsString()
                        + place.get("district").getAsString() + name);
                for (String key : new String[]{"province", "city", "district", "citycode", "adcode", "location"}) {
                    geocode.add(key, place.get(key));
                }
                geocode.addProperty("country", "中国");
                geocode.addProperty("level", "兴趣点");
                geocodes.add(geocode);
            }
        }
        JsonObject body = ok(geocodes.size());
        body.add("geocodes", geocodes);
        return StandInServer.Response.json(body.toString());
    }

    /** Places whose name holds the keywords, in the city asked (its name, city code or adcode). */
    private StandInServer.Response tips(Map<String, String> p) {
        StandInServer.Response refused = checkKey(p);
        if (refused != null) {
            return refused;
        }
        String keywords = p.getOrDefault("keywords", "");
        String city = p.getOrDefault("city", "");
        JsonArray tips = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("places")) {
            JsonObject place = e.getAsJsonObject();
            boolean inCity = city.isEmpty() || city.equals(place.get("citycode").getAsString())
                    || city.equals(place.get("adcode").getAsString()) || place.get("city").getAsString().startsWith(city);
            if (!keywords.isEmpty() && place.get("name").getAsString().contains(keywords) && inCity) {
                JsonObject tip = new JsonObject();
                for (String key : new String[]{"id", "name", "adcode", "location", "address", "typecode"}) {
                    tip.add(key, place.get(key));
                }
                tip.addProperty("district", place.get("province").getAsString() + place.get("city").getAsString()
                        + place.get("district").getAsString());
                tips.add(tip);
            }
        }
        JsonObject body = ok(tips.size());
        body.add("tips", tips);
        return StandInServer.Response.json(body.toString());
    }

    /** The route of the mode whose ends lie within 300 m of origin and destination; none else. */
    private StandInServer.Response route(Map<String, String> p, String mode, String plans) {
        StandInServer.Response refused = checkKey(p);
        if (refused != null) {
            return refused;
        }
        double[] from = point(p.get("origin"));
        double[] to = point(p.get("destination"));
        JsonObject route = new JsonObject();
        route.addProperty("origin", p.get("origin"));
        route.addProperty("destination", p.get("destination"));
        route.add(plans, new JsonArray());
        for (JsonElement e : data.getAsJsonArray("routes")) {
            JsonObject known = e.getAsJsonObject();
            double[] a = point(known.get("origin").getAsString());
            double[] b = point(known.get("destination").getAsString());
            if (mode.equals(known.get("mode").getAsString()) && metres(from[0], from[1], a[0], a[1]) < 300
                    && metres(to[0], to[1], b[0], b[1]) < 300) {
                route.add(plans, known.get(plans).deepCopy());
                if (known.has("taxi_cost")) {
                    route.add("taxi_cost", known.get("taxi_cost"));
                }
            }
        }
        JsonObject body = ok(route.getAsJsonArray(plans).size());
        body.add("route", route);
        return StandInServer.Response.json(body.toString());
    }

    /** "lon,lat" as {lon, lat}. */
    private static double[] point(String lonLat) {
        String[] parts = lonLat.split(",");
        return new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])};
    }

    /** Great-circle distance in metres. */
    private static double metres(double lon1, double lat1, double lon2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
