package com.dalvino.activity.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebView;
import android.widget.GridView;

import com.dalvino.R;
import com.dalvino.StartApp;
import com.dalvino.Steps;
import com.dalvino.Ui;
import com.dalvino.activity.home.Activity_more;
import com.dalvino.lctUtil.url.CommUrl;
import com.mylhyl.acp.AcpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The FAQ page from the me tab, and About with the hotline from the home tab's "more". */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Test
    public void faqFromTheMeTab() throws Exception {
        Activity main = StartApp.launch().get();
        Ui.agreePrivacy();
        Ui.tap(main, R.id.btn_me);
        Steps.menu(main, R.id.commquestion);
        Aty_CATCommonSense faq = Ui.next(main, Aty_CATCommonSense.class);
        // getLastLoadedUrl is the last URL loaded into the FAQ web view.
        assertEquals(CommUrl.LocalquestionUrl, shadowOf((WebView) faq.findViewById(R.id.web)).getLastLoadedUrl());
    }

    /** The hotline is called once the phone permission is granted; refused, the app says so. */
    @Test
    public void aboutCallsTheHotline() throws Exception {
        Activity main = StartApp.launch().get();
        Ui.agreePrivacy();
        GridView grid = main.findViewById(R.id.gridview);
        // Item 8 of the home grid opens the "more" screen.
        grid.performItemClick(null, 8, 8);
        Activity_more more = Ui.next(main, Activity_more.class);
        Steps.menu(more, R.id.contactWays);
        Aty_About about = Ui.next(more, Aty_About.class);
        assertEquals("V2.8.0", Ui.text(about, R.id.apk_));

        Ui.tap(about, R.id.phone);
        Steps.confirm("确定拨号？");
        // Without the permission, the app starts a permission activity from the application
        // context; the test builds that activity from the same intent.
        Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AcpActivity acp = Robolectric.buildActivity(AcpActivity.class, ask).setup().get();
        // The denial is fed back with the request code the permission activity used, so it matches
        // its own request.
        acp.onRequestPermissionsResult(shadowOf(acp).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("权限拒绝", Ui.toast());

        // With the permission granted on the application, the next tap, once confirmed, starts the
        // call intent directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Ui.tap(about, R.id.phone);
        Steps.confirm("确定拨号？");
        Intent call = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:010-5550100", call.getDataString());
    }
}
