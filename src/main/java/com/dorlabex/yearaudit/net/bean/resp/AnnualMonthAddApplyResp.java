package com.dorlabex.yearaudit.net.bean.resp;

/**
 * Reply of annualMonthAddApply: the load's time and MAC2 for the card, and the counts that the
 * confirm sends back.
 */
public class AnnualMonthAddApplyResp {
    private String charge_month_times;
    private String sys_time;
    private String mac;
    private String charge_times;
    private String serial_numbers;

    public String getCharge_month_times() {
        return charge_month_times;
    }

    public String getSys_time() {
        return sys_time;
    }

    public String getMac() {
        return mac;
    }

    public String getCharge_times() {
        return charge_times;
    }

    public String getSerial_numbers() {
        return serial_numbers;
    }
}
