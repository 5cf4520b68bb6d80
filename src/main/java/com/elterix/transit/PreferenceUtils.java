/*
 * Persists SDK state in a private SharedPreferences file: a user id string, plus AppInfo and
 * OrderNo objects stored as Gson JSON. Every accessor goes through getPreference, which throws
 * unless the SDK configuration has been set first. A stored empty string means the value is
 * absent, so the readers return null for it.
 */
package com.elterix.transit;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.elterix.transit.model.AppInfo;
import com.elterix.transit.model.OrderNo;

import java.util.UUID;

public class PreferenceUtils {

    private static final String PREFERENCE_UUID = "PREFERENCE_UUID";
    private static final String PREFERENCE_APP_INFO = "PREFERENCE_APP_INFO";
    private static final String PREFERENCE_ORDER_NO = "PREFERENCE_ORDER_NO";
    private static final String PREFERENCE_TRANSIT = "PREFERENCE_TRANSIT";

    public static void createUserId(String userId) {
        // Null or empty input generates a 32-character id from a random UUID with its dashes
        // removed; either way the stored id is replaced on every call.
        String uuidString = TextUtils.isEmpty(userId) ? UUID.randomUUID().toString().replace("-", "") : userId;
        getPreference().edit().putString(PREFERENCE_UUID, uuidString).apply();
    }

    public static AppInfo getAppInfo() {
        String appInfoStr = getPreference().getString(PREFERENCE_APP_INFO, "");
        if (!TextUtils.isEmpty(appInfoStr)) {
            return new Gson().fromJson(appInfoStr, AppInfo.class);
        } else {
            return null;
        }
    }

    public static OrderNo getOrderNo() {
        String orderNoStr = getPreference().getString(PREFERENCE_ORDER_NO, "");
        if (!TextUtils.isEmpty(orderNoStr)) {
            return new Gson().fromJson(orderNoStr, OrderNo.class);
        } else {
            return null;
        }
    }

    public static String getUserId() {
        // Returns an empty string if createUserId has never run.
        return getPreference().getString(PREFERENCE_UUID, "");
    }

    public static void removeOrderNo() {
        // Writes an empty string rather than removing the key, which getOrderNo reads back as
        // null.
        getPreference().edit().putString(PREFERENCE_ORDER_NO, "").apply();
    }

    public static void saveAppInfo(AppInfo appInfo) {
        getPreference().edit().putString(PREFERENCE_APP_INFO, new Gson().toJson(appInfo)).apply();
    }

    public static void saveOrderNo(OrderNo orderNo) {
        getPreference().edit().putString(PREFERENCE_ORDER_NO, new Gson().toJson(orderNo)).apply();
    }

    public static SharedPreferences getPreference() {
        if (Transit.getConfiguration() == null) {
            throw new RuntimeException("请初始化SDK");
        }
        return Transit.getConfiguration().getContext().getSharedPreferences(PREFERENCE_TRANSIT, Context.MODE_PRIVATE);
    }

}
