package com.dorlabex.yearaudit.net.bean.resp;

/**
 * Reply of annualAuditComplete: only its success matters.
 */
public class AnnualAuditCompleteResp {
}
