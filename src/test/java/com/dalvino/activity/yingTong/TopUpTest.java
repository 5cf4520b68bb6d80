/*
 * Tests topping up the centre account from the empty-balance prompt of the ride code. Setup adds
 * two cards, logs in, opens the ride code and accepts the prompt to top up, landing on the amount
 * screen with a 0.00 balance. withPayPassword keeps the default selection and goes through the
 * password screen. withSmsCode picks row 1 and goes through the SMS screen, where the code is read
 * from the backend under the second card's phone. The one-second sleeps step past the screens'
 * fast-tap guard.
 */
package com.dalvino.activity.yingTong;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import com.aldetor.util.FastClickCheckUtils;
import com.dalvino.R;
import com.dalvino.Screens;
import com.dalvino.StartApp;
import com.dalvino.Steps;
import com.dalvino.Ui;
import com.dalvino.activity.qrCode.Aty_QrMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

import standin.Backend;
import standin.StandIn;

/**
 * Topping up the centre account from a bound card, reached from the empty account's ride code:
 * with the pay password through the CA gateway (the city bank's card), or with the SMS code the
 * bank sends (a quick-pay card).
 */
@RunWith(RobolectricTestRunner.class)
public class TopUpTest {

    private StandIn standIn;
    private Backend.User user;
    private Aty_SelectMoneyAndType select;

    @Before
    public void startServers() throws Exception {
        standIn = StandIn.start();
        user = standIn.backend.addUser("13800000014", Ui.loginCipher("246810"), Ui.loginCipher("135790"));
        standIn.payPlatform.addCard(user.loginName, "6235000000001234", user.loginName);
        // The second card's phone differs from the login name, so withSmsCode looks up the SMS
        // code under that other number.
        standIn.payPlatform.addCard(user.loginName, "6217990000005678", "13900000014");
        // This ride-code card is what lets the card query started from the ride code find one for
        // the user.
        standIn.rideCodes.cards.put(user.loginName, "8800000000000014");
        Activity main = StartApp.launch().get();
        Ui.agreePrivacy();
        Ui.logIn(main, user, "246810");
        Ui.tap(main, R.id.btn_home);
        Ui.tap(main, R.id.qrCode);
        // The ride-code screen opens only after the card query answers, so the test waits for the
        // started activity.
        Ui.waitFor("the card query", () -> org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() != null);
        Aty_QrMain code = Ui.next(main, Aty_QrMain.class);
        Ui.waitFor("the empty account", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("账户余额不足\n立即去充值？", Screens.dialog());
        Screens.confirm();
        select = Ui.next(code, Aty_SelectMoneyAndType.class);
        Steps.settle();
        assertEquals("0.00", Ui.text(select, R.id.money));
    }

    @After
    public void stopServers() throws Exception {
        Field lastClick = FastClickCheckUtils.class.getDeclaredField("lastClickTime");   // the next test's taps count afresh
        lastClick.setAccessible(true);
        // setLong takes a null target because lastClickTime is static.
        lastClick.setLong(null, 0);
        standIn.close();
    }

    @Test
    public void withPayPassword() throws Exception {
        Ui.tap(select, R.id.money_100);
        Thread.sleep(1000);   // the screens drop a tap within a second of the last (of any screen)
        Ui.tap(select, R.id.but);
        Aty_centerPayCommit commit = Ui.next(select, Aty_centerPayCommit.class);
        Ui.typeSecure(commit, R.id.payPw, "111111");
        Thread.sleep(1000);
        Ui.tap(commit, R.id.btnCommit);
        Steps.toast("支付失败支付密码错误");
        QrPayTest.clearSecure(commit, R.id.payPw);
        Ui.typeSecure(commit, R.id.payPw, "135790");
        Thread.sleep(1000);
        Ui.tap(commit, R.id.btnCommit);
        Ui.waitFor("the top-up", () -> {
            Screens.passTime(2000);
            return commit.isFinishing();
        });
        Aty_qrPaySuccess done = Ui.next(commit, Aty_qrPaySuccess.class);
        assertEquals("100.00", Ui.text(done, R.id.money));
        assertEquals("城市银行(1234)", Ui.text(done, R.id.payWay));
        // Choosing 100 credits the platform with 10000 minor units, starting from a balance of 0.
        assertEquals(10000L, standIn.payPlatform.balance(user.loginName));
    }

    @Test
    public void withSmsCode() throws Exception {
        // Choosing row 1 leads to Aty_centerPayMessage, the SMS screen, instead of the password
        // one.
        Screens.tapRow((ListView) select.findViewById(R.id.listView), 1);
        Ui.tap(select, R.id.money_20);
        Thread.sleep(1000);
        Ui.tap(select, R.id.but);
        Aty_centerPayMessage pay = Ui.next(select, Aty_centerPayMessage.class);
        Ui.tap(pay, R.id.getMessage);
        Steps.toast("发送验证码成功");
        String code = standIn.backend.lastSmsCode("13900000014");
        Ui.type(pay, R.id.payPw, Steps.wrong(code));
        Thread.sleep(1000);
        Ui.tap(pay, R.id.btnCommit);
        Steps.toast("充值失败 短信验证码错误");
        Ui.type(pay, R.id.payPw, code);
        Thread.sleep(1000);
        Ui.tap(pay, R.id.btnCommit);
        Ui.waitFor("the top-up", pay::isFinishing);
        assertEquals("充值成功", Ui.toast());
        // A 20 top-up becomes 2000 minor units on the platform.
        assertEquals(2000L, standIn.payPlatform.balance(user.loginName));
    }
}
