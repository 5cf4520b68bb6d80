package com.dalvino.activity.home.nfc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.widget.ListView;

import com.dalvino.R;
import com.dalvino.Screens;
import com.dalvino.StartApp;
import com.dalvino.Ui;
import com.dalvino.activity.home.nfcnew.Fm_nfc_showcard;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.simple.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import standin.Backend;
import standin.StandIn;
import standin.card.Cards;
import standin.card.TransitCard;

/** Reading a transit card from the home tab's NFC entry: its number, balance and records. */
@RunWith(RobolectricTestRunner.class)
public class NfcCardTest {

    private StandIn standIn;
    private ActivityController<? extends Activity> home;
    private Activity main;

    @Before
    public void start() throws Exception {
        // The bus is a static of the process: screens of earlier tests' apps still hang on it.
        Field bus = EventBus.class.getDeclaredField("defaultBus");
        bus.setAccessible(true);
        bus.set(null, null);
        standIn = StandIn.start();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        home = StartApp.launch();
        main = home.get();
        Ui.agreePrivacy();
    }

    @After
    public void stop() throws Exception {
        Cards.takeAway();
        home.pause().stop().destroy();
        standIn.close();
    }

    /** The home tab's NFC entry, then one of its rows: the entry closes and the main screen comes back. */
    private void entry(int row) {
        Ui.tap(main, R.id.nfcLayout);
        home.pause().stop();
        ActivityController<Activity_home_nfc> nfc = Robolectric.buildActivity(Activity_home_nfc.class,
                shadowOf(main).getNextStartedActivity()).setup();
        Screens.tapItem(nfc.get(), row);
        nfc.pause().stop().destroy();
        home.restart().resume();
        Ui.idle();
    }

    /** A logged-in user with money in the account, on the home tab. */
    private Backend.User loggedIn(long account) {
        Backend.User user = standIn.backend.addUser("13800000011", Ui.loginCipher("246802"), Ui.loginCipher("135791"));
        standIn.payPlatform.credit(user.loginName, account);
        Ui.logIn(main, user, "246802");
        Ui.tap(main, R.id.btn_home);
        return user;
    }

    /** Recharge: the card read, the pay page with its pay ways. */
    private void payPage(TransitCard card) {
        entry(R.id.nfcRecharge);
        Cards.tap(card);
        Ui.waitFor("the pay ways", () -> main.findViewById(R.id.pay_yingtong) != null && main.findViewById(R.id.pay_yingtong).isShown());
    }

    @Test
    public void topUpFromTheCentreAccount() {
        Backend.User user = loggedIn(10000);
        TransitCard card = TransitCard.lct("31000000012345", 2350);
        card.ride(200, "20261215083000");
        payPage(card);
        assertEquals("中心账户余额", Ui.text(main, R.id.yinttong_name));
        Ui.tap(main, R.id.pay_yingtong);
        Ui.tap(main, R.id.money_50);
        Ui.typeSecure(main, R.id.payPw, "135791");
        Ui.tap(main, R.id.pay);
        Ui.waitFor("the load", () -> main.findViewById(R.id.balance) != null);
        assertEquals("71.50元", Ui.text(main, R.id.balance));
        assertEquals(7150, card.balance);
        assertEquals(5000L, standIn.payPlatform.balance(user.loginName));
        assertEquals("00", standIn.payGateway.orders.values().iterator().next().get("STATUS"));
    }

    @Test
    public void readACard() {
        TransitCard card = TransitCard.lct("31000000012345", 2350);
        card.ride(200, "20261215083000");
        entry(R.id.nfcQuery);
        Cards.tap(card);
        Ui.waitFor("the card", () -> main.findViewById(R.id.tv_card_balance) != null);
        assertEquals("21.50", Ui.text(main, R.id.tv_card_balance));
        assertEquals("绿城通卡号：31000000012345", Ui.text(main, R.id.tv_card_no));
        ListView records = main.findViewById(R.id.list);
        assertEquals(1, Screens.rows(records));
    }
}
