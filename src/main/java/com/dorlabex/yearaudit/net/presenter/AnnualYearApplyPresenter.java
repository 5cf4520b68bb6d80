/*
 * Sends a yearly application, given as a LinkedHashMap of parameters, to the view model held by
 * BasePresenter. It passes the typed result on to the given view: response data to its success
 * method, errors to its failure method. The outcome is delivered only through the view.
 */
package com.dorlabex.yearaudit.net.presenter;

import com.dorlabex.yearaudit.net.bean.resp.AnnualYearApplyResp;
import com.dorlabex.yearaudit.net.callback.INetCallBack;
import com.dorlabex.yearaudit.net.presenter.base.BasePresenter;
import com.dorlabex.yearaudit.net.view.IAnnualYearApplyView;
import com.dorlabex.yearaudit.net.vm.base.IBaseViewModel;

import java.util.LinkedHashMap;

public class AnnualYearApplyPresenter extends BasePresenter<IAnnualYearApplyView> {

    public AnnualYearApplyPresenter(IBaseViewModel vm) {
        super(vm);
    }

    @Override
    public void annualYearApply(LinkedHashMap map, IAnnualYearApplyView resultListener) {
        vm.annualYearApply(map, new INetCallBack<AnnualYearApplyResp>() {
            @Override
            public void onSuccess(AnnualYearApplyResp data) {
                resultListener.annualYearApplySuccess(data);
            }

            @Override
            public void onError(String errMsg, String errCode) {
                // The view receives code then message, the reverse of onError's parameter order.
                resultListener.annualYearApplyFailure(errCode, errMsg);
            }
        });
    }
}
