/*
 * Each test starts a StandIn before and closes it after, seeds its backend with a user whose
 * password is stored as Ui.loginCipher of the plain digits, and drives the app from launch through
 * the privacy consent to the login screen. The logged-in state is checked in three places: the
 * token and session id kept by UserSPUtils, the login name in CaInfoStore's certificate info, and
 * LoginUtil.isLogin. The migration test also reads the SMS code the backend recorded and checks
 * the passwords the backend holds after the reset.
 */
package com.dalvino.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.aldetor.util.LoginUtil;
import com.dalvino.R;
import com.dalvino.StartApp;
import com.dalvino.Steps;
import com.dalvino.Ui;
import com.dalvino.lctUtil.sputil.UserSPUtils;
import com.obrinor.weconexcarequestlibrary.utils.CaInfoStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.Backend;
import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private StandIn standIn;

    @Before
    public void startServers() throws Exception {
        standIn = StandIn.start();
    }

    @After
    public void stopServers() throws Exception {
        standIn.close();
    }

    @Test
    public void logInFromTheMeTabAndGetTheClientCertificate() throws Exception {
        Backend.User user = standIn.backend.addUser("13800000001", Ui.loginCipher("246810"), "");
        Activity main = StartApp.launch().get();
        Ui.agreePrivacy();
        Aty_login login = Ui.logIn(main, user, "246810");

        // Both values are read with an empty default, so these pass only if the login saved the
        // backend's own token and session id for this user.
        assertEquals(user.token, UserSPUtils.get(login, UserSPUtils.token, ""));
        assertEquals(user.sessionId, UserSPUtils.get(login, UserSPUtils.sessionId, ""));
        // The certificate info fetched after login must carry the same login name, which is what
        // the test name calls getting the client certificate.
        assertEquals(user.loginName, CaInfoStore.getCaInfo(login).getLoginName());
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        standIn.backend.addUser("13800000001", Ui.loginCipher("246810"), "");
        Activity main = StartApp.launch().get();
        Ui.agreePrivacy();
        Ui.tap(main, R.id.btn_me);
        Ui.tap(main, R.id.ly_fm_me_user_headandname);
        Aty_login login = Ui.next(main, Aty_login.class);
        Ui.type(login, R.id.loginname, "13800000001");
        // Only the last digit differs from the stored 246810, so the backend's cipher comparison
        // fails.
        Ui.typeSecure(login, R.id.password, "246811");
        Ui.tap(login, R.id.check);
        Ui.tap(login, R.id.btn_login);

        Steps.toast("登录失败用户名或密码错误");
        assertFalse(login.isFinishing());
        assertFalse(LoginUtil.isLogin(login));
    }

    /** Back on the me tab after the login, the logout button and its confirmation. */
    @Test
    public void logOutFromTheMeTab() throws Exception {
        Backend.User user = standIn.backend.addUser("13800000001", Ui.loginCipher("246810"), "");
        ActivityController<? extends Activity> main = StartApp.launch();
        Ui.agreePrivacy();
        Ui.logIn(main.get(), user, "246810");
        // Pausing and resuming the main activity is what returning from the login screen does, so
        // the me tab refreshes and shows the phone number.
        main.pause().resume();
        Steps.settle();
        assertEquals("13800000001", Ui.text(main.get(), R.id.phonenumber));

        Ui.tap(main.get(), R.id.btn_aty_login_exitlogin);
        Steps.confirm("确定退出当前登陆？");
        assertEquals("未登录", Ui.text(main.get(), R.id.name));
        assertFalse(LoginUtil.isLogin(main.get()));
        assertEquals("", UserSPUtils.get(main.get(), UserSPUtils.token, ""));
    }

    /** An account of the old system: the login asks for new login and pay passwords, set with an SMS code. */
    @Test
    public void migrateAnOldAccount() throws Exception {
        Backend.User user = standIn.backend.addUser("13800000005", Ui.loginCipher("123123"), "");
        // Set before launch, so the backend answers this login with the upgrade demand instead of
        // a session; the final checks expect the reset to clear it.
        user.mustMigrate = true;
        Activity main = StartApp.launch().get();
        Ui.agreePrivacy();
        Ui.tap(main, R.id.btn_me);
        Ui.tap(main, R.id.ly_fm_me_user_headandname);
        Aty_login login = Ui.next(main, Aty_login.class);
        Ui.type(login, R.id.loginname, user.loginName);
        Ui.typeSecure(login, R.id.password, "123123");
        Ui.tap(login, R.id.check);
        Ui.tap(login, R.id.btn_login);
        // The notice comes only after the login reply, so the test polls for the dialog before
        // confirming it.
        Ui.waitFor("the upgrade notice", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        Steps.confirm("系统服务升级，需重新设置登录密码和账户支付密码");
        Aty_resetPayPw_pw reset = Ui.next(login, Aty_resetPayPw_pw.class);
        assertEquals("手机号码：" + user.loginName, Ui.text(reset, R.id.phoneText));

        Ui.tap(reset, R.id.tv_get);
        Steps.toast("验证码已经发送");
        Ui.type(reset, R.id.code_register, standIn.backend.lastSmsCode(user.loginName));
        Ui.typeSecure(reset, R.id.loginPW, "314159");
        Ui.typeSecure(reset, R.id.payPW, "271828");
        Ui.typeSecure(reset, R.id.rePayPW, "271828");
        // typeSecure adds to the keys the secure field already holds, so this "31415" mismatches
        // and is refused, and the "9" typed next completes it: 31415 followed by 9 gives 314159,
        // the login password asserted at the end.
        Ui.typeSecure(reset, R.id.reLoginPW, "31415");
        Ui.tap(reset, R.id.btn_reset);
        assertEquals("登录密码两次输入不一致", Ui.toast());

        Ui.typeSecure(reset, R.id.reLoginPW, "9");
        Ui.tap(reset, R.id.btn_reset);
        Steps.toast("账户升级成功，请重新登录");
        assertTrue(reset.isFinishing());
        assertFalse(user.mustMigrate);
        assertEquals(Ui.loginCipher("314159"), user.loginPwd);
        assertEquals(Ui.loginCipher("271828"), user.payPwd);
    }
}
