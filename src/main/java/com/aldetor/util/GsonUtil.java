package com.aldetor.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * JSON through Gson. Reading throws Gson's JsonSyntaxException on text that is not the JSON
 * asked for; empty text reads as null.
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }

    public static <T> T GsonToBean(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static String objectToString(Object object) {
        return GSON.toJson(object);
    }

    public static String mapToJson(Map<String, ?> map) {
        return GSON.toJson(map);
    }

    /** Reads a flat JSON object, such as mapToJson wrote, into a map of strings. */
    public static Map<String, String> stringToMap(String json) {
        return GSON.fromJson(json, new TypeToken<Map<String, String>>() {
        }.getType());
    }
}
