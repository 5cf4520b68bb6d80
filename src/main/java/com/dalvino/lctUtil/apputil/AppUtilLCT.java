package com.dalvino.lctUtil.apputil;

import android.content.Context;

import com.aldetor.util.AppUtils;
import com.aldetor.util.checkUpdateUtil;
import com.aldetor.util.StrUtil;
import com.aldetor.util.ToastTool;
import com.dalvino.lctUtil.NfcIsEnableUtil;
import com.dalvino.lctUtil.sputil.SPUtils;

import java.util.Date;

/**
 * App-wide switches and checks: the center account feature, NFC, and when to look for updates.
 */
public class AppUtilLCT {

    /** Whether the center account (pay from account, its passwords) is open in this release. */
    private static final boolean CENTER_ACCOUNT_OPEN = true;

    public static boolean isOpen() {
        return CENTER_ACCOUNT_OPEN;
    }

    /** isOpen(); when closed, tells the user so. */
    public static boolean isOpenApply(Context context) {
        if (!isOpen()) {
            ToastTool.showShortToast(context, "该功能暂未开放");
        }
        return isOpen();
    }

    /** Whether the phone has NFC. */
    public static boolean isNFC(Context context) {
        return NfcIsEnableUtil.isNFC(context);
    }

    /** Once a day: MainTab stores "updateDay" (StrUtil.getStrByDate3) after each answered check. */
    public static boolean needRequestForUpdate(Context context) {
        return !StrUtil.getStrByDate3(new Date()).equals(SPUtils.get(context, "updateDay", ""));
    }

    /**
     * Whether the update entry shows its "new" mark: the version the server last offered
     * ("tempVersion") is above the installed one, compared part by part as MainTab does.
     */
    public static boolean needshowUpdate(Context context) {
        String tempVersion = (String) SPUtils.get(context, "tempVersion", "");
        try {
            return checkUpdateUtil.compareVersion(tempVersion, AppUtils.getVersionName(context)) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
