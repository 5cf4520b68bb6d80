/*
 * The test user's login password is 246810, and the user is created before each test so each
 * starts from it. One test resets the password through the forgotten-password screens using the
 * SMS code the backend recorded; the other changes it from my info after logging in. Both make a
 * first attempt that is refused and then finish the same field, and both end by comparing the
 * backend's stored cipher to Ui.loginCipher of the new password.
 */
package com.dalvino.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalvino.R;
import com.dalvino.StartApp;
import com.dalvino.Steps;
import com.dalvino.Ui;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Backend;
import standin.StandIn;

/** The login password: forgotten and reset by SMS, and changed from my info. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    private StandIn standIn;
    private Backend.User user;

    @Before
    public void startServers() throws Exception {
        standIn = StandIn.start();
        // Recreated in each @Before, so a change to loginPwd in one test never reaches the other.
        user = standIn.backend.addUser("13800000003", Ui.loginCipher("246810"), "");
    }

    @After
    public void stopServers() throws Exception {
        standIn.close();
    }

    /** Login page, forgotten: phone and SMS code, then the new password twice (a mismatch is caught first). */
    @Test
    public void resetAForgottenPassword() throws Exception {
        Activity main = StartApp.launch().get();
        Ui.agreePrivacy();
        Ui.tap(main, R.id.btn_me);
        Ui.tap(main, R.id.ly_fm_me_user_headandname);
        Aty_login login = Ui.next(main, Aty_login.class);
        Ui.tap(login, R.id.btn_fg);
        Aty_forgetPw forget = Ui.next(login, Aty_forgetPw.class);
        Ui.type(forget, R.id.phone, user.loginName);
        Ui.tap(forget, R.id.tv_get);
        Steps.toast("验证码已经发送");
        Ui.type(forget, R.id.code, standIn.backend.lastSmsCode(user.loginName));
        Ui.tap(forget, R.id.next);
        Aty_resetPw reset = Ui.next(forget, Aty_resetPw.class);

        Ui.typeSecure(reset, R.id.pw, "975310");
        // typeSecure adds to the field's keys: "97531" mismatches "975310" and is refused by the
        // app, then the "0" below makes it 975310, the password checked at the end.
        Ui.typeSecure(reset, R.id.rePw, "97531");
        Ui.tap(reset, R.id.btn);
        assertEquals(reset.getString(R.string.pw_no_equals), Ui.toast());

        Ui.typeSecure(reset, R.id.rePw, "0");
        Ui.tap(reset, R.id.btn);
        Steps.toast(reset.getString(R.string.resetpw_success));
        assertTrue(reset.isFinishing());
        assertEquals(Ui.loginCipher("975310"), user.loginPwd);
    }

    /** My info, change password: the old one is checked by the server. */
    @Test
    public void changeThePassword() throws Exception {
        Activity main = StartApp.launch().get();
        Ui.agreePrivacy();
        Ui.logIn(main, user, "246810");
        Ui.tap(main, R.id.ly_fm_me_user_headandname);
        Aty_myInfo info = Ui.next(main, Aty_myInfo.class);
        Ui.tap(info, R.id.updateLyout);
        Aty_updatePW update = Ui.next(info, Aty_updatePW.class);

        Ui.typeSecure(update, R.id.newPw, "864200");
        Ui.typeSecure(update, R.id.rePw, "864200");
        // Only the old password is short, 24681 against the stored 246810, so the refusal comes
        // from the server's check; the "0" typed next completes it to 246810.
        Ui.typeSecure(update, R.id.oldPw, "24681");
        Ui.tap(update, R.id.btn_update);
        Steps.toast("原登录密码错误");

        Ui.typeSecure(update, R.id.oldPw, "0");
        Ui.tap(update, R.id.btn_update);
        Steps.toast(update.getString(R.string.updatepw_success));
        assertTrue(update.isFinishing());
        assertEquals(Ui.loginCipher("864200"), user.loginPwd);
    }
}
