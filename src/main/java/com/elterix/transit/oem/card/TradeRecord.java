/*
 * Represents one entry of a card's trade history as Gson reads it, with alternate JSON keys so
 * that differently named vendor replies fill the same fields. Getters normalize the amount to an
 * int, reformat the timestamp for display and classify the type code using per-vendor numbering.
 */
package com.elterix.transit.oem.card;

import com.google.gson.annotations.SerializedName;
import com.elterix.transit.TransitLogger;
import com.elterix.transit.oem.CoreUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@SuppressWarnings({"unused", "RedundantSuppression"})
public class TradeRecord {

    // Gson fills this from any of "tradeAmount", "transAmount" or "priceAmount". It is kept as a
    // string and parsed only in the getter.
    @SerializedName(alternate = {"transAmount", "priceAmount"}, value = "tradeAmount")
    private String tradeAmount;
    @SerializedName(alternate = {"transDate"}, value = "tradeDate")
    private String tradeDate;
    @SerializedName(alternate = {"transTime"}, value = "tradeTime")
    private String tradeTime;
    @SerializedName(alternate = {"transType"}, value = "tradeType")
    private int tradeType;

    // On Huawei the amount is a decimal string scaled by 100 and truncated, so "1.50" gives 150.
    // Other vendors must send a plain integer string such as "150", or NumberFormatException is
    // thrown.
    public int getTradeAmount() {
        if (CoreUtils.isHuawei()) {
            return (int) (Double.parseDouble(tradeAmount) * 100);
        } else {
            return Integer.parseInt(tradeAmount);
        }
    }

    // Expects tradeDate in the form yyyyMMddHHmmss and returns it as yyyy-MM-dd HH:mm:ss. On
    // ParseException the error is logged and the raw string is returned. A null tradeDate is not
    // caught here.
    public String getTradeDate() {
        try {
            String tradeDateTime = tradeDate;
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            Date date = format.parse(tradeDateTime);
            // After parsing, the same formatter is reused for output by switching its pattern.
            format.applyPattern("yyyy-MM-dd HH:mm:ss");
            if (date != null) {
                return format.format(date);
            }
        } catch (ParseException e) {
            TransitLogger.e(e.getMessage(), e);
        }
        return tradeDate;
    }

    public int getTradeType() {
        return tradeType;
    }

    /**
     * 消费记录
     */
    public boolean isConsumeType() {
        // Xiaomi marks a purchase with code 1 and the other four vendors use 11. An unrecognized
        // device never reports a purchase.
        if (CoreUtils.isOppo()) {
            return tradeType == 11;
        } else if (CoreUtils.isVivo()) {
            return tradeType == 11;
        } else if (CoreUtils.isXiaomi()) {
            return tradeType == 1;
        } else if (CoreUtils.isHuawei()) {
            return tradeType == 11;
        } else if (CoreUtils.isSamsung()) {
            return tradeType == 11;
        } else {
            return false;
        }
    }

    /**
     * 充值记录
     */
    public boolean isRechargeType() {
        // Recharge is code 2 on Xiaomi and 10 on the other four vendors. An unrecognized device
        // returns false.
        if (CoreUtils.isOppo()) {
            return tradeType == 10;
        } else if (CoreUtils.isVivo()) {
            return tradeType == 10;
        } else if (CoreUtils.isXiaomi()) {
            return tradeType == 2;
        } else if (CoreUtils.isHuawei()) {
            return tradeType == 10;
        } else if (CoreUtils.isSamsung()) {
            return tradeType == 10;
        } else {
            return false;
        }
    }

}
