/*
 * Drives the server side of a card recharge. rechargeRequest posts the signed recharge request and
 * returns the card data and a transeq. RechargeConfirmRequest then posts a signed confirmation
 * that carries that transeq. A status flag kept in SPUtils records the confirmation state; it
 * defaults to "00" and is set back to "00" here only after a confirmation succeeds. Each request
 * is MD5-signed over its parameter map before the sign field is added.
 */
package com.dalvino.lctUtil;

import android.util.Log;

import com.sysatia.jni.JNIUtil;
import com.aldetor.util.L;
import com.aldetor.util.SignUtil;
import com.aldetor.util.getApplication;
import com.pelberel.lct.bean.CardForRecharge;
import com.pelberel.nfc.http.jsonResponse;
import com.pelberel.nfc.http.okHttpUtils;
import com.dalvino.MyApplication;
import com.dalvino.lctUtil.sputil.ReargeLogSPUtils;
import com.dalvino.lctUtil.sputil.SPUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 平台充值确认工具类
 */
public class RechargeConfirmationTimeUtil {

    //获取平台充值确认延时拍发状态，返回00表示未充值或充值确认请求请求goodjane发送成功，
    // 返回01表示卡片已经充值请求后台充值确认接口报错或者后台返回失败，所以下次直接发送跳过请求goodjane
    public static String getRechargeConfirmationStatus() {
        // 01表示充值确认状态
        return  (String) SPUtils.get(MyApplication.getInstance(), SP_recharge.recharge_Confirmation_status, SP_recharge.recharge_Confirmation_status_origin);
    }

    // 01表示充值成功但是后台报错需要跳过请求goodjane 00表示通过请求goodjane确认成功
    public static void setRechargeConfirmationStatus(String status) {
        // 01表示充值确认状态
        SPUtils.put(MyApplication.getInstance(),SP_recharge.recharge_Confirmation_status, status);
    }

    /**
    * 请求充值确认
    *
     *
    * */

    public static boolean RechargeConfirmRequest(String cardTranseq, String data, CardForRecharge card, Map<String,String> inputMap, Map<String,String> resultMap) throws JSONException {
        // 请求后台发送充值确认
        Map<String,String> requestMap = new HashMap<>();
        // resultMap should be the map returned by rechargeRequest; it holds a transeq only when
        // that call succeeded, otherwise null is sent for transeq.
        requestMap.put("transeq", resultMap.get("transeq"));
        requestMap.put("cityNo", inputMap.get("cityNo"));
        requestMap.put("tranResult", inputMap.get("tranResult"));
        requestMap.put("version", inputMap.get("version"));
        requestMap.put("data", data);
        requestMap.put("payType",inputMap.get("payType"));
        // If signing throws, the exception is only printed and the request still goes out with
        // sign left as "".
        String sign = "";
        try {
            sign= SignUtil.md5Sign(getApplication.getInstance(), JNIUtil.encrypt_type0, requestMap, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestMap.put("sign", sign);
        L.v("BBBB", "充值确认参数：" + requestMap.toString());
        ReargeLogSPUtils.writeLog("充值确认请求参数：" + requestMap.toString());
        // cardTranseq is used as the target URL, the same position rechargeRequest fills with its
        // URL, not as a form field.
        String result = okHttpUtils.post(cardTranseq, requestMap);
        L.v("BBBB", "充值确认返回：" + result);
        // The raw response is stored on the card before it is parsed, so callers can inspect it
        // even when confirmation fails.
        card.setRechargeConfirmRequestResult(result);
        // 充值返回信息已经在JsonRechargeConfirmBack中分解返回吧
        if(jsonResponse.RechargeConfirmBack(result)) {
            L.v("BBBB", "充值确认成功");
            // Success resets the persisted status to the default "00"; failure leaves the stored
            // status unchanged.
            setRechargeConfirmationStatus(SP_recharge.recharge_Confirmation_status_origin);
            return  true ;
        } else {
            L.v("BBBB", "充值确认失败");
        }
        return false;

    }

    /**
     * rechargeRequest 参数是将充值请求后台的参数传递过来，包括本接口的名称也是
     * */

    public static Map<String, String> rechargeRequest(String orderNo, String data, String rechargeRechargeUrl, Map<String, String> mapForPay) throws JSONException {
        //默认返回失败
        Map<String,String> resultMap = new HashMap<String, String>();
        // Starts as the failure result, with data "01" and no transeq; both are overwritten only
        // when the response flag is "00".
        resultMap.put("data","01");
        Map<String, String>  rechargeRequestMap = new HashMap<String, String>();
        rechargeRequestMap.put("cardNo",mapForPay.get("cardNo"));
        rechargeRequestMap.put("mobile",mapForPay.get("mobile"));
        rechargeRequestMap.put("cityNo",mapForPay.get("cityNo"));
        rechargeRequestMap.put("appNo",mapForPay.get("appNo"));
        rechargeRequestMap.put("payType",mapForPay.get("payType"));
        rechargeRequestMap.put("payTranseq",mapForPay.get("payTranseq"));
        rechargeRequestMap.put("amount",mapForPay.get("amount"));
        rechargeRequestMap.put("balance",mapForPay.get("balance"));
        rechargeRequestMap.put("bizType",mapForPay.get("bizType"));
        rechargeRequestMap.put("cardTranseq",mapForPay.get("cardTranseq"));
        rechargeRequestMap.put("source",mapForPay.get("source"));
        rechargeRequestMap.put("version",mapForPay.get("version"));
        rechargeRequestMap.put("data",data);

        try {
            // The signature is computed before sign is added, so it covers every other field,
            // including data.
            String sign= SignUtil.md5Sign(getApplication.getInstance(), JNIUtil.encrypt_type0, rechargeRequestMap, "UTF-8", false);
            rechargeRequestMap.put("sign",sign);

            L.v("BBBB", "充值请求参数：" + rechargeRequestMap.toString());
            ReargeLogSPUtils.writeLog("充值请求参数："+rechargeRequestMap.toString());
            Log.i("nfcRecharge2222",""+rechargeRechargeUrl);
            String rechargeResult = okHttpUtils.post(rechargeRechargeUrl, rechargeRequestMap);
            // Any exception from signing, posting or parsing is printed and swallowed, so the
            // caller receives the default failure map instead.
            JSONObject result = jsonResponse.commonBackFLAG(rechargeResult);
            L.v("BBBB", "JsonRechargeBack：" + result.toString());
            // For example, a response with flag "00", data "X" and transeq "T" yields {data=X,
            // transeq=T}; any other flag leaves {data=01}.
            if ("00".equals(result.getString("flag"))) {
                resultMap.put("data", result.getString("data"));
                String transeq = result.getString("transeq");
                resultMap.put("transeq",transeq);
                ReargeLogSPUtils.writeLog("transeq："+transeq);
                L.v("BBBB", "backMap：" + resultMap.toString());
            }
        }  catch (Exception e) {
            e.printStackTrace();
        }
        return resultMap;
    }
}
