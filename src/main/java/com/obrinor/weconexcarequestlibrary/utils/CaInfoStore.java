/*
 * Keeps one CaInfo as Gson JSON under "ca_info" in the SharedPreferences file "ca_name".
 * saveCaInfo writes it, clearCaInfo overwrites it with an empty string, and getCaInfo reads it
 * back, returning null when nothing or only the empty string is stored. It also builds a device
 * identifier string from system settings or the telephony service.
 */
package com.obrinor.weconexcarequestlibrary.utils;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.obrinor.weconexcarequestlibrary.entity.CaInfo;

public class CaInfoStore {

    public static TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String  getDeviceId2(Context context)
    {
        String Id;
        // Above API 28, or when READ_PHONE_STATE is not granted, the ID is ANDROID_ID and
        // Build.SERIAL joined with "-". Only API 28 and below with the permission granted use
        // TelephonyManager.getDeviceId().
        if (Build.VERSION.SDK_INT > 28)
        {
            Id = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID) + "-" + Build.SERIAL;
        }
        else
        {
            if (ActivityCompat.checkSelfPermission(context,
                    Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
            {
                Id = Settings.Secure.getString(context.getApplicationContext().getContentResolver(),Settings.Secure.ANDROID_ID) + "-" + Build.SERIAL;
            }
            else
            {
                TelephonyManager telephonyManager = getTelephonyManager(context);
                Id = telephonyManager.getDeviceId();
            }
        }
        return Id;
    }

    public static void saveCaInfo(Context context, CaInfo caInfo) {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences settings = context.getSharedPreferences("ca_name", 0);
        SharedPreferences.Editor localEditor = settings.edit();
        String cainfo = "";
        if (caInfo != null) {
            cainfo = GsonUtil2.toJsonString(caInfo);
        }
        localEditor.putString("ca_info", cainfo);
        CaLogUtil.debug("save ca info", "" + (caInfo != null ? GsonUtil2.toJsonString(caInfo) : ""));
        // commit writes synchronously on the calling thread, unlike apply.
        localEditor.commit();
    }

    public static CaInfo getCaInfo(Context context) {
        SharedPreferences settings = context.getSharedPreferences("ca_name", 0);
        String cainfojson = settings.getString("ca_info", "");
        if (TextUtils.isEmpty(cainfojson)) {
            CaLogUtil.debug("get ca info", "ca is empty");
            return null;
        }
        CaLogUtil.debug("get ca info", "" + cainfojson);
        // Malformed JSON makes Gson throw JsonSyntaxException, which propagates to the caller.
        CaInfo caInfo = GsonUtil2.stringToObj(cainfojson, CaInfo.class);
        return caInfo;
    }

    public static void clearCaInfo(Context context) {
        saveCaInfo(context, null);
    }
}
