/*
 * Success carries an empty reply, so reaching it is the whole answer; failure gives code, then
 * message.
 */
package com.dorlabex.yearaudit.net.view;

import com.dorlabex.yearaudit.net.bean.resp.AnnualMonthAddConfirmResp;

/**
 * Screen side of the annualMonthAddConfirm call.
 */
public interface IAnnualMonthAddConfirmView {
    void annualMonthAddConfirmSuccess(AnnualMonthAddConfirmResp response);

    void annualMonthAddConfirmFailure(String resultCode, String msg);
}
