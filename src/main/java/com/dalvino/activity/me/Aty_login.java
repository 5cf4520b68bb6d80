/*
 * Runs the login screen and, on success, saves the session and registers the device for push.
 * initView builds the form, keeps it disabled unless a stored "isPermission" flag is true, marks
 * the user as logged out and starts with the privacy box unticked. initDate clears both preference
 * stores, and initListener wires the buttons and binds the encrypting keyboard to the password
 * field; initListener relies on fields that initView sets. loginRequest signs and posts the form.
 * On status 0 it stores the returned user data, starts the CA download and posts the login name to
 * handler. handler then sets RESULT_OK and the push alias and closes the screen.
 */
package com.dalvino.activity.me;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.lanriza.keyboard.security.UnionCommonPINCrypto;
import cn.lanriza.keyboard.view.UnionKeyboardListener;
import cn.lanriza.keyboard.view.UnionSecurityKeyboard;

import com.amap.util.SPUtilsAmap;
import com.sysatia.jni.JNIUtil;
import com.obrinor.weconexcarequestlibrary.CA.CaHttpCallBack;
import com.obrinor.weconexcarequestlibrary.ObrinorCaHttpWrapper;
import com.aldetor.util.ActivityUtil;
import com.aldetor.util.JsonUtil;
import com.aldetor.util.L;
import com.aldetor.util.PrivacyPopupWindow;
import com.aldetor.util.SignUtil;
import com.aldetor.util.StrUtil;
import com.aldetor.util.ToastTool;
import com.aldetor.util.http.HttpUtils;
import com.aldetor.util.view.Dialog;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;
import com.dalvino.config.ZzTConfig;
import com.dalvino.lctUtil.ActivityResult;
import com.dalvino.lctUtil.KeyUtil;
import com.dalvino.lctUtil.sputil.SPUtils;
import com.dalvino.lctUtil.sputil.UserSPUtils;
import com.dalvino.lctUtil.url.YTURL;
import com.elterix.transit.TransitUI;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * @Description: 登录页面
 */
public class Aty_login extends BaseActivity {

    private String TAG = Aty_login.class.getSimpleName();
    private EditText loginname, password;
    private Button btn_login, btn_register, btn_fg;

    //安全键盘
    private UnionSecurityKeyboard fullKeyboard;
     private static final int REQUEST_PERMISSION_CODE = 0x10B;
    /**
     * Whether the privacy box is ticked; the login and register buttons refuse to act while it is
     * false.
     */
    boolean isCheck = false;


    /**
     * 更新隐私政策勾选状态
     * @param isCheck
     */
    private void updatePrivacyUI(boolean isCheck) {
        // The field must follow the argument because the checkbox click handler flips isCheck and
        // passes the new value back in; every call with false shows the warning toast, including
        // the first call from initView.
        this.isCheck = isCheck;
        if(isCheck) {
            ((ImageView) findViewById(R.id.check)).setImageResource(R.mipmap.login_check);
        }
        else{

            ToastTool.showShortToast(this,"不同意隐私政策勾选则无法正常登录并使用");
            ((ImageView) findViewById(R.id.check)).setImageResource(R.mipmap.login_uncheck);
        }
    }
    /**
     * 初始化布局
     */
    @Override
    protected void initView() {

        setContentView(R.layout.activity_me_login);

        //初始化控件
        loginname = findViewById(R.id.loginname);
        password = findViewById(R.id.password);
        btn_login = findViewById(R.id.btn_login);
        btn_fg = findViewById(R.id.btn_fg);//忘记密码
        btn_register = findViewById(R.id.btn_register);//立即注册

        loginname.setEnabled(false);
        password.setEnabled(false);
        btn_login.setEnabled(false);
        btn_fg.setEnabled(false);
        btn_register.setEnabled(false);

        // Reads a flag from a separate preference store with a default of false, so on a fresh
        // install every input and button stays disabled.
        boolean isPermission = (boolean) SPUtilsAmap.get(this, "isPermission", false);
        if (isPermission) {
            loginname.setEnabled(true);
            password.setEnabled(true);
            btn_login.setEnabled(true);
            btn_fg.setEnabled(true);
            btn_register.setEnabled(true);
        }
        // Stored as the string "false", not a boolean; the success path writes the string "true"
        // under the same key.
        SPUtils.put(this, "isLogin", "false");
        //隐私政策勾选框
        updatePrivacyUI(false);
        findViewById(R.id.check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCheck = !isCheck;
                updatePrivacyUI(isCheck);
            }
        });
        // The popup is anchored to the login button, and its confirm action ticks the privacy box
        // the same way a direct tap on the box does.
        findViewById(R.id.tv_privacy).setOnClickListener(v -> {
            PrivacyPopupWindow.showWindow(btn_login, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updatePrivacyUI(true);
                }
            });
        });

    }

    /**
     * 初始化数据
     */
    @Override
    protected void initDate() {
        UserSPUtils.clear(Aty_login.this);
        SPUtils.clear(Aty_login.this);
    }


    /**
     * 初始化监听器
     */

    @Override
    protected void initListener() {
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isCheck) {
                    ToastTool.showShortToast(Aty_login.this, "请认真阅读并勾选协议");
                    return;
                }
                loginRequest();
            }
        });

        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registration is gated on the privacy box just like login; the forgot-password
                // button below is not.
                if (!isCheck) {
                    ToastTool.showShortToast(Aty_login.this, "请认真阅读并勾选协议");
                    return;
                }
                ActivityUtil.jumpActivity(Aty_login.this, Aty_Register.class);
            }
        });
        btn_fg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.jumpActivity(Aty_login.this, Aty_forgetPw.class);
            }
        });

        // Every callback is empty: the password is read from the keyboard's cipher when the login
        // request is built, not from these events.
        UnionKeyboardListener fullKeyboardListener = new UnionKeyboardListener() {
            @Override
            public void onInputFull(String et) {
            }

            @Override
            public void onConfirm(String et) {
            }

            @Override
            public void onInput(String et) {
            }

            @Override
            public void onClear(String et) {
            }

            @Override
            public void onDelete(String et) {
            }

            @Override
            public void onDismiss(String et) {
            }

            @Override
            public void onShow(String et) {

            }
        };
        fullKeyboard = new UnionSecurityKeyboard(this, KeyUtil.style, false, 16, fullKeyboardListener);
        // Uses an SM2 algorithm with a public key from KeyUtil, so the keyboard yields an
        // encrypted cipher rather than the typed text.
        UnionCommonPINCrypto crypto = new UnionCommonPINCrypto(KeyUtil.algorithmType_SM2, KeyUtil.pk, KeyUtil.pinTypeLogin, KeyUtil.fillMode);
        fullKeyboard.setCrypto(crypto);
        // Binding ties the password EditText to this keyboard, which is why loginRequest sends
        // getCipher() and uses the EditText text only for the emptiness check.
        fullKeyboard.bindEditView(password);
        fullKeyboard.setRandomRankNumberButtons(true);
        fullKeyboard.setVibrator(false);
    }


    /**
     * 登陆请求
     */
    private void loginRequest() {
        // Stays empty if signing throws, and the empty value is still sent as the sign field.
        String sign = "";
        final String uname = loginname.getText().toString().trim();
        String pwd = password.getText().toString().trim();
        //判断用户名跟密码是否为空
        if (StrUtil.isEmpty(uname)) {
            ToastTool.showShortToast(this, getString(R.string.username_can_not_be_empty));
            return;
        }
        if (StrUtil.isEmpty(pwd)) {
            ToastTool.showShortToast(this, getString(R.string.pw_can_not_be_empty));
            return;
        }


        Map<String, String> hashMap = new HashMap<>();
        try {
            hashMap.put("loginName", uname);
            // The value sent is the encrypted cipher from the security keyboard, not the plain
            // text in pwd.
            hashMap.put("password", fullKeyboard.getCipher() + "");
            hashMap.put("appID", ZzTConfig.AppID);
            // Signs only the three fields put so far; sign is added to the map afterwards, so it
            // never takes part in its own signature.
            sign = SignUtil.md5Sign(Aty_login.this, JNIUtil.encrypt_type0, hashMap, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();

        }
        hashMap.put("sign", sign);


        // The dialog opened here is closed in onSuccess, in onError, or by handler on the success
        // path.
        showProgressDialog(getString(R.string.logining),true);
        new HttpUtils().post(YTURL.appUserLogin, hashMap, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String s) {
                dissmissProgressDialog();

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String info = jsonObject.getString("info");
                    int status = jsonObject.getInt("status");
                    // Status 0 means success, 8 asks the user to reset both passwords, 1 shows the
                    // server's info with a failure prefix, 10 shows a generic failure, and any
                    // other status shows info alone.
                    if (status == 0) {
                        //登陆成功
                        JSONObject content = jsonObject.getJSONObject("data");
                        //用户用户信息保存
                        UserSPUtils.put(Aty_login.this, UserSPUtils.loginName, JsonUtil.getString("loginName", content));
                        // The phone entry is filled from loginName as well, so the login name
                        // serves as the phone number.
                        UserSPUtils.put(Aty_login.this, UserSPUtils.uPhone, JsonUtil.getString("loginName", content));
                        // the transit SDK's account is the logged-in user (MyApplication.initTUi reads it only at start)
                        TransitUI.login(JsonUtil.getString("loginName", content));
                        UserSPUtils.put(Aty_login.this, UserSPUtils.memberNO, JsonUtil.getString("memberNO", content));
                        UserSPUtils.put(Aty_login.this, UserSPUtils.token, JsonUtil.getString("token", content));
                        UserSPUtils.put(Aty_login.this, UserSPUtils.nickname, JsonUtil.getString("nickname", content));
                        UserSPUtils.put(Aty_login.this, UserSPUtils.sessionId, JsonUtil.getString("sessionId", content));
                        UserSPUtils.put(Aty_login.this, UserSPUtils.memberCode, JsonUtil.getString("memberCode", content));
                        UserSPUtils.put(Aty_login.this, UserSPUtils.createDate, JsonUtil.getString("createDate", content));
                        // Keeps the whole data object so that fields not stored one by one can
                        // still be read later.
                        UserSPUtils.put(Aty_login.this, UserSPUtils.loginData, content.toString());
                        // Stores the keyboard cipher, the same value that was sent, not a plain
                        // password.
                        UserSPUtils.put(Aty_login.this, "passWord", fullKeyboard.getCipher());
                        SPUtils.put(Aty_login.this, "isLogin", "true");
                        // userId is optional in the response; when it is missing, uId and
                        // loginUserId keep whatever they held before.
                        if(content.has("userId")) {
                            UserSPUtils.put(Aty_login.this, UserSPUtils.uId, content.getString("userId"));
                            UserSPUtils.put(Aty_login.this, UserSPUtils.loginUserId, content.getString("userId"));

                        }
                        SPUtils.put(Aty_login.this, "isLogin", "true");
                        // Uses the name typed by the user as the phone and the fresh token; its
                        // outcome only shows toasts or writes logs and never blocks the rest of
                        // the login.
                        requestCa(uname,  JsonUtil.getString("token", content));
                        //修改极光推送状态
                        Message message = handler.obtainMessage();
                        message.obj =  JsonUtil.getString("loginName", content);
                        handler.sendMessage(message);
                    } else if(status == 8){
                        // The entered name is passed as the "phone" extra so the reset screen
                        // knows which account to update; this screen stays open.
                        Dialog.showRadioDialog(Aty_login.this, "系统服务升级，需重新设置登录密码和账户支付密码", new Dialog.DialogClickListener() {
                            @Override
                            public void confirm() {
                                Intent intent = new Intent(Aty_login.this, Aty_resetPayPw_pw.class);
                                intent.putExtra("phone",uname);
                                startActivity(intent);
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                    } else if (status == 1) {
                        dissmissProgressDialog();
                        ToastTool.showShortToast(Aty_login.this, "登录失败" + info);
                    } else if (status == 10) {
                        dissmissProgressDialog();
                        ToastTool.showShortToast(Aty_login.this, "登录失败");
                    } else {
                        dissmissProgressDialog();
                        ToastTool.showShortToast(Aty_login.this, "" + info);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // A response missing info or status, or one that is not JSON, ends up here
                    // with the dialog already dismissed at the top of onSuccess.
                    showToast("系统异常");
                }
            }

            @Override
            public void onError(String s) {
                super.onError(s);
                ToastTool.showShortToast(Aty_login.this, getString(R.string.network_error));
                dissmissProgressDialog();

            }
        });


    }


    /**
     * 登录成功后设置推送别名并关闭页面
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dissmissProgressDialog();
            final String alias = (String) msg.obj;
            setResult(RESULT_OK);
            // setAlias may close the screen at once or wait for the push callback, and the
            // finish() that follows closes it right away in either case.
            setAlias(alias);
            finish();
        }
    };


    /**
     * 以登录信息为标识符，设置极光推送
     *
     * @param alias
     */
    public void setAlias(final String alias) {
        // The alias is set only while no "JPush" marker is stored; the callback stores that marker
        // when the result code is 0.
        if (StrUtil.isEmpty((String) SPUtils.get(this, "JPush", ""))) {
            JPushInterface.setAlias(Aty_login.this, alias, mCallback);
        } else {
            finish();
        }
    }

    TagAliasCallback mCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // Code 0 records success so later logins skip setting the alias; 6002 is logged as a
            // timeout and any other code as a plain failure; every branch then closes the screen.
            switch (code) {
                case 0:
                    SPUtils.put(Aty_login.this, "JPush", "true");
                    break;
                case 6002:
                    L.e("demo", "Failed to set alias and tags due to timeout. Try again after 60s.");
                    break;
                default:
                    L.e("demo", "Failed with errorCode = " + code);
            }
            finish();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes the login screen when a started screen returns the password-updated result code;
        // all other results are ignored.
        if (resultCode == ActivityResult.ActivityCenterUpdatePw_to_Login){
            finish();
        }
    }

    private void requestCa(String userPhone, String token) {
        // Nothing here changes the stored login state, so a CA failure leaves the user logged in.
        new ObrinorCaHttpWrapper().requestCaData(Aty_login.this, ZzTConfig.AppID, userPhone, token, new CaHttpCallBack() {
            @Override
            public void onSuccess() {
                L.e(TAG,"onSuccess: ");
                ToastTool.showShortToast(Aty_login.this, "下载CA证书成功");
            }

            @Override
            public void onTokenInvalid() {
                L.e(TAG,"onTokenInvalid: ");
                ToastTool.showShortToast(Aty_login.this, "token失效");
            }

            @Override
            public void onFailed(String failString) {
                L.e(TAG,"rechargeResultUrl xxxxxxxxxxxxxxxxx CA onFailed: " + failString);
            }
        });
    }

}
