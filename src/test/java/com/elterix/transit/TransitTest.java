/*
 * Checks the transit SDK against a MiWallet bound to the servers StandIn starts. initOnXiaomi sets
 * the manufacturer, clears the cached wallet service, binds the wallet and calls TransitUI.init.
 * After that, Transit.getCardInfo answers through a TransitCallback built by into, and await waits
 * for it on the main looper. TransitServiceLoader keeps the found service in a static, so the
 * setup paths and the teardown clear it to stop one test's wallet from carrying into the next.
 */
package com.elterix.transit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.elterix.transit.oem.card.Card;
import com.miui.tsmclient.open.MiWallet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.util.concurrent.atomic.AtomicReference;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TransitTest {
    private StandIn standIn;
    private MiWallet wallet;

    /** A Xiaomi phone with its wallet, and the SDK initialised as MyApplication.initTUi does it. */
    public static void initOnXiaomi(MiWallet wallet) {
        Application app = RuntimeEnvironment.getApplication();
        // The manufacturer is set and the wallet bound before init. Idling the looper afterwards
        // lets the work init posted finish before the test calls the SDK.
        ShadowBuild.setManufacturer("Xiaomi");
        TransitServiceLoader.INSTANCE.service = null;
        wallet.bind(app);
        TransitUI.init(new TransitConfiguration.Builder().appKey("YOUR_TRANSIT_APP_KEY").appSecret("YOUR_TRANSIT_APP_SECRET")
                .account("13800000000").loggable(true).build(app));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void startServers() throws Exception {
        standIn = StandIn.start();
        wallet = new MiWallet(standIn.transit);
    }

    /** The wallet service the SDK found outlives a test (a static of the SDK): the next start must look again. */
    @After
    public void forgetTheWallet() throws Exception {
        TransitServiceLoader.INSTANCE.service = null;
        standIn.close();
    }

    /** Runs the main looper until a callback has answered. */
    public static <T> T await(AtomicReference<T> answer) throws InterruptedException {
        // Polls at most 500 times with 10 ms sleeps, about 5 s plus idling. If no answer comes it
        // returns null, and the caller's cast and getCode then fail.
        for (int i = 0; i < 500 && answer.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return answer.get();
    }

    /**
     * Both outcomes go into one reference, so the caller tells them apart by casting to
     * TransitException or to Card.
     */
    private static TransitCallback<Card> into(AtomicReference<Object> answer) {
        return new TransitCallback<Card>() {
            @Override
            public void onError(TransitException e) {
                answer.set(e);
            }

            @Override
            public void onSuccess(Card card) {
                answer.set(card);
            }
        };
    }

    @Test
    public void cardInfoComesFromTheWallet() throws Exception {
        initOnXiaomi(wallet);
        AtomicReference<Object> answer = new AtomicReference<>();
        TransitCallback<Card> callback = into(answer);
        Transit.getCardInfo(callback);
        // Before any card is opened in the wallet, the answer is a TransitException with code
        // 10062.
        assertEquals(10062, ((TransitException) await(answer)).getCode());

        wallet.openCard("ZZT", "31040000123456", 2350);
        // Reset so that await waits for the new answer instead of returning the old error at once.
        answer.set(null);
        Transit.getCardInfo(callback);
        Card card = (Card) await(answer);
        assertEquals("31040000123456", card.getCardNo());
        // The card number and the balance 2350 come back as they were given to openCard.
        assertEquals(2350, card.getBalance());
    }

    @Test
    public void aPhoneWithoutASupportedWalletIsToldSoAndNothingFailsAtStart() throws Exception {
        // the host's own phone, as MyApplication.onCreate meets it
        TransitServiceLoader.INSTANCE.service = null;
        // No manufacturer is set and the service is cleared. init still completes, and the failure
        // reaches the callback as code 11010001 instead of being thrown at start.
        TransitUI.init(new TransitConfiguration.Builder().appKey("key").build(RuntimeEnvironment.getApplication()));
        AtomicReference<Object> answer = new AtomicReference<>();
        Transit.getCardInfo(into(answer));
        assertEquals(11010001, ((TransitException) await(answer)).getCode());
    }

    @Test
    public void logoutClearsTheAccount() {
        // Once init has been given an account, needLogin is false; logout makes it true, and login
        // with a number makes it false again.
        initOnXiaomi(wallet);
        assertFalse(TransitUI.needLogin());
        TransitUI.logout();
        assertTrue(TransitUI.needLogin());
        TransitUI.login("13800000000");
        assertFalse(TransitUI.needLogin());
    }
}
