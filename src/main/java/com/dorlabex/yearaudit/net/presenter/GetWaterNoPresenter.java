/*
 * Requests a water number through the view model inherited from BasePresenter, using a
 * LinkedHashMap of parameters. It hands the typed WaterNoResp to the view's success method and any
 * error to its failure method. The caller receives results only through that view.
 */
package com.dorlabex.yearaudit.net.presenter;

import com.dorlabex.yearaudit.net.bean.resp.WaterNoResp;
import com.dorlabex.yearaudit.net.callback.INetCallBack;
import com.dorlabex.yearaudit.net.presenter.base.BasePresenter;
import com.dorlabex.yearaudit.net.view.iGetWaterNoView;
import com.dorlabex.yearaudit.net.vm.base.IBaseViewModel;

import java.util.LinkedHashMap;

public class GetWaterNoPresenter extends BasePresenter<iGetWaterNoView> {

    public GetWaterNoPresenter(IBaseViewModel vm) {
        super(vm);
    }

    @Override
    public void getWaterNo(LinkedHashMap map, iGetWaterNoView resultListener) {
        vm.getWaterNo(map, new INetCallBack<WaterNoResp>() {
            @Override
            public void onSuccess(WaterNoResp data) {
                resultListener.getWaterNoSuccess(data);
            }

            @Override
            public void onError(String errMsg, String errCode) {
                // Arguments are swapped so the view gets the code before the message.
                resultListener.getWaterNoFailure(errCode, errMsg);
            }
        });
    }
}
