/*
 * Keeps the logged-in user's fields in the private preferences file "user_data" through SPStore.
 * The public constants are the keys to pass to put and get, and clear empties only this file.
 */
package com.dalvino.lctUtil.sputil;

import android.content.Context;

/**
 * The logged-in user's data. Each key constant holds its own name, which is also the stored key.
 */
public class UserSPUtils {

    /**
     * Having its own file means clear here leaves the other wrappers' files untouched.
     */
    private static final String FILE_NAME = "user_data";

    public static final String uPhone = "uPhone";
    public static final String paperNo = "paperNo";
    public static final String sessionId = "sessionId";
    public static final String uId = "uId";
    public static final String loginName = "loginName";
    public static final String token = "token";
    public static final String realName = "realName";
    public static final String memberNO = "memberNO";
    public static final String nickname = "nickname";
    public static final String memberCode = "memberCode";
    public static final String createDate = "createDate";
    public static final String loginUserId = "loginUserId";
    /**
     * These are stored under exactly these mixed-case names, since preference keys are
     * case-sensitive.
     */
    public static final String Point_all = "Point_all";
    public static final String Point_signin = "Point_signin";
    public static final String qrCardNumber = "qrCardNumber";
    public static final String centerMoney = "centerMoney";
    public static final String loginData = "loginData";

    public static void put(Context context, String key, Object object) {
        SPStore.put(context, FILE_NAME, key, object);
    }

    /**
     * The default's type decides the read: get(context, uId, "") returns a String, and a stored
     * value of another type makes the read fail.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        return SPStore.get(context, FILE_NAME, key, defaultObject);
    }

    public static void clear(Context context) {
        SPStore.clear(context, FILE_NAME);
    }
}
