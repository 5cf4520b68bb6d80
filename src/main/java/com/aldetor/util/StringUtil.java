package com.aldetor.util;

import java.util.Date;

/**
 * The older names of three StrUtil helpers, as another version of the screens calls them.
 */
public class StringUtil {

    public static boolean isEmpty(String str) {
        return StrUtil.isEmpty(str);
    }

    public static String formatMoney(String fen) {
        return StrUtil.getMoneyString(fen);
    }

    /** yyyyMMddHHmmss. */
    public static String formatDateTime(Date date) {
        return StrUtil.dateTranStr(date);
    }
}
