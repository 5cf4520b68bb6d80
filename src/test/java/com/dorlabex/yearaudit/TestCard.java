package com.dorlabex.yearaudit;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.os.Looper;

import com.dorlabex.yearaudit.card.Iso7816;
import com.pelberel.nfc.utils.nfcStrUtil;

import java.util.ArrayDeque;
import java.util.function.BooleanSupplier;

/** An elderly card of canned replies: one tap whose IsoDep answers the given replies in turn. */
final class TestCard {
    static final String OK = "9000";
    /** file 05: hairpin 4100 (BCD), city, industry, logic no at bytes 8..15, main type 05, sub type 02 */
    static final String FILE05 = "4100" + "4910" + "0001" + "0000" + "0123456789ABCDEF" + "05" + "02" + "0000" + OK;
    /** A new tap of the card; once its replies run out the card is gone (IOException). */
    static Intent tap(String... replies) {
        Tag tag = Tag.createMockTag(new byte[]{1, 2, 3, 4}, new int[]{TagTechnology.ISO_DEP}, new Bundle[]{new Bundle()}, 0L);
        IsoDep isoDep = IsoDep.get(tag);
        ArrayDeque<byte[]> queue = new ArrayDeque<>();
        for (String reply : replies) {
            queue.add(nfcStrUtil.Stringtobyte(reply));
        }
        shadowOf(isoDep).setTransceiveResponseQueue(queue);
        Iso7816.StdTag.getInstance(isoDep); // the tasks of this tap talk through this IsoDep
        return new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
    }

    /** Runs the main looper until done (answers of OkHttp's threads are posted to it). */
    static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("no answer within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private TestCard() {
    }
}
