/*
 * Scans QR codes with the camera and sends each result one of two ways. If the screen was started
 * with the ScavengingCharging extra, only charging-station codes that contain pageType=0 are
 * accepted; they open in Aty_QrWeb with the user's id appended. Any other scan is posted to the
 * pay wake-up endpoint, and a success with at least one payment method opens Aty_qrPayCommit with
 * the first method. Spotting stops on each result, and most outcomes that keep this screen open
 * start it again so the user can rescan. The camera follows onStart and onStop, and the view is
 * released in onDestroy.
 */
package com.dalvino.activity.yingTong;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.sysatia.jni.JNIUtil;
import com.aldetor.util.ActivityUtil;
import com.aldetor.util.GsonUtil;
import com.aldetor.util.L;
import com.aldetor.util.SignUtil;
import com.aldetor.util.StrUtil;
import com.aldetor.util.ToastTool;
import com.aldetor.util.http.HttpUtils;
import com.dalvino.R;
import com.dalvino.activity.me.Aty_login;
import com.dalvino.activity.zhongkai.Activity_ScavengingCharging;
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

public class Aty_QRScan extends BaseActivity implements QRCodeView.Delegate {
    private static final String TAG = Aty_QRScan.class.getSimpleName();
    private static final int REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 666;
    private QRCodeView mQRCodeView;

    @Override
    protected void onStart() {
        super.onStart();
        // The camera opens each time the screen becomes visible and is released again in onStop.
        mQRCodeView.startCamera();
    }

    @Override
    protected void onStop() {
        mQRCodeView.stopCamera();
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        // Frees the scanner view's resources before the activity is torn down.
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void initDate() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        setContentView(R.layout.center_activity_qrscan);
        mQRCodeView = (ZXingView) findViewById(R.id.zxingview);
        mQRCodeView.setDelegate(this);
        // Starts decoding; results reach onScanQRCodeSuccess through the delegate set just above.
        mQRCodeView.startSpot();
        initListener();
    }


    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // A 200 ms vibration signals that a code was read.
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        L.e("demo", "result:" + result);
        L.e("demo", "result:" + result.length());
        vibrate();
        // Spotting halts so that no more results arrive while this one is handled; each branch
        // that stays on this screen restarts it.
        mQRCodeView.stopSpot();
        Bundle bundle = getIntent().getExtras();
        String string = null;
        if (bundle != null) {
            // Any non-null value for this extra selects charging mode; its content is not checked.
            string = bundle.getString(Activity_ScavengingCharging.ScavengingCharging);
        }
        if (string != null) {
            // indexOf > 0 requires the marker after the first character, and the URL must also
            // pass isChargingUrl.
            if (result.indexOf("pageType=0") > 0 && Aty_QRScan_zhongkai.isChargingUrl(result)) {
                // The userId appended to the URL is derived from the stored login name by
                // StrUtil.getScavengingChargingPhone.
                String scavengingChargingPhone = StrUtil.getScavengingChargingPhone((String) UserSPUtils.get(this, UserSPUtils.loginName, ""));
                Intent intent = new Intent(Aty_QRScan.this, Aty_QrWeb.class);
                intent.putExtra("url", result + "&userId=" + scavengingChargingPhone);
                startActivity(intent);
                // Finishing means Back from the web page does not return to the scanner.
                finish();
            } else {
                mQRCodeView.startSpot();
                ToastTool.showLongToast(Aty_QRScan.this, "请扫描充电桩二维码");
            }
        } else {
            requestSubmitPay(result);
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(TAG, "打开相机出错");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts the raw scanned text as qrUrl together with appID and token, signed before "sign" is
     * added to the map.
     */
    private void requestSubmitPay(String s) {
        String token = (String) UserSPUtils.get(Aty_QRScan.this, UserSPUtils.token, "");
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("appID", ZzTConfig.AppID);
        stringStringMap.put("token", token);
        stringStringMap.put("qrUrl", s);

        String sign = "";
        try {
            sign = SignUtil.md5Sign(Aty_QRScan.this, JNIUtil.encrypt_type0, stringStringMap, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showProgressDialog("加载中...", true);
        stringStringMap.put("sign", sign);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.post(YTCODEURL.wakeUpPayC2B, stringStringMap, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                L.e("demo", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    final String info = jsonObject.getString("info");
                    if (status == 0) {
                        final String paymentList = jsonObject.getJSONObject("data").getString("paymentList");
                        List<PayWay> jsonToList = GsonUtil.jsonToList(paymentList, PayWay.class);
                        // A success without payment methods shows the server's info text and
                        // resumes scanning.
                        if (jsonToList == null || jsonToList.isEmpty()) {
                            dissmissProgressDialog();
                            mQRCodeView.startSpot();
                            ToastTool.showLongToast(Aty_QRScan.this, "" + info);
                            return;
                        }
                        // The whole data object goes to the commit screen as a string, with type
                        // "6" and the first PayWay as a Serializable extra.
                        String string = jsonObject.getString("data");
                        Intent intent = new Intent(Aty_QRScan.this, Aty_qrPayCommit.class);
                        intent.putExtra("data", string);
                        intent.putExtra("type", "6");
                        intent.putExtra("pay", (Serializable) jsonToList.get(0));
                        startActivity(intent);
                        finish();
                    } else if (status == 5) {
                        // status 5: resume scanning
                        dissmissProgressDialog();
                        mQRCodeView.startSpot();
                    } else if (status == 2) {
                        // An expired login clears stored data and goes to login without restarting
                        // spotting.
                        dissmissProgressDialog();
                        showToast("登陆失效，请重新登录");
                        LctUtil.clearSpDate(Aty_QRScan.this);
                        ActivityUtil.jumpActivity(Aty_QRScan.this, Aty_login.class);
                    } else {
                        dissmissProgressDialog();
                        mQRCodeView.startSpot();
                        ToastTool.showLongToast(Aty_QRScan.this, "" + info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dissmissProgressDialog();
                    // A response that is not valid JSON quietly resumes scanning, with no toast.
                    mQRCodeView.startSpot();
                }
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                dissmissProgressDialog();
                mQRCodeView.startSpot();
                ToastTool.showShortToast(Aty_QRScan.this, getString(R.string.network_error));
            }
        });
    }
}
