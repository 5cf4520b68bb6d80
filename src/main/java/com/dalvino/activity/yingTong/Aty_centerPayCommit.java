/*
 * Sends a deposit to the user's personal account, with a password typed on a secure keyboard that
 * encrypts it. The request parameters come from the "data" Intent extra, and requestPay adds the
 * keyboard cipher and fixed fields, signs the map, and sends it. AcUtil.CATEST picks a plain HTTP
 * post; otherwise the request goes through the CA wrapper. A "050203" response stores tradeBaseNo
 * and starts requesttRadeResultListen, which opeHandler re-runs every 2 seconds while the status
 * is 6. The success paths post a points event, set result 1 and finish, failures re-enable the
 * button, and onDestroy stops polling and unregisters from EventBus.
 */
package com.dalvino.activity.yingTong;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.lanriza.keyboard.security.UnionCommonPINCrypto;
import cn.lanriza.keyboard.view.UnionKeyboardListener;
import cn.lanriza.keyboard.view.UnionSecurityKeyboard;

import com.sysatia.jni.JNIUtil;
import com.obrinor.weconexcarequestlibrary.CA.CaConnectCallBack;
import com.obrinor.weconexcarequestlibrary.ObrinorCaHttpWrapper;
import com.obrinor.weconexcarequestlibrary.ObrinorCaSDKInitializer;
import com.aldetor.util.ActivityUtil;
import com.aldetor.util.FastClickCheckUtils;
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
import com.dalvino.lctUtil.url.AcUtil;
import com.dalvino.lctUtil.url.PointsURL;
import com.dalvino.lctUtil.url.YTCODEURL;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class Aty_centerPayCommit extends BaseActivity {

    private ActionBar bar;

    private EditText payPw;

    private Button btnCommit;

    /**
     * requestPay changes this same map in place, so a second submit overwrites password, serialID
     * and sign from the first try.
     */
    private Map data;

    private EventBus eventBus;

    /**
     * Set from the pending deposit response and read by every poll request.
     */
    private String tradeBaseNo;

    /**
     * Cleared in onDestroy, so a poll response that arrives after the screen is gone schedules no
     * further poll.
     */
    private boolean isRun = true;
    /**
     * The no-argument Handler uses the Looper of the thread that creates the activity. A message
     * with what 1 starts one more poll, and other messages are ignored.
     */
    private Handler opeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                requesttRadeResultListen();
            }
        }
    };

    /**
     * Holds the encrypted input; requestPay sends getCipher from here, not the EditText text.
     */
    private UnionSecurityKeyboard pwKeyboard;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_yt_pay_commit);
        bar = (ActionBar) findViewById(R.id.bar);
        payPw = (EditText) findViewById(R.id.payPw);
        btnCommit = (Button) findViewById(R.id.btnCommit);
    }

    @Override
    protected void initDate() {
        eventBus = EventBus.getDefault();
        eventBus.register(this);
        // requestPay mutates this map, so it must be set here before any submit.
        data = (Map) getIntent().getSerializableExtra("data");
        //键盘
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
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click within 1000 ms of the previous one is dropped.
                if (FastClickCheckUtils.isFastClick(1000)) {
                    return;
                }
                String trim = payPw.getText().toString().trim();
                // The trimmed text is only checked for emptiness; the keyboard cipher is what gets
                // sent.
                if (StrUtil.isEmpty(trim)) {
                    showToast("输入密码不能为空");
                    return;
                }
                // The button stays disabled until a failure path re-enables it or the screen
                // finishes.
                btnCommitSetEnabled(false);
                requestPay(trim);
            }
        });
    }

    /**
     * 初始化键盘
     */
    private void initKeyboard() {
        // Every callback is empty; the keyboard reports nothing back, and the cipher is read on
        // submit.
        UnionKeyboardListener listener = new UnionKeyboardListener() {
            @Override
            public void onInput(String str) {

            }

            @Override
            public void onInputFull(String str) {

            }

            @Override
            public void onDelete(String str) {

            }

            @Override
            public void onClear(String str) {

            }

            @Override
            public void onConfirm(String str) {

            }

            @Override
            public void onShow(String str) {

            }

            @Override
            public void onDismiss(String str) {

            }
        };

        // 初始化键盘样式
        pwKeyboard = new UnionSecurityKeyboard(this, KeyUtil.style, false, 16, listener);

        // 设置键盘密钥加密因子
        UnionCommonPINCrypto crypto = new UnionCommonPINCrypto(KeyUtil.algorithmType_SM2, KeyUtil.pk, KeyUtil.pinTypeLogin, KeyUtil.fillMode);
        // The crypto built from KeyUtil's settings decides what getCipher returns in requestPay.
        pwKeyboard.setCrypto(crypto);
        // 绑定edittext
        pwKeyboard.bindEditView(payPw);
        // 设置随机按键顺序
        pwKeyboard.setRandomRankNumberButtons(true);

        // 是否需要震动提示 true:需要 false:不需要
        pwKeyboard.setVibrator(false);
    }

    /**
     * Adds the password cipher and fixed fields to data, signs it, then sends it by one of two
     * routes. Both routes share the same response-code handling.
     */
    private void requestPay(String payPw) {
        String sign = "";

        try {
            //转换password
            data.remove("mobileID"); // connectByCa puts it after the sign: a second try must not sign it
            data.put("password", pwKeyboard.getCipher() + "");
            data.put("version", "1.0");
            data.put("encoding", "1");
            data.put("memberNO", AcUtil.memberNO);
            // The value is "lxtx_" followed by the current millis and a random int from 0 to 9999,
            // with no padding. For example, millis 123456 and Math.random 0.25 give
            // "lxtx_1234562500", so the length varies.
            data.put("serialID", "lxtx_" + System.currentTimeMillis() + (int) (Math.random() * 10000.0));
            // Every entry in data at this point is signed; sign itself is added afterwards.
            sign = SignUtil.md5Sign(this, JNIUtil.encrypt_type0, data, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        data.put("sign", sign);

        showProgressDialog("加载中...", true);
        // 联机测试用这个
        if (AcUtil.CATEST) {
            new HttpUtils().post(AcUtil.sdkAppAccountDeposit, data, new HttpUtils.HttpCallback() {
                @Override
                public void onSuccess(String body) {
                    L.e("demo", body);
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        String responseCode = jsonObject.getString("responseCode");
                        String responseMsg = jsonObject.getString("responseMsg");
                        // The deposit is not final yet: the dialog stays open while the result is
                        // polled with the stored tradeBaseNo.
                        if (responseCode.equals("050203")) {
                            tradeBaseNo = jsonObject.getString("tradeBaseNo");
                            requesttRadeResultListen();
                        } else if (responseCode.equals("000000")) {

                            //通知积分更新
                            eventBus.post(PointsURL.point_account_04, "Point_pointsAdd");

                            dissmissProgressDialog();
                            showToast("支付成功");
                            // Result code 1 tells the calling screen that the payment completed.
                            setResult(1);
                            finish();
                        } else if (responseCode.equals("999999")) { //登录失效
                            dissmissProgressDialog();
                            showToast("登陆失效，请重新登录");
                            // Stored user data is cleared before login opens, and this screen is
                            // not finished here.
                            LctUtil.clearSpDate(Aty_centerPayCommit.this);
                            ActivityUtil.jumpActivity(Aty_centerPayCommit.this, Aty_login.class);
                        } else {
                            dissmissProgressDialog();
                            showToast("支付失败" + responseMsg);
                            btnCommitSetEnabled(true);
                        }
                    } catch (JSONException e) {
                        dissmissProgressDialog();
                        showToast("支付失败");
                        btnCommitSetEnabled(true);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String ex) {
                    super.onError(ex);
                    showToast("网络异常");
                    dissmissProgressDialog();
                    btnCommitSetEnabled(true);
                }
            });

        } else {
            //正式用这个
            // CA 个人账户充值
            ObrinorCaSDKInitializer.DEFAULT.setVerifyCaUrl(AcUtil.sdkAppAccountDeposit);

            // Both values are read from user preferences and passed to connectByCa along with the
            // app ID.
            String loginName = (String) UserSPUtils.get(this, UserSPUtils.loginName, "");
            String token = (String) UserSPUtils.get(this, UserSPUtils.token, "");

            ObrinorCaHttpWrapper caHttpWrapper = new ObrinorCaHttpWrapper();
            L.e("haha", "" + loginName);
            // data here is already signed and carries sign.
            caHttpWrapper.connectByCa(this, ZzTConfig.AppID, loginName, token, data, new CaConnectCallBack() {
                @Override
                public void onSuccess(String responseBody) {
                    L.e("demo", responseBody);
                    try {
                        JSONObject jsonObject = new JSONObject(responseBody);
                        String responseCode = jsonObject.getString("responseCode");
                        String responseMsg = jsonObject.getString("responseMsg");
                        if (responseCode.equals("050203")) {
                            tradeBaseNo = jsonObject.getString("tradeBaseNo");
                            requesttRadeResultListen();
                        } else if (responseCode.equals("000000")) {

                            //通知积分更新
                            eventBus.post(PointsURL.point_account_04, "Point_pointsAdd");

                            dissmissProgressDialog();
                            showToast("支付成功");
                            setResult(1);
                            finish();
                        } else if (responseCode.equals("999999")) { //登录失效
                            dissmissProgressDialog();
                            showToast("登陆失效，请重新登录");
                            LctUtil.clearSpDate(Aty_centerPayCommit.this);
                            ActivityUtil.jumpActivity(Aty_centerPayCommit.this, Aty_login.class);
                        } else {
                            dissmissProgressDialog();
                            showToast("支付失败" + responseMsg);
                            btnCommitSetEnabled(true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        dissmissProgressDialog();
                        showToast("支付失败");
                        btnCommitSetEnabled(true);
                    }
                }

                @Override
                public void onTokenInvalid() {
                    L.e("haha", "onTokenInvalid: ");
                    dissmissProgressDialog();
                    showToast("登陆失效，请重新登录");
                    LctUtil.clearSpDate(Aty_centerPayCommit.this);
                    ActivityUtil.jumpActivity(Aty_centerPayCommit.this, Aty_login.class);
                }

                @Override
                public void onFailed(String error) {
                    L.e("haha", "onFailed: ");
                    showToast("CA验证失败，请稍后再试");
                    dissmissProgressDialog();
                    btnCommitSetEnabled(true);
                }
            });
        }

    }

    //查询行业交易结果(公共接口)
    private void requesttRadeResultListen() {
        String token = (String) UserSPUtils.get(this, UserSPUtils.token, "");
        Map map = new HashMap();
        map.put("appID", ZzTConfig.AppID);
        map.put("token", token);
        map.put("tradeBaseNo", tradeBaseNo);
        String sign = "";
        try {
            sign = SignUtil.md5Sign(this, JNIUtil.encrypt_type0, map, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("sign", sign);

        new HttpUtils().post(YTCODEURL.tradeResultListen, map, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String body) {
                L.e("demo", body);
                try {
                    //status为6表示交易还未处理完成 需要2秒后重新查询
                    JSONObject jsonObject = new JSONObject(body);

                    int status = jsonObject.getInt("status");
                    String info = jsonObject.getString("info");
                    // Final success: the server's resultPageParam and type "2" are handed to the
                    // success screen.
                    if (status == 0) {

                        //通知积分更新
                        eventBus.post(PointsURL.point_account_04, "Point_pointsAdd");

                        dissmissProgressDialog();
                        JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                        String resultPageParam = jsonObject2.getString("resultPageParam");
                        Intent intent = new Intent(Aty_centerPayCommit.this, Aty_qrPaySuccess.class);
                        intent.putExtra("data", resultPageParam);
                        intent.putExtra("type", "2");
                        startActivity(intent);
                        setResult(1);
                        finish();
                    } else if (status == 6) {
                        // Stops the loop once onDestroy has run.
                        if (!isRun) {
                            return;
                        }
                        // There is no retry limit. If the server answers 6 three times and then 0,
                        // four requests go out with about 6 seconds of delay between them.
                        opeHandler.sendEmptyMessageDelayed(1, 2000);
                    } else if (status == 2) {//登陆失效
                        dissmissProgressDialog();
                        showToast("登陆失效，请重新登录");
                        LctUtil.clearSpDate(Aty_centerPayCommit.this);
                        ActivityUtil.jumpActivity(Aty_centerPayCommit.this, Aty_login.class);
                    } else {
                        // Any other status re-enables the button and shows the server's info text.
                        btnCommitSetEnabled(true);
                        dissmissProgressDialog();
                        ToastTool.showShortToast(Aty_centerPayCommit.this, "" + info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // An unparseable poll response closes the dialog and re-enables the button
                    // without showing a message.
                    dissmissProgressDialog();
                    btnCommitSetEnabled(true);
                }
            }

            @Override
            public void onError(String ex) {
                super.onError(ex);
                dissmissProgressDialog();
                ToastTool.showShortToast(Aty_centerPayCommit.this, getString(R.string.network_error));
                btnCommitSetEnabled(true);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag and removing queued messages stops both a waiting delayed poll and any
        // poll a late response would schedule.
        isRun = false;
        opeHandler.removeCallbacksAndMessages(null);
        if (eventBus != null) {
            eventBus.unregister(this);
        }
    }

    // 设置按钮可用状态
    private void btnCommitSetEnabled(boolean b) {
        // The background follows the state: green when enabled, gray when disabled.
        if (b) {
            btnCommit.setEnabled(b);
            btnCommit.setBackgroundResource(R.drawable.new_shap_btn_green);
        } else {
            btnCommit.setEnabled(b);
            btnCommit.setBackgroundResource(R.drawable.new_shap_btn_gray2);
        }
    }
}
