/*
 * Argument checks that throw at once: NullPointerException for a null value, with an optional
 * message passed through String.valueOf, and IllegalArgumentException for a false condition.
 */
package cn.lanriza.foundation.util;

public final class Preconditions {
    public static <T> T checkNotNull(T t) {
        if (t == null) {
            throw new NullPointerException();
        }
        return t;
    }

    public static <T> T checkNotNullWithMessage(T t, Object msg) {
        if (t == null) {
            throw new NullPointerException(String.valueOf(msg));
        }
        return t;
    }

    public static void checkArgument(boolean b, Object msg) {
        if (!b) {
            throw new IllegalArgumentException(String.valueOf(msg));
        }
    }

}
