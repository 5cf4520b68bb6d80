package com.dorlabex.yearaudit.net.bean.resp;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The pay request of an unpaid order (WaterNoResp.app_pay_request), turned into the payData of the
 * pay plug-in: WX ("01") takes the app-pay fields of a WX prepay order, Alipay ("02") the order's
 * qrCode. Each gives "" when the order holds no request of that kind.
 */
public class AppPayRequest {
    private String appid;
    private String partnerid;
    private String prepayid;
    @SerializedName("package")
    private String packageValue;
    private String noncestr;
    private String timestamp;
    private String sign;
    private String qrCode;

    public String toWXParams() {
        if (prepayid == null || prepayid.length() == 0) {
            return "";
        }
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("appid", appid);
        params.put("partnerid", partnerid);
        params.put("prepayid", prepayid);
        params.put("package", packageValue);
        params.put("noncestr", noncestr);
        params.put("timestamp", timestamp);
        params.put("sign", sign);
        return new Gson().toJson(params);
    }

    public String toAliParams() {
        if (qrCode == null || qrCode.length() == 0) {
            return "";
        }
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("qrCode", qrCode);
        return new Gson().toJson(params);
    }
}
