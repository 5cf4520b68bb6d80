/*
 * Routes annualYearApply, map and callback unchanged, to a repository owned by this view model;
 * other IBaseViewModel calls remain empty here.
 */
package com.dorlabex.yearaudit.net.vm;

import com.dorlabex.yearaudit.net.NetReposity;
import com.dorlabex.yearaudit.net.bean.resp.AnnualYearApplyResp;
import com.dorlabex.yearaudit.net.callback.INetCallBack;
import com.dorlabex.yearaudit.net.vm.base.IBaseViewModel;

import java.util.LinkedHashMap;

/**
 * The annualYearApply call of the year-audit server.
 */
public class AnnualYearApplyViewModel implements IBaseViewModel {

    /**
     * Each instance builds its own repository; none is shared.
     */
    private NetReposity mRepository = new NetReposity();

    @Override
    public void annualYearApply(LinkedHashMap<String, String> map, INetCallBack<AnnualYearApplyResp> callBack) {
        mRepository.annualYearApply(map, callBack);
    }
}
