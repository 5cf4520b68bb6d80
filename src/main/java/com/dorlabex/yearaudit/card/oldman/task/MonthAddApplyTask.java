/*
 * Prepares a month-card top-up in the background. After connecting, it verifies the PIN, reads the
 * old month balance and the contactless spend count, computes the amount that brings the balance
 * to 1040, and runs the tag's top-up initialization, which writes into the same
 * MonthAddApplyMessage. The finished message goes to IMonthAddApplyCallback, or null on
 * IOException.
 */
package com.dorlabex.yearaudit.card.oldman.task;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.AsyncTask;

import com.dorlabex.yearaudit.card.Iso7816;
import com.dorlabex.yearaudit.card.oldman.bean.MonthAddApplyMessage;
import com.dorlabex.yearaudit.card.oldman.callback.IMonthAddApplyCallback;

import java.io.IOException;

public class MonthAddApplyTask extends AsyncTask<Tag,Void,MonthAddApplyMessage>{

    IMonthAddApplyCallback   mCallback;

    public  MonthAddApplyTask(IMonthAddApplyCallback  mCallback){
        this.mCallback = mCallback;
    }

    @Override
    protected MonthAddApplyMessage doInBackground(Tag... params) {

        try{
            return  monthAdd(params[0]);
        }catch (IOException  e){
            // Null reaches the callback, so it has to handle a missing message.
            return null;
        }
    }

    @Override
    protected void onPostExecute(MonthAddApplyMessage monthAddApplyMessage) {
        mCallback.monthAddApply(monthAddApplyMessage);
    }

    private MonthAddApplyMessage   monthAdd(Tag tags) throws IOException {
        MonthAddApplyMessage  monthAddApplyMessage = new MonthAddApplyMessage();
        IsoDep isoDep = IsoDep.get(tags);
        Iso7816.StdTag tag = Iso7816.StdTag.getInstance(isoDep);
        // Worked example: an old balance of "240" gives 1040 - 240 = 800, passed on as "800". A
        // balance that is not a decimal integer makes parseInt throw NumberFormatException, which
        // is not an IOException.
        tag.connect();
        //选月包钱文件
        tag.LWallet();
        //验证PIN
        tag.LCTpin();
        //读取月卡余额
        String monthCount = tag.getMonthBalaOld();
        //选月包钱文件
        tag.LWallet();
        //读取非接触消费次数
        String cCount = tag.getCCount();
        //充钱金额 1040 - 原月卡余额
        String moneyAmountStr = 1040 - Integer.parseInt(monthCount) +"";
        //验证PIN
        tag.LCTpin();
        //圈存初始化
        tag.monthAddApplyInit(moneyAmountStr,monthAddApplyMessage);
        // These setters run after monthAddApplyInit, so they replace any value the init put in the
        // same four fields.
        monthAddApplyMessage.setMonthBalaOld(monthCount);
        monthAddApplyMessage.setRechargeNumber(moneyAmountStr);
        monthAddApplyMessage.setcCount(cCount);
        monthAddApplyMessage.setKeyVersion("01");
        return  monthAddApplyMessage;
    }

}
