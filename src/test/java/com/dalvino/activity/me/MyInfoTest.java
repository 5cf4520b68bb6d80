package com.dalvino.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.aldetor.util.LoginUtil;
import com.dalvino.R;
import com.dalvino.StartApp;
import com.dalvino.Steps;
import com.dalvino.Ui;
import com.dalvino.activity.MainTab;
import com.dalvino.activity.yingTong.Aty_addBankCard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import standin.Backend;
import standin.StandIn;

/** The me tab's header and my info: the real name the pay platform holds, or the way to register it. */
@RunWith(RobolectricTestRunner.class)
public class MyInfoTest {

    private StandIn standIn;
    private Backend.User user;
    private ActivityController<? extends Activity> main;

    @Before
    public void logIn() throws Exception {
        standIn = StandIn.start();
        user = standIn.backend.addUser("13800000004", Ui.loginCipher("246810"), "");
        main = StartApp.launch();
        Ui.agreePrivacy();
        Ui.logIn(main.get(), user, "246810");
    }

    @After
    public void stopServers() throws Exception {
        standIn.close();
    }

    /** Back on the me tab, as after each screen closes. */
    private void backOnTheMeTab() {
        main.pause().resume();
        Steps.settle();
    }

    @Test
    public void realNameShownOrAskedFor() {
        backOnTheMeTab();
        assertEquals("未实名", Ui.text(main.get(), R.id.name));
        Ui.tap(main.get(), R.id.ly_fm_me_user_headandname);
        Aty_myInfo info = Ui.next(main.get(), Aty_myInfo.class);
        assertEquals(user.loginName, Ui.text(info, R.id.userName));
        assertEquals("未实名", Ui.text(info, R.id.realName));

        // the real name is registered with a bank card (the pay platform's binding form)
        Ui.tap(info, R.id.realNamLayout);
        Aty_addBankCard bind = Ui.next(info, Aty_addBankCard.class);
        assertEquals(user.loginName, Ui.text(bind, R.id.phoneNumber));
        assertTrue(bind.findViewById(R.id.name).isEnabled());

        user.realName = "张三";   // what the binding leaves on the pay platform
        user.certId = "410102199001011234";
        backOnTheMeTab();
        assertEquals("张三", Ui.text(main.get(), R.id.name));
        Ui.tap(main.get(), R.id.ly_fm_me_user_headandname);
        info = Ui.next(main.get(), Aty_myInfo.class);
        assertEquals("张三", Ui.text(info, R.id.realName));
        Ui.tap(info, R.id.realNamLayout);
        assertEquals(null, shadowOf(info).getNextStartedActivity());
    }

    /** The me tab left for home before its replies come: they find the tab gone and are dropped. */
    @Test
    public void repliesAfterLeavingTheTabAreDropped() {
        Ui.tap(main.get(), R.id.btn_home);
        Ui.tap(main.get(), R.id.btn_me);   // asks for the real name and balance, and the bank cards
        Ui.tap(main.get(), R.id.btn_home);
        Steps.settle();   // a reply that reached the gone tab would throw here
        assertNull(main.get().findViewById(R.id.name));
    }

    @Test
    public void anExpiredSessionLeadsToTheLogin() {
        standIn.backend.newSession(user);   // logged in on another phone
        backOnTheMeTab();
        Steps.toast("登陆失效，请重新登录");
        assertEquals(Aty_login.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }

    /** My info, deregister: confirmed, then the SMS code (and the ID number) prove the owner. */
    @Test
    public void deregisterTheAccount() {
        user.certId = "410102199001011234";
        Ui.tap(main.get(), R.id.ly_fm_me_user_headandname);
        Aty_myInfo info = Ui.next(main.get(), Aty_myInfo.class);
        Ui.tap(info, R.id.btn_aty_loginoff);
        Steps.confirm("确定注销并且退出当前登陆？");
        Aty_userInvalid invalid = Ui.next(info, Aty_userInvalid.class);
        Ui.type(invalid, R.id.phone, user.loginName);
        Ui.tap(invalid, R.id.tv_get);
        Steps.toast("验证码已经发送");
        String code = standIn.backend.lastSmsCode(user.loginName);
        Ui.type(invalid, R.id.edt_idcard, user.certId);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));   // the code button's countdown
        Ui.type(invalid, R.id.code, Steps.wrong(code));
        Ui.tap(invalid, R.id.next);
        Steps.toast("短信验证码错误");

        Ui.tap(invalid, R.id.tv_get);   // a new code
        Ui.waitFor("the second code", () -> standIn.backend.smsSent.size() == 2);
        Ui.type(invalid, R.id.code, standIn.backend.lastSmsCode(user.loginName));
        Ui.tap(invalid, R.id.next);
        Steps.toast("注销成功");
        assertFalse(standIn.backend.users.containsKey(user.loginName));
        assertFalse(LoginUtil.isLogin(invalid));
        assertEquals(MainTab.class.getName(), shadowOf(invalid).getNextStartedActivity().getComponent().getClassName());
    }
}
