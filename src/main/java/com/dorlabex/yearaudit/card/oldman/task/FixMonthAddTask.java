/*
 * Writes a month top-up to the card in the background. The time and mac2 given to the constructor
 * go to the tag's fixMonthAdd, and its result string reaches IfixMonthAddCallback on the UI
 * thread. The tag is closed after the write whether it succeeds or throws.
 */
package com.dorlabex.yearaudit.card.oldman.task;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.AsyncTask;

import com.dorlabex.yearaudit.card.Iso7816;
import com.dorlabex.yearaudit.card.oldman.callback.IfixMonthAddCallback;

import java.io.IOException;

public class FixMonthAddTask extends AsyncTask<Tag, Void, String> {

    String time;
    String mac2;
    IfixMonthAddCallback mCallback;

    public FixMonthAddTask(String time, String mac2, IfixMonthAddCallback fixMonthAddCallback) {
        this.time = time;
        this.mac2 = mac2;
        this.mCallback = fixMonthAddCallback;
    }

    @Override
    protected String doInBackground(Tag... params) {

        try {
            return fixMonthAdd(params[0]);
        } catch (IOException e) {
            // Failure is reported as null here, not an empty string as in FixYearAuditTask, so the
            // callback must check for null.
            return null;
        }
    }

    @Override
    protected void onPostExecute(String aBoolean) {
        mCallback.fixMonthAdd(aBoolean);
    }

    private String fixMonthAdd(Tag tags) throws IOException {
        IsoDep isoDep = IsoDep.get(tags);
        Iso7816.StdTag tag = Iso7816.StdTag.getInstance(isoDep);
        try {
            String isSuccess = tag.fixMonthAdd(time, mac2);
            return isSuccess;
        } finally {
            // close() runs whether fixMonthAdd returns normally or throws an IOException.
            tag.close();
        }
    }
}
