/*
 * Detects Alipay-scheme URLs and hands them to the Alipay app. isAlipay checks only the URL
 * prefix. goAlipays first asks the package manager whether any activity handles the alipays launch
 * URI. If one does, it fires an ACTION_VIEW intent for the given URL and returns true; otherwise
 * it shows an install prompt and returns false.
 */
package com.dalvino.lctUtil;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.amap.util.ToastUtil;

import org.apache.commons.lang.StringUtils;

public class AlipayUtil {


    public static boolean isAlipay(String url) {
        // StringUtils.startsWith returns false for a null url, so null is never treated as an
        // Alipay link.
        if (StringUtils.startsWith(url, "alipays:")
                || StringUtils.startsWith(url, "alipay"))
            return true;
        else
            return false;
    }


    public static boolean goAlipays(Activity act, String url) {
        if (checkAliPayInstalled(act)) {
            goUrl(act, url);
            return true;
        } else {
            ToastUtil.show(act, "请安装支付宝");
            return false;
        }

    }

    private static void goUrl(Activity act, String url) {
        Uri alipayUrl = Uri.parse(url);
        Intent intent = new Intent("android.intent.action.VIEW", alipayUrl);
        act.startActivity(intent);
    }


    /**
     * 检测是否安装支付宝
     */

    private static boolean checkAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }
}
