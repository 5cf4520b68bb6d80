/*
 * Reads and recharges transit cards through the home tab's NFC entry, against the StandIn servers,
 * with cards given as CardDevice objects and tapped through Cards. Each test launches MainTab with
 * NFC reported and enabled, and with the privacy notice agreed. Logged-in tests add a user whose
 * login and pay ciphers are for 246802 and 135791. Every card rides 200 first, so one built with
 * 2350 holds 2150, and each balance is that sum plus what was loaded. Screens the app starts are
 * built from their recorded intents, with MainTab paused, stopped and restarted around them. Tests
 * set standIn.recharge.down to make the recharge system fail.
 */
package com.dalvino.activity.home.nfc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.view.View;
import android.widget.ListView;

import com.aldetor.util.FastClickCheckUtils;
import com.dalvino.R;
import com.dalvino.lctUtil.sputil.SPUtils;
import com.dalvino.lctUtil.sputil.SP_CenterAccount;
import com.dalvino.service.EvenService;
import com.dalvino.Screens;
import com.dalvino.StartApp;
import com.dalvino.Ui;
import com.dalvino.activity.home.Activity_Order_refund;
import com.dalvino.activity.home.Activity_myOrder;
import com.dalvino.activity.home.Activity_myOrderDetail;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.RuntimeEnvironment;

import com.alipay.sdk.app.PayTask;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import standin.Backend;
import standin.CardCentre;
import standin.StandIn;
import standin.card.CardDevice;
import standin.card.Cards;
import standin.card.TransitCard;

/** Reading a transit card from the home tab's NFC entry: its number, balance and records. */
@RunWith(RobolectricTestRunner.class)
public class NfcCardTest {

    private StandIn standIn;
    /**
     * Kept so tests can drive MainTab's lifecycle while other screens cover it, and so stop can
     * destroy it.
     */
    private ActivityController<? extends Activity> home;
    /**
     * MainTab itself; the NFC pages that come back to it are looked up among its views.
     */
    private Activity main;

    @Before
    public void start() throws Exception {
        // So is the time of the last tap of a pay button (taps within a second are dropped).
        Field lastClick = FastClickCheckUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.set(null, 0L);
        standIn = StandIn.start();
        // The device reports NFC and an enabled adapter before MainTab starts.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        home = StartApp.launch();
        main = home.get();
        Ui.agreePrivacy();
    }

    @After
    public void stop() throws Exception {
        // Takes any card off the reader before the screens are torn down.
        Cards.takeAway();
        home.pause().stop().destroy();
        standIn.close();
    }

    /** The home tab's NFC entry, then one of its rows: the entry closes and the main screen comes back. */
    private void entry(int row) {
        Ui.tap(main, R.id.nfcLayout);
        // Stopping MainTab does what the platform does when the entry screen covers it;
        // restart().resume() below brings it back after the entry is destroyed.
        home.pause().stop();
        ActivityController<Activity_home_nfc> nfc = Robolectric.buildActivity(Activity_home_nfc.class,
                shadowOf(main).getNextStartedActivity()).setup();
        // row is a view id inside the entry, such as R.id.nfcRecharge or R.id.nfcQuery.
        Screens.tapItem(nfc.get(), row);
        nfc.pause().stop().destroy();
        home.restart().resume();
        Ui.idle();
    }

    /** A logged-in user with money in the account, on the home tab. */
    private Backend.User loggedIn(long account) {
        // Both passwords are stored as the ciphers the secure keyboard gives: 246802 to log in,
        // 135791 to pay.
        Backend.User user = standIn.backend.addUser("13800000011", Ui.loginCipher("246802"), Ui.loginCipher("135791"));
        standIn.payPlatform.credit(user.loginName, account);
        Ui.logIn(main, user, "246802");
        // Login leaves the me tab showing, so this returns to the home tab.
        Ui.tap(main, R.id.btn_home);
        return user;
    }

    /** Recharge: the card read, the pay page with its pay ways. */
    private void payPage(CardDevice card) {
        entry(R.id.nfcRecharge);
        // The pay ways load from a server on another thread after the card is read.
        Cards.tap(card);
        // The view may not exist yet, so it is null-checked before isShown.
        Ui.waitFor("the pay ways", () -> main.findViewById(R.id.pay_yingtong) != null && main.findViewById(R.id.pay_yingtong).isShown());
    }

    @Test
    public void topUpFromTheCentreAccount() {
        Backend.User user = loggedIn(10000);
        TransitCard card = TransitCard.lct("31000000012345", 2350);
        // The ride takes 200, leaving 2150, and adds the record that readACard counts.
        card.ride(200, "20261215083000");
        payPage(card);
        assertEquals("中心账户余额", Ui.text(main, R.id.yinttong_name));
        // Chooses the account as the pay way; the Alipay tests leave it untapped.
        Ui.tap(main, R.id.pay_yingtong);
        Ui.tap(main, R.id.money_50);
        Ui.typeSecure(main, R.id.payPw, "135791");
        Ui.tap(main, R.id.pay);
        Ui.waitFor("the load", () -> main.findViewById(R.id.balance) != null);
        // 2150 plus 5000 from money_50 gives 7150, shown as 71.50元, and the account drops from
        // 10000 to 5000.
        assertEquals("71.50元", Ui.text(main, R.id.balance));
        assertEquals(7150, card.balance);
        assertEquals(5000L, standIn.payPlatform.balance(user.loginName));
        // The single gateway order ends with STATUS "00" once the load is reported.
        assertEquals("00", standIn.payGateway.orders.values().iterator().next().get("STATUS"));
    }

    /** The transport ministry's card (nfcCardType "02"): its own load through init, MAC2 request and notice. */
    @Test
    public void topUpATransportMinistryCard() {
        loggedIn(10000);
        TransitCard card = TransitCard.jtb("3101000100000000018", 2350);
        card.ride(200, "20261215083000");
        payPage(card);
        // The 19-digit number is read back on the pay page.
        assertEquals("3101000100000000018", Ui.text(main, R.id.tv_card_no));
        Ui.tap(main, R.id.pay_yingtong);
        Ui.tap(main, R.id.money_20);
        Ui.typeSecure(main, R.id.payPw, "135791");
        Ui.tap(main, R.id.pay);
        Ui.waitFor("the load", () -> main.findViewById(R.id.balance) != null);
        // 2150 plus 2000 from money_20 gives 4150.
        assertEquals("41.50元", Ui.text(main, R.id.balance));
        assertEquals(4150, card.balance);
        // The notice can arrive after the balance is shown, so the order's status is waited for.
        Ui.waitFor("the notice", () -> "00".equals(standIn.payGateway.orders.values().iterator().next().get("STATUS")));
    }

    /** The older screens: a subsidy load from the e-card pack's confirm page (Aty_nfc), and the recharge log the service uploads. */
    @Test
    public void subsidyLoadedOnTheOlderScreens() {
        Backend.User user = loggedIn(0);
        // MainTab asked for the event service at login; it is built from that intent because the
        // recharge log upload runs in it.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        ServiceController<EvenService> events = Robolectric.buildService(EvenService.class, service).create();
        TransitCard card = TransitCard.lct("31010001000003", 2350);
        card.ride(200, "20261215083000");
        CardCentre.Account account = standIn.cardCentre.account(user.loginName);
        // Both subsidies go onto the card: 300 plus 500 is 800, so 2150 becomes 2950 (29.50元), and
        // the card subsidy drops to 0.
        account.subsidy = 300;
        account.cardSubsidy.put(card.number, 500L);
        // The confirm page takes its amounts and card number from these extras, which match the
        // account set above.
        Intent confirmPage = new Intent().putExtra(SP_CenterAccount.center_subsidy_money, "300")
                .putExtra(SP_CenterAccount.center_card_subsidy_money, "500").putExtra(SP_CenterAccount.center_print_no, card.number);
        Activity confirm = Robolectric.buildActivity(Activity_myCard_SubsidyConfirm.class, confirmPage).setup().get();
        // The confirm page covers MainTab, which is stopped as the platform would stop it.
        home.pause().stop();
        Ui.tap(confirm, R.id.but);
        ActivityController<Aty_nfc> load = Robolectric.buildActivity(Aty_nfc.class, shadowOf(confirm).getNextStartedActivity()).setup();
        Cards.tap(card);
        // Any started activity marks the end of the load, success or failure.
        Ui.waitFor("the load", () -> shadowOf(load.get()).peekNextStartedActivity() != null);
        Aty_nfc_recharge_success done = Ui.next(load.get(), Aty_nfc_recharge_success.class);
        assertEquals("29.50元", Ui.text(done, R.id.balance));
        assertEquals("文化补贴支付", Ui.text(done, R.id.paytype));
        assertEquals(2950, card.balance);
        assertEquals(0L, (long) account.cardSubsidy.get(card.number));
        Ui.waitFor("the log", () -> standIn.cardCentre.rechargeLogs.size() == 1);
        assertEquals(card.number, standIn.cardCentre.rechargeLogs.get(0).get("cardNo"));
        // Tears down the load screen and the service, and resumes MainTab before stop pauses,
        // stops and destroys it.
        load.pause().stop().destroy();
        events.destroy();
        home.restart().resume();
    }

    /** The older screens' fail page: a subsidy load the recharge system doesn't answer offers retry and refund. */
    @Test
    public void subsidyNotAnsweredOnTheOlderScreens() {
        Backend.User user = loggedIn(0);
        TransitCard card = TransitCard.lct("31010001000003", 2350);
        card.ride(200, "20261215083000");
        standIn.cardCentre.account(user.loginName).cardSubsidy.put(card.number, 500L);
        // No general subsidy this time, only the card's 500.
        Intent confirmPage = new Intent().putExtra(SP_CenterAccount.center_subsidy_money, "0")
                .putExtra(SP_CenterAccount.center_card_subsidy_money, "500").putExtra(SP_CenterAccount.center_print_no, card.number);
        Activity confirm = Robolectric.buildActivity(Activity_myCard_SubsidyConfirm.class, confirmPage).setup().get();
        home.pause().stop();
        Ui.tap(confirm, R.id.but);
        ActivityController<Aty_nfc> load = Robolectric.buildActivity(Aty_nfc.class, shadowOf(confirm).getNextStartedActivity()).setup();
        // Switched down after the load screen is up and before the card is tapped, so the load is
        // tried and gets no answer.
        standIn.recharge.down = true;
        Cards.tap(card);
        Ui.waitFor("the load", () -> shadowOf(load.get()).peekNextStartedActivity() != null);
        Aty_nfc_recharge_failure failed = Ui.next(load.get(), Aty_nfc_recharge_failure.class);
        assertEquals(View.VISIBLE, failed.findViewById(R.id.recharge_again).getVisibility());
        assertEquals(View.VISIBLE, failed.findViewById(R.id.refund).getVisibility());
        // Nothing was written, so the card keeps 2150.
        assertEquals(2150, card.balance);
        load.pause().stop().destroy();
        home.restart().resume();
    }

    @Test
    public void wrongPayPassword() {
        Backend.User user = loggedIn(10000);
        TransitCard card = TransitCard.lct("31000000012345", 2350);
        card.ride(200, "20261215083000");
        payPage(card);
        Ui.tap(main, R.id.pay_yingtong);
        // 111111 is not the stored pay password 135791.
        Ui.typeSecure(main, R.id.payPw, "111111");
        Ui.tap(main, R.id.pay);
        // showedToast matches any toast shown so far, not only the latest.
        Ui.waitFor("the pay answer", () -> ShadowToast.showedToast("支付失败支付密码错误"));
        // The rejected payment leaves both the account and the card unchanged.
        assertEquals(10000L, standIn.payPlatform.balance(user.loginName));
        assertEquals(2150, card.balance);
    }

    /** Alipay as a user who pays: Alipay tells the pay gateway, the app gets 9000. */
    @Implements(PayTask.class)
    public static class PayingAlipay {
        /**
         * Robolectric creates the shadow itself, so each test that uses it sets this static first.
         */
        static StandIn standIn;

        @Implementation
        protected String pay(String orderInfo, boolean showPayLoading) {
            // The regex keeps only the out_trade_no value, up to the next &:
            // "a=1&out_trade_no=X9&b=2" gives "X9".
            standIn.payGateway.alipayPaid(orderInfo.replaceAll(".*out_trade_no=([^&]*).*", "$1"));
            // The app is given resultStatus 9000.
            return "resultStatus={9000};memo={};result={}";
        }
    }

    @Test
    public void alipayUnpaidLoadsNothing() throws Exception {
        loggedIn(0);
        TransitCard card = TransitCard.lct("31000000012345", 60200);
        card.ride(200, "20261215083000");
        payPage(card);
        Ui.tap(main, R.id.money_500);
        Ui.tap(main, R.id.pay);
        // The card already holds 60000, and 60000 plus 50000 from money_500 is above the 1000元 cap
        // (100000), so the app refuses and no order is made.
        assertEquals("总金额不能大于1000元", Ui.toast());
        assertEquals(0, standIn.payGateway.orders.size());
        Ui.tap(main, R.id.money_10);
        Thread.sleep(1000); // the pay button drops a tap within a second of the last
        Ui.tap(main, R.id.pay);
        // Without the PayingAlipay shadow, the Alipay call does not come back paid, and the app
        // reports the failed request.
        Ui.waitFor("the pay answer", () -> "支付请求失败".equals(Ui.toast()));
        assertEquals(60000, card.balance);
        // One order exists for the 10, though the card got nothing.
        assertEquals(1, standIn.payGateway.orders.size());
    }

    /** The recharge system is down at first: the fail page's retry loads the card once it is back. */
    @Test
    @Config(shadows = PayingAlipay.class)
    public void alipayPaidRetriedAfterNoAnswer() {
        // This static is the shadow's only way to reach this test's servers.
        PayingAlipay.standIn = standIn;
        loggedIn(0);
        TransitCard card = TransitCard.lct("31000000012345", 2350);
        card.ride(200, "20261215083000");
        payPage(card);
        // Down before paying, so Alipay pays but the load gets no answer and the fail page shows.
        standIn.recharge.down = true;
        // pay_yingtong is left untapped, so the payment goes through Alipay.
        Ui.tap(main, R.id.money_100);
        Ui.tap(main, R.id.pay);
        Ui.waitFor("the fail page", () -> main.findViewById(R.id.recharge_again) != null);
        assertEquals(2150, card.balance);
        standIn.recharge.down = false;
        Ui.tap(main, R.id.recharge_again);
        // 2150 plus 10000 from money_100 gives 12150, shown as 121.50元 and paid by Alipay.
        Ui.waitFor("the load", () -> main.findViewById(R.id.balance) != null);
        assertEquals("121.50元", Ui.text(main, R.id.balance));
        assertEquals("支付宝", Ui.text(main, R.id.paytype));
        assertEquals(12150, card.balance);
        // The advert image can load after the page does, so it is clicked on every pass until a
        // start is recorded.
        Ui.waitFor("the advert", () -> {
            main.findViewById(R.id.img).performClick();
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        // The advert opens its page through the "url" extra.
        assertEquals("http://203.0.113.31:8000/LCTCS/activity/ticket.html", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
    }

    /** Pays 50 from the account while the recharge system is down, then opens the order's detail from the NFC entry's order list. */
    private ActivityController<Activity_myOrderDetail> unloadedOrder(TransitCard card) {
        payPage(card);
        standIn.recharge.down = true;
        Ui.tap(main, R.id.pay_yingtong);
        Ui.tap(main, R.id.money_50);
        Ui.typeSecure(main, R.id.payPw, "135791");
        Ui.tap(main, R.id.pay);
        // The account is charged 5000, but the load gets no answer.
        Ui.waitFor("the fail page", () -> main.findViewById(R.id.recharge_again) != null);
        // Back up, so the order list and detail requests below are answered.
        standIn.recharge.down = false;
        Ui.tap(main, R.id.back);
        Ui.tap(main, R.id.nfcLayout);
        // Built with Ui.next here rather than through entry, because the order list is reached
        // from this screen.
        Activity nfc = Ui.next(main, Activity_home_nfc.class);
        Screens.tapItem(nfc, R.id.order);
        Activity_myOrder orders = Ui.next(nfc, Activity_myOrder.class);
        ListView list = orders.findViewById(R.id.listview);
        Ui.waitFor("the orders", () -> Screens.rows(list) == 3);
        Screens.tapRow(list, 1);
        // Returned as a controller so callers can pause it around MainTab's new intent.
        ActivityController<Activity_myOrderDetail> detail = Robolectric.buildActivity(Activity_myOrderDetail.class,
                shadowOf(orders).getNextStartedActivity()).setup();
        // The order is paid, but the card is not loaded.
        assertEquals("支付成功", Ui.text(detail.get(), R.id.statu));
        assertEquals("中心账户", Ui.text(detail.get(), R.id.type));
        return detail;
    }

    /** An order whose load was not written, loaded again from its detail through MainTab's own action. */
    private void rechargeAgainFromItsDetail(TransitCard card) {
        card.ride(200, "20261215083000");
        ActivityController<Activity_myOrderDetail> detail = unloadedOrder(card);
        Ui.tap(detail.get(), R.id.recharge_again);
        // Moves the clock 3000 ms so the detail's delayed work runs before the test waits for it
        // to finish.
        Screens.passTime(3000);
        Ui.waitFor("the detail's check", () -> detail.get().isFinishing());
        home.pause();
        // The detail started MainTab's own action; MainTab is already running, so it gets the
        // intent as a new intent while paused, as the platform delivers it.
        home.newIntent(shadowOf(detail.get()).getNextStartedActivity());
        detail.pause();
        home.resume();
        Ui.idle();
        // Tapping the card again loads the 5000 paid earlier: 2150 becomes 7150.
        Cards.tap(card);
        Ui.waitFor("the load", () -> main.findViewById(R.id.balance) != null);
        assertEquals(7150, card.balance);
    }

    @Test
    public void orderRechargedAgainFromItsDetail() {
        loggedIn(10000);
        TransitCard card = TransitCard.lct("31000000012345", 2350);
        rechargeAgainFromItsDetail(card);
        assertEquals("00", standIn.payGateway.orders.values().iterator().next().get("STATUS"));
    }

    /** The card is written but the recharge system goes down before its notice: the service sends it again from the order's detail. */
    @Test
    public void lostNoticeSentAgain() {
        loggedIn(10000);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Built from MainTab's recorded start; it sends the notice again once the detail asks.
        ServiceController<EvenService> events = Robolectric.buildService(EvenService.class, service).create();
        TransitCard card = TransitCard.lct("31000000012345", 2350);
        card.ride(200, "20261215083000");
        CardDevice failing = new CardDevice() {
            public byte[] id() {
                return card.id();
            }

            public byte[] historicalBytes() {
                return card.historicalBytes();
            }

            public byte[] transceive(byte[] apdu) throws java.io.IOException {
                // The first command whose second byte is 0x52 switches the recharge system down,
                // and |= keeps it down for later commands; every command still reaches the card.
                standIn.recharge.down |= apdu[1] == 0x52;
                return card.transceive(apdu);
            }
        };
        // The wrapper stands in for the card on the reader, with the real card's id and historical
        // bytes.
        payPage(failing);
        // No amount is tapped, so the default one is used: 2150 plus 1000 gives 3150 below.
        Ui.tap(main, R.id.pay_yingtong);
        Ui.typeSecure(main, R.id.payPw, "135791");
        Ui.tap(main, R.id.pay);
        Ui.waitFor("the load", () -> main.findViewById(R.id.balance) != null);
        assertEquals(3150, card.balance);
        Map<String, String> order = standIn.payGateway.orders.values().iterator().next();
        // Not "00": the card was written, but its notice did not get through.
        assertEquals("02", order.get("STATUS"));
        standIn.recharge.down = false;
        // Waits until the success page has stored its advert info before leaving it.
        Ui.waitFor("the page's advert", () -> !"".equals(SPUtils.get(main, "ADV_INFO_RECHARGE_SUCCESS", "")));
        Ui.tap(main, R.id.back);
        Ui.tap(main, R.id.nfcLayout);
        Activity nfc = Ui.next(main, Activity_home_nfc.class);
        Screens.tapItem(nfc, R.id.order);
        Activity_myOrder orders = Ui.next(nfc, Activity_myOrder.class);
        ListView list = orders.findViewById(R.id.listview);
        Ui.waitFor("the orders", () -> Screens.rows(list) == 3);
        Screens.tapRow(list, 1);
        Activity_myOrderDetail detail = Ui.next(orders, Activity_myOrderDetail.class);
        // The order still shows as recharging because its notice was lost.
        assertEquals("充值中", Ui.text(detail, R.id.statu));
        Ui.tap(detail, R.id.recharge_again);
        // order is the gateway's own map, so the wait sees its status change.
        Ui.waitFor("the notice", () -> "00".equals(order.get("STATUS")));
        Screens.passTime(3000);
        // The clock is moved on and the service destroyed here, because stop does not know about
        // the service.
        events.destroy();
    }

    /** A transport ministry card's order loaded again from its detail: the system first confirms the last load was not written. */
    @Test
    public void transportMinistryOrderRechargedAgain() {
        loggedIn(10000);
        TransitCard card = TransitCard.jtb("3101000100000000018", 2350);
        rechargeAgainFromItsDetail(card);
        // rechargeAgainFromItsDetail rides and loads the card itself; the notice can follow the
        // balance, so it is waited for.
        Ui.waitFor("the notice", () -> "00".equals(standIn.payGateway.orders.values().iterator().next().get("STATUS")));
    }

    @Test
    public void orderRefunded() {
        Backend.User user = loggedIn(10000);
        TransitCard card = TransitCard.lct("31000000012345", 2350);
        card.ride(200, "20261215083000");
        ActivityController<Activity_myOrderDetail> detail = unloadedOrder(card);
        // Refunds the order that unloadedOrder left paid but unloaded.
        Ui.tap(detail.get(), R.id.refund);
        Activity_Order_refund refund = Ui.next(detail.get(), Activity_Order_refund.class);
        Ui.tap(refund, R.id.btn);
        Ui.waitFor("the refund", refund::isFinishing);
        assertEquals("退款成功", Ui.toast());
        // 10000 less the 5000 paid, plus the 5000 refunded.
        assertEquals(10000L, standIn.payPlatform.balance(user.loginName));
        assertEquals(2150, card.balance);
    }

    @Test
    public void readACard() {
        TransitCard card = TransitCard.lct("31000000012345", 2350);
        card.ride(200, "20261215083000");
        entry(R.id.nfcQuery);
        Cards.tap(card);
        Ui.waitFor("the card", () -> main.findViewById(R.id.tv_card_balance) != null);
        // 2350 less the 200 ride, shown without the 元 sign.
        assertEquals("21.50", Ui.text(main, R.id.tv_card_balance));
        assertEquals("绿城通卡号：31000000012345", Ui.text(main, R.id.tv_card_no));
        ListView records = main.findViewById(R.id.list);
        // The one ride gives one record.
        assertEquals(1, Screens.rows(records));
    }
}
