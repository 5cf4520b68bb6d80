package com.pelberel.nfc;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Build;

import com.pelberel.nfc.reader.ReaderListener;
import com.pelberel.nfc.reader.ReaderManager;

import java.util.Map;

/**
 * The NFC foreground dispatch of one activity: while it is resumed, an IsoDep card comes to its
 * onNewIntent as ACTION_TECH_DISCOVERED (with EXTRA_TAG and EXTRA_ID). readCard then reads or
 * recharges that card (ReaderManager) and reports to the listener. Without NFC it does nothing.
 */
public class NfcManager {

    private final Activity activity;
    private final NfcAdapter nfcAdapter;
    private PendingIntent pendingIntent;

    public NfcManager(Activity activity) {
        this.activity = activity;
        nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
    }

    public void onResume() {
        if (nfcAdapter == null) {
            return;
        }
        if (pendingIntent == null) {
            Intent intent = new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            int flags = Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0;
            pendingIntent = PendingIntent.getActivity(activity, 0, intent, flags);
        }
        nfcAdapter.enableForegroundDispatch(activity, pendingIntent,
                new IntentFilter[]{new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED)},
                new String[][]{{IsoDep.class.getName()}});
    }

    public void onPause() {
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(activity);
        }
    }

    /**
     * Reads the card of a tag intent; map's CARDTYPE (libnfcConstants) says read or recharge. An
     * intent without a card finishes at once with no result, as ReaderManager does for a card it
     * cannot talk to.
     */
    public void readCard(Intent intent, ReaderListener listener, Map<String, String> map) {
        Tag tag = intent == null ? null : (Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag == null) {
            listener.onReadEvent(SPEC.EVENT.FINISHED, Integer.parseInt(map.get(libnfcConstants.CARD_TYPE)), null);
            return;
        }
        ReaderManager.readCard(tag, map, listener);
    }
}
