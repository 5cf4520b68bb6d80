package com.dalvino.lctUtil.sputil;

import android.content.Context;

import com.aldetor.util.getApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The log of the current NFC recharge, kept in preferences until EvenService uploads it
 * ("sendRechargeLog"). Each line is stamped with the time it was written.
 */
public class ReargeLogSPUtils {

    private static final String FILE_NAME = "recharge_log";
    private static final String CARD_NO = "cardNo";
    private static final String TRANSEQ = "transeq";
    private static final String PAY_TRANSEQ = "payTranseq";
    private static final String LOG = "log";
    private static final String LOG_TIME = "logTime";

    private static Context context() {
        return getApplication.getInstance();
    }

    private static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    /** Appends one line to the log and records when the log was last written. */
    public static synchronized void writeLog(String msg) {
        String log = (String) SPStore.get(context(), FILE_NAME, LOG, "");
        String time = now();
        SPStore.put(context(), FILE_NAME, LOG, log + time + " " + msg + "\n");
        SPStore.put(context(), FILE_NAME, LOG_TIME, time);
    }

    /** Starts a new log: drops the lines, the card and the serial numbers of the last one. */
    public static synchronized void writeLogInit() {
        SPStore.clear(context(), FILE_NAME);
    }

    public static void setCardNo(String cardNo) {
        SPStore.put(context(), FILE_NAME, CARD_NO, cardNo);
    }

    public static void setPayTranseq(String payTranseq) {
        SPStore.put(context(), FILE_NAME, PAY_TRANSEQ, payTranseq);
    }

    public static String getCardNo() {
        return (String) SPStore.get(context(), FILE_NAME, CARD_NO, "");
    }

    public static String getTranseq() {
        return (String) SPStore.get(context(), FILE_NAME, TRANSEQ, "");
    }

    public static String getPayTranseq() {
        return (String) SPStore.get(context(), FILE_NAME, PAY_TRANSEQ, "");
    }

    public static String getUploadLog() {
        return (String) SPStore.get(context(), FILE_NAME, LOG, "");
    }

    public static String getUploadLogTime() {
        return (String) SPStore.get(context(), FILE_NAME, LOG_TIME, "");
    }
}
