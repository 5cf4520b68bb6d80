/*
 * Holds a signed order payload, its number and an expiry time; the number is read from either
 * "snb_order_no" or "order_no", and outOfExpire compares the expiry against the current device
 * time.
 */
package com.elterix.transit.model;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class OrderNo {
    @SerializedName("order_expire")
    private String expire;
    @SerializedName("signed_data")
    private String data;
    @SerializedName(value = "snb_order_no", alternate = "order_no")
    private String no;

    public String getData() {
        return data;
    }

    public String getExpire() {
        return expire;
    }

    public String getNo() {
        return no;
    }

    public boolean outOfExpire() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // A missing or unparseable expiry counts as not expired; the string must follow yyyy-MM-dd
        // HH:mm:ss, is read in the default time zone, and only a current time strictly after it
        // counts as expired.
        if (expire == null) {
            return false;
        }
        try {
            Date expireDate = dateFormat.parse(expire);
            return calendar.getTime().after(expireDate);
        } catch (ParseException e) {
            return false;
        }
    }
}
