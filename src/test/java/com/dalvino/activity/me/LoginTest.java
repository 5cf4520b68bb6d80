package com.dalvino.activity.me;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dalvino.R;
import com.dalvino.StartApp;
import com.dalvino.Ui;
import com.dalvino.lctUtil.sputil.UserSPUtils;
import com.obrinor.weconexcarequestlibrary.utils.CaInfoStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

        assertEquals(user.token, UserSPUtils.get(login, UserSPUtils.token, ""));
        assertEquals(user.sessionId, UserSPUtils.get(login, UserSPUtils.sessionId, ""));
        assertEquals(user.loginName, CaInfoStore.getCaInfo(login).getLoginName());
    }
}
