/*
 * Stores string values by key in one app-private SharedPreferences file. Writes use apply, so they
 * reach memory at once and disk in the background.
 */
package cn.lanriza.foundation.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 安全控件的本地存储（应用私有的 SharedPreferences）
 */
public class LocalStorage {

    private static final String NAME = "union_security_storage";

    private final SharedPreferences preferences;

    public LocalStorage(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * @return 存储的值，不存在时为 null
     */
    public String getValue(String key) {
        return preferences.getString(key, null);
    }

    public void setValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
