/*
 * Reads a card's identity in the background. It connects over IsoDep, takes the physical number
 * from the historical bytes, selects file F300 for the logical number, lets the tag fill sale data
 * into the CardMessage, and then adds the printed number. The result goes to IReadCardCallback;
 * any exception, not just IOException, yields null.
 */
package com.dorlabex.yearaudit.card.oldman.task;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.AsyncTask;

import com.dorlabex.yearaudit.card.Iso7816;
import com.dorlabex.yearaudit.card.oldman.bean.CardMessage;
import com.dorlabex.yearaudit.card.oldman.callback.IReadCardCallback;
import com.pelberel.nfc.utils.nfcStrUtil;

import java.io.IOException;

public class ReadTask extends AsyncTask<Tag,Void,CardMessage> {
     IReadCardCallback  mCallback;

     public   ReadTask(IReadCardCallback  mCallback){
         this.mCallback =   mCallback;
     }

    @Override
    protected CardMessage doInBackground(Tag... params) {
        try {
            return  readCard(params[0]);
        }catch (Exception e){
            return null;
        }
    }

    @Override
    protected void onPostExecute(CardMessage cardOldMan) {
        // The card is already closed when this runs, both on success and after a failure inside
        // the try block.
        mCallback.readCard(cardOldMan);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }


    private CardMessage readCard(Tag tags) throws IOException {
        CardMessage  cardOldMan = new CardMessage();
        IsoDep isoDep = IsoDep.get(tags);
        Iso7816.StdTag tag = Iso7816.StdTag.getInstance(isoDep);
        // Closing first lets connect start from a fresh link even if the tag was still connected
        // from an earlier operation.
        tag.close();
        tag.connect();
        try {
        byte[] by = isoDep.getHistoricalBytes();
        String ats = nfcStrUtil.getATS(by);
        String inPhyNo ;
        // Characters 16 to 23 of the ATS text, upper-cased, become the physical number; shorter
        // text gives "00000000". A 30-character ATS yields its chars 16 to 23.
        if (ats.length() < 24) {
            inPhyNo = "00000000";
        } else {
            inPhyNo = ats.substring(16, 24).toUpperCase();
        }
        tag.LCTF300();
        String inLogicNo = tag.getCardNo();
           //读取消费信息
        tag.getCardSaleMessage(cardOldMan);
        String inPrintNo = tag.getInPrintNo();
        cardOldMan.setIn_logic_no(inLogicNo);
        cardOldMan.setIn_phy_no(inPhyNo);
        cardOldMan.setIn_print_no(inPrintNo);

        } finally {
            // The finally block closes the tag even when a read throws; the exception then reaches
            // doInBackground's catch.
            tag.close();
        }
        return  cardOldMan;
    }

}
