package com.dalvino;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.aldetor.util.http.HttpUtils;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/** More of what a person does (dialogs, menu rows, SMS codes), and waiting for the app's requests. */
public final class Steps {

    private Steps() {
    }

    /** Taps the row of one of the me tab's menu items (MenuItemMy, UpdataMenuItem...). */
    public static void menu(Activity activity, int id) {
        activity.findViewById(id).findViewById(R.id.line).performClick();
        Ui.idle();
    }

    /** Taps the positive button of the dialog on screen, which must say message. */
    public static void confirm(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, String.valueOf(shadowOf(dialog).getMessage()));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Ui.idle();
    }

    /** Waits until the toast has been shown (later requests may show others after it). */
    public static void toast(String text) {
        Ui.waitFor("the toast " + text, () -> ShadowToast.showedToast(text));
    }

    /** A six-digit code other than the one sent. */
    public static String wrong(String code) {
        return String.format("%06d", (Integer.parseInt(code) + 1) % 1_000_000);
    }

    /** Waits until every request HttpUtils has under way is answered and its callback has run. */
    public static void settle() {
        Dispatcher dispatcher = client().dispatcher();
        Ui.waitFor("the app's requests", () -> {
            if (dispatcher.runningCallsCount() > 0) {
                return false;
            }
            Ui.idle();   // callbacks are posted before a call counts as finished
            return dispatcher.runningCallsCount() == 0;
        });
    }

    private static OkHttpClient client() {
        try {
            Field field = HttpUtils.class.getDeclaredField("CLIENT");
            field.setAccessible(true);
            return (OkHttpClient) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
