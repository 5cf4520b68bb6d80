/*
 * Submits a month-add application, given as a LinkedHashMap of parameters, to the view model from
 * BasePresenter. It relays the outcome to the supplied view: typed response data to its success
 * method, error message and code to its failure method. The method returns nothing, and the view
 * is the only channel for the result.
 */
package com.dorlabex.yearaudit.net.presenter;

import com.dorlabex.yearaudit.net.bean.resp.AnnualMonthAddApplyResp;
import com.dorlabex.yearaudit.net.callback.INetCallBack;
import com.dorlabex.yearaudit.net.presenter.base.BasePresenter;
import com.dorlabex.yearaudit.net.view.IAnnualMonthAddApplyView;
import com.dorlabex.yearaudit.net.vm.base.IBaseViewModel;

import java.util.LinkedHashMap;

public class AnnualMonthAddApplyPresnter extends BasePresenter<IAnnualMonthAddApplyView> {

    public AnnualMonthAddApplyPresnter(IBaseViewModel vm) {
        super(vm);
    }

    @Override
    public void annualMonthAddApply(LinkedHashMap map, IAnnualMonthAddApplyView resultListener) {
        vm.annualMonthAddApply(map, new INetCallBack<AnnualMonthAddApplyResp>() {
            @Override
            public void onSuccess(AnnualMonthAddApplyResp data) {
                resultListener.annualMonthAddApplySuccess(data);
            }

            @Override
            public void onError(String errMsg, String errCode) {
                // Code is passed first and message second, the reverse of the order onError
                // receives them in.
                resultListener.annualMonthAddApplyFailure(errCode, errMsg);
            }
        });
    }
}
