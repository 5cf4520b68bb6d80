package com.dalvino.activity.loss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.dalvino.R;
import com.dalvino.Screens;
import com.dalvino.StartApp;
import com.dalvino.Ui;
import com.dalvino.activity.MainTab;
import com.dalvino.lctUtil.url.CommUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.Backend;
import standin.CardCentre;
import standin.StandIn;

/**
 * Lost cards (screens the app never starts, opened as their extras say by a logged-in user):
 * real-name registration, the holder's cards, reporting one lost and the reports; adding a card by
 * its number; a card's balance and trades.
 */
@RunWith(RobolectricTestRunner.class)
public class LostCardTest {

    /**
     * An 18-character ID number whose last character is X; registration uses it, and the lost-card
     * check types it in lower case.
     */
    private static final String ID_NO = "11010119900307123X";

    private StandIn standIn;
    private Backend.User user;

    @Before
    public void startAndLogIn() throws Exception {
        standIn = StandIn.start();
        // Each test gets this user, logged in by the steps below before the test body runs.
        user = standIn.backend.addUser("13800000006", Ui.loginCipher("102938"), "");
        Activity main = StartApp.launch().get();
        Ui.agreePrivacy();
        Ui.logIn(main, user, "102938");
    }

    @After
    public void stopServers() throws Exception {
        // The list is static, so it is emptied here to keep one test's screens out of the next.
        Activity_loss_Main.activities.clear();
        standIn.close();
    }

    /**
     * Points the given intent at the screen within the app, keeps any extras already on it, and
     * builds and sets up the activity.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent extras) {
        return Robolectric.buildActivity(screen, extras.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    @Test
    public void registerRealNameAndReportACardLost() throws Exception {
        // One trade of -200 on the card, so the card detail later shows one trade row.
        CardCentre.Card card = standIn.cardCentre.sell("31010001000001", ID_NO, "李四", 3000);
        card.trade("公交消费", -200);
        ActivityController<Activity_loss_Main> entry = Robolectric.buildActivity(Activity_loss_Main.class).setup();
        // The user has no certId yet, so the entry screen asks for real-name registration in a
        // dialog.
        assertEquals("您还未实名认证，前去实名认证？", Screens.dialog());
        Screens.confirm();
        Activity_loss_AddIdCard realName = Ui.next(entry.get(), Activity_loss_AddIdCard.class);
        Ui.type(realName, R.id.name, "李四");
        // A 14-digit ID number is refused as malformed before the full one is typed.
        Ui.type(realName, R.id.idcard, "11010119900307");
        Ui.tap(realName, R.id.btn);
        assertEquals("身份证号码不规范", Ui.toast());
        Ui.type(realName, R.id.idcard, ID_NO);
        Ui.tap(realName, R.id.btn);
        Ui.waitFor("the registration", realName::isFinishing);
        assertEquals("实名成功", Ui.toast());
        assertEquals(ID_NO, user.certId);
        // Once registration succeeds, pausing and resuming the entry screen must not raise the
        // registration dialog again, so the dialog count stays the same.
        int dialogs = ShadowDialog.getShownDialogs().size();
        entry.pause().resume();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        Activity_loss_cardList cards = open(Activity_loss_cardList.class, new Intent());
        ListView list = cards.findViewById(R.id.listview);
        Ui.waitFor("the holder's cards", () -> Screens.rows(list) == 1);
        Screens.tapRow(list, 0);
        Activity_loss_cardDetail detail = Ui.next(cards, Activity_loss_cardDetail.class);
        Ui.waitFor("the trades", () -> Screens.rows(detail.findViewById(R.id.listView)) == 1);
        // The card shows as normal before the report.
        assertEquals("正常", Ui.text(detail, R.id.state));
        Ui.tap(detail, R.id.btn);
        Activity_loss_validationIdcard check = Ui.next(detail, Activity_loss_validationIdcard.class);
        // The protocol link opens a web page; the check box is then ticked before the ID is
        // submitted.
        Ui.tap(check, R.id.lostcardprotocol);
        assertEquals(CommUrl.lostCardProtocol, Screens.loaded(Ui.next(check, Activity_lostCardProtocol.class).findViewById(R.id.web)));
        Ui.tap(check, R.id.check);
        // An ID differing from the registered one only in the last character is refused.
        Ui.type(check, R.id.idCard, "110101199003071235");
        Ui.tap(check, R.id.btn);
        assertEquals("输入身份证号码与该账号不定不一致，请重新输入", Ui.toast());
        Ui.type(check, R.id.idCard, ID_NO.toLowerCase());   // the check digit typed in lower case
        Ui.tap(check, R.id.btn);
        Ui.waitFor("the report", check::isFinishing);
        Activity_loss_Success success = Ui.next(check, Activity_loss_Success.class);
        assertEquals("您挂失的卡号是：31010001000001", Ui.text(success, R.id.cardInstro));
        assertEquals("回执编号：GS00000001", Ui.text(success, R.id.cardReturnNo));
        // After the report the card centre holds the card in state "11".
        assertEquals("11", card.state);
        Ui.tap(success, R.id.btnHome);
        // The home button starts MainTab and finishes the detail and card list screens.
        assertEquals(MainTab.class.getName(), Screens.started(success));
        assertTrue(detail.isFinishing() && cards.isFinishing());

        // The right text in the entry screen's title bar opens the list of reports.
        entry.get().findViewById(R.id.bar).findViewById(R.id.rightText).performClick();
        Activity_loss_recard_list reports = Ui.next(entry.get(), Activity_loss_recard_list.class);
        Ui.waitFor("the reports", () -> Screens.rows(reports.findViewById(R.id.listview)) == 1);
        assertTrue(StartApp.visibleTexts().contains("状态：已挂失"));
    }

    @Test
    public void addACardAndSeeACardsBalanceAndTrades() throws Exception {
        // 5000 - 300 + 2000 = 6700, which the detail screen shows as 余额：67.00.
        CardCentre.Card card = standIn.cardCentre.sell("31010001000002", ID_NO, "李四", 5000);
        card.trade("地铁消费", -300);
        card.trade("充值", 2000);
        Activity_loss_AddCard add = open(Activity_loss_AddCard.class, new Intent());
        // A 10-digit number is refused for its length before the card's print number is typed.
        Ui.type(add, R.id.cardNo, "3101000100");
        Ui.tap(add, R.id.btn);
        assertEquals("输入卡号长度不对", Ui.toast());
        Ui.type(add, R.id.cardNo, card.printNo);
        Ui.tap(add, R.id.btn);
        Ui.waitFor("the card added", add::isFinishing);
        assertEquals("添加成功", Ui.toast());
        // Adding a card puts its print number among the keys of the account's cardSubsidy map.
        assertTrue(standIn.cardCentre.account(user.loginName).cardSubsidy.containsKey(card.printNo));

        Activity_loss_MycardDetail mine = open(Activity_loss_MycardDetail.class, new Intent().putExtra("cardNo", card.printNo));
        // The card number goes in as the cardNo extra; the two trades are the -300 and the +2000.
        Ui.waitFor("the trades", () -> Screens.rows(mine.findViewById(R.id.listView)) == 2);
        assertEquals("余额：67.00", Ui.text(mine, R.id.money));
    }
}
