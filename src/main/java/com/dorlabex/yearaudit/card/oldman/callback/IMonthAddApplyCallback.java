/*
 * Receives the month top-up init data, or null when card I/O failed.
 */
package com.dorlabex.yearaudit.card.oldman.callback;

import com.dorlabex.yearaudit.card.oldman.bean.MonthAddApplyMessage;

public interface IMonthAddApplyCallback {
    void monthAddApply(MonthAddApplyMessage monthAddApplyMessage);
}
