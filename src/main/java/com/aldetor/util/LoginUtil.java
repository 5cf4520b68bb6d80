package com.aldetor.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.dalvino.lctUtil.LctUtil;
import com.dalvino.lctUtil.sputil.SPUtils;

/**
 * Login state: Aty_login stores "isLogin" = "true" in SPUtils on success and "false" when it opens.
 */
public class LoginUtil {

    /** The login screen, named rather than linked so this library does not depend on the screens. */
    private static final String LOGIN_SCREEN = "com.dalvino.activity.me.Aty_login";

    public static boolean isLogin(Context context) {
        return "true".equals(SPUtils.get(context, "isLogin", "false"));
    }

    /** True when a user is logged in; otherwise opens the login screen and answers false. */
    public static boolean isLoginJumpLogin(Context context) {
        if (isLogin(context)) {
            return true;
        }
        openLogin(context);
        return false;
    }

    /**
     * The servers answer status 3 or 4 when the session is no longer valid: the stored user data
     * is dropped and the user is sent to log in again.
     */
    public static void goLoginAgain(Context context, int status) {
        L.v("login", "login expired, status " + status);
        LctUtil.clearSpDate(context);
        ToastTool.showShortToast(context, "登陆失效，请重新登录");
        openLogin(context);
    }

    private static void openLogin(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context.getPackageName(), LOGIN_SCREEN));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
