/*
 * Forwards the month-add confirm to its own repository, leaving every other IBaseViewModel call as
 * an empty default.
 */
package com.dorlabex.yearaudit.net.vm;

import com.dorlabex.yearaudit.net.NetReposity;
import com.dorlabex.yearaudit.net.bean.resp.AnnualMonthAddConfirmResp;
import com.dorlabex.yearaudit.net.callback.INetCallBack;
import com.dorlabex.yearaudit.net.vm.base.IBaseViewModel;

import java.util.LinkedHashMap;

/**
 * The annualMonthAddConfirm call of the year-audit server.
 */
public class AnnualMonthAddConfirmViewModel implements IBaseViewModel {

    private NetReposity mRepository = new NetReposity();

    /**
     * The name ends in V to match IBaseViewModel; presenters call this name, while the repository
     * method lacks the V.
     */
    @Override
    public void annualMonthAddConfirmV(LinkedHashMap<String, String> map, INetCallBack<AnnualMonthAddConfirmResp> callBack) {
        mRepository.annualMonthAddConfirm(map, callBack);
    }
}
