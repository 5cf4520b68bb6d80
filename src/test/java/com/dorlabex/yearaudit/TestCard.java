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

import com.aldetor.util.encryption.Util;
import com.dorlabex.yearaudit.card.Iso7816;
import com.pelberel.nfc.utils.nfcStrUtil;

import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.function.BooleanSupplier;

/** An elderly card for the tests: one tap whose IsoDep answers the given replies in turn. */
final class TestCard {
    static final String OK = "9000";
    /** file 05: hairpin 4100 (BCD), city, industry, logic no at bytes 8..15, main type 05, sub type 02 */
    static final String FILE05 = "4100" + "4910" + "0001" + "0000" + "0123456789ABCDEF" + "05" + "02" + "0000" + OK;
    /** file 06: print no (bytes 0..6), cert id (ASCII, 14..45), name (GBK, 46..65), audit date (BCD, 66..69) */
    static final String FILE06;
    /** the replies of a card read (ReadTask) */
    static final String[] READ;

    static {
        byte[] f = new byte[72];
        System.arraycopy(new byte[]{0x41, 0, 0, 0, 0x01, 0x23, 0x45}, 0, f, 0, 7);
        byte[] cert = "41010019500101123X".getBytes(Charset.forName("US-ASCII"));
        System.arraycopy(cert, 0, f, 14, cert.length);
        byte[] name = "张三".getBytes(Charset.forName("GBK"));
        System.arraycopy(name, 0, f, 46, name.length);
        System.arraycopy(new byte[]{0x20, 0x25, 0x06, 0x30, (byte) 0x90, 0}, 0, f, 66, 6);
        FILE06 = Util.toHexString(f);
        READ = new String[]{OK, FILE05, FILE06, FILE06};
    }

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
