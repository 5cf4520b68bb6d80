/*
 * Runs a registration screen where the user enters a phone number, requests an SMS code, types
 * login and pay passwords on two encrypting security keyboards, accepts the privacy terms, and
 * submits. The base-class hooks initView, initDate and initListener find the views, create onlyID
 * and attach the listeners; the keyboards are bound in initListener, and registerRequest later
 * reads their ciphers. A code request posts signed parameters and, on status 0, sends message 1 to
 * the handler, which runs a one-second countdown on the code button through message 10. The same
 * onlyID is sent with both the SMS request and the registration.
 */
package com.dalvino.activity.me;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.lanriza.keyboard.security.UnionCommonPINCrypto;
import cn.lanriza.keyboard.view.UnionKeyboardListener;
import cn.lanriza.keyboard.view.UnionSecurityKeyboard;

import com.sysatia.jni.JNIUtil;
import com.aldetor.util.L;
import com.aldetor.util.PrivacyPopupWindow;
import com.aldetor.util.SignUtil;
import com.aldetor.util.StrUtil;
import com.aldetor.util.ToastTool;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.http.HttpUtils;
import com.aldetor.util.view.ActionBar;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;
import com.dalvino.config.ZzTConfig;
import com.dalvino.lctUtil.KeyUtil;
import com.dalvino.lctUtil.url.YTURL;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Aty_Register extends BaseActivity {
    private ActionBar bar;
    private EditText code_register, phone_register, password_register, payPW;
    private Button tv_get, btn_register;
    private LinearLayout ly_register_inputphone;
    private UnionSecurityKeyboard fullKeyboard;
    /**
     * Second secure keyboard, bound to payPW; its cipher becomes the payPwd parameter.
     */
    private UnionSecurityKeyboard fullKeyboardPayPW;
    /**
     * Stays empty until initDate runs, and is sent with both the code request and the
     * registration.
     */
    private String onlyID = "";
    /**
     * Privacy-agreement flag; it starts true so the box first shows checked, and the submit
     * handler refuses to register while it is false.
     */
    boolean isCheck = true;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_me_register);

        bar = (ActionBar) findViewById(R.id.bar);
        ly_register_inputphone = (LinearLayout) findViewById(R.id.ly_register_inputphone);
        phone_register = (EditText) findViewById(R.id.phone_register);
        code_register = (EditText) findViewById(R.id.code_register);
        tv_get = (Button) findViewById(R.id.tv_get);
        password_register = (EditText) findViewById(R.id.password_register);
        payPW = (EditText) findViewById(R.id.payPW);
        btn_register = (Button) findViewById(R.id.btn_register);
        // Draws the icon for the starting flag before any tap, so the image and isCheck agree from
        // the first frame.
        updatePrivacyUI(isCheck);
        findViewById(R.id.check).setOnClickListener(v -> {
            isCheck = !isCheck;
            updatePrivacyUI(isCheck);
        });
        findViewById(R.id.tv_privacy).setOnClickListener(view -> {
            // The popup is anchored at the register button, and its callback always forces the box
            // to checked, whatever state it was in before.
            PrivacyPopupWindow.showWindow(btn_register, view1 -> {
                updatePrivacyUI(true);
            });
        });
    }

    /**
     * The parameter shadows the field; assigning the field first keeps the flag and the icon in
     * step for every caller, including the popup callback.
     */
    private void updatePrivacyUI(boolean isCheck) {
        this.isCheck = isCheck;
        if (isCheck)
            ((ImageView) findViewById(R.id.check)).setImageResource(R.mipmap.login_check);
        else
            ((ImageView) findViewById(R.id.check)).setImageResource(R.mipmap.login_uncheck);
    }

    @Override
    protected void initDate() {
        // A fresh id per screen instance, "android_" followed by the current millisecond count, so
        // reopening the screen gives a new id.
        onlyID = "android_" + System.currentTimeMillis();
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
                // The button acts only while it shows the idle label; during a countdown its text
                // is "NS", so taps are ignored and no second request can start mid-countdown.
                if (tv_get.getText().toString().trim().equals("点击获取验证码")) {
                    String phone = phone_register.getText().toString();
                    if (StrUtil.isEmpty(phone)) {
                        ToastTool.showShortToast(Aty_Register.this, getString(R.string.input_phone_can_not_be_empty));
                        return;
                    }
                    // The same phone check, with mode 0, that the submit handler uses.
                    boolean ypuPhone = StrUtil.matchCheck(phone, 0);
                    if (!ypuPhone) {
                        ToastTool.showShortToast(Aty_Register.this, getString(R.string.error_phonenumber));
                        return;
                    }
                    registerCode();
                }
            }
        });


        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is not trimmed here, while registerRequest trims it before sending.
                String phone = phone_register.getText().toString();
                String code = code_register.getText().toString().trim();
                String password = password_register.getText().toString().trim();
                String payPassword = payPW.getText().toString().trim();

                if (StrUtil.isEmpty(code) || StrUtil.isEmpty(password) || StrUtil.isEmpty(payPassword) || StrUtil.isEmpty(phone)) {
                    ToastTool.showShortToast(Aty_Register.this, getString(R.string.input_cannot_be_empty));
                    return;
                }
                boolean ypuPhone = StrUtil.matchCheck(phone, 0);
                if (!ypuPhone) {
                    showToast("手机号输入有误");
                    return;
                }

                // The trimmed code must be exactly six characters; for example "12345" or
                // "1234567" is rejected before any request.
                if (6 != code.length()) {
                    ToastTool.showShortToast(Aty_Register.this, getString(R.string.code_hint));
                    return;
                }

                // The checks run in order, so only the first failing one shows a toast and nothing
                // is sent.
                if (!isCheck) {
                    showToast("请勾选协议");
                    return;
                }

                // Removing queued ticks stops any countdown, and time goes back to 60 so that a
                // later message 1 starts a new countdown.
                tv_get.setText("点击获取验证码");
                handler.removeMessages(10);
                time = 60;
                registerRequest();
            }
        });


        // All listener callbacks are empty, so the screen reacts to no keyboard events; the only
        // output used is getCipher in registerRequest.
        fullKeyboard = new UnionSecurityKeyboard(this, KeyUtil.style, false, 16, new UnionKeyboardListener() {
            @Override
            public void onInput(String character) {

            }

            @Override
            public void onDelete(String character) {

            }

            @Override
            public void onClear(String character) {

            }

            @Override
            public void onConfirm(String character) {

            }

            @Override
            public void onInputFull(String character) {

            }

            @Override
            public void onShow(String character) {

            }

            @Override
            public void onDismiss(String character) {

            }
        });
        // Both keyboards get identical crypto settings built from KeyUtil, with SM2 as the
        // algorithm type.
        UnionCommonPINCrypto crypto = new UnionCommonPINCrypto(KeyUtil.algorithmType_SM2,KeyUtil.pk, KeyUtil.pinTypeLogin, KeyUtil.fillMode);
        fullKeyboard.setCrypto(crypto);
        fullKeyboard.bindEditView(password_register);
        fullKeyboard.setRandomRankNumberButtons(true);
        fullKeyboard.setVibrator(false);

        fullKeyboardPayPW = new UnionSecurityKeyboard(this, KeyUtil.style, false, 16, new UnionKeyboardListener() {
            @Override
            public void onInput(String character) {

            }

            @Override
            public void onDelete(String character) {

            }

            @Override
            public void onClear(String character) {

            }

            @Override
            public void onConfirm(String character) {

            }

            @Override
            public void onInputFull(String character) {

            }

            @Override
            public void onShow(String character) {

            }

            @Override
            public void onDismiss(String character) {

            }
        });
        UnionCommonPINCrypto cryptoPayPw = new UnionCommonPINCrypto(KeyUtil.algorithmType_SM2, KeyUtil.pk, KeyUtil.pinTypeLogin, KeyUtil.fillMode);
        fullKeyboardPayPW.setCrypto(cryptoPayPw);
        fullKeyboardPayPW.bindEditView(payPW);
        fullKeyboardPayPW.setRandomRankNumberButtons(true);
        fullKeyboardPayPW.setVibrator(false);
    }


    /**
     * Runs on the main thread that created the activity, so it can touch views; message 1 means
     * the code was sent, and message 10 is one countdown tick.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    dissmissProgressDialog();
                    Toast.makeText(getApplicationContext(), "验证码已经发送", Toast.LENGTH_SHORT).show();
                    // time is normally 60 here, because the submit handler, the countdown end and
                    // onDestroy all reset it to 60.
                    if (time > 0) {
                        tv_get.setText("\t" + time + "S\t");
                        handler.sendEmptyMessageDelayed(10, 1000);
                    }
                    break;
                // Trace: message 1 shows 60S, then each message 10 a second later shows 59S, 58S
                // and so on; the tick that reaches 0 resets time to 60 and restores the idle
                // label, which re-enables the button.
                case 10:
                    time--;
                    // This plain text is overwritten at once by the tab-padded form or the idle
                    // label in the branch below, so only those are seen.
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
    /**
     * Seconds left in the countdown. 60 when idle.
     */
    int time = 60;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Passing null removes every pending message, so no tick can reach the views after the
            // activity is gone.
            handler.removeCallbacksAndMessages(null);
            tv_get.setText("点击获取验证码");
            time = 60;
        }
    }

    /*
        后台会发送校验码到指定的手机号
     */
    private void registerCode() {
        //手机号
        String phone = phone_register.getText().toString().trim();
        // The signature is computed over these four entries before "sign" itself is added, so it
        // does not cover itself.
        Map<String, String> params = new HashMap<>();
        params.put("appID", ZzTConfig.AppID);
        params.put("mobile", phone);
        params.put("businessCode", "2107");
        params.put("onlyID", onlyID);
        String sign = "";
        try {
            // If signing throws, the stack trace is printed and the request still goes out with an
            // empty sign.
            sign = SignUtil.md5Sign(this, JNIUtil.encrypt_type0, params, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("sign", sign);
        // The dialog is dismissed by onSuccess and onError, and for status 0 the handler's message
        // 1 dismisses it again.
        showProgressDialog("加载中...", true);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.post(YTURL.appSendSmsCheckCode, params, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                dissmissProgressDialog();
                L.e("test", response);
                try {
                    JSONObject obj = new JSONObject(response);
                    // getString throws if "info" is missing, so even status 0 needs that key. A
                    // parse failure shows a failure message, as in Aty_forgetPw.
                    int status = obj.getInt("status");
                    String info = obj.getString("info");
                    if (status == 0) {//发送短信成功
                        handler.sendEmptyMessage(1);
                    } else {
                        // Any non-zero status shows a fixed message saying codes were requested
                        // too often, not the server's info text.
                        ToastTool.showShortToast(Aty_Register.this, "发送验证码频繁，请再尝试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastTool.showShortToast(Aty_Register.this, "获取验证码失败");
                }
            }

            @Override
            public void onError(String err) {
                super.onError(err);
                dissmissProgressDialog();
                ToastTool.showShortToast(Aty_Register.this, "发送超时,请稍后重试!");
            }
        });
    }

    /*
        提交注册信息(手机号、加密后的登录密码和支付密码、验证码)
     */
    private void registerRequest() {
        String phone = phone_register.getText().toString().trim();
        String msgCode = code_register.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        String sign = "";
        try {
            params.put("appID", ZzTConfig.AppID);
            params.put("loginName", phone);
            // String concatenation turns a null cipher into the text "null" rather than throwing.
            params.put("loginPwd", fullKeyboard.getCipher() + "");
            params.put("payPwd", fullKeyboardPayPW.getCipher() + "");
            params.put("onlyID", onlyID);
            params.put("msgCode", msgCode);
            // Signing inside the same try means a failure leaves sign empty, and the request is
            // still posted with whatever entries were put.
            sign = SignUtil.md5Sign(this, JNIUtil.encrypt_type0, params, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        params.put("sign", sign);

        showProgressDialog(getString(R.string.registering), true);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.post(YTURL.appUserRegistered, params, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                dissmissProgressDialog();
                try {
                    JSONObject obj = new JSONObject(response);
                    int status = obj.getInt("status");
                    String info = obj.getString("info");
                    // On success the screen shows a message and finishes, returning to the
                    // previous activity; otherwise the server's info text is shown.
                    if (status == 0) {//注册成功
                        ToastTool.showShortToast(Aty_Register.this, getString(R.string.register_success));
                        finish();
                    } else {
                        ToastTool.showShortToast(Aty_Register.this, info + "");
                    }
                } catch (JSONException e) {
                    // A parse failure only prints the stack trace; the dialog is already gone and
                    // the user sees no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                super.onError(err);
                dissmissProgressDialog();
                ToastTool.showShortToast(Aty_Register.this, getString(R.string.network_error));
            }
        });
    }
}
