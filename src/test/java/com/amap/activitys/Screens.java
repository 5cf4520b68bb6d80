package com.amap.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvino.Ui;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The map module's screens as a test brings them up: each one the last screen started, ended at the
 * test's end (the 2D map keeps threads that would reach into the next test otherwise).
 */
final class Screens {

    private final List<ActivityController<?>> open = new ArrayList<>();

    /** The screen `from` started last, brought up as the platform would. */
    <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** A screen started with the intent (for those the app never starts). */
    <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        open.add(controller);
        Ui.idle();
        return controller.get();
    }

    /** Ends the screens brought up, last first. */
    void close() {
        for (int i = open.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = open.get(i);
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        Ui.idle();
    }

    /** The shown view with that text, under root. */
    static View byText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = byText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a menu row (MenuItemMy: its row takes the click). */
    static void tapMenu(Activity activity, int id) {
        activity.findViewById(id).findViewById(com.dalvino.R.id.line).performClick();
        Ui.idle();
    }
}
