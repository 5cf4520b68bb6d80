/*
 * Passes the annualAuditComplete map and callback unchanged to its own repository; the other
 * IBaseViewModel calls keep their empty defaults here.
 */
package com.dorlabex.yearaudit.net.vm;

import com.dorlabex.yearaudit.net.NetReposity;
import com.dorlabex.yearaudit.net.bean.resp.AnnualAuditCompleteResp;
import com.dorlabex.yearaudit.net.callback.INetCallBack;
import com.dorlabex.yearaudit.net.vm.base.IBaseViewModel;

import java.util.LinkedHashMap;

/**
 * The annualAuditComplete call of the year-audit server.
 */
public class AnnualAuditCompleteViewModel implements IBaseViewModel {

    /**
     * Each view model instance creates a separate repository.
     */
    private NetReposity mRepository = new NetReposity();

    @Override
    public void annualAuditComplete(LinkedHashMap<String, String> map, INetCallBack<AnnualAuditCompleteResp> callBack) {
        mRepository.annualAuditComplete(map, callBack);
    }
}
