package com.dalvino.activity.invoice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dalvino.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The invoice hub, opened with the intent Fm_Home's invoice cell sends (Fm_Home is not in the
 * build until the map screens are): each entry opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InvoiceHubTest {

    @Test
    public void hubEntriesOpenTheirScreens() {
        Intent fromHome = new Intent(RuntimeEnvironment.getApplication(), Aty_Invoice_Main.class);
        Aty_Invoice_Main hub = Robolectric.buildActivity(Aty_Invoice_Main.class, fromHome).setup().get();

        int[] entries = {R.id.rechargeInvoice, R.id.offlineInvoice, R.id.myInvoice};
        Class<?>[] screens = {Aty_Invoice_Recharge.class, Aty_Invoice_Offline.class, Aty_Invoice_MyInvoice.class};
        for (int i = 0; i < entries.length; i++) {
            hub.findViewById(entries[i]).findViewById(R.id.line).performClick();
            Intent started = shadowOf(hub).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }
}
