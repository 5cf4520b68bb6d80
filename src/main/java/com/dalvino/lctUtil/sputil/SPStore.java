/*
 * Typed SharedPreferences access for the wrapper classes. Each call opens the named file in
 * private mode. put picks the editor method from the value's runtime type, and get picks the
 * reader from the default's type. Reading a key with a default of another type than it was written
 * with throws ClassCastException.
 */
package com.dalvino.lctUtil.sputil;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The typed get/put/clear that the SPUtils classes share, each over its own preferences file.
 * A value is read back with the type of the default passed in.
 */
final class SPStore {

    private SPStore() {
    }

    static void put(Context context, String file, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type is stored as its text, e.g. a Double 1.5 becomes the string "1.5". A
            // null value stores a null string, which removes the key.
            editor.putString(key, object == null ? null : object.toString());
        }
        editor.apply();
    }

    static Object get(Context context, String file, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null default reads a string that falls back to null. A Double default of 2.0 falls
        // back to the string "2.0".
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }

    static void clear(Context context, String file) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
