/*
 * Launches WeChat Pay from a server response. It reads the orderInfo object, copies its fields
 * into a PayReq, registers WeChat_APP_ID with the WeChat API and sends the request. The request's
 * appId comes from the response while registration uses the constant, so the two are expected to
 * match. A missing orderInfo field throws JSONException before sendReq is reached.
 */
package com.dalvino.lctUtil;

import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dalvino.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class WxPayUtils {

    public static final String WeChat_APP_ID = "YOUR_WECHAT_APP_ID";    //微信APPID

    /**
     * 微信支付
     *
     * @param jsRes 包含orderInfo的服务器返回
     */
    public static void laucnWxPay(JSONObject jsRes) throws JSONException {

        MyApplication app = MyApplication.getInstance();

        JSONObject orderInfo = jsRes.getJSONObject("orderInfo");

        PayReq request = new PayReq();

        request.appId = orderInfo.getString("appid");

        IWXAPI msgApi = WXAPIFactory.createWXAPI(app, null);

        msgApi.registerApp(WeChat_APP_ID);

        // When WeChat is not installed, only a toast is shown; execution continues and the request
        // is still built and sent.
        if(!msgApi.isWXAppInstalled())
        {
            Toast.makeText(app,"手机未安装微信",Toast.LENGTH_LONG).show();
        }

        //替换为商家自己的id
        request.partnerId = orderInfo.getString("partnerid");

        //替换为服务器返回的调起支付page_sign
        request.prepayId = orderInfo.getString("prepayid");

        //替换为官方文档注释
        request.packageValue = orderInfo.getString("package");

        //替换为服务器返回的随机字符串 nonceStr
        request.nonceStr = orderInfo.getString("noncestr");

        //替换为服务器返回给客户端的时间戳
        request.timeStamp = orderInfo.getString("timestamp");

        //替换为服务器返回的签名
        request.sign = orderInfo.getString("sign");

        // signType is fixed to "MD5" rather than read from orderInfo, so the server's sign must
        // have been made with MD5.
        request.signType = "MD5";

        Log.i("result",request.appId + " " + request.partnerId + " " +request.prepayId + " " + request.packageValue + " " + request.nonceStr + " " + request.timeStamp + " " + request.sign + " " + request.signType + " ");

        msgApi.sendReq(request);

    }
}
