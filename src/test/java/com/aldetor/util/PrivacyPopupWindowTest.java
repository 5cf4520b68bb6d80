package com.aldetor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.Button;
import android.widget.PopupWindow;

import com.amap.util.SPUtilsAmap;
import com.dalvino.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * MainTab opens the privacy window from onCreate on first start; agreeing stores "isPermission",
 * which MainTab's update check and Aty_login read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrivacyPopupWindowTest {

    private PopupWindow openFromOnCreate(final int[] agreed) {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        Activity activity = controller.get();
        Button anchor = new Button(activity);
        PrivacyPopupWindow.showWindow(anchor, v -> agreed[0]++);   // anchor not yet in a window
        activity.setContentView(anchor);
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow window = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        return window;
    }

    @Test
    public void agreeingStoresTheFlagThenCallsTheListener() {
        int[] agreed = new int[1];
        PopupWindow window = openFromOnCreate(agreed);
        window.getContentView().findViewById(R.id.privacy_agree).performClick();

        assertFalse(window.isShowing());
        assertEquals(1, agreed[0]);
        assertTrue((boolean) SPUtilsAmap.get(window.getContentView().getContext(), "isPermission", false));
    }

    @Test
    public void decliningOnlyCloses() {
        int[] agreed = new int[1];
        PopupWindow window = openFromOnCreate(agreed);
        window.getContentView().findViewById(R.id.privacy_disagree).performClick();

        assertFalse(window.isShowing());
        assertEquals(0, agreed[0]);
        assertFalse((boolean) SPUtilsAmap.get(window.getContentView().getContext(), "isPermission", false));
    }
}
