/*
 * Robolectric tests that launch TransitActivity through TransitUI.pop, against a MiWallet backed
 * by a StandIn, and check which navigation destination it settles on depending on whether the
 * wallet holds a card. setUp starts the StandIn and registers the wallet before each test, and the
 * After method undoes both so no test sees another's wallet. pop and the test bodies poll rather
 * than assert at once: each round advances the main looper 50 ms and sleeps 10 ms of real time so
 * other threads can run, because the destination and the card text appear only after that later
 * work.
 */
package com.elterix.transit.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import com.elterix.transit.TransitServiceLoader;
import com.elterix.transit.TransitTest;
import com.elterix.transit.TransitUI;
import com.miui.tsmclient.open.MiWallet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import standin.StandIn;


@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TransitActivityTest {
    private StandIn standIn;
    private MiWallet wallet;

    @Before
    public void setUp() throws Exception {
        standIn = StandIn.start();
        wallet = new MiWallet(standIn.transit);
        TransitTest.initOnXiaomi(wallet);
    }

    @After
    public void forgetTheWallet() throws Exception {
        // TransitServiceLoader.INSTANCE is shared by every test; clearing its service field keeps
        // a service chosen in this test from carrying into the next.
        TransitServiceLoader.INSTANCE.service = null;
        standIn.close();
    }

    /** TransitUI.pop from a host screen, then the transit screens until the wallet has answered. */
    private TransitActivity pop(int destination) throws InterruptedException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TransitUI.pop(host, Activity.class);
        // TransitUI.pop only records a start request on the host, so the intent is taken from the
        // host's shadow and TransitActivity is built from it by hand.
        Intent intent = shadowOf(host).getNextStartedActivity();
        TransitActivity activity = Robolectric.buildActivity(TransitActivity.class, intent).setup().get();
        NavController navController = Navigation.findNavController(activity, R.id.navHostFragment);
        // At most 100 rounds; the loop also ends when the destination is never reached, returning
        // the activity anyway and leaving the caller's assertions to fail.
        for (int i = 0; i < 100 && !at(navController, destination); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        return activity;
    }

    private static boolean at(NavController navController, int destination) {
        NavDestination current = navController.getCurrentDestination();
        return current != null && current.getId() == destination;
    }

    @Test
    public void startsOnTheCardScreenWhenTheWalletHoldsACard() throws Exception {
        wallet.openCard("ZZT", "31040000123456", 2350);
        TransitActivity activity = pop(R.id.CardFragment);
        TextView cardNo = activity.findViewById(R.id.textCardNo);
        // The card number is filled in after the destination is reached, so the text is polled the
        // same way before asserting.
        for (int i = 0; i < 100 && !"31040000123456".contentEquals(cardNo.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertEquals("31040000123456", cardNo.getText().toString());
        // The 2350 given to openCard shows as ￥23.50: the balance is in cents and shown with two
        // decimals.
        assertEquals("￥23.50", ((TextView) activity.findViewById(R.id.textBalance)).getText().toString());
    }

    @Test
    public void opensTheNoCardScreenWhenTheWalletHoldsNone() throws Exception {
        TransitActivity activity = pop(R.id.NoCardFragment);
        NavController navController = Navigation.findNavController(activity, R.id.navHostFragment);
        assertEquals(R.id.NoCardFragment, navController.getCurrentDestination().getId());
        // The no-card screen is reached through the card screen, so CardFragment stays beneath it
        // on the back stack.
        assertEquals(R.id.CardFragment, navController.getPreviousBackStackEntry().getDestination().getId());
    }
}
