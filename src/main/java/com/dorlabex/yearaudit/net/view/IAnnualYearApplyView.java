package com.dorlabex.yearaudit.net.view;

import com.dorlabex.yearaudit.net.bean.resp.AnnualYearApplyResp;

/**
 * Screen side of the annualYearApply call.
 */
public interface IAnnualYearApplyView {
    void annualYearApplySuccess(AnnualYearApplyResp response);

    void annualYearApplyFailure(String resultCode, String msg);
}
