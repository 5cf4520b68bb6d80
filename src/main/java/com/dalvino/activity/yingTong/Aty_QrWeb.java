/*
 * Hosts a charging-portal web page with JavaScript and a bridge named LCTPAYJS, through which the
 * page can close this screen or start a payment. Link navigation goes through open, which keeps
 * charging URLs in the WebView and hands others to an external app. submitPay posts the page's
 * code_url to the pay endpoint and opens Aty_qrPayCommit for a result. When that result has code
 * 1, onActivityResult builds a JSON message that the handler passes back to the page's
 * informPayResult function. STATUS is set to 1 when the commit screen is started and reset to 0 on
 * any returned result.
 */
package com.dalvino.activity.yingTong;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sysatia.jni.JNIUtil;
import com.aldetor.util.ActivityUtil;
import com.aldetor.util.GsonUtil;
import com.aldetor.util.L;
import com.aldetor.util.SignUtil;
import com.aldetor.util.StrUtil;
import com.aldetor.util.ToastTool;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.http.HttpUtils;
import com.aldetor.util.view.ActionBar;
import com.dalvino.R;
import com.dalvino.activity.me.Aty_login;
import com.dalvino.activity.zhongkai.Aty_QRScan_zhongkai;
import com.dalvino.base.BaseActivity;
import com.dalvino.config.ZzTConfig;
import com.dalvino.entiy.yingTong.PayWay;
import com.dalvino.lctUtil.LctUtil;
import com.dalvino.lctUtil.sputil.UserSPUtils;
import com.dalvino.lctUtil.url.YTCODEURL;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Aty_QrWeb extends BaseActivity {

    ActionBar bar;
    WebView webView;
    public static int STATUS = 0;// 1 while the payment page started from the web page is open
    /**
     * Request code used for Aty_qrPayCommit and matched in onActivityResult.
     */
    public static int REQUEST_CODE = 2;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_yt_qr_web);
        bar = findViewById(R.id.bar);
        webView = findViewById(R.id.web);
    }

    @Override
    protected void initDate() {
        Intent intent = getIntent();
        final String pay_url = intent.getStringExtra("url");
        // The starting URL from the intent is loaded directly, without the isChargingUrl check
        // that open applies to later links.
        webView.loadUrl(pay_url);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        // Exposes JSInterface to page scripts as window.LCTPAYJS.
        webView.addJavascriptInterface(new JSInterface(), "LCTPAYJS");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri url = request.getUrl();
                open(view, url.toString());
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                open(view, url);
                return true;
            }
        });
    }

    /**
     * The charging portal's pages load here, where they may call LCTPAYJS; any other site opens
     * in the browser, away from the bridge and the user's token.
     */
    private void open(WebView view, String url) {
        if (Aty_QRScan_zhongkai.isChargingUrl(url)) {
            view.loadUrl(url);
            return;
        }
        try {
            // Any URL that is not a charging URL goes to whichever app handles ACTION_VIEW for it.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // no app opens it: the link does nothing
        }
    }

    @Override
    protected void initListener() {
        bar.setLeftClickListener(new ActionBarCallBack() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
    }

    private final class JSInterface {
        @JavascriptInterface
        public void submitPay(String data) {
            L.e("demo", data);
            // The exact string "0" closes the screen with result 1; anything else is parsed as a
            // JSON object, and its code_url starts a payment request.
            if (data.equals("0")) {
                setResult(1);
                finish();
            } else {
                Map<String, String> map = GsonUtil.stringToMap(data);
                String code_url = map.get("code_url");
                runOnUiThread(() -> requestSubmitPay(code_url));
            }
        }

        @JavascriptInterface
        public void showJsText(String data) {
            // Calls the page's jsText function with the data; loadUrl is posted because it must
            // run on the WebView's thread.
            String s = "javascript:jsText('" + data + "')";
            webView.post(() -> webView.loadUrl(s));
        }
    }

    /**
     * Created with the default constructor, so it uses the looper of the thread that builds the
     * activity. Message 1 carries payResultJson in its bundle and forwards it to the page's
     * informPayResult.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    L.e("demo", "发起网页回调...");
                    Bundle data1 = msg.getData();
                    String payResultJson = data1.getString("payResultJson");
                    String s = "javascript:informPayResult('" + payResultJson + "')";
                    webView.loadUrl(s);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops queued result messages so none reach the WebView after the screen is
            // destroyed.
            handler.removeCallbacksAndMessages(null);
        }

    }

    /**
     * Same signed wake-up request as the scanner. Here the commit screen is started for a result
     * and this page stays open, so the outcome can be reported back to the web page.
     */
    private void requestSubmitPay(String s) {
        String token = (String) UserSPUtils.get(Aty_QrWeb.this, UserSPUtils.token, "");
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("appID", ZzTConfig.AppID);
        stringStringMap.put("token", token);
        stringStringMap.put("qrUrl", s);
        String sign = "";
        try {
            sign = SignUtil.md5Sign(Aty_QrWeb.this, JNIUtil.encrypt_type0, stringStringMap, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showProgressDialog("加载中...", true);
        stringStringMap.put("sign", sign);
        L.e("demo", "requestSubmitPay:" + stringStringMap.toString());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.post(YTCODEURL.wakeUpPayC2B, stringStringMap, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                L.e("demo", result);
                // The progress dialog is dismissed as soon as any response arrives; the later
                // dismiss calls repeat it.
                dissmissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    final String info = jsonObject.getString("info");
                    if (status == 0) {
                        final String paymentList = jsonObject.getJSONObject("data").getString("paymentList");
                        List<PayWay> jsonToList = GsonUtil.jsonToList(paymentList, PayWay.class);
                        // A success without payment methods only shows the server's info text; the
                        // page stays as it is.
                        if (jsonToList == null || jsonToList.isEmpty()) {
                            ToastTool.showLongToast(Aty_QrWeb.this, "" + info);
                            return;
                        }
                        String string = jsonObject.getString("data");
                        Intent intent = new Intent(Aty_QrWeb.this, Aty_qrPayCommit.class);
                        intent.putExtra("data", string);
                        intent.putExtra("type", "6");
                        intent.putExtra("pay", (Serializable) jsonToList.get(0));
                        startActivityForResult(intent, REQUEST_CODE);
                        // Marks that the commit screen is open; onActivityResult clears it.
                        STATUS = 1;
                    } else if (status == 2) {
                        dissmissProgressDialog();
                        showToast("登陆失效，请重新登录");
                        LctUtil.clearSpDate(Aty_QrWeb.this);
                        ActivityUtil.jumpActivity(Aty_QrWeb.this, Aty_login.class);
                    } else {
                        dissmissProgressDialog();
                        ToastTool.showLongToast(Aty_QrWeb.this, "" + info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                L.e("demo", error);
                dissmissProgressDialog();
                ToastTool.showShortToast(Aty_QrWeb.this, getString(R.string.network_error));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reset for any returned result, whatever its request or result code.
        STATUS=0;
        // Only a result code of 1 for this request is reported to the page; other results only
        // reset STATUS.
        if (requestCode == REQUEST_CODE && resultCode == 1) {
            //成功
            String money = data.getStringExtra("money");
            Message message = new Message();
            message.what = 1;
            Bundle bundle = new Bundle();
            // Builds a success message containing the amount formatted by StrUtil.getMoneyString,
            // with result "0".
            String json = "{\"message\":\"成功支付"+ StrUtil.getMoneyString(money) +"元\",\"result\":\"0\"}";
            bundle.putString("payResultJson", json);
            message.setData(bundle);
            // Delivered through the handler, which runs case 1 and calls informPayResult in the
            // page.
            handler.sendMessage(message);
        }

    }
}
