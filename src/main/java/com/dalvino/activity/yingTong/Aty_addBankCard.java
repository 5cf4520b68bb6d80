/*
 * Collects a name, ID number, phone and card number, sends them as a signed bind request, and
 * opens the returned HTML in Aty_addBankCardWeb. initDate prefills the fields from intent extras
 * and stored user preferences, and locks the name and ID fields once they are stored. A bind reply
 * sets result 1 and starts the web page for a result. When it returns, onActivityResult queries
 * the bind order by bindOrderId and closes this page three seconds after a JSON reply. A Handler
 * counts the verification-code button label down from 60, one second per tick.
 */
package com.dalvino.activity.yingTong;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.sysatia.jni.JNIUtil;
import com.aldetor.util.ActivityUtil;
import com.aldetor.util.L;
import com.aldetor.util.SignUtil;
import com.aldetor.util.StrUtil;
import com.aldetor.util.ToastTool;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.http.HttpUtils;
import com.aldetor.util.view.ActionBar;
import com.aldetor.util.view.ContainsEmojiEditText;
import com.dalvino.R;
import com.dalvino.activity.me.Aty_login;
import com.dalvino.base.BaseActivity;
import com.dalvino.config.ZzTConfig;
import com.dalvino.lctUtil.LctUtil;
import com.dalvino.lctUtil.sputil.UserSPUtils;
import com.dalvino.lctUtil.url.YTURL;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Aty_addBankCard extends BaseActivity {

    private ActionBar bar;

    private EditText name;
    private ContainsEmojiEditText certNo;
    private ContainsEmojiEditText phoneNumber;
    private ContainsEmojiEditText bankCardNo;
    private EditText code;
    private Button tv_get;
    private Button btn_add;
    /**
     * Set only from a successful bind reply whose bankCardType is not "00". It is the single
     * parameter of the later order query.
     */
    private String bindOrderId = "";
    /**
     * Rebuilt on every bind request as "android_" plus the current milliseconds.
     */
    String onlyID = "" ;
    /**
     * Seconds left on the code-button countdown. 60 is the idle value that every reset path
     * restores.
     */
    int time = 60;
    /**
     * Message 1 starts the countdown and message 10 is one tick. Both update tv_get, so they must
     * run where the view can be touched.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // The countdown starts only while time is positive. The tabs pad the label, e.g.
                // at time 60 it shows a tab, 60S and a tab, and the first tick is queued 1000 ms
                // later.
                case 1:
                    dissmissProgressDialog();
                    Toast.makeText(getApplicationContext(), "验证码已经发送",Toast.LENGTH_SHORT).show();
                    if(time > 0){
                        tv_get.setText("\t"+time + "S" + "\t");
                        handler.sendEmptyMessageDelayed(10, 1000);
                    }
                    break;
                case 10:
                    // The decrement comes before the check. The last tick takes the else branch
                    // and restores 60 and the prompt text.
                    time--;
                    tv_get.setText(time + "S");
                    if(time > 0){
                        tv_get.setText("\t"+time + "S" + "\t");
                        handler.sendEmptyMessageDelayed(10, 1000);
                    }else{
                        time = 60;
                        tv_get.setText("\t"+time + "S" + "\t");
                        tv_get.setText("点击获取验证码");
                    }
                    break;
            }
        }
    };

    @Override
    protected void initView() {
        setContentView(R.layout.activity_yt_add_bankcard);
        bar = (ActionBar) findViewById(R.id.bar);
        name = (EditText) findViewById(R.id.name);
        certNo = (ContainsEmojiEditText) findViewById(R.id.certNo);
        phoneNumber = (ContainsEmojiEditText) findViewById(R.id.phoneNumber);
        bankCardNo = (ContainsEmojiEditText) findViewById(R.id.bankCardNo);
        code = (EditText) findViewById(R.id.code);
        tv_get = (Button) findViewById(R.id.tv_get);
        btn_add = (Button) findViewById(R.id.btn_add);
    }

    @Override
    protected void initDate() {
        // The phone extra wins. Without it, the stored login name fills the phone field.
        String phone = getIntent().getStringExtra("phone");
        if(StrUtil.isEmpty(phone)){
            phone = (String) UserSPUtils.get(this, UserSPUtils.loginName, "");
        }
        phoneNumber.setText(phone);
        // A stored real name is shown and the field is disabled so it cannot be edited. The stored
        // ID number and a card number passed in the intent are handled the same way.
        String name = (String) UserSPUtils.get(this, UserSPUtils.realName,"");
        if(!StrUtil.isEmpty(name)){
            this.name.setText(name+"");
            this.name.setEnabled(false);
        }
        String paperNo = (String) UserSPUtils.get(this, UserSPUtils.paperNo,"");
        if(!StrUtil.isEmpty(paperNo)){
            certNo.setText(paperNo);
            certNo.setEnabled(false);
        }
        String bankCardNo = getIntent().getStringExtra("bankCardNo");
        if(!StrUtil.isEmpty(bankCardNo)){
            this.bankCardNo.setText(bankCardNo);
            this.bankCardNo.setEnabled(false);
        }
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
        // Each tap first resets the countdown, then checks card, name, ID and phone in that order.
        // The first empty one shows its own toast and nothing is sent.
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String bankCardNoStr = bankCardNo.getText().toString().trim();
                String nameStr = name.getText().toString().trim();
                String paperNoStr = certNo.getText().toString().trim();
                String phoneStr = phoneNumber.getText().toString().trim();
                tv_get.setText("点击获取验证码");
                // Removing queued ticks stops any countdown, and time goes back to 60 so that a
                // later message 1 starts a new countdown.
                handler.removeMessages(10);
                time = 60;
                if(StrUtil.isEmpty(bankCardNoStr)){
                    ToastTool.showShortToast(Aty_addBankCard.this,"银行卡号不能为空");
                    return;
                }
                if(StrUtil.isEmpty(nameStr)){
                    ToastTool.showShortToast(Aty_addBankCard.this,"真实名字不能为空");
                    return;
                }
                if(StrUtil.isEmpty(paperNoStr)){
                    ToastTool.showShortToast(Aty_addBankCard.this,"证件号码不能为空");
                    return;
                }
                if(StrUtil.isEmpty(phoneStr)){
                    ToastTool.showShortToast(Aty_addBankCard.this,"手机号号不能为空");
                    return;
                }
                // The phone is not passed along; request reads it again from its field.
                request(bankCardNoStr,nameStr,paperNoStr);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping every queued message keeps a pending tick from updating the button after the
        // activity is destroyed.
        if (handler != null){
            handler.removeCallbacksAndMessages(null);
            tv_get.setText("点击获取验证码");
            time = 60;
        }
    }
    /**
     * Posts the current bindOrderId to the order-query endpoint and holds a progress dialog until
     * either callback closes it. The reply content is not read. The only thing that decides
     * whether the page closes is whether the reply parses as JSON.
     */
    private void requestQueryByBindOrderId(){
        Map<String,String> params = new HashMap<>();
        params.put("bindOrderId",bindOrderId);
        String sign = "";
        try {
            // Signing covers only the entries already in the map. A signing failure is only
            // printed, and the post still goes out.
            sign = SignUtil.md5Sign(this, JNIUtil.encrypt_type0, params, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("sign", sign);
        showProgressDialog("加载中...", true);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.post(YTURL.queryByBindOrderId, params, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(final String response) {
                dissmissProgressDialog();
                L.e("test",response);
                try {
                    new JSONObject(response);
                    // close the page a few seconds after a well-formed reply
                    new Handler(){
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            finish();
                        };
                    }.sendEmptyMessageDelayed(0, 3000);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                dissmissProgressDialog();
                ToastTool.showShortToast(Aty_addBankCard.this,getString(R.string.network_error));
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        requestQueryByBindOrderId();
    }
    /**
     * Sends the form values with the stored token, a fixed certType of "01", the app ID and a
     * fresh onlyID. All of them are signed together by the same md5 helper the other requests use.
     */
    public void request(String bankCardNoStr,String name,String certNoStr){
        onlyID = "android_"+ System.currentTimeMillis();
        String phoneNo = phoneNumber.getText().toString().trim();
        String token = (String) UserSPUtils.get(this, UserSPUtils.token, "");

        String sign = "";
        Map<String,String> params = new HashMap<>();
        params.put("appID", ZzTConfig.AppID);
        params.put("mobile", phoneNo);
        params.put("onlyID", onlyID);
        params.put("bankCardCode", bankCardNoStr);
        params.put("certType", "01");
        params.put("realName", name);
        params.put("certID", certNoStr);
        params.put("token", token);
        try {
            sign = SignUtil.md5Sign(this, JNIUtil.encrypt_type0, params, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // sign is added after signing, so the signed map never contains it.
        params.put("sign", sign);
        showProgressDialog("加载中...", true);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.post(YTURL.appBindBankCard, params, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(final String response) {
                dissmissProgressDialog();
                L.e("demo",response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");
                    String info = jsonObject.getString("info");
                    // status 0 is success and 2 is an expired login. Any other value shows the
                    // server's info text as a toast.
                    if(status == 0){
                        String bankCardType = jsonObject.getString("bankCardType");

                        // Card type "00" reads unionPayHtml and leaves bindOrderId and the stored
                        // name and ID unchanged. Any other type saves the ID number and real name
                        // to preferences, which locks those fields next time, records bindOrderId
                        // and reads html. Both paths set result 1 and open the web page with
                        // request code 1.
                        if("00".equals(bankCardType)){
                            setResult(1);
                            JSONObject data = jsonObject.getJSONObject("data");
                            String s = data.getString("unionPayHtml");
                            Intent intent = new Intent(Aty_addBankCard.this,Aty_addBankCardWeb.class);
                            intent.putExtra("html",s);
                            startActivityForResult(intent, 1);
                        }else{
                            setResult(1);
                            UserSPUtils.put(Aty_addBankCard.this, UserSPUtils.paperNo,certNoStr);
                            UserSPUtils.put(Aty_addBankCard.this, UserSPUtils.realName,name);
                            JSONObject data = jsonObject.getJSONObject("data");
                            bindOrderId = data.getString("bindOrderId");
                            String s = data.getString("html");
                            Intent intent = new Intent(Aty_addBankCard.this,Aty_addBankCardWeb.class);
                            intent.putExtra("html",s);
                            startActivityForResult(intent, 1);
                        }
                    }else if(status==2){
                        // Clears stored user data and opens the login page; this handler does not
                        // finish the current page.
                        showToast("登陆失效，请重新登录");
                        LctUtil.clearSpDate(Aty_addBankCard.this);
                        ActivityUtil.jumpActivity(Aty_addBankCard.this, Aty_login.class);
                    }else{
                        ToastTool.showShortToast(Aty_addBankCard.this,info+"");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                dissmissProgressDialog();
                ToastTool.showShortToast(Aty_addBankCard.this,getString(R.string.network_error));
            }
        });
    }

}
