package com.elterix.transit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import com.dalvino.MyApplication;
import com.dalvino.StartApp;
import com.dalvino.Ui;
import com.dalvino.activity.me.Aty_login;
import com.elterix.transit.TransitServiceLoader;
import com.elterix.transit.TransitUI;
import com.miui.tsmclient.open.MiWallet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowBuild;

import standin.StandIn;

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
    private Activity main;

    /** The app on a Xiaomi phone, its wallet there when MyApplication.initTUi binds it. */
    public static class XiaomiPhone extends MyApplication {
        @Override
        public void onCreate() {
            ShadowBuild.setManufacturer("Xiaomi");
            wallet.bind(this);
            super.onCreate();
        }
    }

    @Before
    public void startOnAXiaomiPhone() throws Exception {
        standIn = StandIn.start();
        wallet = new MiWallet(standIn.transit);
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
        TransitActivity transit = Ui.next(main, TransitActivity.class);
        waitAt(transit, destination);
        return transit;
    }

    private static void waitAt(TransitActivity transit, int destination) {
        Ui.waitFor(transit.getResources().getResourceEntryName(destination), () -> {
            NavDestination current = Navigation.findNavController(transit, R.id.navHostFragment).getCurrentDestination();
            return current != null && current.getId() == destination;
        });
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
    }
}
