/*
 * Builds two screens directly instead of going through the audit flow. PayResultActivity is
 * started with an empty ActivityMap and Alipay parameters; when it resumes after a pause it
 * queries the order, and a refused query shows the retry button. CrashInfoActivity is opened from
 * the intent that MyApplication's uncaught-exception handler starts.
 */
package com.dorlabex.yearaudit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.dalvino.MyApplication;
import com.dorlabex.R;
import com.dorlabex.yearaudit.pay.ActivityMap;

import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The module's screens off the jobs' path: the pay result page on a refused query (J2), crash info (J3). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YearAuditScreensTest {

    @Test
    public void payResultQueriedOnReturnOffersRetryWhenRefused() {
        // The assertion at the end reads "02" from this very object, so the page writes into the
        // instance placed in its extras.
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

        // Pausing and then resuming is what starts the page's order query. The query fails on the
        // local address, and that address appears in R.id.text.
        controller.pause().resume(); // back from the pay plug-in
        TestCard.idleUntil(() -> retry.getVisibility() == View.VISIBLE);
        assertTrue(text(activity, R.id.text).contains("127.0.0.1"));
        // With aliPayParams given, the page records pay type "02" in the map.
        assertEquals("02", activityMap.getMap().get("in_pay_type"));
    }

    /** An uncaught exception: the handler MyApplication registers opens the crash page with its trace. */
    @Test
    @Config(application = MyApplication.class)
    public void crashInfoShowsTheTrace() throws Exception {
        // The exception escapes a plain thread, so the default handler that MyApplication installs
        // runs. join waits for it before the started intent is read.
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        thread.start();
        thread.join();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CrashInfoActivity activity = Robolectric.buildActivity(CrashInfoActivity.class, intent).setup().get();
        // The page's text starts with the exception's toString, the first line of its trace.
        assertTrue(text(activity, R.id.exceptionText).startsWith("java.lang.IllegalStateException: boom"));
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
