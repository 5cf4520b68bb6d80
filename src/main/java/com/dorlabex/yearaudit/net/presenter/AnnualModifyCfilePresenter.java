/*
 * Sends a modify-file request, given as a LinkedHashMap of parameters, through the view model
 * inherited from BasePresenter. It hands the typed result to the supplied view: data goes to its
 * success method and errors go to its failure method. The caller sees the outcome only through
 * that view.
 */
package com.dorlabex.yearaudit.net.presenter;

import com.dorlabex.yearaudit.net.bean.resp.AnnualModifyCfileResp;
import com.dorlabex.yearaudit.net.callback.INetCallBack;
import com.dorlabex.yearaudit.net.presenter.base.BasePresenter;
import com.dorlabex.yearaudit.net.view.IAnnualModifyCfileView;
import com.dorlabex.yearaudit.net.vm.base.IBaseViewModel;

import java.util.LinkedHashMap;

public class AnnualModifyCfilePresenter extends BasePresenter<IAnnualModifyCfileView> {

    public AnnualModifyCfilePresenter(IBaseViewModel vm) {
        super(vm);
    }

    @Override
    public void annualModifyCfile(LinkedHashMap map, IAnnualModifyCfileView resultListener) {
        vm.annualModifyCfile(map, new INetCallBack<AnnualModifyCfileResp>() {
            @Override
            public void onSuccess(AnnualModifyCfileResp data) {
                resultListener.annualModifyCfileSuccess(data);
            }

            @Override
            public void onError(String errMsg, String errCode) {
                // The order is reversed on purpose: the view expects the error code before the
                // message.
                resultListener.annualModifyCfileFailure(errCode, errMsg);
            }
        });
    }
}
