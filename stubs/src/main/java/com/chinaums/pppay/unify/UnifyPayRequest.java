/* Stand-in for the ChinaUMS unified pay plug-in (com.chinaums.pppay), a payment service that can't be had here: a pay request ("01" WeChat, "02" Alipay). */
package com.chinaums.pppay.unify;

public class UnifyPayRequest {
    public String payChannel;
    public String payData;
}
