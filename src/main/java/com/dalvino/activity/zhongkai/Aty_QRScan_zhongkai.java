/*
 * Runs a camera QR scanner and routes each decoded result by how the screen was opened. If the
 * launching intent carries the ScavengingCharging extra, only a result that contains pageType=0
 * and points at the charging server is accepted. That result opens in Aty_QrWeb with the user id
 * appended; any other code resumes scanning with a toast. Without the extra, the code is signed
 * and posted to the C2B payment wake-up endpoint, and the response status decides between opening
 * Aty_qrPayCommit, sending the user to log in again, or resuming scanning. Each result first calls
 * stopSpot, and every path that keeps the user on this screen calls startSpot again.
 */
package com.dalvino.activity.zhongkai;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.sysatia.jni.JNIUtil;
import com.aldetor.util.ActivityUtil;
import com.aldetor.util.FastClickCheckUtils;
import com.aldetor.util.GsonUtil;
import com.aldetor.util.L;
import com.aldetor.util.SignUtil;
import com.aldetor.util.StrUtil;
import com.aldetor.util.ToastTool;
import com.aldetor.util.http.HttpUtils;
import com.dalvino.R;
import com.dalvino.activity.me.Aty_login;
import com.dalvino.activity.yingTong.Aty_QrWeb;
import com.dalvino.activity.yingTong.Aty_qrPayCommit;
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

public class Aty_QRScan_zhongkai extends BaseActivity implements QRCodeView.Delegate {
    private static final String TAG = Aty_QRScan_zhongkai.class.getSimpleName();
    private static final int REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 666;
    /**
     * isChargingUrl compares only the scheme, host and port of this base; its path is ignored.
     */
    private static final Uri CHARGING_BASE_URI = Uri.parse("http://charging.example:9998/");
    private LinearLayout ly_flashlight;
    private TextView tv_flashlight;
    private ImageView flashlight;
    private QRCodeView mQRCodeView;
    private LinearLayout ly_manual_input;

    @Override
    protected void onStart() {
        super.onStart();
        // The camera is opened in onStart and released in onStop, so it is held only while the
        // screen is visible.
        mQRCodeView.startCamera();
    }

    @Override
    protected void onStop() {
        mQRCodeView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The flashlight is closed before the view's own onDestroy, covering the case where the
        // toggle left it on.
        mQRCodeView.closeFlashlight();
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.center_activity_qrscan_zhongkai);
        mQRCodeView = (ZXingView) findViewById(R.id.zxingview);
        mQRCodeView.setDelegate(this);
        // Detection is armed once here. Later it is paused by each successful scan and re-armed
        // only on the paths that stay on this screen.
        mQRCodeView.startSpot();
        tv_flashlight = findViewById(R.id.tv_flashlight);
        ly_flashlight = findViewById(R.id.ly_flashlight);
        ly_manual_input = findViewById(R.id.ly_manual_input);
        flashlight = findViewById(R.id.flashlight);
        initListener();

    }

    @Override
    protected void initDate() {

    }

    @Override
    protected void initListener() {
        ly_flashlight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (FastClickCheckUtils.isFastClick(1000)) {
                    return;
                }
                // The label text serves as the toggle state. It is compared with the open and
                // close strings, and a label matching neither leaves the light unchanged.
                String text = (String) tv_flashlight.getText();
                if (getResources().getString(R.string.qr_open_flashlight).equals(text)) {
                    tv_flashlight.setText(getResources().getString(R.string.qr_close_flashlight));
                    mQRCodeView.openFlashlight();
                    flashlight.setBackgroundResource(R.mipmap.qr_open_flashlight);
                } else if (getResources().getString(R.string.qr_close_flashlight).equals(text)) {
                    tv_flashlight.setText(getResources().getString(R.string.qr_open_flashlight));
                    flashlight.setBackgroundResource(R.mipmap.qr_close_flashlight);
                    mQRCodeView.closeFlashlight();
                }
            }
        });

        ly_manual_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickCheckUtils.isFastClick(1000)) {
                    return;
                }
                // Finishing here means back from the manual input screen does not land on this
                // scanner. That screen opens a fresh scanner when its QR area is tapped.
                ActivityUtil.jumpActivity(Aty_QRScan_zhongkai.this, Activity_ScavengingCharging_ManualInput.class);
                finish();
            }
        });
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 200 ms as feedback that a code was decoded.
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        L.e("demo", "result:" + result);
        L.e("demo", "result:" + result.length());
        vibrate();
        mQRCodeView.stopSpot();
        // libbom stays null unless the launching intent carries the ScavengingCharging extra. The
        // entry screen and the manual input screen both add it, so its presence selects the
        // charging path and its absence the payment path.
        String libbom = null;
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            libbom = extra.getString(Activity_ScavengingCharging.ScavengingCharging);
        }
        if (libbom != null) {
            // indexOf(...) > 0 needs the marker somewhere after the first character, which any
            // full URL satisfies. isChargingUrl then rejects codes for other hosts even when they
            // contain the marker. The user id is appended with "&", which relies on the scanned
            // URL already having a query string, as the pageType=0 check implies.
            if (result.indexOf("pageType=0") > 0 && isChargingUrl(result)) {
                String phone = StrUtil.getScavengingChargingPhone((String) UserSPUtils.get(Aty_QRScan_zhongkai.this, UserSPUtils.loginName, ""));
                Intent intent = new Intent(Aty_QRScan_zhongkai.this, Aty_QrWeb.class);
                intent.putExtra("url", result + "&userId=" + phone);
                startActivity(intent);
                finish();
            } else {
                // Scanning is re-armed because it was stopped at the top of this method; otherwise
                // the view would stop reporting codes.
                mQRCodeView.startSpot();
                ToastTool.showLongToast(Aty_QRScan_zhongkai.this, "请扫描充电桩二维码");
            }
        } else {
            //普通
            requestSubmitPay(result);
        }
    }

    /**
     * Parses the trimmed string, compares scheme and host ignoring case and compares the port
     * exactly; it also requires that no user info is present. The base states its port, and
     * getPort returns -1 for a URL without one, so a code that omits the port is rejected.
     * Something like "user@host" carries user info and is rejected too. The path is never checked.
     */
    public static boolean isChargingUrl(String url) {
        Uri uri = Uri.parse(url.trim());
        return CHARGING_BASE_URI.getScheme().equalsIgnoreCase(uri.getScheme())
                && CHARGING_BASE_URI.getHost().equalsIgnoreCase(uri.getHost())
                && CHARGING_BASE_URI.getPort() == uri.getPort()
                && uri.getUserInfo() == null;
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(TAG, "打开相机出错");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void requestSubmitPay(String result) {
        // UserSPUtils.token serves as the preference key, and the value stored under it is sent as
        // the token parameter. An empty string is sent when nothing is stored.
        String token = UserSPUtils.token;
        String saveString = (String) UserSPUtils.get(this, token, "");
        String sign = "";
        Map<String, Object> map = new HashMap<>();
        map.put("appID", ZzTConfig.AppID);
        map.put("token", saveString);
        map.put("qrUrl", result);
        try {
            // The signature covers appID, token and qrUrl, and is computed before sign itself is
            // added to the map. If signing throws, sign stays empty and the request is still sent.
            sign = SignUtil.md5Sign(Aty_QRScan_zhongkai.this, JNIUtil.encrypt_type0, map, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showProgressDialog("加载中...", true);
        map.put("sign", sign);

        HttpUtils instance = new HttpUtils();
        instance.post(YTCODEURL.wakeUpPayC2B, map, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String s) {
                L.e("demo", s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // getInt and getString throw JSONException when status or info is missing.
                    // That lands in the catch below and is reported to the user as a network
                    // error.
                    int status = jsonObject.getInt("status");
                    String info = jsonObject.getString("info");
                    switch (status) {
                        case 0:
                            // On status 0 the paymentList inside data is parsed into PayWay
                            // objects. A null or empty list is handled like a failure: the dialog
                            // closes, scanning resumes and info is shown.
                            JSONObject data01 = jsonObject.getJSONObject("data");
                            //getPaymentList
                            String paymentList = data01.getString("paymentList");
                            List<PayWay> payWayList = GsonUtil.jsonToList(paymentList, PayWay.class);
                            if (payWayList == null || payWayList.isEmpty()) {
                                dissmissProgressDialog();
                                mQRCodeView.startSpot();
                                ToastTool.showLongToast(Aty_QRScan_zhongkai.this, "" + info);
                                break;
                            }
                            // The whole data object goes to Aty_qrPayCommit as a string, together
                            // with type "6" and the first payment method in the list.
                            String data = jsonObject.getString("data");
                            Intent intent = new Intent(Aty_QRScan_zhongkai.this, Aty_qrPayCommit.class);
                            intent.putExtra("data", data);
                            intent.putExtra("type", "6");
                            intent.putExtra("pay", (Serializable) payWayList.get(0));
                            startActivity(intent);
                            finish();
                            break;
                        // Status 5 resumes scanning without any message to the user.
                        case 5:
                            dissmissProgressDialog();
                            mQRCodeView.startSpot();
                            break;
                        // Status 2 clears stored preferences through LctUtil.clearSpDate and opens
                        // the login screen. Scanning is not restarted and this screen is not
                        // finished.
                        case 2:
                            dissmissProgressDialog();
                            showToast("登陆失效，请重新登录");
                            LctUtil.clearSpDate(Aty_QRScan_zhongkai.this);
                            ActivityUtil.jumpActivity(Aty_QRScan_zhongkai.this, Aty_login.class);
                            break;
                        // Any other status is shown to the user through the server's info text,
                        // and scanning resumes for another try.
                        default:
                            dissmissProgressDialog();
                            mQRCodeView.startSpot();
                            ToastTool.showLongToast(Aty_QRScan_zhongkai.this, "" + info);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dissmissProgressDialog();
                    mQRCodeView.startSpot();
                    ToastTool.showShortToast(Aty_QRScan_zhongkai.this, getString(R.string.network_error));
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                dissmissProgressDialog();
                mQRCodeView.startSpot();
                ToastTool.showShortToast(Aty_QRScan_zhongkai.this, getString(R.string.network_error));
            }
        });

    }

}
