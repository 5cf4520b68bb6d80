/*
 * Lets the user, identified by a phone number passed in the intent, request an SMS verification
 * code and then set a new login password and a new payment password in one request. The init
 * overrides build the views, attach four security keyboards (one per password field) and wire the
 * back, code and reset buttons. The code button calls requestCode, whose success posts message 1
 * to the handler and starts a 60-second countdown shown on that button. The reset button validates
 * input and calls requestReset, which sends the keyboards' cipher values with the onlyID made at
 * the last code request. onDestroy clears pending countdown messages.
 */
package com.dalvino.activity.me;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.lanriza.keyboard.security.UnionCommonPINCrypto;
import cn.lanriza.keyboard.view.UnionKeyboardListener;
import cn.lanriza.keyboard.view.UnionSecurityKeyboard;

import com.sysatia.jni.JNIUtil;
import com.aldetor.util.L;
import com.aldetor.util.SignUtil;
import com.aldetor.util.StrUtil;
import com.aldetor.util.ToastTool;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.http.HttpUtils;
import com.aldetor.util.view.ActionBar;
import com.aldetor.util.view.ContainsEmojiEditText;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;
import com.dalvino.config.ZzTConfig;
import com.dalvino.lctUtil.KeyUtil;
import com.dalvino.lctUtil.url.YTURL;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Aty_resetPayPw_pw extends BaseActivity {

    private ActionBar bar;
    private TextView phoneText;
    private EditText loginPW;
    private EditText reLoginPW;
    private Button btn_reset;
    private EditText code_register;
    private Button tv_get;
    private ContainsEmojiEditText payPW;
    private ContainsEmojiEditText rePayPW;
    /**
     * Request identifier created on each code request as "android_" plus the current millisecond
     * time; requestReset sends the same value, so a reset sent without first requesting a code in
     * this activity carries the initial value.
     */
    String onlyID = "";
    private String phoneStr;
    /**
     * Seconds left on the code-button countdown: 60 when idle, decremented by the handler once per
     * second, and put back to 60 when it reaches zero or the screen is destroyed.
     */
    int time = 60;
    private UnionSecurityKeyboard keyboardPayPw;//支付密码Keyboard
    /**
     * Each keyboard field is bound in initKeyboard to one input: keyboardPayPw to payPW,
     * reKeyboardPayPW to rePayPW, keyboardPw to loginPW and reKeyboardPw to reLoginPW; the reset
     * button compares their getCipher results pairwise.
     */
    private UnionSecurityKeyboard reKeyboardPayPW;
    private UnionSecurityKeyboard keyboardPw;
    private UnionSecurityKeyboard reKeyboardPw;
    /**
     * Runs the countdown on the main thread. Message 1 arrives once the server accepts a code
     * request; it shows a toast and schedules the first message 10. Each message 10 decrements
     * time and re-posts itself a second later while time stays above zero, e.g. 60 shows 59S, then
     * 58S, and the tick that takes time from 1 to 0 restores 60 and the idle label.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10:
                    time--;
                    tv_get.setText(time + "S");
                    if (time > 0) {
                        tv_get.setText("\t" + time + "S\t");
                        // Each tick schedules exactly one successor; the click guard on tv_get
                        // blocks a second code request while the label shows seconds, so only one
                        // chain of ticks runs.
                        handler.sendEmptyMessageDelayed(10, 1000);
                    } else {
                        time = 60;
                        tv_get.setText("\t" + time + "S\t");
                        // This exact text is what the tv_get click listener checks for, so setting
                        // it is what re-enables code requests.
                        tv_get.setText("点击获取验证码");
                    }
                    break;
                case 1:
                    dissmissProgressDialog();
                    Toast.makeText(getApplicationContext(), "验证码已经发送", Toast.LENGTH_SHORT).show();
                    // time is 60 here when idle, so the label shows 60S and the first tick arrives
                    // one second later.
                    if (time > 0) {
                        tv_get.setText("\t" + time + "S\t");
                        handler.sendEmptyMessageDelayed(10, 1000);
                    }
                    break;
            }
        }
    };

    @Override
    protected void initView() {
        setContentView(R.layout.activity_me_resetpaypw_pw);
        bar = (ActionBar) findViewById(R.id.bar);
        loginPW = (EditText) findViewById(R.id.loginPW);
        reLoginPW = (EditText) findViewById(R.id.reLoginPW);
        payPW = (ContainsEmojiEditText) findViewById(R.id.payPW);
        rePayPW = (ContainsEmojiEditText) findViewById(R.id.rePayPW);
        code_register = (EditText) findViewById(R.id.code_register);
        tv_get = (Button) findViewById(R.id.tv_get);
        btn_reset = (Button) findViewById(R.id.btn_reset);
        phoneText = (TextView) findViewById(R.id.phoneText);
    }

    @Override
    protected void initDate() {
        // The phone number comes only from the intent extra "phone"; it is shown on screen, sent
        // as mobile with the code request and as loginName with the reset.
        phoneStr = getIntent().getStringExtra("phone");
        phoneText.setText("手机号码：" + phoneStr);
        initKeyboard();
    }

    /**
     * Creates four security keyboards with identical settings, one per password field: each gets
     * its own UnionCommonPINCrypto built from the same KeyUtil constants, is bound to its
     * EditText, shuffles its number keys and does not vibrate. The listeners are all empty, so
     * nothing here reacts to keyboard events; the values are read later through getCipher.
     */
    private void initKeyboard() {
        //支付密码输入框
        UnionKeyboardListener listener1 = new UnionKeyboardListener() {
            @Override
            public void onShow(String editId) {

            }

            @Override
            public void onDismiss(String editId) {

            }

            @Override
            public void onInputFull(String editId) {

            }

            @Override
            public void onInput(String editId) {

            }

            @Override
            public void onDelete(String editId) {

            }

            @Override
            public void onClear(String editId) {

            }

            @Override
            public void onConfirm(String editId) {

            }
        };
        // This block serves payPW; the next three repeat the same setup for rePayPW, loginPW and
        // reLoginPW.
        keyboardPayPw = new UnionSecurityKeyboard(this, KeyUtil.style, false, 16, listener1);
        //设置密码加密方式
        UnionCommonPINCrypto crypto = new UnionCommonPINCrypto(KeyUtil.algorithmType_SM2, KeyUtil.pk,
                KeyUtil.pinTypeLogin, KeyUtil.fillMode);
        keyboardPayPw.setCrypto(crypto);
        keyboardPayPw.bindEditView(payPW);
        // 是否开启随机密码排序
        keyboardPayPw.setRandomRankNumberButtons(true);
        //按下按键是否震动
        keyboardPayPw.setVibrator(false);

        //重新输入支付密码
        UnionKeyboardListener listener2 = new UnionKeyboardListener() {
            @Override
            public void onShow(String editId) {

            }

            @Override
            public void onDismiss(String editId) {

            }

            @Override
            public void onInputFull(String editId) {

            }

            @Override
            public void onInput(String editId) {

            }

            @Override
            public void onDelete(String editId) {

            }

            @Override
            public void onClear(String editId) {

            }

            @Override
            public void onConfirm(String editId) {

            }
        };
        reKeyboardPayPW = new UnionSecurityKeyboard(this, KeyUtil.style, false, 16, listener2);
        //设置密码加密方式
        UnionCommonPINCrypto crypto1 = new UnionCommonPINCrypto(KeyUtil.algorithmType_SM2, KeyUtil.pk,
                KeyUtil.pinTypeLogin, KeyUtil.fillMode);
        reKeyboardPayPW.setCrypto(crypto1);
        reKeyboardPayPW.bindEditView(rePayPW);
        // 是否开启随机密码排序
        reKeyboardPayPW.setRandomRankNumberButtons(true);
        //按下按键是否震动
        reKeyboardPayPW.setVibrator(false);
        //登录密码输入框
        UnionKeyboardListener listener3 = new UnionKeyboardListener() {
            @Override
            public void onShow(String editId) {

            }

            @Override
            public void onDismiss(String editId) {

            }

            @Override
            public void onInputFull(String editId) {

            }

            @Override
            public void onInput(String editId) {

            }

            @Override
            public void onDelete(String editId) {

            }

            @Override
            public void onClear(String editId) {

            }

            @Override
            public void onConfirm(String editId) {

            }
        };
        keyboardPw = new UnionSecurityKeyboard(this, KeyUtil.style, false, 16, listener3);
        //设置密码加密方式
        UnionCommonPINCrypto crypto2 = new UnionCommonPINCrypto(KeyUtil.algorithmType_SM2, KeyUtil.pk,
                KeyUtil.pinTypeLogin, KeyUtil.fillMode);
        keyboardPw.setCrypto(crypto2);
        keyboardPw.bindEditView(loginPW);
        // 是否开启随机密码排序
        keyboardPw.setRandomRankNumberButtons(true);
        //按下按键是否震动
        keyboardPw.setVibrator(false);

        // 重新输入登录密码
        UnionKeyboardListener listener4 = new UnionKeyboardListener() {
            @Override
            public void onShow(String editId) {

            }

            @Override
            public void onDismiss(String editId) {

            }

            @Override
            public void onInputFull(String editId) {

            }

            @Override
            public void onInput(String editId) {

            }

            @Override
            public void onDelete(String editId) {

            }

            @Override
            public void onClear(String editId) {

            }

            @Override
            public void onConfirm(String editId) {

            }
        };
        reKeyboardPw = new UnionSecurityKeyboard(this, KeyUtil.style, false, 16, listener4);
        //设置密码加密方式
        UnionCommonPINCrypto crypto3 = new UnionCommonPINCrypto(KeyUtil.algorithmType_SM2, KeyUtil.pk,
                KeyUtil.pinTypeLogin, KeyUtil.fillMode);
        reKeyboardPw.setCrypto(crypto3);
        reKeyboardPw.bindEditView(reLoginPW);
        // 是否开启随机密码排序
        reKeyboardPw.setRandomRankNumberButtons(true);
        //按下按键是否震动
        reKeyboardPw.setVibrator(false);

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
        // A request is sent only while the button shows the idle label; during the countdown its
        // text is the seconds left, so taps are ignored. A new onlyID is made for every request,
        // and the latest one is what requestReset sends.
        tv_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_get.getText().toString().trim().equals("点击获取验证码")) {
                    onlyID = "android_" + System.currentTimeMillis();
                    requestCode();
                }
            }
        });
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and stop at the first failure with a toast: code
                // present, all four passwords present, login pair matching, pay pair matching,
                // then each password at least six characters.
                String codeStr = code_register.getText().toString().trim();
                String loginPWS = loginPW.getText().toString().trim();
                String reLoginPWS = reLoginPW.getText().toString().trim();
                String payPWS = payPW.getText().toString().trim();
                String rePayPWS = rePayPW.getText().toString().trim();
                if (StrUtil.isEmpty(codeStr)) {
                    showToast("请先获取验证码");
                    return;
                }
                if (StrUtil.isEmpty(payPWS) || StrUtil.isEmpty(loginPWS) || StrUtil.isEmpty(reLoginPWS) ||
                        StrUtil.isEmpty(rePayPWS)) {
                    showToast("输入密码不能为空");
                    return;
                } else {
                    // Matching compares the cipher values produced by the keyboards, not the
                    // EditText text, so each pair must have been typed through its bound keyboard.
                    if (!keyboardPw.getCipher().equals(reKeyboardPw.getCipher())) {
                        showToast("登录密码两次输入不一致");
                        return;
                    }
                    if (!keyboardPayPw.getCipher().equals(reKeyboardPayPW.getCipher())) {
                        showToast("支付密码两次输入不一致");
                        return;
                    }
                }
                // The length rule uses the trimmed EditText text and is checked only on the first
                // field of each pair.
                if (loginPWS.length() < 6) {
                    showToast("登录密码不能少于6位");
                    return;
                }
                if (payPWS.length() < 6) {
                    showToast("支付密码不能少于6位");
                    return;
                }
                // codeStr becomes msgCode in the request; the passwords are sent as keyboard
                // ciphers.
                requestReset(loginPWS, payPWS, codeStr);
            }
        });
    }

    /*
     * 获取验证码
     * */
    private void requestCode() {
        String sign = "";
        String businessCode = "2107";
        Map<String, Object> map = new HashMap<>();
        map.put("appID", ZzTConfig.AppID);
        map.put("mobile", phoneStr);
        map.put("businessCode", businessCode);
        map.put("onlyID", onlyID);
        try {
            // The signature is computed over appID, mobile, businessCode and onlyID before sign
            // itself joins the map; if md5Sign throws, the stack trace is printed and the request
            // still goes out with an empty sign.
            sign = SignUtil.md5Sign(this, JNIUtil.encrypt_type0, map, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("sign", sign);
        showProgressDialog("加载中...", true);
        new HttpUtils().post(YTURL.appSendSmsCheckCode, map, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                dissmissProgressDialog();
                L.e("test", result);
                try {
                    JSONObject json = new JSONObject(result);
                    int status = json.getInt("status");
                    // Only status 0 starts the countdown through handler message 1; any other
                    // status leaves the button idle so the user can retry. A body that is not JSON
                    // or lacks status is only logged.
                    if (status == 0) {
                        handler.sendEmptyMessage(1);
                    } else {
                        ToastTool.showShortToast(Aty_resetPayPw_pw.this, "获取验证码失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorInfo) {
                super.onError(errorInfo);
                dissmissProgressDialog();
                ToastTool.showShortToast(Aty_resetPayPw_pw.this, getString(R.string.network_error));
            }
        });
    }

    /*
     * 重置密码
     * */
    private void requestReset(String loginPWS, String payPWS, String codeStr) {
        HttpUtils utils = new HttpUtils();
        Map<String, Object> map = new HashMap<>();
        try {
            map.put("appID", ZzTConfig.AppID);
            map.put("loginName", phoneStr);
            // The cipher values from keyboardPw and keyboardPayPw are sent, not the plain text;
            // concatenating with an empty string makes them Strings, turning a null into "null".
            map.put("newLoginPwd", keyboardPw.getCipher() + "");
            map.put("newPayPwd", keyboardPayPw.getCipher() + "");
            map.put("onlyID", onlyID);
            map.put("msgCode", codeStr);
            // Signing happens inside the try, so if it throws, the map is posted with no sign key
            // at all.
            String sign = SignUtil.md5Sign(this, JNIUtil.encrypt_type0, map, "UTF-8", false);
            map.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only parameter names are logged, not their values.
        L.e("demo", "请求参数：" + map.keySet().toString());
        showProgressDialog("加载中...", true);
        utils.post(YTURL.appMigrationUserActivate, map, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                dissmissProgressDialog();
                L.e("demo", result);
                try {
                    JSONObject json = new JSONObject(result);
                    // info is read before status, so a response without info throws JSONException
                    // and neither the toast nor finish runs, even on status 0.
                    String info = json.getString("info");
                    int status = json.getInt("status");
                    // Success shows the server's info and closes the screen; any other status
                    // shows it and leaves the screen open for another attempt.
                    if (status == 0) {
                        ToastTool.showShortToast(Aty_resetPayPw_pw.this, "" + info);
                        finish();
                    } else {
                        ToastTool.showShortToast(Aty_resetPayPw_pw.this, "" + info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorInfo) {
                super.onError(errorInfo);
                dissmissProgressDialog();
                ToastTool.showShortToast(Aty_resetPayPw_pw.this, getString(R.string.network_error));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 消除该Handler里所有的消息，同时将runnable接口一并移除。
        if (handler != null) {
            // Removing every pending message stops the countdown chain so no tick runs after the
            // activity is destroyed.
            handler.removeCallbacksAndMessages(null);
            tv_get.setText("获取短信验证码");
            time = 60;
        }
    }
}
