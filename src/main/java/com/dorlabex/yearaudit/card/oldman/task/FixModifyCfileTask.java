/*
 * Runs a short card exchange off the UI thread: it connects over IsoDep, selects the month wallet
 * file with LWallet and fetches a random number from the card. onPostExecute passes that string to
 * IModifyCfileCallback.
 */
package com.dorlabex.yearaudit.card.oldman.task;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.AsyncTask;

import com.dorlabex.yearaudit.card.Iso7816;
import com.dorlabex.yearaudit.card.oldman.callback.IModifyCfileCallback;

import java.io.IOException;

public class FixModifyCfileTask extends AsyncTask<Tag,Void,String> {

    private IModifyCfileCallback mCallback;

    public  FixModifyCfileTask(IModifyCfileCallback  mCallback){
        this.mCallback = mCallback;
    }

    @Override
    protected String doInBackground(Tag... params) {
        try{
            return fixModifyCfile(params[0]);
        }catch(IOException e){
            // An empty string tells the callback the exchange failed; success gives the random
            // number text.
            return "";
        }
    }

    @Override
    protected void onPostExecute(String aBoolean) {
        mCallback.isSuccess(aBoolean);
    }

    private String fixModifyCfile(Tag tags) throws IOException {
      IsoDep isoDep = IsoDep.get(tags);
      Iso7816.StdTag tag = Iso7816.StdTag.getInstance(isoDep);
      tag.connect();
      tag.LWallet();
      return tag.getRandom();
    }
}
