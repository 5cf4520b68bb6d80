/*
 * Forwards a yearly confirmation request, given as a LinkedHashMap of parameters, to the view
 * model from BasePresenter. It relays the typed outcome to the supplied view: data to its success
 * method, error details to its failure method. Nothing is returned, so the view is the only place
 * the result arrives.
 */
package com.dorlabex.yearaudit.net.presenter;

import com.dorlabex.yearaudit.net.bean.resp.AnnualYearConfirmResp;
import com.dorlabex.yearaudit.net.callback.INetCallBack;
import com.dorlabex.yearaudit.net.presenter.base.BasePresenter;
import com.dorlabex.yearaudit.net.view.IAnnualYearConfirmView;
import com.dorlabex.yearaudit.net.vm.base.IBaseViewModel;

import java.util.LinkedHashMap;

public class AnnualYearConfirmPresenter extends BasePresenter<IAnnualYearConfirmView> {

    public AnnualYearConfirmPresenter(IBaseViewModel vm) {
        super(vm);
    }

    @Override
    public void annualYearConfirm(LinkedHashMap map, IAnnualYearConfirmView resultListener) {
        vm.annualYearConfirm(map, new INetCallBack<AnnualYearConfirmResp>() {
            @Override
            public void onSuccess(AnnualYearConfirmResp data) {
                resultListener.annualYearConfirmSuccess(data);
            }

            @Override
            public void onError(String errMsg, String errCode) {
                // Error code goes first and message second, matching the view's failure signature.
                resultListener.annualYearConfirmFailure(errCode, errMsg);
            }
        });
    }
}
