package com.dorlabex.yearaudit.net.bean.resp;

/**
 * Reply of annualYearConfirm: only its success matters.
 */
public class AnnualYearConfirmResp {
}
