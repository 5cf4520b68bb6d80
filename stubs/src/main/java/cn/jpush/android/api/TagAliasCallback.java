/* Stand-in for the JPush push SDK (cn.jpush.android.api), a push service that can't be had here: the answer to setting an alias (0 = set). */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
