/*
 * Lets a user change the login password through three secure keyboards, bound to the old, new and
 * repeat fields. Each keyboard gets its own crypto object built from the same KeyUtil algorithm,
 * key, PIN type and fill mode. initKeyboard must run before the submit button is pressed, because
 * the click handler and requestUpdatePw read the keyboard fields. On submit, the field texts drive
 * local checks, then the two new-password ciphers are compared. Only the keyboards' ciphers go
 * into the signed POST, and the response status decides between closing, a new login or showing
 * the server's message.
 */
package com.dalvino.activity.me;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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

/**
 * 修改密码
 */
public class Aty_updatePW extends BaseActivity {

    private ActionBar bar;
    private EditText oldPw, newPw, rePw;
    private Button btn_update;

    /**
     * Created in initKeyboard. getCipher on these, not the EditText contents, supplies both the
     * equality check and the passwords sent to the server.
     */
    private UnionSecurityKeyboard pwKeyboard, reKeyboardPayPW, oldPwKeyboard;

    @Override
    protected void initView() {
        setContView(R.layout.activity_me_updatepw);

        bar = (ActionBar) findViewById(R.id.bar);
        oldPw = (EditText) findViewById(R.id.oldPw);
        newPw = (EditText) findViewById(R.id.newPw);
        rePw = (EditText) findViewById(R.id.rePw);
        btn_update = (Button) findViewById(R.id.btn_update);

    }

    @Override
    protected void initDate() {
        //初始化键盘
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

        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These trimmed texts feed only the empty and length checks below. The request
                // body is built from the keyboards' ciphers.
                String oldPW = oldPw.getText().toString().trim();
                String newPW = newPw.getText().toString().trim();
                String rePW = rePw.getText().toString().trim();


                // Either new-password field being empty after trimming stops the submit with a
                // toast.
                if (StrUtil.isEmpty(newPW) || StrUtil.isEmpty(rePW)) {
                    ToastTool.showShortToast(Aty_updatePW.this, getString(R.string.input_cannot_be_empty));
                    return;
                }
                // Only the new field's length is tested: "12345" (5 chars) is rejected, "123456"
                // passes. Matching the repeat entry is left to the cipher comparison.
                if (newPW.length() < 6) {
                    ToastTool.showShortToast(Aty_updatePW.this, getString(R.string.input_too_short));
                    return;
                }
                //走网络层去修改
                if (pwKeyboard.getCipher().equals(reKeyboardPayPW.getCipher()))
                    requestUpdatePw(oldPW, newPW);
                else {
                    // Reached when the two keyboards' ciphers differ. The comparison is on
                    // ciphertext, so it depends on equal input yielding equal cipher from the two
                    // separately built crypto objects.
                    ToastTool.showShortToast(Aty_updatePW.this, getString(R.string.pw_no_equals));
                }
            }
        });

    }

    /**
     * 初始化安全键盘
     */
    private void initKeyboard() {

        // One listener with empty callbacks serves the new-password keyboard. No keyboard event
        // changes any state of this activity.
        UnionKeyboardListener listener = new UnionKeyboardListener() {
            // 当安全键盘显示的时候的回调方法
            public void onShow(String eventType) {
            }

            // 当键盘消失的时候的回调方法
            public void onDismiss(String eventType) {
            }

            // 当点击确定按钮的时候方法
            public void onConfirm(String eventType) {
            }

            // 当点击删除按钮的时候调用的回调方法
            public void onDelete(String eventType) {
            }

            // 当点击清空按钮的时候调用的方法
            public void onClear(String eventType) {
            }

            // 当输入满的时候调用的方法
            public void onInputFull(String eventType) {
            }

            // 当输入的时候调用的方法
            public void onInput(String eventType) {
            }
        };

        // All three keyboards are built with the same style, flag and 16. Each gets its own crypto
        // object rather than a shared one.
        pwKeyboard = new UnionSecurityKeyboard(this, KeyUtil.style, false, 16, listener);
        UnionCommonPINCrypto pwCrypto = new UnionCommonPINCrypto(KeyUtil.algorithmType_SM2, KeyUtil.pk, KeyUtil.pinTypeLogin, KeyUtil.fillMode);
        //调用之前构造的pin码加密方法
        pwKeyboard.setCrypto(pwCrypto);
        // 关联自己的输入框
        pwKeyboard.bindEditView(newPw);
        //随机数字
        pwKeyboard.setRandomRankNumberButtons(true);// true表示随机数字,false为顺数数字
        //震动
        pwKeyboard.setVibrator(false);

        // Bound to rePw below. Its cipher is compared with pwKeyboard's in the click handler and
        // is not sent itself.
        reKeyboardPayPW = new UnionSecurityKeyboard(Aty_updatePW.this, KeyUtil.style, false, 16,
                new UnionKeyboardListener() {
                    // 当安全键盘显示的时候的回调方法
                    public void onShow(String eventType) {
                    }

                    // 当键盘消失的时候的回调方法
                    public void onDismiss(String eventType) {
                    }

                    // 当点击确定按钮的时候方法
                    public void onConfirm(String eventType) {
                    }

                    // 当点击删除按钮的时候调用的回调方法
                    public void onDelete(String eventType) {
                    }

                    // 当点击清空按钮的时候调用的方法
                    public void onClear(String eventType) {
                    }

                    // 当输入满的时候调用的方法
                    public void onInputFull(String eventType) {
                    }

                    // 当输入的时候调用的方法
                    public void onInput(String eventType) {
                    }
                });
        //为自己的安全键盘添加加密算法
        // 构建加密算法,通用加密
        UnionCommonPINCrypto rePwCrypto = new UnionCommonPINCrypto(KeyUtil.algorithmType_SM2, KeyUtil.pk, KeyUtil.pinTypeLogin, KeyUtil.fillMode);
        //调用之前构造的pin码加密方法
        reKeyboardPayPW.setCrypto(rePwCrypto);
        // 关联自己的输入框
        reKeyboardPayPW.bindEditView(rePw);
        //随机数字
        reKeyboardPayPW.setRandomRankNumberButtons(true);// true表示随机数字,false为顺数数字
        //震动
        reKeyboardPayPW.setVibrator(false);

        // Bound to oldPw. Its cipher is what requestUpdatePw sends as oldLoginPwd.
        oldPwKeyboard = new UnionSecurityKeyboard(this, KeyUtil.style, false, 16, new UnionKeyboardListener() {

            @Override
            public void onShow(String arg0) {

            }

            @Override
            public void onInputFull(String arg0) {

            }

            @Override
            public void onInput(String arg0) {

            }

            @Override
            public void onDismiss(String arg0) {

            }

            @Override
            public void onDelete(String arg0) {

            }

            @Override
            public void onConfirm(String arg0) {

            }

            @Override
            public void onClear(String arg0) {

            }
        });
        // 构建加密算法,通用加密
        UnionCommonPINCrypto oldPwCrypto = new UnionCommonPINCrypto(KeyUtil.algorithmType_SM2, KeyUtil.pk, KeyUtil.pinTypeLogin, KeyUtil.fillMode);
        //调用之前构造的pin码加密方法
        oldPwKeyboard.setCrypto(oldPwCrypto);
        // 关联自己的输入框
        oldPwKeyboard.bindEditView(oldPw);
        //随机数字
        oldPwKeyboard.setRandomRankNumberButtons(true);// true表示随机数字,false为顺数数字
        //震动
        oldPwKeyboard.setVibrator(false);
    }


    /**
     * 更新登录密码
     *
     * @param oldloginPwd 旧密码输入框的内容
     * @param newloginPwd 新密码输入框的内容
     */
    private void requestUpdatePw(String oldloginPwd, String newloginPwd) {
        HttpUtils http = new HttpUtils();
        Map par = new HashMap();
        String token = "";
        String token_user = UserSPUtils.token;
        String sign = "";
        // UserSPUtils.token is the key under which the token is stored. If nothing is stored, the
        // empty default is still sent as "token".
        token = (String) UserSPUtils.get(this, token_user, "");
        try {
            par.put("appID", ZzTConfig.AppID);
            par.put("token", token);
            // Concatenating with "" turns a null cipher into the text "null" rather than putting
            // null into the map.
            par.put("newLoginPwd", "" + pwKeyboard.getCipher());
            par.put("oldLoginPwd", "" + oldPwKeyboard.getCipher());

            // addParams runs before signing, so anything it adds to par is covered by the
            // signature.
            http.addParams(this, par);
            // The signature covers the map as it stands here, and "sign" is added only after, so
            // it is never part of its own input. If anything in this block throws, sign stays
            // empty and is still posted.
            sign = SignUtil.md5Sign(this, JNIUtil.encrypt_type0, par, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        par.put("sign", sign);


        // Shown before the POST. Both callbacks dismiss it, so it closes on success or network
        // error.
        showProgressDialog(getString(R.string.updatepwing), true);
        http.post(YTURL.appUpdateLoginPwd, par, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                dissmissProgressDialog();
                L.e("test", "请求返回数据:" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing status or info key throws JSONException. The dialog is already
                    // dismissed, so the user then sees no message.
                    int status = jsonObject.getInt("status");
                    String info = jsonObject.getString("info");
                    // Status 0 toasts success and closes the screen. 3 and 4 both hand the status
                    // to LoginUtil.goLoginAgain. Any other value shows the server's info text.
                    if (status == 0) {
                        ToastTool.showShortToast(Aty_updatePW.this, getString(R.string.updatepw_success));
                        finish();
                    } else if (status == 3) {
                        LoginUtil.goLoginAgain(Aty_updatePW.this, status);
                    } else if (status == 4) {
                        LoginUtil.goLoginAgain(Aty_updatePW.this, status);
                    } else {
                        ToastTool.showShortToast(Aty_updatePW.this, info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network failures dismiss the dialog and show a long toast, leaving the screen open
            // for another try.
            @Override
            public void onError(String error) {
                super.onError(error);
                dissmissProgressDialog();
                ToastTool.showLongToast(Aty_updatePW.this, getString(R.string.network_error));
            }
        });
    }


}
