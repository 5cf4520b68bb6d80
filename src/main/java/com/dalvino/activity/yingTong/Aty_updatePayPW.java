/*
 * Lets a user change their payment password through three secure keyboards, one each for the old,
 * new and repeated entry, each with its own crypto object. initKeyboard binds each keyboard to a
 * field that initView looked up, so the views must be found first. Pressing the update button
 * checks the new and repeat text, compares the two ciphers the keyboards return, and only on a
 * match sends a signed POST with the new and old ciphers and a stored token. The reply's status
 * decides whether the screen closes, the user is sent to login, or the server's message is shown.
 */
package com.dalvino.activity.yingTong;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.lanriza.keyboard.security.UnionCommonPINCrypto;
import cn.lanriza.keyboard.view.UnionKeyboardListener;
import cn.lanriza.keyboard.view.UnionSecurityKeyboard;

import com.sysatia.jni.JNIUtil;
import com.aldetor.util.ActivityUtil;
import com.aldetor.util.L;
import com.aldetor.util.SignUtil;
import com.aldetor.util.StrUtil;
import com.aldetor.util.ToastTool;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.http.HttpUtils;
import com.aldetor.util.view.ActionBar;
import com.dalvino.R;
import com.dalvino.activity.me.Aty_login;
import com.dalvino.base.BaseActivity;
import com.dalvino.config.ZzTConfig;
import com.dalvino.lctUtil.KeyUtil;
import com.dalvino.lctUtil.LctUtil;
import com.dalvino.lctUtil.sputil.UserSPUtils;
import com.dalvino.lctUtil.url.YTURL;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Aty_updatePayPW extends BaseActivity {
    /**
     * Each keyboard serves one field: pwKeyboard binds newPw, reKeyboardPayPW binds rePw and
     * oldPwKeyboard binds oldPw. Their getCipher values, not the field text, are what get compared
     * and sent.
     */
    private UnionSecurityKeyboard pwKeyboard;
    private UnionSecurityKeyboard reKeyboardPayPW;
    private UnionSecurityKeyboard oldPwKeyboard;
    ActionBar bar;
    private EditText oldPw;
    private EditText newPw;
    private EditText rePw;
    private Button btn_update;

    @Override
    protected void initView() {
        setContView(R.layout.activity_yt_update_paypw);
        // These lookups depend on the layout set just above, and the keyboards and listeners later
        // use the views found here.
        bar = (ActionBar) findViewById(R.id.bar);
        oldPw = (EditText) findViewById(R.id.oldPw);
        newPw = (EditText) findViewById(R.id.newPw);
        rePw = (EditText) findViewById(R.id.rePw);
        btn_update = (Button) findViewById(R.id.btn_update);

    }

    @Override
    protected void initDate() {
        initKeyboard();
    }

    private void initKeyboard() {
        // Every callback is empty, so nothing happens while typing; all checking waits for the
        // update button.
        UnionKeyboardListener pwListen = new UnionKeyboardListener() {
            @Override
            public void onInput(String s) {

            }
            @Override
            public void onInputFull(String s) {

            }
            @Override
            public void onShow(String s) {

            }
            @Override
            public void onDismiss(String s) {

            }
            @Override
            public void onClear(String s) {

            }
            @Override
            public void onDelete(String s) {

            }
            @Override
            public void onConfirm(String s) {

            }
        };

        // The three keyboards are built with the same style and arguments and differ only in
        // listener and bound field.
        pwKeyboard = new UnionSecurityKeyboard(this, KeyUtil.style, false, 16, pwListen);
        // Each keyboard gets its own crypto instance, though all three are built from the same
        // KeyUtil values.
        UnionCommonPINCrypto crypto = new UnionCommonPINCrypto(
                KeyUtil.algorithmType_SM2,
                KeyUtil.pk,
                KeyUtil.pinTypeLogin,
                KeyUtil.fillMode
        );
        pwKeyboard.setCrypto(crypto);
        pwKeyboard.bindEditView(newPw);
        // Number buttons are shuffled and vibration is turned off, the same on all three
        // keyboards.
        pwKeyboard.setRandomRankNumberButtons(true);
        pwKeyboard.setVibrator(false);

        // 支付密码重复
        UnionKeyboardListener rePwListen = new UnionKeyboardListener() {
            @Override
            public void onInput(String s) {

            }
            @Override
            public void onInputFull(String s) {

            }
            @Override
            public void onShow(String s) {

            }
            @Override
            public void onDismiss(String s) {

            }
            @Override
            public void onClear(String s) {

            }
            @Override
            public void onDelete(String s) {

            }
            @Override
            public void onConfirm(String s) {

            }
        };

        reKeyboardPayPW = new UnionSecurityKeyboard(this, KeyUtil.style, false, 16, rePwListen);
        UnionCommonPINCrypto reCrypto = new UnionCommonPINCrypto(
                KeyUtil.algorithmType_SM2,
                KeyUtil.pk,
                KeyUtil.pinTypeLogin,
                KeyUtil.fillMode
        );
        reKeyboardPayPW.setCrypto(reCrypto);
        reKeyboardPayPW.bindEditView(rePw);
        reKeyboardPayPW.setRandomRankNumberButtons(true);
        reKeyboardPayPW.setVibrator(false);
        // 旧支付密码 - 修改支付密码
        UnionKeyboardListener oldPwListener = new UnionKeyboardListener() {
            @Override
            public void onInput(String s) {

            }
            @Override
            public void onInputFull(String s) {

            }
            @Override
            public void onShow(String s) {

            }
            @Override
            public void onDismiss(String s) {

            }
            @Override
            public void onClear(String s) {

            }
            @Override
            public void onDelete(String s) {

            }
            @Override
            public void onConfirm(String s) {

            }
        };

        oldPwKeyboard = new UnionSecurityKeyboard(this, KeyUtil.style, false, 16, oldPwListener);
        UnionCommonPINCrypto oldCrypto = new UnionCommonPINCrypto(
                KeyUtil.algorithmType_SM2,
                KeyUtil.pk,
                KeyUtil.pinTypeLogin,
                KeyUtil.fillMode
        );
        oldPwKeyboard.setCrypto(oldCrypto);
        oldPwKeyboard.bindEditView(oldPw);
        oldPwKeyboard.setRandomRankNumberButtons(true);
        oldPwKeyboard.setVibrator(false);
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
        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only newStr and reStr are checked below; oldStr is passed on without any check.
                String oldStr = oldPw.getText().toString().trim();
                String newStr = newPw.getText().toString().trim();
                String reStr = rePw.getText().toString().trim();
                // Both must be non-empty, then only newStr's length is checked. For example, new
                // "12345" and repeat "12345" have length 5, which is under 6, so the too-short
                // toast appears and no request is made.
                if (!StrUtil.isEmpty(newStr) && !StrUtil.isEmpty(reStr)) {
                    if (newStr.length() < 6){
                        ToastTool.showShortToast(Aty_updatePayPW.this,getString(R.string.input_too_short));
                        return;
                    }
                    // 密码相等
                    if (pwKeyboard.getCipher().equals(reKeyboardPayPW.getCipher())){
                        requestUpdatePw(oldStr,newStr);
                    }else {
                        ToastTool.showShortToast(Aty_updatePayPW.this,getString(R.string.pw_no_equals));
                    }
                } else {
                    ToastTool.showShortToast(Aty_updatePayPW.this,getString(R.string.input_cannot_be_empty));
                }
            }
        });
    }

    private void requestUpdatePw(String oldStr, String newStr) {
        HttpUtils utils = new HttpUtils();
        Map<String,Object> map = new HashMap<>();
        // UserSPUtils.token serves as the preference key. A missing entry yields the default "",
        // so an empty token is sent instead of failing.
        String token1 = UserSPUtils.token;
        String token = (String) UserSPUtils.get(Aty_updatePayPW.this, token1, "");
        String sign = "";
        try {
            // The map is filled before signing, so the signature covers appID, token, newPayPwd
            // and oldPayPwd. Adding the + "" turns a null cipher into the text "null" rather than
            // leaving a null value.
            map.put("appID", ZzTConfig.AppID);
            map.put("token", token);
            map.put("newPayPwd", pwKeyboard.getCipher() + "");
            map.put("oldPayPwd",oldPwKeyboard.getCipher() + "");
            sign = SignUtil.md5Sign(Aty_updatePayPW.this, JNIUtil.encrypt_type0, map, "UTF-8", false);
        } catch (Exception e) {
            // If signing throws, sign stays "" and the request is still sent with an empty sign.
            e.printStackTrace();
        }
        // sign is added only after signing, so it never forms part of its own input.
        map.put("sign", sign);
        // The dialog is opened before posting, and both the success and the error callback close
        // it.
        showProgressDialog(getString(R.string.updatepwing), true);
        utils.post(YTURL.appUpdatePayPwd, map, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String t) {
                dissmissProgressDialog();
                L.e("test", "请求返回数据:" + t);
                try {
                    JSONObject object = new JSONObject(t);
                    // Both status and info are read before any branch. A reply without "info"
                    // therefore throws even when status is 0, and the user sees the network error
                    // toast instead of success.
                    int status = object.getInt("status");
                    String info = object.getString("info");
                    // Status 0 closes the screen, 2 clears stored data and opens login, and any
                    // other value shows the server's info text.
                    if (status == 0) {
                        ToastTool.showShortToast(Aty_updatePayPW.this,getString(R.string.updatepw_success));
                        finish();
                    } else if (status == 2) {
                        showToast("登陆失效，请重新登录");
                        LctUtil.clearSpDate(Aty_updatePayPW.this);
                        // This screen is not finished here, so it stays on the back stack under
                        // the login screen.
                        ActivityUtil.jumpActivity(Aty_updatePayPW.this, Aty_login.class);
                    } else {
                        ToastTool.showShortToast(Aty_updatePayPW.this,info);
                    }
                } catch (JSONException e) {
                    // The dialog is already dismissed, so a reply that cannot be parsed is reported
                    // with the network error message.
                    e.printStackTrace();
                    ToastTool.showLongToast(Aty_updatePayPW.this, getString(R.string.network_error));
                }
            }

            @Override
            public void onError(String errorNo) {
                // The parent handler runs first, then the dialog is closed and a long network
                // error toast is shown.
                super.onError(errorNo);
                dissmissProgressDialog();
                ToastTool.showLongToast(Aty_updatePayPW.this, getString(R.string.network_error));
            }
        });
    }

}
