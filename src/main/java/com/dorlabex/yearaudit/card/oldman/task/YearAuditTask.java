/*
 * Collects the data a year audit needs, in the background: the physical number from the ATS, the
 * main type, subtype and hairpin code from the file-05 bytes, and the start and end times from the
 * wallet. It also reads the logical number and sale data after selecting F300, and a card random
 * number. onPostExecute gives the YearAuditMessage to IYearAuditCallback, or null when I/O fails
 * or no logical number was read.
 */
package com.dorlabex.yearaudit.card.oldman.task;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dorlabex.yearaudit.card.Iso7816;
import com.dorlabex.yearaudit.card.oldman.bean.YearAuditMessage;
import com.dorlabex.yearaudit.card.oldman.callback.IYearAuditCallback;
import com.pelberel.nfc.utils.nfcStrUtil;

import java.io.IOException;

public class YearAuditTask   extends AsyncTask<Tag,Void,YearAuditMessage> {
    private  IYearAuditCallback mCallback;

    public  YearAuditTask(IYearAuditCallback  mCallback){
        this.mCallback = mCallback;
    }

    @Override
    protected YearAuditMessage doInBackground(Tag... params) {

        try {
            YearAuditMessage yearInfo =  getYearAudit(params[0]);
            // A null or empty logical number counts as a failed read and is reported as null, just
            // like an IOException.
            if (TextUtils.isEmpty(yearInfo.getIn_logic_no())){
                return null;
            }
            return yearInfo;
        }catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(YearAuditMessage yearInfo) {
        mCallback.yearAudit(yearInfo);
    }

   private  YearAuditMessage   getYearAudit(Tag tags) throws IOException {
       YearAuditMessage yearAuditMessage = new YearAuditMessage();

       IsoDep isoDep = IsoDep.get(tags);
       Iso7816.StdTag tag = Iso7816.StdTag.getInstance(isoDep);
       tag.connect();
       byte[] by = isoDep.getHistoricalBytes();
       String ats = nfcStrUtil.getATS(by);
       String inPhyNo;
       // Same rule as ReadTask: characters 16 to 23 of the ATS text, or "00000000" when the text
       // is shorter than 24 characters.
       if (ats.length() < 24) {
           inPhyNo = "00000000";
       } else {
           inPhyNo = ats.substring(16, 24).toUpperCase();
       }
       // The file-05 bytes are read once, and each type and code parse below takes this same array
       // as input.
       byte[] infoBytes = tag.LCTFile05Byte();
       //主类型
       String mainType = tag.getCardMainType(infoBytes);
       //子类型
       String subType = tag.getCardSubType(infoBytes);
       //城市代码
       tag.getCityCode(infoBytes);
       //行业代码
       tag.getIndustrycode(infoBytes);
       String hairpinCode = tag.getHairpinCode(infoBytes);
       //老年卡开始和结束时间
       tag.LWallet();
       // Index 0 holds the start time and index 1 the end time, as the setters at the end use
       // them.
       String[] startAndEndTime = tag.getOldManStartTimeAndEndTime();


       //选F300文件
       tag.LCTF300();
       //读取逻辑卡号
       String inLogicNo = tag.getCardNo();

       //读取消费信息
       tag.getCardSaleMessage(yearAuditMessage);

       //取随机数
       String random = tag.getRandom();


       // Fields are set only after every card step has completed; an IOException earlier means no
       // message is built and the task reports null.
       yearAuditMessage.setIn_logic_no(inLogicNo);
       yearAuditMessage.setIn_phy_no(inPhyNo);
       yearAuditMessage.setMainType(mainType);
       yearAuditMessage.setSubType(subType);
       yearAuditMessage.setRandom(random);
       yearAuditMessage.setHairpinCode(hairpinCode);
       yearAuditMessage.setStartTime(startAndEndTime[0]);
       yearAuditMessage.setEndTime(startAndEndTime[1]);
       return  yearAuditMessage;
   }
}
