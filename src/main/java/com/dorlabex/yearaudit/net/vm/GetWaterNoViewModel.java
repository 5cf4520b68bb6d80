/*
 * Queries the year-audit order by passing getWaterNo's map and callback straight to its own
 * repository; other IBaseViewModel calls stay empty.
 */
package com.dorlabex.yearaudit.net.vm;

import com.dorlabex.yearaudit.net.NetReposity;
import com.dorlabex.yearaudit.net.bean.resp.WaterNoResp;
import com.dorlabex.yearaudit.net.callback.INetCallBack;
import com.dorlabex.yearaudit.net.vm.base.IBaseViewModel;

import java.util.LinkedHashMap;

/**
 * The getWaterNo call of the year-audit server.
 */
public class GetWaterNoViewModel implements IBaseViewModel {

    /**
     * Created with the view model, one repository per instance.
     */
    private NetReposity mRepository = new NetReposity();

    @Override
    public void getWaterNo(LinkedHashMap<String, String> map, INetCallBack<WaterNoResp> callBack) {
        mRepository.getWaterNo(map, callBack);
    }
}
