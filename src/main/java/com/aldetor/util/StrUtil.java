package com.aldetor.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * String helpers: empty checks, fen amounts shown in yuan, input checks, dates, and the serial
 * numbers the app sends with its orders.
 */
public class StrUtil {

    private static final Random RANDOM = new Random();

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** Null, blank, or the text "null" that a JSON null reads as. */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0 || "null".equals(str.trim());
    }

    /** An amount in fen shown in yuan with two decimals: "1050" gives "10.50". */
    public static String getMoneyString(String fen) {
        return CommonUtil.fromFenToYuan(fen);
    }

    /** 0 mobile number, 1 e-mail address, 8 resident ID number (18 characters, or the old 15). */
    public static boolean matchCheck(String str, int type) {
        if (str == null) {
            return false;
        }
        switch (type) {
            case 0:
                return Pattern.matches("^1\\d{10}$", str);
            case 1:
                return Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", str);
            case 8:
                return Pattern.matches("^\\d{17}[\\dXx]$|^\\d{15}$", str);
            default:
                return false;
        }
    }

    /** The user id that the charging-pile pages take: the login phone number. */
    public static String getScavengingChargingPhone(String loginName) {
        return loginName == null ? "" : loginName.trim();
    }

    /** Today as yyyyMMdd. */
    public static String getDateNum() {
        return format("yyyyMMdd", new Date());
    }

    /** yyyy-MM-dd. */
    public static String getStrByDate3(Date date) {
        return format("yyyy-MM-dd", date);
    }

    /** A time stamp, yyyyMMddHHmmss. */
    public static String dateTranStr(Date date) {
        return format("yyyyMMddHHmmss", date);
    }

    /** Today as yyyyMMdd. */
    public static String getYMD() {
        return format("yyyyMMdd", new Date());
    }

    /** The same day one year back, yyyyMMdd. */
    public static String getYMDbeforeYear() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -1);
        return format("yyyyMMdd", calendar.getTime());
    }

    /** A server time yyyyMMddHHmmss shown as yyyy-MM-dd HH:mm:ss; any other text is returned as is. */
    public static String getTimeF(String time) {
        if (time == null || !Pattern.matches("^\\d{14}$", time)) {
            return time;
        }
        try {
            return format("yyyy-MM-dd HH:mm:ss", new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).parse(time));
        } catch (ParseException e) {
            return time;
        }
    }

    /** A message id: the time to the millisecond and four random digits. */
    public static String getAPPMsgId() {
        return format("yyyyMMddHHmmssSSS", new Date()) + random4();
    }

    /**
     * The outer serial number of a pay order: the time, the last four digits of the phone and four
     * random digits, as the pay server's OUTTRANSEQ.
     */
    public static String getAPPAlipayOuttranseq(Context context, String mobile) {
        return dateTranStr(new Date()) + last4(mobile) + random4();
    }

    /** The number of an order paid from the center account: "APP", the time, phone and random digits. */
    public static String getAPPOrderNumber(String mobile) {
        return "APP" + dateTranStr(new Date()) + last4(mobile) + random4();
    }

    /** The APP_ORDER of a test QR payment: "APP" and the time. */
    public static String getTestOuttranseq() {
        return "APP" + dateTranStr(new Date());
    }

    private static String last4(String mobile) {
        String s = mobile == null ? "" : mobile;
        return s.length() > 4 ? s.substring(s.length() - 4) : s;
    }

    private static int random4() {
        return 1000 + RANDOM.nextInt(9000);
    }
}
