/*
 * Builds an auto-submitting HTML form that sends a card-binding request to the UnionPay front
 * gateway for the current user. Fixed codes and values from SDKConfig fill a request map,
 * AcpService encrypts the card number and customer identity fields, the finished map is signed,
 * and the signed fields are rendered into HTML that is logged and returned.
 */
package com.dalvino.activity.yingTong.unionPay;

import com.aldetor.util.L;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class UnionPay {

    /**
     * 绑定银联卡
     *
     * @param cardNo        银行卡号
     * @param customerName  真实姓名
     * @param certifId      证件号码
     * @param phoneNo       手机号码
     * @param userPhoneNo   当前用户
     */
    public static String toBindUnionPayCard(String cardNo, String customerName, String certifId, String phoneNo, String userPhoneNo){
        // One timestamp feeds both txnTime and the orderId prefix, so the two always match to the
        // second; with an 11-digit phone the orderId is 14 + 11 + 2 = 27 characters, and two calls
        // in the same second for the same phone produce the same orderId.
        String dateStr = new SimpleDateFormat("yyyyMMddHHmmss").format(
                new Date().getTime());
        String orderId = dateStr + phoneNo +"01"; // 订单号：当前时间 + 手机号码 + 01
        Map<String, String> requestData = new HashMap();

        requestData.put("version", SDKConfig.getConfig().getVersion()); // 版本号
        requestData.put("encoding", "UTF-8"); // 字符集编码
        requestData.put("signMethod", SDKConfig.getConfig().getSignMethod()); // 签名方法
        requestData.put("txnType", "79"); // 交易类型
        requestData.put("txnSubType", "00"); // 交易子类型
        requestData.put("bizType", "000301"); //产品类型
        requestData.put("channelType", "07"); // 渠道类型
        requestData.put("merId", "YOUR_MER_ID");
        requestData.put("accessType", "0"); // 接入类型
        requestData.put("orderId", orderId); // 商户订单号
        requestData.put("txnTime", dateStr); // 订单发送时间
        requestData.put("accType", "01"); // 账号类型
        Map<String, String> customerInfoMap = new HashMap();
        customerInfoMap.put("certifTp", "01"); // 证件类型
        customerInfoMap.put("certifId", certifId); // 证件号码
        customerInfoMap.put("customerNm", customerName); // 个人姓名
        customerInfoMap.put("phoneNo", phoneNo); // 手机号码
        // encryptCertId on the next line identifies the certificate used to encrypt this card
        // number.
        requestData.put("accNo", AcpService.encryptData(cardNo, "UTF-8")); // 卡号，敏感信息加密
        requestData.put("encryptCertId", AcpService.getEncryptCertId()); // 加密证书序列号
        // The identity fields are gathered in their own map and encrypted together into a single
        // customerInfo value.
        requestData.put("customerInfo", AcpService.getCustomerInfoWithEncrypt(customerInfoMap, null, "UTF-8")); // customerInfo域，敏感信息加密
        requestData.put("frontUrl", SDKConfig.getConfig().getFrontUrl()); // 前台通知地址
        requestData.put("backUrl", SDKConfig.getConfig().getBackUrl()); //后台通知地址
        // The current user's phone goes here, separate from the cardholder phone used in orderId.
        requestData.put("reqReserved", userPhoneNo); //请求方保留域
        // 900 * 1000 ms = 900 s = 15 minutes after now, formatted like dateStr.
        String payTimeout = new SimpleDateFormat("yyyyMMddHHmmss").format(
                new Date().getTime() + 900 * 1000); // 订单超时时间：当前时间后15分钟
        requestData.put("payTimeout", payTimeout);
        /**对请求参数进行签名并生成html表单**/
        Map<String, String> submitFromData = AcpService.sign(requestData, "UTF-8"); // 签名
        String requestFrontUrl = SDKConfig.getConfig().getFrontRequestUrl();  // 请求银联的前台地址
        String html = AcpService.createAutoFormHtml(requestFrontUrl, submitFromData, "UTF-8");
        L.e("打印请求HTML，此为请求报文，为联调排查问题的依据：" + html);
        return html;
    }
}
