package com.dorlabex.yearaudit.net.bean.resp;

/**
 * Reply of annualModifyCfile: the new validity period and the MAC of the control-file write.
 */
public class AnnualModifyCfileResp {
    private String annual_start_date;
    private String annual_end_date;
    private String mac;

    public String getAnnual_start_date() {
        return annual_start_date;
    }

    public String getAnnual_end_date() {
        return annual_end_date;
    }

    public String getMac() {
        return mac;
    }
}
