/*
 * Static entry point for the transit screens. init forwards configuration to Transit, and pop
 * registers a login callback and then launches TransitActivity. login, logout and needLogin read
 * or change the account on Transit's current configuration. The callback lives on one private
 * instance, so each pop replaces the callback registered before it, and getLoginCallback hands
 * that callback out.
 */
package com.elterix.transit;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.elterix.transit.ui.TransitActivity;

public class TransitUI {

    public static final int REQUEST_CODE_SIGN_IN_TO_ISSUE = 101;
    public static final int REQUEST_CODE_SIGN_IN_TO_REFUND = 102;
    public static final int REQUEST_CODE_SIGN_IN_TO_RECHARGE = 103;
    public static final int REQUEST_CODE_SIGN_IN_TO_DELETE_CARD = 104;
    public static final int REQUEST_CODE_SIGN_IN_TO_FEEDBACK = 105;
    public static final int REQUEST_CODE_SIGN_IN_TO_ORDER = 106;

    private static final TransitUI instance = new TransitUI();

    private final TransitTheme transitTheme = new TransitTheme();

    private LoginCallback loginCallback;

    public static void init(TransitConfiguration transitConfiguration) {
        Transit.init(transitConfiguration);
    }

    private static void init(TransitConfiguration transitConfiguration, TransitTheme transitTheme) {
        Transit.init(transitConfiguration);
        instance.transitTheme.copyWith(transitTheme);
    }

    public static <T extends Activity> void pop(Activity activity, Class<T> cls) {
        // The callback starts the caller-supplied activity class from the given fragment, for a
        // result under the given request code. It returns without doing anything if the fragment
        // has no host activity.
        instance.setLoginCallback((fragment, requestCode) -> {
            FragmentActivity fragmentActivity = fragment.getActivity();
            if (fragmentActivity == null) {
                return;
            }
            fragment.startActivityForResult(new Intent(fragmentActivity, cls), requestCode);
        });
        // Registered before the launch, so getLoginCallback already returns this pop's callback
        // when TransitActivity starts.
        instance.showTransitUI(activity);
    }

    private void showTransitUI(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, TransitActivity.class);
        activity.startActivity(intent);
    }

    public static void login(String account) {
        TransitConfiguration configuration = Transit.getConfiguration();
        // Sets the account on the shared configuration; needLogin then returns false for any
        // non-empty account.
        configuration.setAccount(account);
    }

    public static void logout() {
        TransitConfiguration configuration = Transit.getConfiguration();
        // Clearing the account to null makes needLogin report true.
        configuration.setAccount(null);
    }

    // 判断是否需要登录
    public static boolean needLogin() {
        // Only TransitException is turned into true, so a configuration that cannot be obtained
        // counts as signed out; any other exception is rethrown.
        try {
            TransitConfiguration configuration = Transit.getConfiguration();
            // isEmpty is true for both null and "", so an account set to an empty string also
            // needs login.
            return TextUtils.isEmpty(configuration.getAccount());
        } catch (Exception e) {
            if (e instanceof TransitException) {
                return true;
            }
            throw e;
        }
    }

    public static LoginCallback getLoginCallback() {
        return instance.loginCallback;
    }

    public void setLoginCallback(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }
}
