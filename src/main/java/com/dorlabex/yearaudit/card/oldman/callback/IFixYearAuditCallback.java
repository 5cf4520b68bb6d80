/*
 * Receives FixYearAuditTask's result string, which is empty when card I/O failed.
 */
package com.dorlabex.yearaudit.card.oldman.callback;

public interface IFixYearAuditCallback {
    void isFixSuccess(String isSuccess);
}
