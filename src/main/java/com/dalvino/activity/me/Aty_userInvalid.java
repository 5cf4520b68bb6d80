/*
 * Sends a request to the appUserInvaild endpoint keyed by phone number, SMS code and an optional
 * ID number, after first asking the server for an SMS code. The get-code tap validates the phone
 * and stamps a fresh onlyID before calling registerCode. A successful registerCode posts message 1
 * to the handler, which starts a once-a-second countdown on the button using message 10 and the
 * shared time field. The next button validates input, stops the countdown and posts the request. A
 * "000000" responseCode in data leads to claer, which clears both preference stores and opens
 * MainTab.
 */
package com.dalvino.activity.me;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.sysatia.jni.JNIUtil;
import com.aldetor.util.L;
import com.aldetor.util.SignUtil;
import com.aldetor.util.StrUtil;
import com.aldetor.util.ToastTool;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.http.HttpUtils;
import com.aldetor.util.view.ActionBar;
import com.dalvino.R;
import com.dalvino.activity.MainTab;
import com.dalvino.base.BaseActivity;
import com.dalvino.config.ZzTConfig;
import com.dalvino.lctUtil.sputil.SPUtils;
import com.dalvino.lctUtil.sputil.UserSPUtils;
import com.dalvino.lctUtil.url.YTURL;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Aty_userInvalid extends BaseActivity {
    private ActionBar bar;
    private EditText phone, code, edt_idcard;
    private Button tv_get, next;

    @Override
    protected void initView() {
        setContView(R.layout.activity_me_userinvalid);
        bar = (ActionBar) findViewById(R.id.bar);
        phone = (EditText) findViewById(R.id.phone);
        code = (EditText) findViewById(R.id.code);
        tv_get = (Button) findViewById(R.id.tv_get);
        next = (Button) findViewById(R.id.next);
        edt_idcard = (EditText) findViewById(R.id.edt_idcard);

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

        tv_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The button text doubles as state. Only while it shows this idle label does a tap
                // request a code, so taps during the countdown, when it reads like "59S", do
                // nothing.
                if (tv_get.getText().toString().trim().equals("点击获取验证码")) {
                    String mobileStr = phone.getText().toString();
                    if (StrUtil.isEmpty(mobileStr)) {
                        ToastTool.showShortToast(Aty_userInvalid.this, "输入的手机号不能为空");
                        return;
                    }
                    if (!StrUtil.matchCheck(mobileStr, 0)) {
                        ToastTool.showShortToast(Aty_userInvalid.this, "输入的不是手机号");
                        return;
                    }
                    // A new onlyID is made for each code request and sent with both the SMS
                    // request and the later submit, pairing the two calls. A tap at 123456789 ms
                    // would give "android_123456789".
                    onlyID = "android_" + System.currentTimeMillis();
                    registerCode();

                }
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phoneStr = phone.getText().toString().trim();
                String codeStr = code.getText().toString().trim();
                String idcardStr = edt_idcard.getText().toString().trim();
                // The ID number is optional; only phone and code are required here.
                if (StrUtil.isEmpty(codeStr) || StrUtil.isEmpty(phoneStr)) {
                    ToastTool.showShortToast(Aty_userInvalid.this, "输入不能为空");
                    return;
                }

                // The code must be exactly 6 characters, so "12345" or "1234567" get the code_hint
                // toast.
                if (6 != codeStr.length()) {
                    ToastTool.showShortToast(Aty_userInvalid.this, getString(R.string.code_hint));
                    return;
                }
                // onlyID is set only by a get-code tap, so until one happens this check stops the
                // submit.
                if (StrUtil.isEmpty(onlyID)) {
                    ToastTool.showShortToast(Aty_userInvalid.this, "未去获取验证码");
                    return;
                }
                // Removing the pending tick ends a running countdown, and time is reset to 60 so
                // the next code request starts a fresh countdown.
                tv_get.setText("点击获取验证码");
                handler.removeMessages(10);
                time = 60;

                Map params = new HashMap();
                try {
                    params.put("loginName", phoneStr);
                    params.put("msgCode", codeStr + "");
                    // idNumber is put in the map only when its trimmed text is non-empty.
                    if (!idcardStr.isEmpty()) {
                        params.put("idNumber", idcardStr);
                    }
                    params.put("onlyID", onlyID);
                    params.put("appID", ZzTConfig.AppID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 只记录参数名,不记录验证码和证件号
                L.e("demo", params.keySet().toString());
                // Shown until either callback dismisses it.
                showProgressDialog(getString(R.string.logining), true);
                HttpUtils http = new HttpUtils();
                http.post(YTURL.appUserInvaild, params, new HttpUtils.HttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        Log.i("appUserInvaild", result);
                        dissmissProgressDialog();
                        String info = "";
                        try {
                            JSONObject json = new JSONObject(result);
                            info = json.getString("info");
                            Log.i("appUserInvaild", info);
                            // info is read before data, so a response carrying info but no data
                            // object throws here and the catch still shows info. If info itself
                            // was missing, the generic text is shown instead.
                            if (json.getJSONObject("data") != null && "000000".equals(json.getJSONObject("data").getString("responseCode"))) {
                                ToastTool.showShortToast(Aty_userInvalid.this, "注销成功");
                                claer();
                            } else {
                                showToast(info);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (!info.isEmpty()) {
                                showToast(info);
                            } else {
                                showToast("系统异常");
                            }
                            Log.i("appUserInvaild", e.toString());
                        }
                    }

                    // On network failure the countdown stays stopped and onlyID is kept, so a
                    // retry reuses the same onlyID.
                    @Override
                    public void onError(String error) {
                        super.onError(error);
                        ToastTool.showShortToast(Aty_userInvalid.this, getString(R.string.network_error));
                        dissmissProgressDialog();
                    }
                });
            }
        });
    }

    /**
     * 下线用户
     */
    private void claer() {
        // Both preference stores are cleared before MainTab is started, so it opens with them
        // empty.
        finish();
        UserSPUtils.clear(this);
        SPUtils.clear(this);
        Intent intent = new Intent(this, MainTab.class);
        startActivity(intent);
    }

    /**
     * Set on each get-code tap and shared by registerCode and the next button.
     */
    String onlyID = "";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping all queued messages keeps a pending countdown tick from updating tv_get after
        // the screen is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            tv_get.setText("获取短信验证码");
            time = 60;
        }
    }


    /**
     * Seconds left in the countdown. It is shared by the handler, the next button's reset and
     * onDestroy, and 60 marks a fresh start.
     */
    int time = 60;
    /**
     * A Handler made without a Looper argument uses the creating thread's looper, here the thread
     * building the activity, so its ticks run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Each tick decrements first, so starting from 60 the first tick shows "59S" and
                // schedules the next in 1000 ms. The tick that reaches 0 resets time to 60 and
                // restores the idle label, which allows a new code request.
                case 10:
                    time--;
                    tv_get.setText(time + "S");
                    if (time > 0) {
                        tv_get.setText("\t" + time + "S" + "\t");
                        handler.sendEmptyMessageDelayed(10, 1000);
                    } else {
                        time = 60;
                        tv_get.setText("\t" + time + "S" + "\t");
                        tv_get.setText("点击获取验证码");
                    }
                    break;
                // Sent by registerCode on status 0. It shows the current time, then schedules the
                // first tick one second later, so the button reads "60S" before "59S".
                case 1:
                    dissmissProgressDialog();

                    Toast.makeText(getApplicationContext(), "验证码已经发送", Toast.LENGTH_SHORT).show();
                    if (time > 0) {
                        tv_get.setText("\t" + time + "S" + "\t");
                        handler.sendEmptyMessageDelayed(10, 1000);
                    }
                    break;
                default:
                    break;
            }

        }

    };

    /**
     * 获取短信验证码
     */
    private void registerCode() {
        String phoneStr = phone.getText().toString().trim();
        Map map = new HashMap();
        map.put("appID", ZzTConfig.AppID);
        map.put("mobile", phoneStr);
        // The signature below covers appID, mobile, businessCode and onlyID. "sign" is added only
        // afterwards.
        map.put("businessCode", "2110");
        map.put("onlyID", onlyID);

        String sign = "";
        try {
            // If signing throws, the request is still sent with an empty sign.
            sign = SignUtil.md5Sign(this, JNIUtil.encrypt_type0, map, "UTF-8", false);
        } catch (Exception e1) {
            e1.printStackTrace();
            sign = "";
        }
        map.put("sign", sign);

        // Dismissed in both callbacks. On success, message 1 dismisses it again harmlessly.
        showProgressDialog("加载中...", true);

        HttpUtils post = new HttpUtils();
        post.post(YTURL.appSendSmsCheckCode, map, new HttpUtils.HttpCallback() {

            @Override
            public void onSuccess(String result) {
                dissmissProgressDialog();
                L.e("test", result);
                try {
                    JSONObject json = new JSONObject(result);
                    // Only status 0 starts the countdown. Any other status toasts a failure and
                    // leaves the button idle for another tap, and unparsable JSON shows nothing.
                    if (json.getInt("status") == 0) {
                        // 1 获取
                        handler.sendEmptyMessage(1);
                    } else {
                        ToastTool.showShortToast(Aty_userInvalid.this, "获取验证码失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A network error dismisses the dialog and toasts, leaving the button idle.
            @Override
            public void onError(String error) {
                super.onError(error);
                dissmissProgressDialog();
                ToastTool.showShortToast(Aty_userInvalid.this, getString(R.string.network_error));
            }

        });
    }
}
