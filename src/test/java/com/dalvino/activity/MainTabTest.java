/*
 * Starts the app through its launcher and checks that it comes up as MyApplication, with MainTab
 * showing the home fragment and its NFC text. It then checks that the discover and me buttons each
 * swap the fragment held in the main content area.
 */
package com.dalvino.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.dalvino.MyApplication;
import com.dalvino.R;
import com.dalvino.StartApp;
import com.dalvino.fragment.Fm_Home;
import com.dalvino.fragment.Fm_discover;
import com.dalvino.fragment.Fm_me;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainTabTest {

    @Test
    public void launcherStartsOnTheHomeTabAndSwitchesTabs() throws Exception {
        Activity activity = StartApp.launch().get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertTrue(activity instanceof MainTab);
        assertTrue(shownTab(activity) instanceof Fm_Home);
        assertTrue(StartApp.visibleTexts().contains("NFC充值"));

        activity.findViewById(R.id.btn_discover).performClick();
        // performClick only posts the fragment change, so the main looper is idled to run the
        // transaction before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownTab(activity) instanceof Fm_discover);

        activity.findViewById(R.id.btn_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownTab(activity) instanceof Fm_me);
    }

    /**
     * Returns whatever fragment currently occupies R.id.main_content, or null when none does.
     */
    private static Object shownTab(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.main_content);
    }
}
