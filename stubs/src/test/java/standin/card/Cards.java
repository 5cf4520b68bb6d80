/*
 * Part of the card stand-in (test scope): puts a card stand-in on the phone as the platform does.
 * The card goes to the activity that holds the NFC foreground dispatch, as an
 * ACTION_TECH_DISCOVERED intent with its Tag (IsoDep and NfcA) and id; it stays present until
 * taken away.
 */
package standin.card;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Cards {

    private static final Map<String, CardDevice> ON_PHONE = new ConcurrentHashMap<>();

    private Cards() {
    }

    /** Holds the card to the phone: the foreground screen gets its tag. Returns that screen. */
    public static Activity tap(CardDevice card) {
        ON_PHONE.clear();
        ON_PHONE.put(Arrays.toString(card.id()), card);
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication());
        Activity screen = shadowOf(adapter).getEnabledActivity();
        if (screen == null || shadowOf(adapter).getDisabledActivity() == screen) {
            throw new AssertionError("no screen waits for a card");
        }
        Intent intent = new Intent(shadowOf(shadowOf(adapter).getIntent()).getSavedIntent())
                .setAction(NfcAdapter.ACTION_TECH_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_TAG, tagOf(card))
                .putExtra(NfcAdapter.EXTRA_ID, card.id());
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(screen, intent);
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Takes the card away: its tag is lost. */
    public static void takeAway() {
        ON_PHONE.clear();
    }

    public static Tag tagOf(CardDevice card) {
        return Tag.createMockTag(card.id(), new int[]{TagTechnology.ISO_DEP, TagTechnology.NFC_A},
                new Bundle[]{new Bundle(), new Bundle()}, 0L);
    }

    static CardDevice onTag(Tag tag) {
        return ON_PHONE.get(Arrays.toString(tag.getId()));
    }

    static boolean present(CardDevice card) {
        return ON_PHONE.containsValue(card);
    }
}
