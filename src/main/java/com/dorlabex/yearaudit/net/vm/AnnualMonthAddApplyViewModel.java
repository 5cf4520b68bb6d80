/*
 * Sends annualMonthAddApply through its own repository with the map and callback as given; the
 * remaining IBaseViewModel calls stay empty defaults.
 */
package com.dorlabex.yearaudit.net.vm;

import com.dorlabex.yearaudit.net.NetReposity;
import com.dorlabex.yearaudit.net.bean.resp.AnnualMonthAddApplyResp;
import com.dorlabex.yearaudit.net.callback.INetCallBack;
import com.dorlabex.yearaudit.net.vm.base.IBaseViewModel;

import java.util.LinkedHashMap;

/**
 * The annualMonthAddApply call of the year-audit server.
 */
public class AnnualMonthAddApplyViewModel implements IBaseViewModel {

    private NetReposity mRepository = new NetReposity();

    @Override
    public void annualMonthAddApply(LinkedHashMap<String, String> map, INetCallBack<AnnualMonthAddApplyResp> callBack) {
        // The map goes out unchecked, so it must already hold every field the request needs.
        mRepository.annualMonthAddApply(map, callBack);
    }
}
