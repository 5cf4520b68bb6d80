package com.dalvino;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvino.activity.me.Aty_login;
import com.dalvino.lctUtil.KeyUtil;
import com.obrinor.weconexcarequestlibrary.utils.CaInfoStore;

import cn.lanriza.keyboard.security.UnionCommonPINCrypto;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import standin.Backend;

/** What a person does on the screens, for the job tests: wait, tap, type, read what shows. */
public final class Ui {

    private Ui() {
    }

    /** Runs the main thread's queue until the condition holds (the servers answer on other threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("waited in vain for " + what);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Types digits on the secure keyboard that opens when the field is tapped. */
    public static void typeSecure(Activity activity, int id, String digits) {
        activity.findViewById(id).performClick();
        idle();
        View board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (char c : digits.toCharArray()) {
            press(board, String.valueOf(c));
        }
    }

    private static void press(View view, String label) {
        if (view instanceof Button && label.contentEquals(((Button) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                press(((ViewGroup) view).getChildAt(i), label);
            }
        }
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The screen the activity started last, brought up as the platform would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(type.getName()));
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return screen;
    }

    /** The cipher the app's secure keyboard gives for a login password (KeyUtil's SM2 settings). */
    public static String loginCipher(String digits) {
        return new UnionCommonPINCrypto(KeyUtil.algorithmType_SM2, KeyUtil.pk, KeyUtil.pinTypeLogin, KeyUtil.fillMode).encrypt(digits);
    }

    /**
     * Logs a user the platform knows in as a person does: from the started MainTab (privacy
     * notice agreed), the me tab's header opens the login screen, name, password, the terms box.
     */
    public static Aty_login logIn(Activity main, Backend.User user, String digits) {
        tap(main, R.id.btn_me);
        tap(main, R.id.ly_fm_me_user_headandname);
        Aty_login login = next(main, Aty_login.class);
        type(login, R.id.loginname, user.loginName);
        typeSecure(login, R.id.password, digits);
        tap(login, R.id.check);
        tap(login, R.id.btn_login);
        waitFor("the login", login::isFinishing);
        waitFor("the CA download", () -> CaInfoStore.getCaInfo(login) != null);
        return login;
    }

    /** Agrees to the privacy notice the app shows on its first start. */
    public static void agreePrivacy() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.getContentView().findViewById(R.id.privacy_agree).performClick());
        idle();
    }
}
