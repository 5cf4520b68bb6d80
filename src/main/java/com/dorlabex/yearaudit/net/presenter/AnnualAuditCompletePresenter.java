/*
 * Passes an audit-complete request, given as a LinkedHashMap of parameters, to the view model held
 * by BasePresenter. It forwards the typed outcome to the given view: response data to its success
 * method, errors to its failure method. Nothing is returned, so results reach the caller only
 * through the view.
 */
package com.dorlabex.yearaudit.net.presenter;

import com.dorlabex.yearaudit.net.bean.resp.AnnualAuditCompleteResp;
import com.dorlabex.yearaudit.net.callback.INetCallBack;
import com.dorlabex.yearaudit.net.presenter.base.BasePresenter;
import com.dorlabex.yearaudit.net.view.IAnnualAuditCompleteView;
import com.dorlabex.yearaudit.net.vm.base.IBaseViewModel;

import java.util.LinkedHashMap;

public class AnnualAuditCompletePresenter extends BasePresenter<IAnnualAuditCompleteView> {

    public AnnualAuditCompletePresenter(IBaseViewModel vm) {
        super(vm);
    }

    @Override
    public void annualAuditComplete(LinkedHashMap map, IAnnualAuditCompleteView resultListener) {
        vm.annualAuditComplete(map, new INetCallBack<AnnualAuditCompleteResp>() {
            @Override
            public void onSuccess(AnnualAuditCompleteResp data) {
                resultListener.annualAuditCompleteSuccess(data);
            }

            @Override
            public void onError(String errMsg, String errCode) {
                // The view's failure method takes the code first, so message and code swap places
                // here.
                resultListener.annualAuditCompleteFailure(errCode, errMsg);
            }
        });
    }
}
