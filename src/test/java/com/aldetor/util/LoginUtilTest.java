package com.aldetor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.dalvino.lctUtil.sputil.SPUtils;
import com.dalvino.lctUtil.sputil.UserSPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The login gate of the Me and Home entries, and the servers' "login expired" answers (status 3, 4). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginUtilTest {

    private static final String LOGIN = "com.dalvino.activity.me.Aty_login";

    @Test
    public void isLoginJumpLoginOpensTheLoginScreenOnlyWithoutAUser() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        assertFalse(LoginUtil.isLoginJumpLogin(activity));
        assertEquals(LOGIN, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        SPUtils.put(activity, "isLogin", "true");   // as Aty_login stores it
        assertTrue(LoginUtil.isLoginJumpLogin(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void goLoginAgainDropsTheUserAndOpensTheLoginScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        SPUtils.put(activity, "isLogin", "true");
        UserSPUtils.put(activity, UserSPUtils.token, "t0k3n");

        LoginUtil.goLoginAgain(activity, 4);

        assertFalse(LoginUtil.isLogin(activity));
        assertEquals("", UserSPUtils.get(activity, UserSPUtils.token, ""));
        assertEquals(LOGIN, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
