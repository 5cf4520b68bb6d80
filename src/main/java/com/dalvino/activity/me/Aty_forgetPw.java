/*
 * Runs the first step of password recovery: the user requests an SMS code for a phone number,
 * types it, and moves on to Aty_resetPw with the code, onlyID and phone as extras. Unlike
 * registration, onlyID is created anew on every code request, and the next button refuses to
 * continue until one exists. A successful code request sends message 1 to the handler, which
 * starts a one-second countdown on the code button through message 10.
 */
package com.dalvino.activity.me;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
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
import com.dalvino.base.BaseActivity;
import com.dalvino.config.ZzTConfig;
import com.dalvino.lctUtil.url.YTURL;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Aty_forgetPw extends BaseActivity {
    private ActionBar bar;
    private EditText phone, code;
    private Button tv_get, next;
    /**
     * Empty until the first code request; the next button uses emptiness to tell that no code was
     * requested on this screen.
     */
    String onlyID = "";

    @Override
    protected void initView() {
        setContView(R.layout.activity_me_forgetpw);
        bar = (ActionBar) findViewById(R.id.bar);
        phone = (EditText) findViewById(R.id.phone);
        code = (EditText) findViewById(R.id.code);
        tv_get = (Button) findViewById(R.id.tv_get);
        next = (Button) findViewById(R.id.next);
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
            public void onClick(View v) {
                // Acts only while the button shows the idle label, so taps during a countdown are
                // ignored.
                if (tv_get.getText().toString().trim().equals("点击获取验证码")) {
                    String phoneStr = phone.getText().toString();
                    if (StrUtil.isEmpty(phoneStr)) {
                        ToastTool.showShortToast(Aty_forgetPw.this, "输入的手机号不能为空");
                        return;
                    }
                    boolean ypuPhone = StrUtil.matchCheck(phoneStr, 0);
                    if (!ypuPhone) {
                        ToastTool.showShortToast(Aty_forgetPw.this, "输入的不是手机号");
                        return;
                    }
                    // A new id for each request, so the id forwarded to the next screen is always
                    // the one from the latest request.
                    onlyID = "android_" + System.currentTimeMillis();
                    registerCode();
                }
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneStr = phone.getText().toString().trim();
                String msgCodeStr = code.getText().toString().trim();

                if (StrUtil.isEmpty(msgCodeStr) || StrUtil.isEmpty(phoneStr)) {
                    ToastTool.showShortToast(Aty_forgetPw.this, "输入不能为空");
                    return;
                }

                // The trimmed code must be exactly six characters before the screen moves on.
                if (6 != msgCodeStr.length()) {
                    ToastTool.showShortToast(Aty_forgetPw.this, getString(R.string.code_hint));
                    return;
                }
                if (StrUtil.isEmpty(onlyID)) {
                    ToastTool.showShortToast(Aty_forgetPw.this, "未去获取验证码");
                    return;
                }
                tv_get.setText("获取短信验证码");
                // The activity finishes right after, and onDestroy removes any ticks still queued.
                time = 0;

                // The three values go to the reset screen under the keys msgCode, onlyID and
                // mobile.
                Intent intent = new Intent(Aty_forgetPw.this, Aty_resetPw.class);
                intent.putExtra("msgCode", msgCodeStr);
                intent.putExtra("onlyID", onlyID);
                intent.putExtra("mobile", phoneStr);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Main-thread handler: message 1 means the code was sent and starts the countdown; message 10
     * is one tick a second later.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    dissmissProgressDialog();
                    Toast.makeText(getApplicationContext(), "验证码已经发送", Toast.LENGTH_SHORT).show();
                    if (time > 0) {
                        tv_get.setText("\t" + time + "S\t");
                        handler.sendEmptyMessageDelayed(10, 1000);
                    }
                    break;
                case 10:
                    // Trace: starting from 60, the ticks show 59S down to 1S, and the tick that
                    // reaches 0 resets time to 60 and restores the idle label.
                    time--;
                    tv_get.setText(time + "S");
                    if (time > 0) {
                        tv_get.setText("\t" + time + "S\t");
                        handler.sendEmptyMessageDelayed(10, 1000);
                    } else {
                        time = 60;
                        tv_get.setText("\t" + time + "S\t");
                        tv_get.setText("点击获取验证码");
                    }
                    break;
            }
        }
    };
    int time = 60;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Passing null clears every pending tick, so none runs after the activity is
            // destroyed.
            handler.removeCallbacksAndMessages(null);
            tv_get.setText("获取短信验证码");
            time = 60;
        }
    }

    /*
        后台会发送校验码到指定的手机号
     */
    private void registerCode() {
        //手机号
        String phone1 = phone.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        params.put("appID", ZzTConfig.AppID);
        params.put("mobile", phone1);
        // Uses a different businessCode from the registration request, with the same signing and
        // endpoint.
        params.put("businessCode", "2108");
        params.put("onlyID", onlyID);
        String sign = "";
        try {
            // On a signing failure the request is still posted, with an empty sign.
            sign = SignUtil.md5Sign(this, JNIUtil.encrypt_type0, params, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("sign", sign);
        showProgressDialog("加载中...", true);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.post(YTURL.appSendSmsCheckCode, params, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                dissmissProgressDialog();
                L.e("test", response);
                try {
                    JSONObject obj = new JSONObject(response);
                    int status = obj.getInt("status");
                    // Only status 0 starts the countdown. A parse failure shows the same
                    // failure message as a non-zero status.
                    if (status == 0) {//发送短信成功
                        handler.sendEmptyMessage(1);
                    } else {
                        ToastTool.showShortToast(Aty_forgetPw.this, "获取验证码失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastTool.showShortToast(Aty_forgetPw.this, "获取验证码失败");
                }
            }

            @Override
            public void onError(String err) {
                // A network error only dismisses the dialog and shows a toast; no countdown
                // starts, so the button stays usable.
                super.onError(err);
                dissmissProgressDialog();
                ToastTool.showShortToast(Aty_forgetPw.this, getString(R.string.network_error));
            }
        });
    }
}
