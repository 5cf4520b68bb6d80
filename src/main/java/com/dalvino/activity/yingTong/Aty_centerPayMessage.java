/*
 * Collects an SMS verification code and uses it to confirm an account deposit described by the map
 * passed in the intent extra "data". Tapping the code label signs that map and posts it to request
 * a code; a successful reply stores tradeBaseNo and starts a 60-second countdown that runs through
 * the handler. Tapping commit needs both tradeBaseNo and a typed code, then adds them to the same
 * map, signs it again and posts the deposit. The label text is shared state: the countdown changes
 * it, and a new code can be requested only while it shows the prompt text.
 */
package com.dalvino.activity.yingTong;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sysatia.jni.JNIUtil;
import com.aldetor.util.FastClickCheckUtils;
import com.aldetor.util.L;
import com.aldetor.util.SignUtil;
import com.aldetor.util.StrUtil;
import com.aldetor.util.ToastTool;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.http.HttpUtils;
import com.aldetor.util.view.ActionBar;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;
import com.dalvino.lctUtil.LctUtil;
import com.dalvino.lctUtil.url.TCSUrl;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class Aty_centerPayMessage extends BaseActivity {

    private ActionBar bar;
    private EditText payPw;
    private TextView getMessage;
    private Button btnCommit;
    private EventBus eventBus;
    /**
     * Request parameters from the intent; both requests add their own entries to this one map
     * before signing it.
     */
    private Map data;
    /**
     * Set only by a successful code reply; until then commit shows a toast and sends nothing.
     */
    private String tradeBaseNo;
    // Counts down the resend delay for the SMS code, one tick per second
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each what==10 message is one tick. Starting from 60, the first tick shows 59 and the
            // last turns 1 into 0, which resets time to 60 and restores the prompt text so the
            // label accepts taps again.
            if (msg.what == 10){
                time --;
                if (time > 0){
                    getMessage.setText("	"+time + "S	");
                    handler.sendEmptyMessageDelayed(10,1000);
                }else {
                    time = 60;
                    getMessage.setText("获取短信验证码");
                }
            }
        }
    };
    /**
     * Seconds left in the resend wait; 60 whenever no countdown is running.
     */
    int time = 60;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_yt_pay_message);
        bar = (ActionBar) findViewById(R.id.bar);
        payPw = (EditText) findViewById(R.id.payPw);
        getMessage = (TextView) findViewById(R.id.getMessage);
        btnCommit = (Button) findViewById(R.id.btnCommit);

    }

    @Override
    protected void initDate() {
        eventBus = EventBus.getDefault();
        eventBus.register(this);
        data= (Map)getIntent().getSerializableExtra("data");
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
                // Ignores a second tap within 1000 ms so a double tap does not post the deposit
                // twice.
                if (FastClickCheckUtils.isFastClick(1000)) {
                    return;
                }
                if (StrUtil.isEmpty(tradeBaseNo)){
                    showToast("未获取验证码");
                    return;
                }
                String code = payPw.getText().toString().trim();
                if (StrUtil.isEmpty(code)){
                    showToast("输入验证码不能为空");
                    return;
                }
                rechargeRequest(code);
            }
        });
        getMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label holds the prompt text only when no countdown runs, so this check
                // blocks a new code request during the wait.
                if (getMessage.getText().toString().trim().equals("获取短信验证码")){
                    getSmsMessage();
                }
            }
        });
    }
    private void getSmsMessage() {
        // Each code request writes a fresh order id into the shared map, replacing any earlier
        // one.
        data.put("orderID", LctUtil.getOrderId());
        String sign = "";
        try {
            // If signing throws, sign stays empty and the request is still sent.
            sign = SignUtil.md5Sign(Aty_centerPayMessage.this, JNIUtil.encrypt_type0, data, "UTF-8",false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        data.put("sign", sign);

        showProgressDialog("", true);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.post(TCSUrl.getPaySmsCodeUrl, data, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String s) {
                dissmissProgressDialog();
                L.e("demo",s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.getInt("status");
                    if (status == 0){
                        JSONObject data = jsonObject.getJSONObject("data");
                        tradeBaseNo = data.getString("tradeBaseNo");
                        ToastTool.showShortToast(Aty_centerPayMessage.this,"发送验证码成功");
                        // Shows the full 60 at once; the first tick follows one second later.
                        getMessage.setText("	"+time + "S	");
                        handler.sendEmptyMessageDelayed(10,1000);
                    }else {
                        ToastTool.showShortToast(Aty_centerPayMessage.this,"后台异常，发送验证码失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastTool.showShortToast(Aty_centerPayMessage.this,"后台异常，发送验证码失败");
                }
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                showToast("网络异常" + errorMsg);
                dissmissProgressDialog();
            }
        });
    }
    private void rechargeRequest(String code) {
        // Adds the stored trade number and the typed code before signing, so the signature covers
        // them.
        data.put("tradeBaseNo", tradeBaseNo);
        data.put("smsCode",code);
        String sign = "";
        try {
            sign = SignUtil.md5Sign(Aty_centerPayMessage.this, JNIUtil.encrypt_type0, data, "UTF-8",false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        data.put("sign", sign);

        showProgressDialog("", true);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.post(TCSUrl.accountDepositUrl, data, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String s) {
                dissmissProgressDialog();
                L.e("demo",s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.getInt("status");
                    // Status 0 and 7 both close the screen; any other status keeps it open so the
                    // user can retry with the same code.
                    if (status == 0){
                        ToastTool.showShortToast(Aty_centerPayMessage.this,"充值成功");
                        finish();
                    }else if (status == 7){
                        ToastTool.showShortToast(Aty_centerPayMessage.this,jsonObject.getString("info"));
                        finish();
                    }else {
                        ToastTool.showShortToast(Aty_centerPayMessage.this,"充值失败 " + jsonObject.getString("info"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastTool.showShortToast(Aty_centerPayMessage.this,"后台异常，充值结果未知");
                }
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                showToast("网络异常" + errorMsg);
                dissmissProgressDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending countdown ticks so none reach the label after the screen is gone.
        if (handler != null){
            handler.removeCallbacksAndMessages(null);
            getMessage.setText("获取短信验证码");
            time = 60;
        }
    }
}
