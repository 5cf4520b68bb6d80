/*
 * Success receives the load's time, MAC and counts; failure receives the result code before the
 * message.
 */
package com.dorlabex.yearaudit.net.view;

import com.dorlabex.yearaudit.net.bean.resp.AnnualMonthAddApplyResp;

/**
 * Screen side of the annualMonthAddApply call.
 */
public interface IAnnualMonthAddApplyView {
    void annualMonthAddApplySuccess(AnnualMonthAddApplyResp response);

    void annualMonthAddApplyFailure(String resultCode, String msg);
}
