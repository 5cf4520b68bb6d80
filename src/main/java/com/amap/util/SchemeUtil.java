package com.amap.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.dalvino.R;

/**
 * Texts of a route plan: its time, its length, and the taxi fare note.
 */
public class SchemeUtil {

    /** Seconds as "1小时5分钟", "25分钟" or, under a minute, "40秒". */
    public static String getFriendlyTime(int second) {
        if (second >= 3600) {
            return second / 3600 + "小时" + second % 3600 / 60 + "分钟";
        }
        if (second >= 60) {
            return second / 60 + "分钟";
        }
        return second + "秒";
    }

    /** Meters as "850米" or, from 1000 on, "1.2公里". */
    public static String getFriendlyLength(int lenMeter) {
        if (lenMeter >= 1000) {
            return String.format(java.util.Locale.CHINA, "%.1f公里", lenMeter / 1000f);
        }
        return lenMeter + "米";
    }

    /** "打车约23元", the fare in the map screens' blue. */
    public static SpannableStringBuilder getRouteDes(Context context, int taxiCost) {
        SpannableStringBuilder ssb = new SpannableStringBuilder("打车约");
        int start = ssb.length();
        ssb.append(String.valueOf(taxiCost));
        ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue_cloud_scheme)),
                start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append("元");
        return ssb;
    }
}
