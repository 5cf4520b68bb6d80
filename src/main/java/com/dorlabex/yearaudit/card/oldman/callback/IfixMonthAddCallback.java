/*
 * Receives FixMonthAddTask's result string, or null when card I/O failed.
 */
package com.dorlabex.yearaudit.card.oldman.callback;

public interface IfixMonthAddCallback {
    void fixMonthAdd(String isSuccess);
}
