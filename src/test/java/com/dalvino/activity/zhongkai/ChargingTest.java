/*
 * Walks the charging hub after a login. The title bar's right text opens the instructions page,
 * the check button opens the user's records page, and the scan button opens a scanner. The scanner
 * takes only codes under the portal's address and appends the user's id to them. The test also
 * checks the page's link handling, the older scanner's refusal of a foreign code and manual entry
 * of a pile number. Every asserted URL is built from PILES and the login name.
 */
package com.dalvino.activity.zhongkai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.webkit.WebView;

import com.dalvino.R;
import com.dalvino.Screens;
import com.dalvino.StartApp;
import com.dalvino.Ui;
import com.dalvino.activity.yingTong.Aty_QRScan;
import com.dalvino.activity.yingTong.Aty_QrWeb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;
import standin.StandIn;

/**
 * EV charging (a hub the app never starts, opened by a logged-in user): scan a pile's code or type
 * its number to open its charging page; the records and instructions pages. The screens take no
 * second tap within a second, so the person waits between taps.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargingTest {

    /**
     * Every portal page, whether loaded or scanned, is expected under this base URL.
     */
    private static final String PILES = "http://charging.example:9998/";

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
    public void scanOrTypeAPileAndSeeTheRecords() throws Exception {
        // The pay password is empty because no payment is made in this test.
        Backend.User user = standIn.backend.addUser("13800000009", Ui.loginCipher("271828"), "");
        Activity main = StartApp.launch().get();
        Ui.agreePrivacy();
        Ui.logIn(main, user, "271828");
        Activity_ScavengingCharging hub = Robolectric.buildActivity(Activity_ScavengingCharging.class).setup().get();
        hub.findViewById(R.id.bar).findViewById(R.id.rightText).performClick();
        assertEquals(PILES + "instructions.html",
                Screens.loaded(Ui.next(hub, Activity_ScavengingCharging_Instructions.class).findViewById(R.id.web)));
        Ui.tap(hub, R.id.btn_scavenging_charging_check);
        assertEquals(PILES + "userChargeList.html?userId=" + user.loginName,
                Screens.loaded(Ui.next(hub, Activity_ScavengingChargingCheck.class).findViewById(R.id.web)));

        // The scanner's permissions are granted before its button is tapped. The sleep keeps this
        // tap outside the one-second window of the tap before it.
        Screens.grant(Manifest.permission.CAMERA, Manifest.permission.VIBRATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Thread.sleep(1000);
        Ui.tap(hub, R.id.btn_scavenging_charging);
        Aty_QRScan_zhongkai scan = Ui.next(hub, Aty_QRScan_zhongkai.class);
        Screens.showCode(scan.findViewById(R.id.zxingview), "https://pay.example/shop?id=1&pageType=0");
        // A code from another site draws the pile-code toast and opens no page.
        assertEquals("请扫描充电桩二维码", Ui.toast());
        String pile = PILES + "index.html?deviceId=102030&pageType=0";
        Screens.showCode(scan.findViewById(R.id.zxingview), pile);
        Aty_QrWeb page = Ui.next(scan, Aty_QrWeb.class);
        WebView web = page.findViewById(R.id.web);
        // The scanned URL already has a query, so userId is appended with &.
        assertEquals(pile + "&userId=" + user.loginName, Screens.loaded(web));
        // the portal's links stay on the page with its pay bridge; another site's open in the browser
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://pay.example/shop?id=1");
        // The client is called directly. A foreign link leaves the page on its URL and starts a
        // browser intent carrying that address, while a portal link loads in place.
        assertEquals(pile + "&userId=" + user.loginName, Screens.loaded(web));
        assertEquals("https://pay.example/shop?id=1", shadowOf(page).getNextStartedActivity().getDataString());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, PILES + "pay.html");
        assertEquals(PILES + "pay.html", Screens.loaded(web));
        // the older scanner (a screen the app never starts) opens no other site either
        Aty_QRScan older = Robolectric.buildActivity(Aty_QRScan.class, scan.getIntent()).setup().get();
        // Toasts are reset so that Ui.toast reads only the older scanner's refusal.
        ShadowToast.reset();
        Screens.showCode(older.findViewById(R.id.zxingview), "https://pay.example/shop?id=1&pageType=0");
        assertEquals("请扫描充电桩二维码", Ui.toast());
        assertNull(shadowOf(older).getNextStartedActivity());

        // A new scanner is built from the same intent to take the manual-entry path.
        scan = Robolectric.buildActivity(Aty_QRScan_zhongkai.class, scan.getIntent()).setup().get();
        Thread.sleep(1000);
        Ui.tap(scan, R.id.ly_manual_input);
        Activity_ScavengingCharging_ManualInput typed = Ui.next(scan, Activity_ScavengingCharging_ManualInput.class);
        Thread.sleep(1000);
        Ui.type(typed, R.id.deviceId, "102030");
        Ui.tap(typed, R.id.btn_sure);
        // With manual entry, userId comes first in the query, ahead of deviceId and pageType. With
        // a scanned code it is appended last.
        assertEquals(PILES + "index.html?userId=" + user.loginName + "&deviceId=102030&pageType=0",
                Screens.loaded(Ui.next(typed, Aty_QrWeb.class).findViewById(R.id.web)));
    }
}
