/*
 * Starts the app, declines the privacy popup shown at first start, and checks that the login page
 * opens with its name field disabled. Agreeing from that page's privacy link ticks the check box,
 * and a login page opened afterwards has both the name field and the login button enabled.
 */
package com.aldetor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;

import com.dalvino.R;
import com.dalvino.StartApp;
import com.dalvino.Ui;
import com.dalvino.activity.me.Aty_login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The privacy notice: declined at the first start, the login page stays locked; agreed from the
 * login page, the box is ticked and the next login page opens unlocked ("isPermission").
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPopupWindowTest {

    @Test
    public void agreeingUnlocksTheLoginPage() throws Exception {
        Activity main = StartApp.launch().get();
        // At first start the latest popup is the privacy notice; declining it leaves the login
        // page locked.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.privacy_disagree).performClick();
        Ui.tap(main, R.id.btn_me);
        Ui.tap(main, R.id.ly_fm_me_user_headandname);
        Aty_login locked = Ui.next(main, Aty_login.class);
        assertFalse(locked.findViewById(R.id.loginname).isEnabled());

        Ui.tap(locked, R.id.tv_privacy);
        Ui.agreePrivacy();
        ImageView box = locked.findViewById(R.id.check);
        // getCreatedFromResId tells which mipmap the box shows, so a ticked box is proven by
        // resource, not by looks.
        assertEquals(R.mipmap.login_check, shadowOf(box.getDrawable()).getCreatedFromResId());

        // The page is opened again from the me tab so that it reads the agreed state when created.
        Ui.tap(main, R.id.ly_fm_me_user_headandname);
        Aty_login open = Ui.next(main, Aty_login.class);
        assertTrue(open.findViewById(R.id.loginname).isEnabled());
        assertTrue(open.findViewById(R.id.btn_login).isEnabled());
    }
}
