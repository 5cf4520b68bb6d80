/*
 * Starts one card task per operation. Each method takes the NFC Tag from the intent's
 * NfcAdapter.EXTRA_TAG extra. If there is no tag it returns at once. Otherwise it builds the
 * matching task with the callback and any data and price arguments, then calls execute with the
 * tag.
 */
package com.dorlabex.yearaudit.card.oldman.CardInterfaceImpl;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;

import com.dorlabex.yearaudit.card.oldman.callback.IFixYearAuditCallback;
import com.dorlabex.yearaudit.card.oldman.callback.IModifyCfileCallback;
import com.dorlabex.yearaudit.card.oldman.callback.IMonthAddApplyCallback;
import com.dorlabex.yearaudit.card.oldman.callback.IReadCardCallback;
import com.dorlabex.yearaudit.card.oldman.callback.IYearAuditCallback;
import com.dorlabex.yearaudit.card.oldman.callback.IfixMonthAddCallback;
import com.dorlabex.yearaudit.card.oldman.task.FixModifyCfileTask;
import com.dorlabex.yearaudit.card.oldman.task.FixMonthAddTask;
import com.dorlabex.yearaudit.card.oldman.task.FixYearAuditTask;
import com.dorlabex.yearaudit.card.oldman.task.MonthAddApplyTask;
import com.dorlabex.yearaudit.card.oldman.task.ReadTask;
import com.dorlabex.yearaudit.card.oldman.task.YearAuditTask;

/**
 * Overrides every operation of BaseCardInterfaceImpl, so none of the base class's empty defaults
 * applies here.
 */
public class CardInterfaceImpl extends BaseCardInterfaceImpl{


    /**
     * 读卡
     * @param intent 当前页面的Intent
     * @param callback IReadCardCallback
     */
    @Override
    public void readCard(Intent intent, IReadCardCallback callback) {
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        // With no tag in the intent the method returns without invoking the callback, so the
        // caller gets neither a result nor an error.
        if(tag == null){
            return;
        }
        // A new task object is built for each call and none is reused, so each read gets its own
        // callback and tag.
        new ReadTask(callback).execute(tag);
    }

    /**
     * 老人卡年审
     */
    @Override
    public void yearAudit(Intent intent, IYearAuditCallback callback) {
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if(tag == null){
            return;
        }
        new YearAuditTask(callback).execute(tag);
    }

    /**
     * 老人卡修复年审
     * @param intent
     * @param data 入参
     * @param price 金额
     * @param cb
     */
    @Override
    public void fixYearAudit(Intent intent, String data, String price, IFixYearAuditCallback cb) {
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if(tag == null){
            return;
        }
        // The data and price strings go to the task unchanged; they are not checked or parsed
        // here.
        new FixYearAuditTask(data, price, cb).execute(tag);
    }

    /**
     * 月补贴申请
     * @param cb
     */
    @Override
    public void monthAddApply(Intent intent, IMonthAddApplyCallback cb) {
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if(tag == null){
            return;
        }
        new MonthAddApplyTask(cb).execute(tag);
    }

    /**
     * 月补贴修复任务
     * @param data 入参
     * @param price 金额
     * @param cb 回调
     */
    @Override
    public void fixMonthAdd(Intent intent, String data, String price, IfixMonthAddCallback cb) {
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if(tag == null){
            return;
        }
        // As in fixYearAudit, data and price are forwarded unchecked, so a null or badly formed
        // value reaches FixMonthAddTask as it is.
        new FixMonthAddTask(data, price, cb).execute(tag);
    }

    /**
     * 敬老卡修复任务
     * @param intent 上一活动的Intent
     * @param cb callBack
     */
    @Override
    public void fixModifyCfile(Intent intent, IModifyCfileCallback cb) {
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if(tag == null){
            return;
        }
        // Unlike the other repair tasks, this one takes only the callback and no data or price.
        new FixModifyCfileTask(cb).execute(tag);
    }
}
