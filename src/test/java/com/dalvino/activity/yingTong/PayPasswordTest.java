/*
 * Drives the pay-password screens reached from my info. Setup logs a new user in and opens the
 * info screen. Each test checks the toast shown and the payPwd the backend has stored. Both tests
 * first submit one wrong value and expect a refusal, then correct only that value and submit
 * again, so one screen instance handles two requests.
 */
package com.dalvino.activity.yingTong;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dalvino.R;
import com.dalvino.StartApp;
import com.dalvino.Steps;
import com.dalvino.Ui;
import com.dalvino.activity.me.Aty_myInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Backend;
import standin.StandIn;

/** The pay password from my info: changed (the old one checked), and reset with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest {

    private StandIn standIn;
    private Backend.User user;
    private Aty_myInfo info;

    @Before
    public void logIn() throws Exception {
        standIn = StandIn.start();
        // The login and pay passwords are stored in ciphered form, so user.payPwd starts as the
        // cipher of the pay password that changed() types as the old one. The asserts below
        // compare ciphers, not plain digits.
        user = standIn.backend.addUser("13800000017", Ui.loginCipher("246810"), Ui.loginCipher("135790"));
        Activity main = StartApp.launch().get();
        Ui.agreePrivacy();
        Ui.logIn(main, user, "246810");
        Ui.tap(main, R.id.ly_fm_me_user_headandname);
        info = Ui.next(main, Aty_myInfo.class);
    }

    @After
    public void stopServers() throws Exception {
        standIn.close();
    }

    @Test
    public void changed() {
        Ui.tap(info, R.id.updatePayPwLyout);
        Aty_updatePayPW update = Ui.next(info, Aty_updatePayPW.class);
        Ui.typeSecure(update, R.id.newPw, "864200");
        Ui.typeSecure(update, R.id.rePw, "864200");
        Ui.typeSecure(update, R.id.oldPw, "111111");   // its keyboard shown last: the one cleared below
        Ui.tap(update, R.id.btn_update);
        Steps.toast("原支付密码错误");
        QrPayTest.clearSecure(update, R.id.oldPw);
        Ui.typeSecure(update, R.id.oldPw, "135790");
        Ui.tap(update, R.id.btn_update);
        // The update screen finishes only after a successful change, so waiting on isFinishing
        // lets the request complete before the toast and the stored cipher are read.
        Ui.waitFor("the change", update::isFinishing);
        assertEquals("密码修改成功", Ui.toast());
        assertEquals(Ui.loginCipher("864200"), user.payPwd);
    }

    @Test
    public void resetBySms() {
        Ui.tap(info, R.id.resetPayPwLyout);
        Aty_resetPaypw reset = Ui.next(info, Aty_resetPaypw.class);
        Ui.type(reset, R.id.phone, user.loginName);
        Ui.tap(reset, R.id.tv_get);
        // The code is read from the backend's record rather than from the screen, and waitFor
        // polls until the send request has produced it.
        Ui.waitFor("the code", () -> standIn.backend.lastSmsCode(user.loginName) != null);
        String code = standIn.backend.lastSmsCode(user.loginName);
        // The first commit uses Steps.wrong(code) and must draw the wrong-code toast. Only the
        // code field is retyped afterwards, and the two password fields keep what was typed.
        Ui.type(reset, R.id.code, Steps.wrong(code));
        Ui.typeSecure(reset, R.id.pw, "975310");
        Ui.typeSecure(reset, R.id.rePw, "975310");
        Ui.tap(reset, R.id.btnCommit);
        Steps.toast("短信验证码错误");
        Ui.type(reset, R.id.code, code);
        Ui.tap(reset, R.id.btnCommit);
        Ui.waitFor("the reset", reset::isFinishing);
        assertEquals("密码重置成功", Ui.toast());
        assertEquals(Ui.loginCipher("975310"), user.payPwd);
    }
}
