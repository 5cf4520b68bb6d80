/*
 * End-to-end Robolectric tests of the transit SDK's screens inside the host app, each starting a
 * fresh StandIn, a MiWallet on its gateway and the app's start screen. Tests open TransitActivity
 * with TransitUI.pop and drive it with Ui taps, typing and menu clicks. Between steps they wait on
 * navigation destinations, texts and toasts through Ui.waitFor, never on fixed delays. Alipay is
 * answered by shadowing PayTask and AuthTask so they talk to the StandIn's gateway directly, and
 * WeChat answers are delivered as SDK messages to WXPayEntryActivity. Assertions check both what
 * the screens show and what the gateway, the backend and the wallet recorded. standIn and wallet
 * are static so the shadows and XiaomiPhone, which Robolectric creates itself, reach the instances
 * made for the running test.
 */
package com.elterix.transit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.dalvino.MyApplication;
import com.dalvino.StartApp;
import com.dalvino.Ui;
import com.dalvino.activity.me.Aty_login;
import com.dalvino.wxapi.WXPayEntryActivity;
import com.elterix.transit.Transit;
import com.elterix.transit.TransitCallback;
import com.elterix.transit.TransitException;
import com.elterix.transit.TransitServiceLoader;
import com.elterix.transit.TransitUI;
import com.elterix.transit.model.Order;
import com.elterix.transit.model.OrderNo;
import com.elterix.transit.ui.card.OrderViewModel;
import com.google.gson.JsonObject;
import com.miui.tsmclient.open.MiWallet;
import com.obrinor.weconexcarequestlibrary.utils.CaInfoStore;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import standin.Backend;
import standin.StandIn;
import standin.TransitGateway;

/**
 * The transit SDK's jobs, from TransitUI.pop on the app's start screen, on a Xiaomi phone with its
 * wallet (MiWallet) against the transit gateway's stand-in. The application starts in each test
 * after the phone's maker is set, as MyApplication.initTUi reads it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TransitJobsTest.XiaomiPhone.class)
public class TransitJobsTest {
    static StandIn standIn;
    static MiWallet wallet;
    /**
     * The app's start screen, the host every pop starts from and the target of the WeChat
     * messages.
     */
    private Activity main;

    /** The app on a Xiaomi phone, its wallet there when MyApplication.initTUi binds it. */
    public static class XiaomiPhone extends MyApplication {
        @Override
        public void onCreate() {
            ShadowBuild.setManufacturer("Xiaomi");
            // wallet must already be assigned here; with @LazyApplication this onCreate runs only
            // when StartApp.launch first needs the application, which happens after the wallet is
            // made.
            wallet.bind(this);
            super.onCreate();
        }
    }

    @Before
    public void startOnAXiaomiPhone() throws Exception {
        standIn = StandIn.start();
        wallet = new MiWallet(standIn.transit);
        // This launch is what first touches the lazily loaded application, so it must come after
        // the wallet is created.
        main = StartApp.launch().get();
    }

    @After
    public void stop() throws Exception {
        TransitServiceLoader.INSTANCE.service = null;
        standIn.close();
    }

    /** The transit screens, opened from the start screen with the app's login screen. */
    private TransitActivity pop(int destination) {
        TransitUI.pop(main, Aty_login.class);
        // Ui.next builds the TransitActivity that the start screen was asked to open.
        TransitActivity transit = Ui.next(main, TransitActivity.class);
        waitAt(transit, destination);
        return transit;
    }

    /** The card page, once it shows the card's service charge (its last call). */
    private TransitActivity cardPage() {
        TransitActivity transit = pop(R.id.CardFragment);
        Ui.waitFor("the service charge", () -> transit.findViewById(R.id.groupServiceCharge).getVisibility() == View.VISIBLE);
        return transit;
    }

    /** The recharge page, once it has the fees (the limit and the recommended amounts) it asked for. */
    private static void rechargePage(TransitActivity transit) {
        waitAt(transit, R.id.RechargeFragment);
        // An activity-scoped OrderViewModel; the wait relies on the recharge screen filling its
        // transaction amount once the fees arrive.
        OrderViewModel order = new ViewModelProvider(transit).get(OrderViewModel.class);
        Ui.waitFor("the fees", () -> order.getTransactionAmt().getValue() != null);
    }

    /** From the card page: a recharge of the first recommended amount, paid with Alipay, where the user cancels. */
    private static void rechargeCancelledInAlipay(TransitActivity transit) {
        Ui.tap(transit, R.id.btnRecharge);
        rechargePage(transit);
        Ui.tap(transit, R.id.textRecommend1);
        // Next step is a menu item, clicked through the activity's shadow.
        menu(transit, R.id.menu_action_next_step);
        waitAt(transit, R.id.PaymentFragment);
        Ui.tap(transit, R.id.btnPay);
        // Neither caller installs PayingAlipay, so the payment ends with the cancel toast and the
        // order stays unpaid for the steps that follow.
        Ui.waitFor("Alipay's answer", () -> "取消支付".equals(Ui.toast()));
    }

    private static void waitAt(TransitActivity transit, int destination) {
        // The destination's resource entry name, such as CardFragment, names the wait so a timeout
        // tells which screen was expected.
        Ui.waitFor(transit.getResources().getResourceEntryName(destination), () -> {
            NavDestination current = Navigation.findNavController(transit, R.id.navHostFragment).getCurrentDestination();
            return current != null && current.getId() == destination;
        });
    }

    /** Alipay as a user who pays: the pay platform tells the gateway, the app gets 9000. */
    @Implements(PayTask.class)
    public static class PayingAlipay {
        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
            // The regex keeps only the out_trade_no value, e.g. "a=1&out_trade_no=X42&b=2" gives
            // "X42"; with no match replaceAll returns the whole string. The order is marked paid
            // at the gateway before the app sees the result.
            standIn.transit.paid(orderInfo.replaceAll(".*out_trade_no=([^&]*).*", "$1"));
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "9000");
            result.put("result", "{}");
            return result;
        }
    }

    /** Alipay's sign-in as a user who agrees: the auth code for the gateway's request. */
    @Implements(AuthTask.class)
    public static class ConsentingAlipay {
        @Implementation
        protected Map<String, String> authV2(String authInfo, boolean isShowLoading) {
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "9000");
            // The gateway's authorise answer becomes the auth_code field of the result string the
            // app reads.
            result.put("result", "success=true&result_code=200&auth_code=" + standIn.transit.authorise(authInfo));
            return result;
        }
    }

    /** The app's login screen, opened by a transit screen: a registered user logs in there. */
    private static void logIn(TransitActivity transit, Backend.User user, String digits) {
        // A one-element array lets the polling lambda hand out the intent it found, since a lambda
        // can capture only effectively final locals.
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        Ui.waitFor("the login screen", () -> {
            // Each call takes the next recorded request off the queue, so requests for other
            // screens are dropped while waiting.
            asked[0] = shadowOf(transit).getNextStartedActivityForResult();
            return asked[0] != null && Aty_login.class.getName().equals(asked[0].intent.getComponent().getClassName());
        });
        // Robolectric records activity starts without performing them, so the login screen is
        // built from the captured intent.
        Aty_login login = Robolectric.buildActivity(Aty_login.class, asked[0].intent).setup().get();
        Ui.type(login, com.dalvino.R.id.loginname, user.loginName);
        Ui.typeSecure(login, com.dalvino.R.id.password, digits);
        Ui.tap(login, com.dalvino.R.id.check);
        Ui.tap(login, com.dalvino.R.id.btn_login);
        Ui.waitFor("the login", login::isFinishing);
        // The login finishing is not enough; the wait goes on until CaInfoStore holds CA info for
        // the login screen's context.
        Ui.waitFor("the CA download", () -> CaInfoStore.getCaInfo(login) != null);
        // The login's result code is handed back as the answer to the transit screen's request,
        // with no data, then the looper is idled so the screen reacts.
        shadowOf(transit).receiveResult(asked[0].intent, shadowOf(login).getResultCode(), null);
        Ui.idle();
    }

    /** A card the gateway issued to this phone earlier, in its wallet with that balance; the user signed in. */
    private static String aCardOnThePhone(int balance) {
        // The gateway registers the card for this wallet's cplc, and openCard puts the same number
        // and balance in the wallet, so both sides agree.
        String cardNo = standIn.transit.issuedCard("1371", wallet.cplc, balance);
        wallet.openCard("ZZT", cardNo, balance);
        TransitUI.login("13800000001");
        return cardNo;
    }

    /** The next screen a transit screen started for a result, of that action. */
    private static Intent startedForResult(TransitActivity transit, String action) {
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        Ui.waitFor(action, () -> {
            // Like the login wait, this consumes other start requests until one with the given
            // action appears.
            started[0] = shadowOf(transit).getNextStartedActivityForResult();
            return started[0] != null && action.equals(started[0].intent.getAction());
        });
        return started[0].intent;
    }

    private static View item(TransitActivity transit, int position) {
        RecyclerView list = transit.findViewById(R.id.recyclerView);
        // The view holder stays null until the list has laid out that row, so waiting on it makes
        // sure the item view exists.
        Ui.waitFor("item " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** WeChat answering a payment to the app's WXPayEntryActivity, as WeChat sends it. */
    private void weChatAnswers(int errCode) {
        // The tests send -1, which the payment page shows as a failure, and 0 once the order is
        // paid at the gateway.
        PayResp answer = new PayResp();
        answer.errCode = errCode;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = main.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = new Bundle();
        answer.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // send delivers the bundle as a start request aimed at WXPayEntryActivity; Ui.next then
        // builds that activity so it handles the answer.
        MMessageActV2.send(main, args);
        Ui.next(main, WXPayEntryActivity.class);
    }

    private static void menu(TransitActivity transit, int item) {
        // clickMenuItem returns false when no item with that id handled the click, so a missing
        // item fails here instead of doing nothing.
        assertTrue(shadowOf(transit).clickMenuItem(item));
        Ui.idle();
    }

    @Test
    public void noCardPageShowsTheFeeAndTheAgreement() {
        TransitActivity transit = pop(R.id.NoCardFragment);
        Ui.waitFor("the fee", () -> "￥10.00".equals(Ui.text(transit, R.id.textViewDiscountFee)));
        assertEquals("￥20.00", Ui.text(transit, R.id.textViewNormalFee));

        Ui.tap(transit, R.id.btnAddCard);
        assertEquals("请同意用户开卡协议", Ui.toast());

        Ui.tap(transit, R.id.agreement);
        waitAt(transit, R.id.AgreementFragment);
        Ui.waitFor("the agreement page", () -> shadowOf((WebView) transit.findViewById(R.id.webView)).getLastLoadedUrl() != null);
        assertTrue(shadowOf((WebView) transit.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("/1371/agreement.html"));
        Ui.tap(transit, R.id.btnAccept);
        waitAt(transit, R.id.NoCardFragment);
        Ui.waitFor("the fee again", () -> "￥10.00".equals(Ui.text(transit, R.id.textViewDiscountFee)));
    }

    @Test
    @Config(shadows = PayingAlipay.class)
    public void issueACardThroughTheLoginPaymentAndTheWallet() {
        Backend.User user = standIn.backend.addUser("13800000001", Ui.loginCipher("246810"), "");
        TransitActivity transit = pop(R.id.NoCardFragment);
        // The agreement is checked first so the add-card tap goes on to the login screen.
        Ui.tap(transit, R.id.radioButtonCheckAgreement);
        Ui.tap(transit, R.id.btnAddCard);
        logIn(transit, user, "246810");
        waitAt(transit, R.id.IssueCardFragment);

        // Key 5 enters 5 yuan, below the 10.00 minimum, so next step is refused with a toast and
        // the page stays.
        Ui.tap(transit, R.id.textNum5);
        menu(transit, R.id.menu_action_next_step);
        assertEquals("单笔金额不能低于10.00元", Ui.toast());
        Ui.tap(transit, R.id.textRecommend2);
        menu(transit, R.id.menu_action_next_step);
        waitAt(transit, R.id.PaymentFragment);
        Ui.tap(transit, R.id.btnPay);
        waitAt(transit, R.id.OrderInfoFragment);
        Ui.waitFor("the result", () -> "开卡成功".equals(Ui.text(transit, R.id.orderResultLabel)));

        Map<String, Object> card = wallet.card("ZZT");
        // The order of 6000 against a balance of 5000 leaves 1000, the same as the ￥10.00 fee the
        // no-card page shows.
        assertEquals(5000, card.get("balance"));
        TransitGateway.Order order = standIn.transit.orders.values().iterator().next();
        assertEquals(6000, order.amount);
        assertEquals(TransitGateway.DONE, order.status);
        assertEquals(order.cardNo, card.get("cardNo"));
        Ui.tap(transit, R.id.btnFinish);
        waitAt(transit, R.id.CardFragment);
        Ui.waitFor("the service charge", () -> transit.findViewById(R.id.groupServiceCharge).getVisibility() == View.VISIBLE);
        assertEquals(order.cardNo, Ui.text(transit, R.id.textCardNo));
        assertEquals("￥50.00", Ui.text(transit, R.id.textBalance));
    }

    @Test
    @Config(shadows = PayingAlipay.class)
    public void rechargeTheCard() {
        aCardOnThePhone(2350);
        TransitActivity transit = cardPage();
        assertEquals("￥23.50", Ui.text(transit, R.id.textBalance));
        Ui.tap(transit, R.id.btnRecharge);
        rechargePage(transit);
        // Keys 6, 0, 0 make 600 yuan; 23.50 + 600 = 623.50, and 600 is above the 500.00
        // single-payment limit.
        Ui.tap(transit, R.id.textNum6);
        Ui.tap(transit, R.id.textNum0);
        Ui.tap(transit, R.id.textNum0);
        assertEquals("充值后余额：￥623.50", Ui.text(transit, R.id.textCardBalance));
        menu(transit, R.id.menu_action_next_step);
        assertEquals("单笔金额不能高于500.00元", Ui.toast());
        // The third recommended amount gives 123.50, so it is 100 yuan; the wallet then holds
        // 12350.
        Ui.tap(transit, R.id.textRecommend3);
        assertEquals("充值后余额：￥123.50", Ui.text(transit, R.id.textCardBalance));
        menu(transit, R.id.menu_action_next_step);
        waitAt(transit, R.id.PaymentFragment);
        Ui.tap(transit, R.id.btnPay);
        waitAt(transit, R.id.OrderInfoFragment);
        Ui.waitFor("the result", () -> "充值成功".equals(Ui.text(transit, R.id.orderResultLabel)));
        assertEquals(12350, wallet.card("ZZT").get("balance"));
        Ui.tap(transit, R.id.btnFinish);
        waitAt(transit, R.id.CardFragment);
        Ui.waitFor("the service charge", () -> transit.findViewById(R.id.groupServiceCharge).getVisibility() == View.VISIBLE);
        assertEquals("￥123.50", Ui.text(transit, R.id.textBalance));
    }

    @Test
    public void recordsListTheRidesAndTheOrdersWithFeedbackOnAnOrder() {
        aCardOnThePhone(2350);
        // A ride of 200 takes 2.00 off the card, listed as -2.00元.
        wallet.ride("ZZT", 200);
        AtomicReference<OrderNo> topUp = new AtomicReference<>();
        // A recharge order made straight through the SDK, not the screens, so the order list has
        // an order the card never received.
        Transit.createRechargeOrder(Order.Payment.Alipay, "2000", new TransitCallback<OrderNo>() {
            @Override
            public void onError(TransitException e) {
                // Rethrowing turns an SDK error into a failure of the test.
                throw e;
            }

            @Override
            public void onSuccess(OrderNo orderNo) {
                topUp.set(orderNo);
            }
        });
        Ui.waitFor("a top-up order", () -> topUp.get() != null);
        standIn.transit.paid(topUp.get().getNo()); // paid, and the phone died before writing it
        TransitActivity transit = cardPage();
        Ui.tap(transit, R.id.textTradeRecord);
        waitAt(transit, R.id.RecordListFragment);
        Ui.waitFor("the rides", () -> StartApp.visibleTexts().contains("-2.00元"));
        // The ride list holds exactly the one ride.
        assertEquals(1, ((RecyclerView) transit.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        ((ViewPager2) transit.findViewById(R.id.pager)).setCurrentItem(1, false);
        // The pager's second page lists the orders: the card opening with its fee and the recharge
        // still in progress.
        Ui.waitFor("the orders", () -> StartApp.visibleTexts().containsAll(Arrays.asList("开卡", "充值", "处理中", "开卡费")));
        Ui.tap(transit, R.id.imageViewCopy);
        assertEquals("已复制到粘贴板", Ui.toast());
        // Item 0 is the top-up order; its feedback form opens with that order number filled in.
        item(transit, 0).findViewById(R.id.textFeedback).performClick();
        waitAt(transit, R.id.FeedbackFragment);
        assertEquals(topUp.get().getNo(), Ui.text(transit, R.id.editOrderNo));
        Ui.tap(transit, R.id.btnSubmit);
        // Submitting without choosing a problem source is refused with a toast.
        assertEquals("请选择问题来源", Ui.toast());
    }

    @Test
    @Config(shadows = ConsentingAlipay.class)
    public void refundTheServiceCharge() {
        String cardNo = aCardOnThePhone(2350);
        TransitActivity transit = cardPage();
        Ui.tap(transit, R.id.textRefund);
        waitAt(transit, R.id.RefundFragment);
        // ￥10.00 is the service charge this card can have refunded.
        Ui.waitFor("the service charge", () -> "￥10.00".equals(Ui.text(transit, R.id.textCardFee)));
        Ui.tap(transit, R.id.btnRefund);
        waitAt(transit, R.id.OrderInfoFragment);
        Ui.waitFor("the result", () -> "退服务费成功".equals(Ui.text(transit, R.id.orderResultLabel)));
        // Beyond the result screen, the gateway's own card record must show the refund.
        assertTrue(standIn.transit.cards.get(cardNo).chargeRefunded);

        Ui.tap(transit, R.id.btnFinish);
        waitAt(transit, R.id.CardFragment); // past the card page's loading progress
        Ui.tap(transit, R.id.textRefund);
        waitAt(transit, R.id.RefundFragment);
        // The charge is now 0.00 and a second refund is refused, shown as a failure toast.
        Ui.waitFor("no charge left", () -> "￥0.00".equals(Ui.text(transit, R.id.textCardFee)));
        Ui.tap(transit, R.id.btnRefund);
        Ui.waitFor("the refusal", () -> "申请退服务费失败".equals(Ui.toast()));

        // a recharge after it pays an order of its own, not the refund's
        transit.getOnBackPressedDispatcher().onBackPressed();
        waitAt(transit, R.id.CardFragment);
        rechargeCancelledInAlipay(transit);
        // The cancelled Alipay payment leaves the page on PaymentFragment.
        waitAt(transit, R.id.PaymentFragment);
    }

    @Test
    @Config(shadows = ConsentingAlipay.class)
    public void returnTheCard() {
        String cardNo = aCardOnThePhone(2350);
        TransitActivity transit = cardPage();
        Ui.tap(transit, R.id.textDeleteCard);
        waitAt(transit, R.id.DeleteCardFragment);
        // 33.50 comes back: the 23.50 balance plus the 10.00 service charge.
        Ui.waitFor("what comes back", () -> "￥33.50".equals(Ui.text(transit, R.id.textCardFee)));
        // The block holds the wallet object's monitor while the in-process screen and the Back
        // dialog are checked; the waits after it need the return to finish once the monitor is
        // released.
        synchronized (wallet) {
            // the wallet still writing the card: Back only tells what is going on
            Ui.tap(transit, R.id.btnDeleteCard);
            waitAt(transit, R.id.InProcessFragment);
            transit.getOnBackPressedDispatcher().onBackPressed();
            assertEquals("正在退卡", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        }
        waitAt(transit, R.id.OrderInfoFragment);
        Ui.waitFor("the result", () -> "退卡成功".equals(Ui.text(transit, R.id.orderResultLabel)));
        Ui.waitFor("what came back", () -> "￥33.50".equals(Ui.text(transit, R.id.labelAmount)));
        // The card is gone from the wallet, and the gateway marks it returned with a refund of
        // 3350, the same 33.50.
        assertNull(wallet.card("ZZT"));
        assertTrue(standIn.transit.cards.get(cardNo).returned);
        assertEquals(3350, standIn.transit.orders.values().stream().filter(o -> o.type == 8).findFirst().get().refundAmt);
    }

    @Test
    public void faqPageOfTheCardsIssuer() throws Exception {
        aCardOnThePhone(2350);
        TransitActivity transit = cardPage();
        Ui.tap(transit, R.id.textFaq);
        waitAt(transit, R.id.FaqFragment);
        WebView page = transit.findViewById(R.id.webView);
        // The FAQ page address is compared in full, including the card's issuer code in its path.
        Ui.waitFor("the FAQ", () -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals("https://mobile-uat.transit.example/app/android_transit_service/v1/1371/FAQ.html", shadowOf(page).getLastLoadedUrl());

        transit.getOnBackPressedDispatcher().onBackPressed();
        waitAt(transit, R.id.CardFragment);
        // With the StandIn closed the gateway cannot be reached, so a second FAQ tap fails with
        // the load-failure toast.
        standIn.close();
        Ui.tap(transit, R.id.textFaq);
        Ui.waitFor("the failure", () -> "加载失败".equals(Ui.toast()));
    }

    @Test
    public void feedbackWithAnImageThenItsHistoryDetailAndSolved() throws Exception {
        String cardNo = aCardOnThePhone(2350);
        TransitActivity transit = cardPage();
        Ui.tap(transit, R.id.textFeedback);
        waitAt(transit, R.id.FeedbackCategoryFragment);
        Ui.tap(transit, R.id.btnReportRecharge);
        waitAt(transit, R.id.FeedbackFragment);

        // a picture the gallery hands back (the host decodes resource images only)
        Uri photo = Uri.parse("android.resource://com.dalvino/" + R.drawable.transit_sdk_ic_img_success);
        Ui.tap(transit, R.id.imageExtra0);
        // The image slot asks for ACTION_PICK; that request is answered with the resource picture
        // as if a gallery chose it.
        shadowOf(transit).receiveResult(startedForResult(transit, Intent.ACTION_PICK), Activity.RESULT_OK, new Intent().setData(photo));
        // The remove button for slot 0 appearing marks the upload as done.
        Ui.waitFor("the upload", () -> transit.findViewById(R.id.imageRemove0).getVisibility() == View.VISIBLE);

        ((Spinner) transit.findViewById(R.id.spinnerTicketSource)).setSelection(1);
        // The spinner was set to position 1 just above to choose a source, which submitting
        // requires.
        Ui.type(transit, R.id.editTicketDescription, "充值后余额没有变化");
        Ui.type(transit, R.id.editTicketContact, "1380000");
        Ui.tap(transit, R.id.btnSubmit);
        // A contact of 7 digits is refused as not a phone number; the 11-digit one below passes.
        assertEquals("请输入正确的手机号", Ui.toast());
        Ui.type(transit, R.id.editTicketContact, "13800000001");
        Ui.tap(transit, R.id.btnSubmit);
        waitAt(transit, R.id.FeedbackResultFragment);
        JsonObject ticket = standIn.transit.tickets.values().iterator().next();
        assertEquals(2, ticket.get("ticketType").getAsInt());
        assertEquals(cardNo, ticket.get("cardNumber").getAsString());
        // The uploaded file's ticketId equals the ticket's id, so the picture is attached to this
        // ticket.
        assertEquals(ticket.get("id"), standIn.transit.files.values().iterator().next().get("ticketId"));

        Ui.tap(transit, R.id.btnConfirm);
        waitAt(transit, R.id.CardFragment);
        Ui.tap(transit, R.id.textFeedback);
        waitAt(transit, R.id.FeedbackCategoryFragment);
        menu(transit, R.id.menu_action_history);
        waitAt(transit, R.id.FeedbackListFragment);
        item(transit, 0).performClick();
        waitAt(transit, R.id.FeedbackDetailFragment);
        Ui.waitFor("the detail", () -> "充值后余额没有变化".equals(Ui.text(transit, R.id.textTicketDescription)));
        Ui.waitFor("its image", () -> transit.findViewById(R.id.groupExtras).getVisibility() == View.VISIBLE);
        Ui.tap(transit, R.id.btnSolved);
        SwipeRefreshLayout detail = transit.findViewById(R.id.swipeRefreshLayout);
        Ui.waitFor("solved", () -> transit.findViewById(R.id.btnSolved).getVisibility() == View.GONE && !detail.isRefreshing());
        // ticket was fetched before Solved was tapped; the assertion relies on the gateway
        // updating that same object.
        assertEquals(3, ticket.get("ticketStatus").getAsInt());
    }

    @Test
    @Config(shadows = ConsentingAlipay.class)
    public void badCardRepairRefundThroughItsProgress() {
        aCardOnThePhone(2350);
        // A repair registered for this phone number, with the amount 1880 that the refund detail
        // later shows as ￥18.80.
        standIn.transit.repair("WX20261201", "13800000001", "31049999000001", 1880, 500);
        TransitActivity transit = cardPage();
        Ui.tap(transit, R.id.textFeedback);
        waitAt(transit, R.id.FeedbackCategoryFragment);
        Ui.tap(transit, R.id.btnReportMaintenance);
        waitAt(transit, R.id.MaintenanceFragment);
        Ui.tap(transit, R.id.layoutMaintenanceRecords);
        waitAt(transit, R.id.MaintenanceProgressFragment);
        // Before the phone is verified, no repair is listed and only the tip shows.
        Ui.waitFor("no records", () -> transit.findViewById(R.id.textViewTips).getVisibility() == View.VISIBLE);
        transit.getOnBackPressedDispatcher().onBackPressed();
        waitAt(transit, R.id.MaintenanceFragment);
        Ui.type(transit, R.id.editTicketMaintenanceNo, "WX20261201");
        Ui.type(transit, R.id.editTicketContact, "13800000001");
        Ui.tap(transit, R.id.btnGetValidateCode);
        Ui.waitFor("the SMS", () -> "短信验证码发送成功，请注意查收".equals(Ui.toast()));
        String code = standIn.backend.lastSmsCode("13800000001");
        // A code that differs from the one sent, whichever that is, so the wrong-code path runs
        // first.
        Ui.type(transit, R.id.editTicketCode, code.equals("000000") ? "111111" : "000000");
        Ui.tap(transit, R.id.btnRefundProgress);
        Ui.waitFor("the wrong code", () -> "验证码错误".equals(Ui.toast()));
        waitAt(transit, R.id.MaintenanceFragment);

        Ui.type(transit, R.id.editTicketCode, code);
        Ui.tap(transit, R.id.btnRefundProgress);
        waitAt(transit, R.id.MaintenanceProgressFragment);
        item(transit, 0).findViewById(R.id.btnApplyRefund).performClick();
        // The refund channel chooser is a navigation destination shown as a dialog, taken from
        // ShadowDialog.
        waitAt(transit, R.id.ChooseMaintenanceRefundChannelDialog);
        Dialog channels = ShadowDialog.getLatestDialog();
        channels.findViewById(R.id.checkBoxAliPay).performClick();
        channels.findViewById(R.id.btnNextStep).performClick();
        waitAt(transit, R.id.MaintenanceApplyRefundResultFragment);
        // The gateway's repair record has its status changed by the refund request.
        assertEquals("4", standIn.transit.repairs.get("WX20261201").get("bstatus").getAsString());

        transit.getOnBackPressedDispatcher().onBackPressed();
        waitAt(transit, R.id.MaintenanceProgressFragment);
        Ui.waitFor("the refunded repair", () -> item(transit, 0).findViewById(R.id.btnRefundDetail).getVisibility() == View.VISIBLE);
        // With a repair listed, the no-records tip is hidden.
        assertEquals(View.GONE, transit.findViewById(R.id.textViewTips).getVisibility());
        item(transit, 0).findViewById(R.id.btnRefundDetail).performClick();
        waitAt(transit, R.id.MaintenanceRefundDetailFragment);
        Ui.waitFor("the refund", () -> StartApp.visibleTexts().contains("￥18.80"));
    }

    @Test
    public void weChatPayResultReachesThePaymentPage() {
        aCardOnThePhone(2350);
        TransitActivity transit = cardPage();
        rechargeCancelledInAlipay(transit);

        // A failed answer first: the toast shows and the order stays unpaid.
        weChatAnswers(-1);
        assertEquals("支付失败", Ui.toast());
        // The type-2 order is marked paid at the gateway before the success answer arrives.
        standIn.transit.paid(standIn.transit.orders.values().stream().filter(o -> o.type == 2).findFirst().get().no);
        weChatAnswers(0);
        waitAt(transit, R.id.OrderInfoFragment);
        Ui.waitFor("the result", () -> "充值成功".equals(Ui.text(transit, R.id.orderResultLabel)));
        waitAt(transit, R.id.OrderInfoFragment);
        // 2350 + 2000 = 4350, so the first recommended amount is 20 yuan.
        assertEquals(4350, wallet.card("ZZT").get("balance"));
    }
}
