package com.amap.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalvino.Ui;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Ui.next, a direct start and results handed back for the map module's screens, each kept to be
 * ended at the test's end (the 2D map keeps threads that would reach into the next test otherwise).
 */
final class MapScreens {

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

    /** The result the screen finished with, handed to the screen that started it for one. */
    void answer(Activity to, Activity screen) {
        shadowOf(to).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        Ui.idle();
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
}
