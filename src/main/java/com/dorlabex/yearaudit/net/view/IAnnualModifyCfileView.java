/*
 * Success receives the new validity dates and MAC; failure receives result code, then message.
 */
package com.dorlabex.yearaudit.net.view;

import com.dorlabex.yearaudit.net.bean.resp.AnnualModifyCfileResp;

/**
 * Screen side of the annualModifyCfile call.
 */
public interface IAnnualModifyCfileView {
    void annualModifyCfileSuccess(AnnualModifyCfileResp response);

    void annualModifyCfileFailure(String resultCode, String msg);
}
