/*
 * Writes the year audit to the card in the background by passing the time and MAC stored at
 * construction to the tag's fixOldMan. The tag is closed afterwards, and the result string goes to
 * IFixYearAuditCallback on the UI thread. An IOException is logged and reported as an empty
 * string.
 */
package com.dorlabex.yearaudit.card.oldman.task;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.AsyncTask;

import com.dorlabex.yearaudit.card.Iso7816;
import com.dorlabex.yearaudit.card.oldman.callback.IFixYearAuditCallback;

import java.io.IOException;

public class FixYearAuditTask  extends AsyncTask<Tag,Void,String>{

    private static final String SUCCESS = "1";
    String time;
    String mac;
    IFixYearAuditCallback callback;

    public FixYearAuditTask(String time,String mac,IFixYearAuditCallback callback){
        this.time = time;
        this.mac  = mac;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(Tag... params) {
        try {
            return fixYearAudit(params[0]);
        } catch (IOException e) {
            e.printStackTrace();
            // An empty string marks failure; FixMonthAddTask uses null for the same case.
            return "";
        }
    }

    @Override
    protected void onPostExecute(String aBoolean) {
        callback.isFixSuccess(aBoolean);
    }

    private String fixYearAudit(Tag tag) throws IOException {
        IsoDep isoDep = IsoDep.get(tag);
        Iso7816.StdTag tags = Iso7816.StdTag.getInstance(isoDep);
        try {
            return tags.fixOldMan(time,mac);
        } finally {
            // close() runs whether fixOldMan returns normally or throws.
            tags.close();
        }
    }
}
