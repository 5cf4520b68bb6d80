/*
 * Receives YearAuditTask's result, null on I/O failure or empty logical number.
 */
package com.dorlabex.yearaudit.card.oldman.callback;

import com.dorlabex.yearaudit.card.oldman.bean.YearAuditMessage;

public interface IYearAuditCallback {
    void yearAudit(YearAuditMessage yearAuditMessage);
}
