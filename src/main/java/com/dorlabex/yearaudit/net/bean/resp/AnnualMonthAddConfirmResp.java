package com.dorlabex.yearaudit.net.bean.resp;

/**
 * Reply of annualMonthAddConfirm: only its success matters.
 */
public class AnnualMonthAddConfirmResp {
}
