/*
 * Lets the user set, change or recover the payment password; all three entries are hidden when
 * AppUtilLCT.isOpen() is false. Each entry first goes through AcpUtil with the storage read and
 * write permissions. Set and change then build a GS10004 request from the mobile number in the
 * stored login data, get a keyboard helper through the csyktPayment callback and show its
 * keyboard; recover opens Activity_center_forgetPW. The keyboard reports back through
 * onPwdModifyPostBack, which posts the outcome to the hander Handler as a message, and on success
 * the screen shows the message, sets a result and closes.
 */
package com.dalvino.activity.home.centerAccount;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.aldetor.util.ActivityUtil;
import com.aldetor.util.GsonUtil;
import com.aldetor.util.L;
import com.aldetor.util.ToastTool;
import com.aldetor.util.acp.AcpCallBack;
import com.aldetor.util.acp.AcpUtil;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.view.ActionBar;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;
import com.dalvino.lctUtil.ActivityResult;
import com.dalvino.lctUtil.apputil.AppUtilLCT;
import com.dalvino.lctUtil.sputil.SP_CenterAccount;
import com.dalvino.lctUtil.sputil.UserSPUtils;

import java.util.HashMap;
import java.util.Map;

import dalvino.com.ixvenex.Entity.MhKeyboardHelper;
import dalvino.com.ixvenex.Interf.CsyktPayment;

/**
 * <pre>
 *     desc   : 设置、修改、找回支付密码
 * </pre>
 */

public class Activity_center_updatePw extends BaseActivity {
    //设置支付密码
    private LinearLayout lySetPaymentpassword;
    //修改支付密码
    private LinearLayout lyUpdatePaymentpassword;
    //找回支付密码
    private LinearLayout lyFindPaymentpassword;
    /**
     * Divider lines between the three rows, hidden together with them.
     */
    private TextView divider_1;
    private TextView divider_2;
    /**
     * Helper returned by csyktPayment.onKeyboardShow for the current request, replaced on each set
     * or change tap.
     */
    private MhKeyboardHelper mhKeyboardHelper;
    private ActionBar bar;
    @Override
    protected void initView() {
        setContentView(R.layout.activity_center_update_pw);
        lySetPaymentpassword=(LinearLayout)findViewById(R.id.ly_set_paymentpassword);
        lyUpdatePaymentpassword=(LinearLayout)findViewById(R.id.ly_update_paymentpassword);
        lyFindPaymentpassword=(LinearLayout)findViewById(R.id.ly_find_paymentpassword);
        divider_1=(TextView)findViewById(R.id.divider_1);
        divider_2=(TextView)findViewById(R.id.divider_2);
        bar=(ActionBar)findViewById(R.id.bar);
        // When this check fails, all three rows and both dividers are hidden, leaving only the
        // action bar, so none of the row click listeners below can fire.
        if(!AppUtilLCT.isOpen()) {
            lySetPaymentpassword.setVisibility(View.GONE);
            lyUpdatePaymentpassword.setVisibility(View.GONE);
            lyFindPaymentpassword.setVisibility(View.GONE);
            divider_1.setVisibility(View.GONE);
            divider_2.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initDate() {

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
        //设置支付密码
        lySetPaymentpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The password action runs inside doAcp, the callback handed to AcpUtil along with
                // a message string and the write and read external storage permissions, not
                // directly from the click.
                AcpUtil.doAcpWithMessage(Activity_center_updatePw.this, getString(R.string.center_read_external_storage), new AcpCallBack() {
                    @Override
                    public void doAcp() {
                        setPaymentpassword();
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        });
        //修改支付密码
        lyUpdatePaymentpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AcpUtil.doAcpWithMessage(Activity_center_updatePw.this, getString(R.string.center_read_external_storage), new AcpCallBack() {
                    @Override
                    public void doAcp() {
                        updatePaymentpassword();
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        });
        //找回支付密码
        lyFindPaymentpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AcpUtil.doAcpWithMessage(Activity_center_updatePw.this, getString(R.string.center_read_external_storage), new AcpCallBack() {
                    @Override
                    public void doAcp() {
                        // Recovery sends no request from here; it only opens the forgot-password
                        // screen.
                        ActivityUtil.jumpActivity(Activity_center_updatePw.this, Activity_center_forgetPW.class);
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        });
    }

    /**
     * 更新支付密码
     */
    private void updatePaymentpassword(){
        // The stored login data must be a JSON object with a mobile field. If the field is
        // missing, obj.get returns null and the getAsString call throws.
        String userMsg=(String) UserSPUtils.get(Activity_center_updatePw.this,UserSPUtils.loginData,"");
        JsonParser jsonparser = new JsonParser();
        JsonElement root = jsonparser.parse(userMsg);
        JsonObject obj = root.getAsJsonObject();
        String mobile=obj.get("mobile").getAsString();
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("INTERFACE_CODE", "GS10004");//接口号，修改或重置支付密码接口
        // The same mobile number fills both USER_NAME and MOBILE.
        map.put("USER_NAME", mobile);//用户名
        map.put("MOBILE", mobile);//用户的电话号
        map.put("SOURCE","01");//01：安卓 02：ios
        // OP_TYPE is the only request field that differs from setPaymentpassword: 02 here, 01
        // there.
        map.put("OP_TYPE","02");//01：初始化 02：修改
        String params =GsonUtil.mapToJson(map);
        // onKeyboardShow turns the JSON into a helper through MhKeyboardHelper.getInstance. The
        // helper then shows its keyboard with this activity and the same csyktPayment, whose
        // onPwdModifyPostBack receives the result.
        mhKeyboardHelper = csyktPayment.onKeyboardShow(params);
        // ###参数（1）模式修改（modify），初始化（init）;（2）当前activity：（3）交易接口回调
        mhKeyboardHelper.showMhModifyKeyborad("modify", Activity_center_updatePw.this, csyktPayment);
    }

    /**
     * 设置支付密码
     */
    private void setPaymentpassword(){

        String userMsg=(String) UserSPUtils.get(Activity_center_updatePw.this,UserSPUtils.loginData,"");
        JsonParser jsonparser = new JsonParser();
        JsonElement root = jsonparser.parse(userMsg);
        JsonObject obj = root.getAsJsonObject();
        String mobile=obj.get("mobile").getAsString();

        Map<String,Object> map = new HashMap<String,Object>();
        map.put("INTERFACE_CODE", "GS10004");//接口号，修改或重置支付密码接口
        map.put("USER_NAME", mobile);//用户名
        map.put("MOBILE", mobile);//用户的电话号
        map.put("SOURCE","01");//01：安卓 02：ios
        // 01 marks this request as the initial setting of the password, per the inline code list.
        map.put("OP_TYPE","01");//01：初始化 02：修改
        String params =GsonUtil.mapToJson(map);
        mhKeyboardHelper = csyktPayment.onKeyboardShow(params);
        // ###参数（1）模式修改（modify），初始化（init）;（2）当前activity：（3）交易接口回调
        mhKeyboardHelper.showMhModifyKeyborad("modify", Activity_center_updatePw.this, csyktPayment);
    }

    /**
     * Receives the outcome posted by onPwdModifyPostBack: what 2 means RETURN_CODE was "0", and
     * what 0 means any other code. Both messages carry RETURN_MSG in their bundle.
     */
    private Handler hander = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    // 接收msg传递过来的参数
                    String RETURN_MSGSucce = msg.getData().getString("RETURN_MSG");
                    // Appending "" turns a missing message into the text "null" instead of passing
                    // null to the toast.
                    ToastTool.showShortToast(Activity_center_updatePw.this, RETURN_MSGSucce + "");
                    Intent intent=new Intent();
                    // On success the caller gets ActivityCenterUpdatePw_to_Login with an empty
                    // intent and the screen closes; the what 0 branch below only shows the toast
                    // and leaves the screen open.
                    setResult(ActivityResult.ActivityCenterUpdatePw_to_Login, intent);
                    finish();
                    break;
                case 0:
                    // 接收msg传递过来的参数
                    String RETURN_MSG = msg.getData().getString("RETURN_MSG");
                    ToastTool.showShortToast(Activity_center_updatePw.this, RETURN_MSG + "");
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Callback object shared by both keyboard requests. As a field initializer it exists before
     * any click can happen. Only the password-modify callback acts on its input; the pay and
     * recharge callbacks just log.
     */
    CsyktPayment csyktPayment=new CsyktPayment() {
        @Override
        public MhKeyboardHelper onKeyboardShow(String params) {
            String demo=params;
            MhKeyboardHelper mhKeyboardHelper = MhKeyboardHelper.getInstance(demo);
            //传入参数，完成初始化，返回实例对象
            return mhKeyboardHelper;
        }
        @Override
        public void onCenterPayPostBack(String postBackJson) {
            L.v("onCenterPayPostBack", postBackJson);
        }
        @Override
        public void onCardRechargePostBack(String postBackJson) {
            L.v("onCardRechargePostBack", postBackJson);
        }
        @Override
        public void onPwdModifyPostBack(String postBackJson) {
            L.v("demo", "onPwdModifyPostBack:" + postBackJson);
            //  用Handler消息传递数据。
            //返回接口，修改或设置支付密码的结果
            String mhJson=postBackJson;
            // The post-back must be a JSON object with RETURN_CODE and RETURN_MSG; if either is
            // missing, get returns null and the next call throws. For example, a RETURN_CODE of
            // "0" takes the success branch, while any other code such as "1" takes the failure
            // branch.
            JsonObject obj = new JsonParser().parse(mhJson).getAsJsonObject();
            String returnCode=obj.get("RETURN_CODE").getAsString();
            String RETURN_MSG=obj.get("RETURN_MSG").getAsString();
            if(returnCode.equals("0")){
                Bundle bundle = new Bundle();
                bundle.putString("RETURN_MSG", RETURN_MSG+"");
                Message msg = new Message();
                msg.what = 2;
                msg.setData(bundle);
                hander.sendMessage(msg);
                // On success the stored center_setPayPassword flag is set to the string "false";
                // the failure branch does not write it.
                UserSPUtils.put(Activity_center_updatePw.this, SP_CenterAccount.center_setPayPassword,"false");
            }else{
                L.v("demo", "------");
                Bundle bundle = new Bundle();
                bundle.putString("RETURN_MSG", RETURN_MSG + "");
                Message msg = new Message();
                msg.what = 0;
                msg.setData(bundle);
                hander.sendMessage(msg);
            }
        }
    };
}
