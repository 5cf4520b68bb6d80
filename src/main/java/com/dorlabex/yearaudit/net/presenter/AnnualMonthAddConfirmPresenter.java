/*
 * Forwards a month-add confirmation, given as a LinkedHashMap of parameters, to the view model's
 * annualMonthAddConfirmV call. It routes the typed result to the supplied view: data to its
 * success method, errors to its failure method. Results reach the caller only through that view,
 * since the method itself returns nothing.
 */
package com.dorlabex.yearaudit.net.presenter;

import com.dorlabex.yearaudit.net.bean.resp.AnnualMonthAddConfirmResp;
import com.dorlabex.yearaudit.net.callback.INetCallBack;
import com.dorlabex.yearaudit.net.presenter.base.BasePresenter;
import com.dorlabex.yearaudit.net.view.IAnnualMonthAddConfirmView;
import com.dorlabex.yearaudit.net.vm.base.IBaseViewModel;

import java.util.LinkedHashMap;

public class AnnualMonthAddConfirmPresenter extends BasePresenter<IAnnualMonthAddConfirmView> {

    public AnnualMonthAddConfirmPresenter(IBaseViewModel vm) {
        super(vm);
    }

    @Override
    public void annualMonthAddConfirm(LinkedHashMap map, IAnnualMonthAddConfirmView resultListener) {
        vm.annualMonthAddConfirmV(map, new INetCallBack<AnnualMonthAddConfirmResp>() {
            @Override
            public void onSuccess(AnnualMonthAddConfirmResp data) {
                resultListener.annualMonthAddConfirmSuccess(data);
            }

            @Override
            public void onError(String errMsg, String errCode) {
                // The failure method takes the error code before the message, hence the swapped
                // arguments.
                resultListener.annualMonthAddConfirmFailure(errCode, errMsg);
            }
        });
    }
}
