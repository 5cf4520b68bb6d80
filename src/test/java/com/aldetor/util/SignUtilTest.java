/*
 * Logs in through the real login screen against StandIn servers. While KeyUtil.signKey differs
 * from the servers' key, the login request is refused with the signature error toast and the page
 * stays open. With the key restored, login finishes, the backend's token is stored, and the CA
 * download toast follows.
 */
package com.aldetor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.dalvino.R;
import com.dalvino.StartApp;
import com.dalvino.Steps;
import com.dalvino.Ui;
import com.dalvino.activity.me.Aty_login;
import com.dalvino.lctUtil.KeyUtil;
import com.dalvino.lctUtil.sputil.UserSPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Backend;
import standin.StandIn;

/** md5Sign as the servers check it (standin.Backend.signed), through the login's request. */
@RunWith(RobolectricTestRunner.class)
public class SignUtilTest {

    /**
     * The original key, kept so each change below can be undone.
     */
    private static final String KEY = KeyUtil.signKey;
    private StandIn standIn;

    @Before
    public void startServers() throws Exception {
        standIn = StandIn.start();
    }

    @After
    public void stopServers() throws Exception {
        // Restoring the key here keeps a failed test from leaving the altered static key to later
        // tests.
        KeyUtil.signKey = KEY;
        standIn.close();
    }

    @Test
    public void theServersTakeTheSignAndRefuseAWrongOne() throws Exception {
        Backend.User user = standIn.backend.addUser("13800000008", Ui.loginCipher("246810"), "");
        Activity main = StartApp.launch().get();
        Ui.agreePrivacy();
        Ui.tap(main, R.id.btn_me);
        Ui.tap(main, R.id.ly_fm_me_user_headandname);
        Aty_login login = Ui.next(main, Aty_login.class);
        Ui.type(login, R.id.loginname, user.loginName);
        Ui.typeSecure(login, R.id.password, "246810");
        Ui.tap(login, R.id.check);

        // Only the first two hex digits change, which is enough for the servers' sign check to
        // fail.
        KeyUtil.signKey = "ee" + KEY.substring(2);   // an app signing with another key than the servers'
        Ui.tap(login, R.id.btn_login);
        Steps.toast("登录失败签名错误");
        // A refused login leaves the page open for another try.
        assertFalse(login.isFinishing());

        KeyUtil.signKey = KEY;
        Ui.tap(login, R.id.btn_login);
        // A successful login finishes the page; the test waits for that before reading the token.
        Ui.waitFor("the login", login::isFinishing);
        assertEquals(user.token, UserSPUtils.get(login, UserSPUtils.token, ""));
        Steps.toast("下载CA证书成功");   // the CA download that follows, over
    }
}
