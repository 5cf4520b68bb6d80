/*
 * Drives a reservation recharge against the StandIn servers. A user is registered with both
 * password ciphers and 10000 credited, logs in through MainTab, and then the hub is built
 * directly. The immediate form pays and the record list cancels. Each step is checked twice: on
 * screen (toasts, texts, rows) and in the servers' state (the reservation map and the account
 * balance). The FAQ test only compares the web view's loaded address.
 */
package com.dalvino.activity.ReservationRecharge;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvino.R;
import com.dalvino.Screens;
import com.dalvino.StartApp;
import com.dalvino.Ui;
import com.dalvino.lctUtil.url.CommUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.Backend;
import standin.StandIn;

/**
 * Reservation recharge (a hub the app never starts, opened by a logged-in user): pay a reservation
 * from the account with the pay password, see it among the records and cancel it; the FAQ page.
 */
@RunWith(RobolectricTestRunner.class)
public class ReservationTest {

    /**
     * A 19-digit card number; the 18 digits left by substring(1) are rejected by the form with a
     * length toast.
     */
    private static final String CARD = "3101000100000000018";

    private StandIn standIn;

    /**
     * A fresh set of servers for each test, so users, balances and reservations never carry over;
     * stopServers closes them.
     */
    @Before
    public void startServers() throws Exception {
        standIn = StandIn.start();
    }

    @After
    public void stopServers() throws Exception {
        standIn.close();
    }

    @Test
    public void reserveARechargeAndCancelIt() throws Exception {
        // Both passwords are stored as the ciphers the secure keyboard gives for those digits:
        // 246802 to log in, 135791 to pay.
        Backend.User user = standIn.backend.addUser("13800000007", Ui.loginCipher("246802"), Ui.loginCipher("135791"));
        // Exactly the 10000 that money_100 reserves below, so the balance ends at 0.
        standIn.payPlatform.credit(user.loginName, 10000);
        Activity main = StartApp.launch().get();
        Ui.agreePrivacy();
        Ui.logIn(main, user, "246802");
        Activity_ReservationRecharge hub = Robolectric.buildActivity(Activity_ReservationRecharge.class).setup().get();
        Ui.tap(hub, R.id.reservation_recharge_immediately);
        Activity_ReservationRecharge_immediately form = Ui.next(hub, Activity_ReservationRecharge_immediately.class);
        // The pay ways come back from a server on another thread, and pay is only shown once they
        // are in.
        Ui.waitFor("the pay ways", () -> form.findViewById(R.id.pay).isShown());
        assertEquals("中心账户余额", Ui.text(form, R.id.yinttong_name));

        Ui.type(form, R.id.ed_card_no, CARD.substring(1));
        Ui.tap(form, R.id.pay);
        assertEquals("卡号长度不对", Ui.toast());
        Ui.type(form, R.id.ed_card_no, CARD);
        Ui.tap(form, R.id.money_100);
        Ui.typeSecure(form, R.id.payPw, "135791");
        Ui.tap(form, R.id.pay);
        Ui.waitFor("the reservation", form::isFinishing);
        assertEquals("预约成功", Ui.toast());
        // The first reservation the appointment server recorded; the 100 tapped is stored as
        // "10000", in the same unit as the credit.
        Map<String, String> reservation = standIn.appointments.reservations.get(0);
        assertEquals(CARD, reservation.get("cardFaceNo"));
        assertEquals("10000", reservation.get("amount"));
        assertEquals(0L, standIn.payPlatform.balance(user.loginName));

        Ui.tap(hub, R.id.reservation_recharge_record);
        Activity_ReservationRecharge_record records = Ui.next(hub, Activity_ReservationRecharge_record.class);
        ListView list = records.findViewById(R.id.listview);
        Ui.waitFor("the records", () -> Screens.rows(list) == 3);
        // getView builds the row for index 1 straight from the adapter, and its cancel button is
        // clicked directly.
        list.getAdapter().getView(1, null, list).findViewById(R.id.cancel).performClick();
        assertEquals("撤销预约申请", Screens.dialog());
        Screens.confirm();
        Ui.waitFor("the cancellation", () -> "撤销成功，款项已退回账户".equals(Ui.toast()));
        // The rows are counted again after the cancellation, and the status is then read from the
        // same index.
        Ui.waitFor("the records again", () -> Screens.rows(list) == 3);
        assertEquals("交易撤销", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.status)).getText());
        // Cancelling returns the full 10000 to the account.
        assertEquals(10000L, standIn.payPlatform.balance(user.loginName));
    }

    @Test
    public void faqPage() {
        Activity_ReservationRecharge_web faq = Robolectric.buildActivity(Activity_ReservationRecharge_web.class).setup().get();
        assertEquals(CommUrl.LocalquestionUrl, Screens.loaded(faq.findViewById(R.id.web)));
    }
}
