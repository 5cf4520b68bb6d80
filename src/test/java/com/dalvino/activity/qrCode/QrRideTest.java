/*
 * One test goes from the home tab to the ride code: the card query opens the activation screen,
 * the terms must be ticked before the service opens, and the shown QR code is read back and
 * submitted to the StandIn ride-code service as a bus ride. The fare comes off the pay platform
 * balance, and the ride appears among the code's orders with its fee, merchant and status.
 */
package com.dalvino.activity.qrCode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.dalvino.R;
import com.dalvino.Screens;
import com.dalvino.StartApp;
import com.dalvino.Ui;
import com.dalvino.lctUtil.url.CommUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Backend;
import standin.StandIn;

/**
 * The ride code from the home tab: open the service (terms first), show the code, a bus reads it,
 * and the ride shows among the orders.
 */
@RunWith(RobolectricTestRunner.class)
public class QrRideTest {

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
    public void openTheServiceShowTheCodeAndSeeTheRide() throws Exception {
        Backend.User user = standIn.backend.addUser("13800000003", Ui.loginCipher("112233"), "");
        // The starting balance of 1000 minus the 200 fare below gives the 800 asserted after the
        // ride.
        standIn.payPlatform.credit(user.loginName, 1000);
        Activity main = StartApp.launch().get();
        Ui.agreePrivacy();
        Ui.logIn(main, user, "112233");
        Ui.tap(main, R.id.btn_home);
        Ui.tap(main, R.id.qrCode);
        // The card query answers asynchronously, so the test polls until it has started the next
        // screen.
        Ui.waitFor("the card query", () -> shadowOf(main).peekNextStartedActivity() != null);
        Aty_QrActive active = Ui.next(main, Aty_QrActive.class);

        Ui.tap(active, R.id.btnActive);
        assertEquals("未同意服务条款", Ui.toast());
        Ui.tap(active, R.id.qr_url);
        assertEquals(CommUrl.ridingProtocol, Screens.loaded(Ui.next(active, Aty_QRweb.class).findViewById(R.id.web)));
        Ui.tap(active, R.id.check);
        Ui.tap(active, R.id.btnActive);
        Ui.waitFor("the opened card", active::isFinishing);
        Aty_QrMain code = Ui.next(active, Aty_QrMain.class);
        String card = standIn.rideCodes.cards.get(user.loginName);
        assertEquals("卡号：" + card, Ui.text(code, R.id.cardNo));
        Ui.waitFor("the ride code", () -> code.findViewById(R.id.qrLogo).isShown());

        // The ride uses the code decoded from the displayed image, not a value taken from the
        // service's records.
        assertNotNull(standIn.rideCodes.ride(Screens.readQr(code.findViewById(R.id.code)), 200, "1路公交"));
        assertEquals(800L, standIn.payPlatform.balance(user.loginName));
        Ui.tap(code, R.id.more);
        // The more button opens a popup window rather than an activity, so its record item is
        // found through the application's latest popup and clicked directly.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.exchangeRecard).performClick();
        Aty_QrcodeOrder orders = Ui.next(code, Aty_QrcodeOrder.class);
        ListView list = orders.findViewById(R.id.listview);
        Ui.waitFor("the rides", () -> Screens.rows(list) == 3);
        Screens.tapRow(list, 1);
        Aty_QrOrderDetail detail = Ui.next(orders, Aty_QrOrderDetail.class);
        // The 200 fare shows as 2.00, the same amount in hundredths.
        assertEquals("2.00元", Ui.text(detail, R.id.trafficFee));
        assertEquals("1路公交", Ui.text(detail, R.id.merchantName));
        assertEquals("成功支付", Ui.text(detail, R.id.status));

        Ui.tap(code, R.id.findBtn);
        assertEquals(CommUrl.openlines, Screens.loaded(Ui.next(code, Aty_QrCarLines.class).findViewById(R.id.web)));
    }
}
