/*
 * One test registers a new phone number from the login screen after ticking the terms box, using
 * the SMS code the backend recorded, then checks that the backend holds both passwords as
 * Ui.loginCipher values. Before the successful attempt it is refused once for an empty pay
 * password and once for a wrong code.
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

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private StandIn standIn;

    @Before
    public void startServers() throws Exception {
        standIn = StandIn.start();
    }

    @After
    public void stopServers() throws Exception {
        standIn.close();
    }

    /** From the login page (terms ticked): SMS code, both passwords on the secure keyboard; a missing pay password and a wrong code are refused. */
    @Test
    public void registerWithTheSmsCode() throws Exception {
        Activity main = StartApp.launch().get();
        Ui.agreePrivacy();
        Ui.tap(main, R.id.btn_me);
        Ui.tap(main, R.id.ly_fm_me_user_headandname);
        Aty_login login = Ui.next(main, Aty_login.class);
        Ui.tap(login, R.id.check);
        Ui.tap(login, R.id.btn_register);
        Aty_Register register = Ui.next(login, Aty_Register.class);

        Ui.type(register, R.id.phone_register, "13900000002");
        Ui.tap(register, R.id.tv_get);
        Steps.toast("验证码已经发送");
        String code = standIn.backend.lastSmsCode("13900000002");
        Ui.typeSecure(register, R.id.password_register, "135790");
        Ui.type(register, R.id.code_register, code);
        Ui.tap(register, R.id.btn_register);
        // The login password and code are set but the pay password field is still empty, so the
        // app's empty-input toast comes before any code check.
        Steps.toast(register.getString(R.string.input_cannot_be_empty));   // no pay password yet
        Ui.typeSecure(register, R.id.payPW, "802468");
        Ui.type(register, R.id.code_register, Steps.wrong(code));
        Ui.tap(register, R.id.btn_register);
        Steps.toast("短信验证码错误");

        // Ui.type replaces the field's text, so the wrong code from Steps.wrong is gone and the
        // sent code is submitted on its own.
        Ui.type(register, R.id.code_register, code);
        Ui.tap(register, R.id.btn_register);
        Steps.toast(register.getString(R.string.register_success));
        assertTrue(register.isFinishing());
        // The account is stored under the phone number used on the form.
        Backend.User user = standIn.backend.users.get("13900000002");
        assertEquals(Ui.loginCipher("135790"), user.loginPwd);
        assertEquals(Ui.loginCipher("802468"), user.payPwd);
    }
}
