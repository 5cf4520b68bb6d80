package com.dorlabex.yearaudit.net.presenter.base;

import com.dorlabex.yearaudit.net.vm.base.IBaseViewModel;

import java.util.LinkedHashMap;

/**
 * Gives every year-audit call an empty body, so a presenter overrides only the one call it makes
 * for its view V, through the view model vm.
 */
public class BasePresenter<V> {

    protected IBaseViewModel vm;

    public BasePresenter(IBaseViewModel vm) {
        this.vm = vm;
    }

    public void getWaterNo(LinkedHashMap map, V resultListener) {
    }

    public void annualYearApply(LinkedHashMap map, V resultListener) {
    }

    public void annualYearConfirm(LinkedHashMap map, V resultListener) {
    }

    public void annualMonthAddApply(LinkedHashMap map, V resultListener) {
    }

    public void annualMonthAddConfirm(LinkedHashMap map, V resultListener) {
    }

    public void annualModifyCfile(LinkedHashMap map, V resultListener) {
    }

    public void annualAuditComplete(LinkedHashMap map, V resultListener) {
    }
}
