/*
 * Forwards annualModifyCfile to a repository of its own, map and callback untouched; any other
 * IBaseViewModel call here does nothing.
 */
package com.dorlabex.yearaudit.net.vm;

import com.dorlabex.yearaudit.net.NetReposity;
import com.dorlabex.yearaudit.net.bean.resp.AnnualModifyCfileResp;
import com.dorlabex.yearaudit.net.callback.INetCallBack;
import com.dorlabex.yearaudit.net.vm.base.IBaseViewModel;

import java.util.LinkedHashMap;

/**
 * The annualModifyCfile call of the year-audit server.
 */
public class AnnualModifyCfileViewModel implements IBaseViewModel {

    private NetReposity mRepository = new NetReposity();

    /**
     * The reply reaching the callback carries the new validity dates and MAC.
     */
    @Override
    public void annualModifyCfile(LinkedHashMap<String, String> map, INetCallBack<AnnualModifyCfileResp> callBack) {
        mRepository.annualModifyCfile(map, callBack);
    }
}
