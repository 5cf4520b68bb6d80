package com.dorlabex.yearaudit.net.vm.base;

import com.dorlabex.yearaudit.net.bean.resp.AnnualAuditCompleteResp;
import com.dorlabex.yearaudit.net.bean.resp.AnnualModifyCfileResp;
import com.dorlabex.yearaudit.net.bean.resp.AnnualMonthAddApplyResp;
import com.dorlabex.yearaudit.net.bean.resp.AnnualMonthAddConfirmResp;
import com.dorlabex.yearaudit.net.bean.resp.AnnualYearApplyResp;
import com.dorlabex.yearaudit.net.bean.resp.AnnualYearConfirmResp;
import com.dorlabex.yearaudit.net.bean.resp.WaterNoResp;
import com.dorlabex.yearaudit.net.callback.INetCallBack;

import java.util.LinkedHashMap;

/**
 * The year-audit server calls a presenter reaches through its view model. Every call has an empty
 * body here, so a view model implements only the one call it stands for; any other call returns at
 * once and never answers.
 */
public interface IBaseViewModel {

    default void getWaterNo(LinkedHashMap<String, String> map, INetCallBack<WaterNoResp> callBack) {
    }

    default void annualYearApply(LinkedHashMap<String, String> map, INetCallBack<AnnualYearApplyResp> callBack) {
    }

    default void annualYearConfirm(LinkedHashMap<String, String> map, INetCallBack<AnnualYearConfirmResp> callBack) {
    }

    default void annualMonthAddApply(LinkedHashMap<String, String> map, INetCallBack<AnnualMonthAddApplyResp> callBack) {
    }

    default void annualMonthAddConfirmV(LinkedHashMap<String, String> map, INetCallBack<AnnualMonthAddConfirmResp> callBack) {
    }

    default void annualModifyCfile(LinkedHashMap<String, String> map, INetCallBack<AnnualModifyCfileResp> callBack) {
    }

    default void annualAuditComplete(LinkedHashMap<String, String> map, INetCallBack<AnnualAuditCompleteResp> callBack) {
    }
}
