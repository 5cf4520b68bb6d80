/*
 * Gives an empty body to each CardInterface method shown, so a subclass overrides only the
 * operations it supports. A method that is not overridden returns at once, ignores its intent and
 * arguments, and never invokes its callback.
 */
package com.dorlabex.yearaudit.card.oldman.CardInterfaceImpl;

import android.content.Intent;

import com.dorlabex.yearaudit.card.oldman.callback.IFixYearAuditCallback;
import com.dorlabex.yearaudit.card.oldman.callback.IModifyCfileCallback;
import com.dorlabex.yearaudit.card.oldman.callback.IMonthAddApplyCallback;
import com.dorlabex.yearaudit.card.oldman.callback.IReadCardCallback;
import com.dorlabex.yearaudit.card.oldman.callback.IYearAuditCallback;
import com.dorlabex.yearaudit.card.oldman.callback.IfixMonthAddCallback;
import com.dorlabex.yearaudit.card.oldman.inter.CardInterface;

/**
 * Being abstract, this class cannot be created directly; a concrete subclass such as
 * CardInterfaceImpl is needed.
 */
public abstract class BaseCardInterfaceImpl implements CardInterface {

    /**
     * An empty default that leaves the callback uncalled, so a caller waiting on it gets no result
     * unless a subclass overrides this method.
     */
    @Override
    public void readCard(Intent intent, IReadCardCallback callback) {
    }

    @Override
    public void yearAudit(Intent intent, IYearAuditCallback callback) {
    }

    @Override
    public void fixYearAudit(Intent intent, String data, String price, IFixYearAuditCallback callback) {
    }

    @Override
    public void monthAddApply(Intent intent, IMonthAddApplyCallback callback) {
    }

    @Override
    public void fixMonthAdd(Intent intent, String data, String price, IfixMonthAddCallback callback) {
    }

    @Override
    public void fixModifyCfile(Intent intent, IModifyCfileCallback callback) {
    }
}
