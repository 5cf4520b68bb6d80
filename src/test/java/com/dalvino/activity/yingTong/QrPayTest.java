/*
 * Exercises the account's pay-by-QR paths under Robolectric against StandIn's servers. Setup logs
 * in a user whose pay-platform balance starts at 5000. Each test checks the screens reached, the
 * toasts and the balance the platform holds afterwards. Amounts are in the platform's minor units:
 * 2000 shows as 20.00 and 800 as 8.00. Screens the app starts are reached through Ui.next, while
 * screens it never starts are built directly with Robolectric. clearSecure and press are shared
 * with the other pay-password tests in the package.
 */
package com.dalvino.activity.yingTong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.dalvino.R;
import com.dalvino.Screens;
import com.dalvino.StartApp;
import com.dalvino.Steps;
import com.dalvino.Ui;
import com.dalvino.activity.me.Aty_login;
import com.dalvino.lctUtil.url.YTCODEURL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;

import standin.Backend;
import standin.PayPlatform;
import standin.StandIn;

/** Paying merchants from the account: the me tab's payment code, and a merchant's QR code scanned. */
@RunWith(RobolectricTestRunner.class)
public class QrPayTest {

    private StandIn standIn;
    private Backend.User user;
    private Activity main;

    @Before
    public void startServers() throws Exception {
        standIn = StandIn.start();
        user = standIn.backend.addUser("13800000012", Ui.loginCipher("246810"), Ui.loginCipher("135790"));
        // The credit gives every paying test funds. A 2000 debit leaves 3000, and an 800 order
        // leaves 4200.
        standIn.payPlatform.credit(user.loginName, 5000);
        main = StartApp.launch().get();
        Ui.agreePrivacy();
        Ui.logIn(main, user, "246810");
    }

    @After
    public void stopServers() throws Exception {
        // STATUS is a static field, so it outlives the activity and is reset after each test.
        // chargingPageBridgePays asserts it is back at 0.
        Aty_QrWeb.STATUS = 0;
        standIn.close();
    }

    /**
     * The code shown is debited by a merchant above the password-free limit: the code's poll
     * brings up the confirmation; a wrong pay password is refused, the right one pays and the
     * result page shows the bill.
     */
    @Test
    public void paymentCodeDebitedAndConfirmed() throws Exception {
        Steps.menu(main, R.id.payCode);
        Aty_payQrcode code = Ui.next(main, Aty_payQrcode.class);
        Steps.settle();
        assertEquals("账户余额", Ui.text(code, R.id.payName));
        // The merchant debits the payment code the screen is showing, read back from the QR
        // bitmap. The returned trade's tradeBaseNo is expected later on the result page.
        PayPlatform.Trade trade = standIn.payPlatform.merchantDebit(read(code.findViewById(R.id.qrCode)), "便民超市", "饮料", 2000);
        Ui.waitFor("the merchant's debit", () -> {
            // Each check moves the clock 1500 ms so the code screen's timed poll runs and sees the
            // debit. The wait ends once the screen has started its next activity, the
            // confirmation.
            Screens.passTime(1500);
            return shadowOf(code).peekNextStartedActivity() != null;
        });
        Aty_qrPayCommit commit = Ui.next(code, Aty_qrPayCommit.class);
        assertEquals("便民超市", Ui.text(commit, R.id.name));
        assertEquals("20.00", Ui.text(commit, R.id.money));

        Ui.typeSecure(commit, R.id.payPw, "111111");
        Ui.tap(commit, R.id.btnCommit);
        // The confirmation stays open after the refusal, so the same field is cleared and retyped
        // rather than reopened.
        Steps.toast("支付失败支付密码错误");
        clearSecure(commit, R.id.payPw);
        Ui.typeSecure(commit, R.id.payPw, "135790");
        Ui.tap(commit, R.id.btnCommit);
        Ui.waitFor("the payment", commit::isFinishing);
        Aty_qrPaySuccess done = Ui.next(commit, Aty_qrPaySuccess.class);
        assertEquals("支付成功", Ui.text(done, R.id.status));
        assertEquals(trade.tradeBaseNo, Ui.text(done, R.id.orderNum));
        assertEquals("账户余额", Ui.text(done, R.id.payWay));
        // 5000 less the 2000 debit leaves 3000.
        assertEquals(3000L, standIn.payPlatform.balance(user.loginName));
        // The code screen is finished and the looper settled so that its timed poll is not left
        // scheduled past the test.
        code.finish();
        Steps.settle();
    }

    /** The code screen is closed while a poll is on its way: its answer, still pending, schedules no next poll. */
    @Test
    public void closedCodeScreenPollsNoMore() throws Exception {
        Steps.menu(main, R.id.payCode);
        // A controller is built instead of using Ui.next so that the test can drive pause, stop
        // and destroy itself. It gets the intent the main screen started.
        ActivityController<Aty_payQrcode> code = Robolectric.buildActivity(Aty_payQrcode.class, shadowOf(main).getNextStartedActivity()).setup();
        Steps.settle();
        AtomicInteger polls = new AtomicInteger();
        // The rerouted wake-up URL counts each poll and always answers status 3 with a waiting
        // message. No debit ever arrives, so an open screen would keep polling.
        standIn.server.route(YTCODEURL.wakeUpPayB2C, request -> {
            polls.incrementAndGet();
            return standIn.backend.reply(3, "等待商户扫码", null);
        });
        Screens.passTime(1500);
        // One 1500 ms step lets a single poll go out, and the screen is destroyed before its
        // answer is handled.
        code.pause().stop().destroy();
        Steps.settle();
        Screens.passTime(1500);
        Steps.settle();
        // Another 1500 ms with the screen gone must send nothing more, so the count stays at the
        // one poll made while it was open.
        assertEquals(1, polls.get());
    }

    /**
     * The session lapses (the account logged in elsewhere) while a debit waits: the CA gateway's
     * answer to the confirmation, then the payment code's reload on coming back, lead to the login.
     */
    @Test
    public void lapsedSessionLeadsToLogin() throws Exception {
        Steps.menu(main, R.id.payCode);
        Aty_payQrcode code = Ui.next(main, Aty_payQrcode.class);
        Steps.settle();
        standIn.payPlatform.merchantDebit(read(code.findViewById(R.id.qrCode)), "便民超市", "饮料", 2000);
        Ui.waitFor("the merchant's debit", () -> {
            Screens.passTime(1500);
            return shadowOf(code).peekNextStartedActivity() != null;
        });
        Intent toCommit = shadowOf(code).peekNextStartedActivity();
        Aty_qrPayCommit commit = Ui.next(code, Aty_qrPayCommit.class);
        // A new session for the same user leaves the app's session out of date, as a login on
        // another device would.
        standIn.backend.newSession(user);
        Ui.typeSecure(commit, R.id.payPw, "135790");
        Ui.tap(commit, R.id.btnCommit);
        // The refusal shows up as the confirmation starting its next activity, which is then
        // checked to be the login screen.
        Ui.waitFor("the refusal", () -> shadowOf(commit).peekNextStartedActivity() != null);
        assertEquals("登陆失效，请重新登录", Ui.toast());
        assertEquals(Aty_login.class.getName(), Screens.started(commit));

        // RESULT_CANCELED is delivered by hand to play the return from the confirmation. The code
        // screen's reload then meets the same lapsed session.
        shadowOf(code).receiveResult(toCommit, Activity.RESULT_CANCELED, null);
        Ui.waitFor("the code's reload", () -> shadowOf(code).peekNextStartedActivity() != null);
        assertEquals(Aty_login.class.getName(), Screens.started(code));
        // The balance is still 5000, so neither step moved money.
        assertEquals(5000L, standIn.payPlatform.balance(user.loginName));
    }

    /** A merchant's order scanned (a screen the app never starts): a code no merchant made is refused, the order is paid. */
    @Test
    public void merchantCodeScannedAndPaid() throws Exception {
        Screens.grant(Manifest.permission.CAMERA);
        // Built directly because the app never starts this scanner. CAMERA is granted before
        // setup.
        Aty_QRScan scan = Robolectric.buildActivity(Aty_QRScan.class).setup().get();
        Screens.showCode(scan.findViewById(R.id.zxingview), "https://pay.standin.test/qr/none");
        // A code for an order the platform never made draws the unrecognised-code toast, and the
        // scanner stays open.
        Ui.waitFor("the refusal", () -> "无法识别的二维码".equals(Ui.toast()));
        Screens.showCode(scan.findViewById(R.id.zxingview), standIn.payPlatform.merchantOrder("书店", "图书", 800));
        Ui.waitFor("the order", scan::isFinishing);
        Aty_qrPayCommit commit = Ui.next(scan, Aty_qrPayCommit.class);
        // A scanned merchant order hides the password layout, and the commit below goes through
        // with no password typed.
        assertEquals(View.GONE, commit.findViewById(R.id.payLayout).getVisibility());
        Ui.tap(commit, R.id.btnCommit);
        Ui.waitFor("the payment", commit::isFinishing);
        assertEquals("书店", Ui.text(Ui.next(commit, Aty_qrPaySuccess.class), R.id.name));
        // 5000 less the 800 order leaves 4200.
        assertEquals(4200L, standIn.payPlatform.balance(user.loginName));
    }

    /**
     * The charging portal's page (a screen the app never starts) pays through the JS bridge: an
     * order the platform doesn't know is refused; a known one is paid and the page is told.
     */
    @Test
    public void chargingPageBridgePays() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), Aty_QrWeb.class).putExtra("url", "http://pile.standin.test/index.html");
        Aty_QrWeb web = Robolectric.buildActivity(Aty_QrWeb.class, open).setup().get();
        WebView page = web.findViewById(R.id.web);
        // The bridge is fetched under the name LCTPAYJS from the WebView shadow. submitPay is
        // called by reflection, as page script would call it, and setAccessible allows the call
        // even if the bridge's class is not public.
        Object bridge = shadowOf(page).getJavascriptInterface("LCTPAYJS");
        Method submitPay = bridge.getClass().getMethod("submitPay", String.class);
        submitPay.setAccessible(true);
        submitPay.invoke(bridge, "{\"code_url\":\"https://pay.standin.test/qr/none\"}");
        Ui.waitFor("the refusal", () -> "无法识别的二维码".equals(Ui.toast()));
        submitPay.invoke(bridge, "{\"code_url\":\"" + standIn.payPlatform.merchantOrder("充电桩", "充电", 800) + "\"}");
        // Unlike the scanner, the web screen is not checked for finishing. The wait is on the
        // confirmation it starts, whose intent is kept so a result can be returned to it.
        Ui.waitFor("the order", () -> shadowOf(web).peekNextStartedActivity() != null);
        Intent toCommit = shadowOf(web).peekNextStartedActivity();
        Aty_qrPayCommit commit = Ui.next(web, Aty_qrPayCommit.class);
        Ui.tap(commit, R.id.btnCommit);
        Ui.waitFor("the payment", () -> shadowOf(commit).peekNextStartedActivity() != null);
        Intent toDone = shadowOf(commit).peekNextStartedActivity();
        Aty_qrPaySuccess done = Ui.next(commit, Aty_qrPaySuccess.class);
        Ui.tap(done, R.id.btnCommit);
        // Results are passed back by hand, first from the result page to the confirmation and
        // then, below, from the confirmation to the web screen.
        shadowOf(commit).receiveResult(toDone, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        assertTrue(commit.isFinishing());
        shadowOf(web).receiveResult(toCommit, shadowOf(commit).getResultCode(), shadowOf(commit).getResultIntent());
        Ui.idle();
        // The page is told through a javascript: URL that calls informPayResult with result 0 and
        // the paid amount, 800 shown as 8.00.
        assertEquals("javascript:informPayResult('{\"message\":\"成功支付8.00元\",\"result\":\"0\"}')", Screens.loaded(page));
        assertEquals(0, Aty_QrWeb.STATUS);
        assertEquals(4200L, standIn.payPlatform.balance(user.loginName));
    }

    /**
     * Decodes the QR code drawn as the view's background bitmap. The cast fails if that background
     * is not a BitmapDrawable.
     */
    private static String read(View view) throws Exception {
        return Screens.readQr(((BitmapDrawable) view.getBackground()).getBitmap());
    }

    /** The clear key of the secure keyboard shown last (the field must be the one typed in last). */
    static void clearSecure(Activity activity, int id) {
        // Clicking the field brings up its secure keyboard as a popup window. Idling lets the
        // popup show before the latest popup is searched.
        activity.findViewById(id).performClick();
        Ui.idle();
        // The test fails if no button labelled with the clear text is found in that popup.
        assertTrue(press(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "清空"));
    }

    /**
     * Searches the view tree depth-first for the first Button whose text equals label and clicks
     * it. It returns performClick's result, or false when no such button exists, and stops at the
     * first match.
     */
    private static boolean press(View view, String label) {
        if (view instanceof Button && label.contentEquals(((Button) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (press(((ViewGroup) view).getChildAt(i), label)) {
                    return true;
                }
            }
        }
        return false;
    }
}
