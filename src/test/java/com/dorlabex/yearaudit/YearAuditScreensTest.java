package com.dorlabex.yearaudit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.dorlabex.R;
import com.dorlabex.yearaudit.exception.CrashHandler;
import com.dorlabex.yearaudit.net.NetReposity;
import com.dorlabex.yearaudit.pay.ActivityMap;

import java.util.LinkedHashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The module's screens up to the server: year audit (J1), pay result (J2), crash info (J3). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YearAuditScreensTest {

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        NetReposity.BASE_URL = YearAuditNetTest.REFUSED;
    }

    @Test
    public void tappedCardIsReadAndItsOrderQueried() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        ActivityController<YearAuditActivity> controller = Robolectric.buildActivity(YearAuditActivity.class).setup();
        YearAuditActivity activity = controller.get();
        assertSame(activity, shadowOf(NfcAdapter.getDefaultAdapter(activity)).getEnabledActivity()); // foreground dispatch

        controller.newIntent(TestCard.tap(TestCard.READ));
        assertEquals("请您同意协议", ShadowToast.getTextOfLatestToast());

        ((CheckBox) activity.findViewById(R.id.checkboxAgree)).setChecked(true);
        RadioGroup payTypes = activity.findViewById(R.id.rgp);
        assertEquals(View.VISIBLE, payTypes.getVisibility());
        payTypes.check(R.id.rbn_ali);
        controller.newIntent(TestCard.tap(TestCard.READ));
        ShadowLooper.idleMainLooper();
        assertEquals("41000000012345", text(activity, R.id.edit_card_code));
        assertEquals("41010019500101123X", text(activity, R.id.edit_credentials_code));
        assertEquals("张三", text(activity, R.id.edit_username));

        // 3 s later the card's order is asked for: the refused call shows its empty code, then the message
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        TestCard.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("127.0.0.1"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("..."));
    }

    @Test
    public void payResultQueriedOnReturnOffersRetryWhenRefused() {
        ActivityMap activityMap = new ActivityMap();
        activityMap.setMap(new LinkedHashMap<>());
        Bundle extras = new Bundle();
        extras.putSerializable("activityMap", activityMap);
        extras.putString("aliPayParams", "{\"qrCode\":\"Q\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayResultActivity.class).putExtras(extras);
        ActivityController<PayResultActivity> controller = Robolectric.buildActivity(PayResultActivity.class, intent).setup();
        PayResultActivity activity = controller.get();
        View retry = activity.findViewById(R.id.btn_retry);
        assertEquals(View.GONE, retry.getVisibility());

        controller.pause().resume(); // back from the pay plug-in
        TestCard.idleUntil(() -> retry.getVisibility() == View.VISIBLE);
        assertTrue(text(activity, R.id.text).contains("127.0.0.1"));
        assertEquals("02", activityMap.getMap().get("in_pay_type"));
    }

    @Test
    public void crashInfoShowsTheTrace() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CrashInfoActivity.class)
                .putExtra(CrashHandler.EXCEPTION_MESSAG, "java.lang.IllegalStateException: boom");
        CrashInfoActivity activity = Robolectric.buildActivity(CrashInfoActivity.class, intent).setup().get();
        assertEquals("java.lang.IllegalStateException: boom", text(activity, R.id.exceptionText));
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
