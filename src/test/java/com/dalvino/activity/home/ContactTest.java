/*
 * Opens the contact page directly and checks its version text. It then checks that tapping the
 * phone asks for confirmation and, with the call permission granted, starts a call to the
 * configured service number.
 */
package com.dalvino.activity.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.dalvino.R;
import com.dalvino.Screens;
import com.dalvino.Ui;
import com.dalvino.config.ZzTConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The contact page (a screen the app never starts): the version, and dialling the service line once confirmed. */
@RunWith(RobolectricTestRunner.class)
public class ContactTest {

    @Test
    public void versionAndDialling() {
        Activity_linkedWays contact = Robolectric.buildActivity(Activity_linkedWays.class).setup().get();
        assertEquals("V2.8.0", Ui.text(contact, R.id._v));
        Ui.tap(contact, R.id.phone);
        assertEquals("确定拨号？", Screens.dialog());
        // Granted before confirming, so the confirmation leads straight to the call intent.
        Screens.grant(Manifest.permission.CALL_PHONE);
        Screens.confirm();
        // The dial is the next activity the page started.
        Intent call = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + ZzTConfig.phone, call.getDataString());
    }
}
