package com.dorlabex.yearaudit.net.bean.resp;

/**
 * Reply of annualYearApply: the year-audit data and MAC to write to the card, and the server's
 * consult value that the confirm sends back.
 */
public class AnnualYearApplyResp {
    private String year_audit;
    private String mac;
    private String system_consult;

    public String getYear_audit() {
        return year_audit;
    }

    public String getMac() {
        return mac;
    }

    public String getSystem_consult() {
        return system_consult;
    }
}
