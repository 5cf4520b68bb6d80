/*
 * Lets a signed-in user turn on the ride code. The activate button sends a signed request to
 * YTCODEURL.openTrafficCard, but only while the terms checkbox is ticked. On success a second
 * signed request goes to queryTrafficCard, which stores the returned card number under
 * UserSPUtils.qrCardNumber and moves on to Aty_QrMain. A status of 2 sends the user to login. Two
 * links open the agreement page and the bus-lines page, and both requests build the same token,
 * appID and sign parameters.
 */
package com.dalvino.activity.qrCode;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysatia.jni.JNIUtil;
import com.aldetor.util.ActivityUtil;
import com.aldetor.util.L;
import com.aldetor.util.ScreenUtils;
import com.aldetor.util.SignUtil;
import com.aldetor.util.ToastTool;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.http.HttpUtils;
import com.aldetor.util.view.ActionBar;
import com.dalvino.R;
import com.dalvino.activity.me.Aty_login;
import com.dalvino.base.BaseActivity;
import com.dalvino.config.ZzTConfig;
import com.dalvino.lctUtil.LctUtil;
import com.dalvino.lctUtil.sputil.UserSPUtils;
import com.dalvino.lctUtil.url.YTCODEURL;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Aty_QrActive extends BaseActivity {

    private ActionBar bar;
    private Button btnActive;
    private ImageView img;
    private CheckBox check;
    private Button findBtn;
    private TextView qr_url;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_yt_qrcode_active);
        bar = (ActionBar) findViewById(R.id.bar);
        img = (ImageView) findViewById(R.id.img);
        check = (CheckBox) findViewById(R.id.check);
        findBtn = (Button) findViewById(R.id.findBtn);
        btnActive = (Button) findViewById(R.id.btnActive);
        qr_url = (TextView) findViewById(R.id.qr_url);
        // Sizes the banner image to the full screen width at an 8:15 height ratio, with integer
        // division truncating. For example, a 1080-pixel-wide screen gives 8*1080/15 = 576 pixels;
        // the cast requires the image's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) img.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth(this);
        int height = (8 * screenWidth) / 15;
        layoutParams.width = screenWidth;
        layoutParams.height = height;
        img.setLayoutParams(layoutParams);
    }

    @Override
    protected void initDate() {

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
        btnActive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Activation depends on the terms checkbox; when it is unchecked, only a toast is
                // shown and no request is sent.
                if (check.isChecked()) {
                    requestOpenQrCardNumber();
                } else {
                    showToast("未同意服务条款");
                }

            }
        });
        qr_url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.jumpActivity(Aty_QrActive.this, Aty_QRweb.class);
            }
        });
        findBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.jumpActivity(Aty_QrActive.this, Aty_QrCarLines.class);

            }
        });
    }

    /**
     * 开通绿城通行乘车码
     */
    private void requestOpenQrCardNumber() {

        // The token is read from preferences using the value of UserSPUtils.token as the key, with
        // an empty string when absent.
        String token = UserSPUtils.token;
        String tk = (String) UserSPUtils.get(this, token, "");
        Map<String, String> map = new HashMap<>();
        map.put("appID", ZzTConfig.AppID);
        map.put("token", tk);
        String sign = "";
        try {
            // The sign is computed by SignUtil.md5Sign over the appID and token entries using
            // JNIUtil.encrypt_type0. It is computed before "sign" is added to the map, so the
            // signature does not cover itself. If signing throws, the request still goes out with
            // an empty sign.
            sign = SignUtil.md5Sign(this, JNIUtil.encrypt_type0, map, "UTF-8", false);

        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("sign", sign);
        HttpUtils httpUtils = new HttpUtils();
        // The progress dialog is dismissed in both onSuccess and onError.
        showProgressDialog("加载中...", true);
        httpUtils.post(YTCODEURL.openTrafficCard, map, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String s) {
                L.e("demo", s);
                dissmissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Status 0 means the card was opened, so the card number is fetched next; 2
                    // means the session expired; any other status shows the server's info text. A
                    // body lacking status or info throws JSONException, which is only logged.
                    int status = jsonObject.getInt("status");
                    String info = jsonObject.getString("info");
                    if (status == 0) {
                        ToastTool.showShortToast(Aty_QrActive.this, "开卡成功");
                        requestQrCardNumber();
                    } else if (status == 2) {
                        // Stored preferences are cleared before the login screen opens so the
                        // expired token is not sent again.
                        LctUtil.clearSpDate(Aty_QrActive.this);
                        showToast("登陆失效，请重新登录");
                        ActivityUtil.jumpActivity(Aty_QrActive.this, Aty_login.class);
                    } else {
                        ToastTool.showShortToast(Aty_QrActive.this, "" + info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                dissmissProgressDialog();
                ToastTool.showShortToast(Aty_QrActive.this, getString(R.string.network_error));
            }
        });
    }

    /**
     * Fetches the card number for the current token with the same signed appID and token
     * parameters as activation. On status 0 it saves data.cardNumber, opens Aty_QrMain and
     * finishes this screen so back does not return here. Status 2 sends the user to login, status
     * 9 starts this activation screen again, and anything else shows info.
     */
    private void requestQrCardNumber() {

        String token = UserSPUtils.token;
        String tk = (String) UserSPUtils.get(this, token, "");
        Map<String, String> map = new HashMap<>();
        map.put("appID", ZzTConfig.AppID);
        map.put("token", tk);
        String sign = "";
        try {
            sign = SignUtil.md5Sign(this, JNIUtil.encrypt_type0, map, "UTF-8", false);

        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("sign", sign);
        HttpUtils httpUtils = new HttpUtils();
        showProgressDialog("加载中...", true);
        httpUtils.post(YTCODEURL.queryTrafficCard, map, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String s) {
                L.e("demo", s);
                dissmissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.getInt("status");
                    String info = jsonObject.getString("info");
                    if (status == 0) {
                        JSONObject dataJsObject = jsonObject.getJSONObject("data");
                        String cardNumber = dataJsObject.getString("cardNumber");
                        // Aty_QrMain reads this stored card number in its initDate, so it must be
                        // saved before the jump.
                        UserSPUtils.put(Aty_QrActive.this, UserSPUtils.qrCardNumber, cardNumber);
                        ActivityUtil.jumpActivity(Aty_QrActive.this, Aty_QrMain.class);
                        finish();
                    } else if (status == 2) {
                        showToast("登陆失效，请重新登录");
                        LctUtil.clearSpDate(Aty_QrActive.this);
                        ActivityUtil.jumpActivity(Aty_QrActive.this, Aty_login.class);
                    }  else if (status == 9) {
                        showToast("您还未开通二维码乘车");
                        ActivityUtil.jumpActivity(Aty_QrActive.this, Aty_QrActive.class);

                    } else {
                        ToastTool.showShortToast(Aty_QrActive.this, "" + info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                dissmissProgressDialog();
                ToastTool.showShortToast(Aty_QrActive.this, getString(R.string.network_error));
            }
        });
    }

}
