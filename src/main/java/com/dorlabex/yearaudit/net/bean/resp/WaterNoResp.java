package com.dorlabex.yearaudit.net.bean.resp;

/**
 * Reply of getWaterNo: the year-audit order of the card, its status and pay type, and for an
 * unpaid order the pay request to hand to the pay plug-in.
 */
public class WaterNoResp {
    //订单状态
    private String order_status;
    //流水号
    private String water_no;
    //支付方式 01微信 02支付宝
    private String pay_type;
    //支付请求
    private AppPayRequest app_pay_request;

    public String getOrder_status() {
        return order_status;
    }

    public String getWater_no() {
        return water_no;
    }

    public String getPay_type() {
        return pay_type;
    }

    public AppPayRequest getApp_pay_request() {
        return app_pay_request;
    }
}
