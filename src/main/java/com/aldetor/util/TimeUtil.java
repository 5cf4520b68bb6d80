package com.aldetor.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates for the order queries: compact forms for the servers and dashed ones for the screen.
 */
public class TimeUtil {

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** yyyyMMddHHmmss shown as yyyy-MM-dd HH:mm:ss. */
    public static String getTimeF(String time) {
        return StrUtil.getTimeF(time);
    }

    /** yyyyMM. */
    public static String getDataNumberYM(Date date) {
        return format("yyyyMM", date);
    }

    /** yyyyMMddHHmmss. */
    public static String getDataNumber(Date date) {
        return format("yyyyMMddHHmmss", date);
    }

    /** yyyy-MM-dd. */
    public static String getDataStrYMD(Date date) {
        return format("yyyy-MM-dd", date);
    }

    /** yyyy-MM. */
    public static String getDataStrYM(Date date) {
        return format("yyyy-MM", date);
    }
}
