/*
 * Declares the card operations the app starts from an NFC Intent: reading a card, reading and
 * writing the year audit, and the month top-up init, file fix and write. None returns a value;
 * each reports its result through its own callback type, so callers continue from that callback.
 */
package com.dorlabex.yearaudit.card.oldman.inter;

import android.content.Intent;

import com.dorlabex.yearaudit.card.oldman.callback.IFixYearAuditCallback;
import com.dorlabex.yearaudit.card.oldman.callback.IModifyCfileCallback;
import com.dorlabex.yearaudit.card.oldman.callback.IMonthAddApplyCallback;
import com.dorlabex.yearaudit.card.oldman.callback.IReadCardCallback;
import com.dorlabex.yearaudit.card.oldman.callback.IYearAuditCallback;
import com.dorlabex.yearaudit.card.oldman.callback.IfixMonthAddCallback;

public interface CardInterface {
    void readCard(Intent intent, IReadCardCallback callBack);
    void yearAudit(Intent intent, IYearAuditCallback callback);
    void fixYearAudit(Intent intent,String time,String mac1,IFixYearAuditCallback callback);
    void monthAddApply(Intent  intent,IMonthAddApplyCallback iMonthAddApplyCallback);
    void fixModifyCfile(Intent  intent,IModifyCfileCallback iModifyCfileCallback);
    void fixMonthAdd(Intent  intent,String time,String mac2, IfixMonthAddCallback fixMonthAddCallback);
}
