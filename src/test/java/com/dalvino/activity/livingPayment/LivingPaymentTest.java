package com.dalvino.activity.livingPayment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.dalvino.R;
import com.dalvino.Screens;
import com.dalvino.Ui;
import com.dalvino.activity.home.Activity_Living_Payment;
import com.dalvino.lctUtil.url.CommUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Living payment (screens the app never starts): the categories' coming-soon page; the heating bill page and its WeChat pay hand-off. */
@RunWith(RobolectricTestRunner.class)
public class LivingPaymentTest {

    @Test
    public void categoriesAndHeatingPayment() {
        Activity_Living_Payment menu = Robolectric.buildActivity(Activity_Living_Payment.class).setup().get();
        Screens.tapItem(menu, R.id.gas);
        PleaseLookForwardTo soon = Ui.next(menu, PleaseLookForwardTo.class);
        assertEquals("燃气", Ui.text(soon, R.id.title));

        Heating heating = Robolectric.buildActivity(Heating.class).setup().get();
        WebView web = heating.findViewById(R.id.web);
        assertEquals(CommUrl.heatingUrl, Screens.loaded(web));
        String pay = "weixin://wap/pay?prepayid=wx201410272009395522657a690389285100";
        // Calls the web view client directly, as a page navigating to the pay link would, then
        // reads the intent the activity started.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, pay);
        Intent wechat = shadowOf(heating).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, wechat.getAction());
        assertEquals(pay, wechat.getDataString());
    }
}
