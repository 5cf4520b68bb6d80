/*
 * Wraps Gson with a new instance per call. stringToObj takes a Type, so a generic target can be
 * passed as a TypeToken's getType().
 */
package com.obrinor.weconexcarequestlibrary.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtil2 {

    public static <T> String toJsonString(T object) {
        Gson gson = new Gson();
        return gson.toJson(object);
    }

    public static <T> T stringToObj(String str, Type type) {
        Gson gson = new Gson();
        T o = gson.fromJson(str, type);
        return o;
    }

}
