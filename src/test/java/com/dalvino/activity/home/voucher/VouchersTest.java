package com.dalvino.activity.home.voucher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalvino.R;
import com.dalvino.Screens;
import com.dalvino.StartApp;
import com.dalvino.Ui;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Backend;
import standin.StandIn;

/**
 * A logged-in user's vouchers (list fragments no screen of the app hosts, shown here in a plain
 * screen): the usable ones, picked one, and the used or expired ones.
 */
@RunWith(RobolectricTestRunner.class)
public class VouchersTest {

    private StandIn standIn;

    @Before
    public void startServers() throws Exception {
        standIn = StandIn.start();
    }

    @After
    public void stopServers() throws Exception {
        standIn.close();
    }

    /**
     * Builds a bare FragmentActivity through setup, so it is created, started and resumed, and
     * adds the fragment as its whole content view; commitNow makes the fragment's views exist
     * before the caller looks them up.
     */
    private static FragmentActivity host(Fragment list) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        return host;
    }

    @Test
    public void usableAndSpentVouchers() throws Exception {
        // The backend stores the cipher of the password that the log-in step types in below.
        Backend.User user = standIn.backend.addUser("13800000010", Ui.loginCipher("161803"), "");
        standIn.vouchers.give(user.loginName, "01", 500, "");
        standIn.vouchers.give(user.loginName, "02", 200, "2099-12-31");
        standIn.vouchers.give(user.loginName, "02", 300, "2020-01-31");
        standIn.vouchers.give(user.loginName, "01", 1000, "").addProperty("used", true);
        Activity main = StartApp.launch().get();
        Ui.agreePrivacy();
        Ui.logIn(main, user, "161803");

        FragmentActivity usable = host(new Fm_available());
        ListView list = usable.findViewById(R.id.listview);
        // The list fills asynchronously, so waitFor polls until it shows four rows.
        Ui.waitFor("the usable vouchers", () -> Screens.rows(list) == 4);
        assertTrue(StartApp.visibleTexts().contains("有效期:2099-12-31"));
        // Every seeded voucher is already shown, so asking for the next page makes the app toast
        // that all data is loaded.
        Screens.loadMore(list);
        assertEquals("数据已经全部加载完毕", Ui.toast());
        // getView with a null convertView builds a fresh row for position 2; clicking its checkbox
        // picks that voucher, and confirming finishes the host.
        list.getAdapter().getView(2, null, list).findViewById(R.id.checkBox).performClick();
        Ui.tap(usable, R.id.btn_sure);
        assertTrue(usable.isFinishing());

        // A second bare host shows the spent list, which is checked through the expired voucher's
        // date text.
        FragmentActivity spent = host(new Fm_unavailable());
        Ui.waitFor("the spent vouchers", () -> Screens.rows(spent.findViewById(R.id.listview)) == 4);
        assertTrue(StartApp.visibleTexts().contains("有效期:2020-01-31"));
    }
}
