/*
 * Sets a new login password for an account whose verification details arrive in the intent:
 * msgCode, mobile and onlyID are taken as given and sent with the request. The init overrides bind
 * two security keyboards to the password and confirmation fields and wire the back and submit
 * buttons. Submit validates the fields, compares the two keyboards' cipher values and calls
 * requestResetPw. That method posts the cipher of the first field to the reset endpoint and acts
 * on the returned status.
 */
package com.dalvino.activity.me;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import cn.lanriza.keyboard.security.UnionCommonPINCrypto;
import cn.lanriza.keyboard.view.UnionKeyboardListener;
import cn.lanriza.keyboard.view.UnionSecurityKeyboard;

import com.sysatia.jni.JNIUtil;
import com.aldetor.util.L;
import com.aldetor.util.LoginUtil;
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
import com.dalvino.lctUtil.sputil.UserSPUtils;
import com.dalvino.lctUtil.url.YTURL;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Aty_resetPw extends BaseActivity {
    private ScrollView fm_me;
    private ActionBar bar;
    private EditText pw;
    private EditText rePw;
    private Button btn;
    private String phoneStr = "";
    /**
     * msgCode, mobile and onlyID are filled only from the intent in initDate; an absent extra
     * makes the field null, and that null goes into the request map.
     */
    String msgCode = "";
    String mobile = "";
    String onlyID = "";
    /**
     * pwKeyboard is bound to pw and reKeyboardPayPW to rePw; only pwKeyboard's cipher is sent, the
     * other is used for the match check.
     */
    private UnionSecurityKeyboard pwKeyboard;
    private UnionSecurityKeyboard reKeyboardPayPW;

    @Override
    protected void initView() {
        setContView(R.layout.activity_me_resetpw);
        fm_me = (ScrollView) findViewById(R.id.fm_me);
        bar = (ActionBar) findViewById(R.id.bar);
        pw = (EditText) findViewById(R.id.pw);
        rePw = (EditText) findViewById(R.id.rePw);
        btn = (Button) findViewById(R.id.btn);
    }

    @Override
    protected void initDate() {
        Intent intent = getIntent();
        msgCode = intent.getStringExtra("msgCode");
        mobile = intent.getStringExtra("mobile");
        onlyID = intent.getStringExtra("onlyID");
        phoneStr = (String) UserSPUtils.get(this, UserSPUtils.uPhone, "");
        /*
         * 初始化键盘
         */
        initKeyboard();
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
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks stop at the first failure with a toast: both fields filled, pw at least
                // six characters, then equal ciphers. The length rule is applied to pw's trimmed
                // text only.
                String pwStr = pw.getText().toString().trim();
                String rePwStr = rePw.getText().toString().trim();
                if (StrUtil.isEmpty(pwStr) || StrUtil.isEmpty(rePwStr)) {
                    ToastTool.showShortToast(Aty_resetPw.this, getString(R.string.input_cannot_be_empty));
                    return;
                }
                if (pwStr.length() < 6) {
                    ToastTool.showShortToast(Aty_resetPw.this, getString(R.string.input_too_short));
                    return;
                }
                L.e("demo", pwStr.length() + "," + rePwStr.length());
                // Equality is decided on the keyboards' cipher values, not on the EditText text,
                // so both fields must have been typed through their bound keyboards.
                if (!pwKeyboard.getCipher().equals(reKeyboardPayPW.getCipher())) {
                    ToastTool.showShortToast(Aty_resetPw.this, getString(R.string.pw_no_equals));
                    return;
                }
                requestResetPw(pwStr);
            }
        });
    }

    /**
     * Both keyboards get the same settings: their own UnionCommonPINCrypto built from the KeyUtil
     * constants, a bound EditText, shuffled number keys and no vibration. The listeners are empty,
     * so input is read only through getCipher.
     */
    private void initKeyboard() {
        //重新登录密码输入框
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
        pwKeyboard = new UnionSecurityKeyboard(this, KeyUtil.style, false, 16, listener1);
        //设置密码加密方式
        UnionCommonPINCrypto crypto = new UnionCommonPINCrypto(KeyUtil.algorithmType_SM2, KeyUtil.pk,
                KeyUtil.pinTypeLogin, KeyUtil.fillMode);
        pwKeyboard.setCrypto(crypto);
        pwKeyboard.bindEditView(pw);
        // 是否开启随机密码排序
        pwKeyboard.setRandomRankNumberButtons(true);
        //按下按键是否震动
        pwKeyboard.setVibrator(false);

        //重新输入登录密码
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
        reKeyboardPayPW.bindEditView(rePw);
        // 是否开启随机密码排序
        reKeyboardPayPW.setRandomRankNumberButtons(true);
        //按下按键是否震动
        reKeyboardPayPW.setVibrator(false);
    }

    //重设密码
    private void requestResetPw(String pwStr) {
        String sign = "";
        HttpUtils utils = new HttpUtils();
        Map<String, Object> map = new HashMap<>();
        try {
            map.put("appID", ZzTConfig.AppID);
            map.put("mobile", mobile);
            map.put("msgCode", msgCode);
            // The keyboard cipher is sent instead of pwStr; concatenating with an empty string
            // turns it into a String, and a null into "null".
            map.put("newLoginPwd", pwKeyboard.getCipher() + "");
            map.put("onlyID", onlyID);
            // The signature covers appID, mobile, msgCode, newLoginPwd and onlyID; if signing
            // throws, sign keeps its empty initial value and is still posted.
            sign = SignUtil.md5Sign(this, JNIUtil.encrypt_type0, map, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("sign", sign);
        showProgressDialog("加载中...", true);
        utils.post(YTURL.appResetPassword, map, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                dissmissProgressDialog();
                L.e("test", "请求返回数据:" + result);
                try {
                    JSONObject json = new JSONObject(result);
                    int status = json.getInt("status");
                    // info is read before the status check, so a response lacking it throws
                    // JSONException and no branch runs, even on status 0.
                    String info = json.getString("info");
                    if (status == 0) {
                        ToastTool.showShortToast(Aty_resetPw.this, getString(R.string.resetpw_success));
                        finish();
                    } else if (status == 3) {
                        LoginUtil.goLoginAgain(Aty_resetPw.this, status);
                    } else if (status == 4) {
                        LoginUtil.goLoginAgain(Aty_resetPw.this, status);
                    } else {
                        ToastTool.showShortToast(Aty_resetPw.this, info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorInfo) {
                super.onError(errorInfo);
                L.e("test", errorInfo);
                dissmissProgressDialog();
                // A network failure shows a long toast and leaves the screen open, so the user can
                // submit again.
                ToastTool.showLongToast(Aty_resetPw.this, getString(R.string.network_error));
            }
        });
    }
}
