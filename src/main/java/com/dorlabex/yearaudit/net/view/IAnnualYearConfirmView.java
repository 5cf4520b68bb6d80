/*
 * Its success reply has no fields; failure passes the result code ahead of the message text.
 */
package com.dorlabex.yearaudit.net.view;

import com.dorlabex.yearaudit.net.bean.resp.AnnualYearConfirmResp;

/**
 * Screen side of the annualYearConfirm call.
 */
public interface IAnnualYearConfirmView {
    void annualYearConfirmSuccess(AnnualYearConfirmResp response);

    void annualYearConfirmFailure(String resultCode, String msg);
}
