/*
 * Runs the app against StandIn servers started fresh for each test. It checks that a guarded
 * me-tab entry opens the login page when no one is logged in. It also checks that when the backend
 * opens a new session for a logged-in user, the next request (a password change) is refused, the
 * local login and token are cleared, and the login page opens.
 */
package com.aldetor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.dalvino.R;
import com.dalvino.StartApp;
import com.dalvino.Steps;
import com.dalvino.Ui;
import com.dalvino.activity.me.Aty_login;
import com.dalvino.activity.me.Aty_myInfo;
import com.dalvino.activity.me.Aty_updatePW;
import com.dalvino.lctUtil.sputil.UserSPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Backend;
import standin.StandIn;

/** The login gate of the me tab's entries, and the "login expired" answers the screens pass on. */
@RunWith(RobolectricTestRunner.class)
public class LoginUtilTest {

    private StandIn standIn;

    @Before
    public void startServers() throws Exception {
        // Each test gets its own servers and backend state; stopServers closes them even when the
        // test fails.
        standIn = StandIn.start();
    }

    @After
    public void stopServers() throws Exception {
        standIn.close();
    }

    @Test
    public void aGuardedEntryOpensTheLoginPageWithNoUser() throws Exception {
        Activity main = StartApp.launch().get();
        Ui.agreePrivacy();
        Ui.tap(main, R.id.btn_me);
        // Without a logged-in user, the gate starts Aty_login instead of the entry's own screen.
        Steps.menu(main, R.id.faceback);
        assertEquals(Aty_login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Logged in on another phone: the password change here is answered status 4. */
    @Test
    public void anExpiredLoginGoesBackToTheLoginPage() throws Exception {
        // The user is stored with the cipher the login keyboard gives for 246810, so typing that
        // PIN later logs in.
        Backend.User user = standIn.backend.addUser("13800000009", Ui.loginCipher("246810"), "");
        Activity main = StartApp.launch().get();
        Ui.agreePrivacy();
        Ui.logIn(main, user, "246810");
        Ui.tap(main, R.id.ly_fm_me_user_headandname);
        Aty_myInfo info = Ui.next(main, Aty_myInfo.class);
        Ui.tap(info, R.id.updateLyout);
        Aty_updatePW update = Ui.next(info, Aty_updatePW.class);
        // A new session after login leaves the app holding a token the backend no longer accepts.
        standIn.backend.newSession(user);

        Ui.typeSecure(update, R.id.newPw, "864200");
        Ui.typeSecure(update, R.id.rePw, "864200");
        Ui.typeSecure(update, R.id.oldPw, "246810");
        Ui.tap(update, R.id.btn_update);
        // The login-expired toast must appear before the local state is checked.
        Steps.toast("登陆失效，请重新登录");
        assertFalse(LoginUtil.isLogin(update));
        // The token is cleared to the empty string, and the gate then sends the user to the login
        // page.
        assertEquals("", UserSPUtils.get(update, UserSPUtils.token, ""));
        assertEquals(Aty_login.class.getName(), shadowOf(update).getNextStartedActivity().getComponent().getClassName());
    }
}
