/*
 * Collects a name and phone number and posts a refund request for the order passed in through the
 * intent. The phone field is pre-filled from the stored user phone. request() validates it, builds
 * a parameter map, adds a signature over that map, and posts it. When the reply's flag is "00",
 * the screen returns a "refund_status" extra to its caller under a result code chosen by the
 * intent's "type", then closes.
 */
package com.dalvino.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sysatia.jni.JNIUtil;
import com.aldetor.util.L;
import com.aldetor.util.SignUtil;
import com.aldetor.util.StrUtil;
import com.aldetor.util.ToastTool;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.http.HttpUtils;
import com.aldetor.util.view.ActionBar;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;
import com.dalvino.config.ZzTConfig;
import com.dalvino.entiy.OrderBean;
import com.dalvino.lctUtil.ActivityResult;
import com.dalvino.lctUtil.sputil.UserSPUtils;
import com.dalvino.lctUtil.url.BFSURL;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Order_refund extends BaseActivity{

    /**
     * Taken from the "data" extra; request() reads its pay and transaction serials, so the screen
     * must be started with it.
     */
    OrderBean data;
    private EditText name;
    private EditText phone;
    private Button btn;
    private ActionBar bar;
    /**
     * Caller tag from the intent, 0 when absent; it is compared against two ActivityResult codes
     * to pick the result code.
     */
    private int type = 0;
    /**
     * Rebuilt as a new HashMap on each request, so fields from an earlier attempt never carry
     * over.
     */
    Map map = null;
    @Override
    protected void initView() {
        setContentView(R.layout.activity_order_applyrefund);
        bar = (ActionBar) findViewById(R.id.bar);
        name = (EditText) findViewById(R.id.name);
        phone = (EditText) findViewById(R.id.phone);
        btn = (Button) findViewById(R.id.btn);
    }

    @Override
    protected void initDate() {
        data = (OrderBean) getIntent().getSerializableExtra("data");
        type = getIntent().getIntExtra("type",0);
        L.v("demo","type:"+type);
        String sphone = (String) UserSPUtils.get(this,UserSPUtils.uPhone,"");
        L.v("demo","sphone:"+sphone);
        phone.setText(""+sphone);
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
                request();
            }
        });
    }


    public void request(){
        String sname = name.getText().toString().trim();
        String sphone = phone.getText().toString().trim();
        // The name may be empty; only the phone is checked, first for emptiness, then with
        // StrUtil.matchCheck(sphone, 0).
        if (StrUtil.isEmpty(sphone)){
            ToastTool.showShortToast(this, "手机号不能为空");
            return;
        }

        if (!StrUtil.matchCheck(sphone,0)){
            ToastTool.showShortToast(this, "请输入正确的手机号码");
            return;
        }

        map = new HashMap();
        map.put("mobile", ""+sphone);
        map.put("cityNo", ""+ZzTConfig.cityCode);
        map.put("appNo", ZzTConfig.cityCode);
        map.put("payTranseq", ""+data.getPAYTRANSEQ());
        // transeq is sent only when the order has one; every other field is always present.
        if (!StrUtil.isEmpty(data.getTRANSEQ())){
            map.put("transeq", data.getTRANSEQ());
        }
        map.put("source", "04");
        map.put("name", ""+sname);
        map.put("version", "1.0");
        String mSing = "";
        try{
            // Computed before "sign" is added, so the signature covers every other parameter but
            // not itself. If signing throws, mSing stays "" and the request still goes out with an
            // empty sign.
            mSing = SignUtil.md5Sign(Activity_Order_refund.this, JNIUtil.encrypt_type0, map, "UTF-8", false);
        }catch (Exception e){
            e.printStackTrace();
        }
        map.put("sign", mSing);
        L.v("demo","退款-跳转参数:"+map.toString());
        showProgressDialog("申请退款中", true);
        new HttpUtils().post(BFSURL.order_refund, map, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                L.e("demo","申请退款返回数据->"+response);
                // Dismissed before parsing, so a JSON error still leaves no dialog on screen.
                dissmissProgressDialog();

                try {
                    JSONObject json = new JSONObject(response);
                    String mflag = json.getString("flag");
                    String msg = json.getString("message");

                    // The server message is shown whatever the flag is.
                    ToastTool.showShortToast(Activity_Order_refund.this, ""+msg);
                    if (mflag.equals("00")){
                        Intent intent = new Intent();
                        intent.putExtra("refund_status","00");
                        // A type matching neither code still closes the screen, but without
                        // setting any result.
                        if (ActivityResult.MyOrderDetail_to_OrderRefund == type){
                            setResult(ActivityResult.MyOrderDetail_to_OrderRefund,intent);
                        }else if (ActivityResult.RechargeResultFail_to_OrderRefund == type){
                            setResult(ActivityResult.RechargeResultFail_to_OrderRefund,intent);
                        }
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(String error) {
                super.onError(error);
                // The failure is only logged; the user gets no toast here.
                dissmissProgressDialog();
                L.e("demo","退款失败->"+error);
            }
        });


    }

}
