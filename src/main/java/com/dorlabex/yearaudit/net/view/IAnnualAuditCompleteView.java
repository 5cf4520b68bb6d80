/*
 * Success hands over the parsed reply; failure gives the result code first, then the message.
 */
package com.dorlabex.yearaudit.net.view;

import com.dorlabex.yearaudit.net.bean.resp.AnnualAuditCompleteResp;

/**
 * Screen side of the annualAuditComplete call.
 */
public interface IAnnualAuditCompleteView {
    void annualAuditCompleteSuccess(AnnualAuditCompleteResp response);

    void annualAuditCompleteFailure(String resultCode, String msg);
}
