/*
 * Forwards annualYearConfirm to a repository of its own without touching the map or callback; it
 * implements no other IBaseViewModel call.
 */
package com.dorlabex.yearaudit.net.vm;

import com.dorlabex.yearaudit.net.NetReposity;
import com.dorlabex.yearaudit.net.bean.resp.AnnualYearConfirmResp;
import com.dorlabex.yearaudit.net.callback.INetCallBack;
import com.dorlabex.yearaudit.net.vm.base.IBaseViewModel;

import java.util.LinkedHashMap;

/**
 * The annualYearConfirm call of the year-audit server.
 */
public class AnnualYearConfirmViewModel implements IBaseViewModel {

    private NetReposity mRepository = new NetReposity();

    /**
     * Its reply has no fields, so only onSuccess versus onError tells the outcome.
     */
    @Override
    public void annualYearConfirm(LinkedHashMap<String, String> map, INetCallBack<AnnualYearConfirmResp> callBack) {
        mRepository.annualYearConfirm(map, callBack);
    }
}
