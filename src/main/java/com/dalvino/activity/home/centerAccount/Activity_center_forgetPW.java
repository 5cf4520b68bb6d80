/*
 * Screen where the user enters a phone number and a verification code. The get-code button shows a
 * 60-second countdown driven by message 10 on the first handler. A click on get-code is handled
 * only while the button shows its idle text, and the phone number is checked first. A click on
 * next ends any countdown. csyktPayment parses password-change results and posts their message to
 * the second handler, hander, which shows it as a toast.
 */
package com.dalvino.activity.home.centerAccount;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.aldetor.util.L;
import com.aldetor.util.StrUtil;
import com.aldetor.util.ToastTool;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.view.ActionBar;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;
import com.dalvino.lctUtil.sputil.SP_CenterAccount;
import com.dalvino.lctUtil.sputil.UserSPUtils;

import dalvino.com.ixvenex.Entity.MhKeyboardHelper;
import dalvino.com.ixvenex.Interf.CsyktPayment;

public class Activity_center_forgetPW extends BaseActivity {


    private ActionBar bar;
    private EditText phone, code;
    private Button tv_get, next;
    private MhKeyboardHelper mhKeyboardHelper;

    /**
     * Seconds left in the countdown; it is set back to 60 whenever the countdown ends or the
     * screen is destroyed.
     */
    int time = 60;
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    int Type_command = msg.arg1;
                    int Type_return = msg.arg2;
                    Object msgData = msg.obj;
                    break;
                case 10://计时提示
                    // Each message 10 lowers time by one and, while time is still positive, posts
                    // itself again after 1000 ms. Starting from 60, the button shows 59S down to
                    // 1S over about 59 seconds. When time reaches 0, time goes back to 60 and the
                    // idle label returns.
                    time--;
                    tv_get.setText(time + "S");
                    if (time > 0) {
                        tv_get.setText("\t" + time + "S\t");
                        handler.sendEmptyMessageDelayed(10, 1000);
                    }else{
                        time = 60;
                        tv_get.setText("\t" + time + "S\t");
                        // The get-code click compares against this exact text, so the button
                        // starts responding to clicks again only once this label is back.
                        tv_get.setText("点击获取验证码");
                    }
                    break;
            }
        }
    };

    @Override
    protected void initView() {
        setContView(R.layout.activity_center_forgetpw);
        bar = (ActionBar) findViewById(R.id.bar);
        phone = (EditText) findViewById(R.id.phone);
        code = (EditText) findViewById(R.id.code);
        tv_get = (Button) findViewById(R.id.tv_get);
        next = (Button) findViewById(R.id.next);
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
                // The label is trimmed before the comparison. During the countdown the label is a
                // tab-padded number, so clicks are ignored then.
                if (tv_get.getText().toString().trim().equals("点击获取验证码")) {
                    String phoneNumber = phone.getText().toString();
                    if (StrUtil.isEmpty(phoneNumber)) {
                        ToastTool.showShortToast(Activity_center_forgetPW.this, "输入的手机号不能为空");
                    } else if (!StrUtil.matchCheck(phoneNumber, 0)) {
                        ToastTool.showShortToast(Activity_center_forgetPW.this, "输入的不是手机号");
                    } else {
                        showProgressDialog("获取验证码", true);


                    }
                }
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String c = code.getText().toString().trim();
                String p = phone.getText().toString().trim();
                // Both fields are trimmed first, so input made only of spaces counts as empty.
                if (StrUtil.isEmpty(c) || StrUtil.isEmpty(p)) {
                    ToastTool.showShortToast(Activity_center_forgetPW.this, "输入不能为空");
                } else {

                    tv_get.setText("点击获取验证码");
                    // Setting time to 0 means the next pending message 10 lowers it to -1. That
                    // fails the time > 0 check, so the handler resets time to 60 and stops
                    // posting.
                    time = 0;
                }
            }
        });

    }

    @Override
    protected void initDate() {
        String val = (String) UserSPUtils.get(this, UserSPUtils.uPhone, "");
        phone.setText("" + val);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removes any pending countdown messages so none reach the activity after it is
            // destroyed.
            handler.removeCallbacksAndMessages(null);
            tv_get.setText("获取短信验证码");
            time = 60;
        }
    }


    /**
     * Callback object for the payment keyboard; onKeyboardShow returns the shared MhKeyboardHelper
     * for the given tag.
     */
    CsyktPayment csyktPayment = new CsyktPayment() {
        @Override
        public MhKeyboardHelper onKeyboardShow(String TAG) {
            return MhKeyboardHelper.getInstance(TAG);
        }

        @Override
        public void onCenterPayPostBack(String msg_data) {
            L.v("onCenterPayPostBack", msg_data);
        }

        @Override
        public void onCardRechargePostBack(String msg_data) {
            L.v("onCardRechargePostBack", msg_data);
        }

        @Override
        public void onPwdModifyPostBack(String msg_data) {
            L.v("onPwdModifyPostBack", msg_data);

            JsonParser parser = new JsonParser();
            // msg_data must be a JSON object with RETURN_CODE and RETURN_MSG. If either key is
            // missing, get returns null and the getAsString call throws.
            JsonObject jsonobj = parser.parse(msg_data).getAsJsonObject();
            String RETURN_CODE = jsonobj.get("RETURN_CODE").getAsString();
            String RETURN_MSG = jsonobj.get("RETURN_MSG").getAsString();
            // Code "0" posts message 2 and sets the stored center_setPayPassword flag to "false".
            // Any other code posts message 0. In both cases RETURN_MSG is carried along in the
            // bundle.
            if (RETURN_CODE.equals("0")) {

                Bundle bundle = new Bundle();
                bundle.putString("RETURN_MSG", "" + RETURN_MSG);
                Message message = new Message();
                message.what = 2;
                message.setData(bundle);
                hander.sendMessage(message);
                UserSPUtils.put(Activity_center_forgetPW.this, SP_CenterAccount.center_setPayPassword, "false");
            } else {
                L.v("demo", "支付失败");
                Bundle bundle = new Bundle();
                bundle.putString("RETURN_MSG", "" + RETURN_MSG);
                Message message = new Message();
                message.what = 0;
                message.setData(bundle);
                hander.sendMessage(message);
            }
        }
    };
    /**
     * Created while the activity is being constructed, so its messages are handled on the main
     * thread, where showing a toast is allowed. csyktPayment refers to it only when a callback
     * arrives, by which point this field has been set.
     */
    private Handler hander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    String RETURN_MSG_0 = msg.getData().getString("RETURN_MSG");
                    ToastTool.showShortToast(Activity_center_forgetPW.this, "" + RETURN_MSG_0);

                    break;
                // Success shows the same kind of toast as failure; only the message text from the
                // server differs.
                case 2:
                    String RETURN_MSG_2 = msg.getData().getString("RETURN_MSG");
                    ToastTool.showShortToast(Activity_center_forgetPW.this, "" + RETURN_MSG_2);

                    break;
            }
        }
    };

}
