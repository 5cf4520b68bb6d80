/*
 * Shows a failed recharge and offers two ways out: retrying the recharge or requesting a refund.
 * The intent extras read in initView are kept in bundle and reused by both click handlers. The
 * retry path has two branches. It either posts a confirmation-upload event, then closes its
 * progress dialog after a fixed delay through rechargeConfirmationHandler, or it hands the card
 * data to Aty_nfc and closes this page. The refund path opens Activity_Order_refund for a result,
 * and a matching result code hides both buttons.
 */
package com.dalvino.activity.home.nfc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.aldetor.util.L;
import com.aldetor.util.StrUtil;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.view.ActionBar;
import com.pelberel.Media.mediaUtil;
import com.dalvino.R;
import com.dalvino.activity.home.Activity_Order_refund;
import com.dalvino.base.BaseActivity;
import com.dalvino.config.ZzTConfig;
import com.dalvino.entiy.OrderBean;
import com.dalvino.entiy.SerializableMap;
import com.dalvino.lctUtil.ActivityResult;
import com.dalvino.lctUtil.CustomerTelephoneUtil;
import com.dalvino.lctUtil.RechargeConfirmationTimeUtil;
import com.dalvino.lctUtil.sputil.UserSPUtils;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * 充值页面失败页面
 */
public class Aty_nfc_recharge_failure extends BaseActivity {
    private ActionBar bar;
    /**
     * Pay type taken from the extras and passed on unchanged in the map that gotoNfc builds.
     */
    private String payType;
    private Button mBtnRechargeAgain, mBtnRefund;
    /**
     * Extras of the launching intent. gotoNfc and the refund click read card and transaction
     * values from it, so it has to be set before either button is tapped.
     */
    private Bundle bundle;
    private TextView phoneRefund;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_nfc_recharge_failure);
        bar = (ActionBar) findViewById(R.id.bar);
        mediaUtil.mediaPlayer(this);
        mBtnRechargeAgain = (Button) findViewById(R.id.recharge_again);
        mBtnRefund = (Button) findViewById(R.id.refund);
        phoneRefund = (TextView) findViewById(R.id.tv_phone_refund);
        //界面传值
        bundle = getIntent().getExtras();
        // The retry button is made visible whenever the page opens; only the refund button depends
        // on the extras.
        mBtnRechargeAgain.setVisibility(View.VISIBLE);
        // A non-empty value under this key is what makes the refund button appear. An absent or
        // empty value leaves its visibility untouched.
        String nfcReadCardCode = bundle.getString("nfcrecharge_fail");//卡序列号
        payType = bundle.getString("payType");
        if (!StrUtil.isEmpty(nfcReadCardCode)) {
            mBtnRefund.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initDate() {
        phoneRefund.setText("" + CustomerTelephoneUtil.getCustomerTelephone());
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
        mBtnRechargeAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the status helper returns "01", the click uploads instead of retrying. It
                // shows a progress dialog and posts an event tagged app_recharge_confirmation for
                // a subscriber elsewhere. The page then stays open, and the return skips gotoNfc.
                if ("01".equals(RechargeConfirmationTimeUtil.getRechargeConfirmationStatus())) {
                    L.v("demo", "上传充值结果请求");
                    showProgressDialog("正在上传充值结果", true);
                    EventBus.getDefault().post("post请求", "app_recharge_confirmation");
                    // The dialog is dismissed by this fixed 3000 ms timer through message 1, not
                    // by the upload's outcome, so the user has to tap again afterwards.
                    rechargeConfirmationHandler.sendEmptyMessageDelayed(1,3000);
                    return;
                } else {
                    gotoNfc();
                }
            }
        });

        mBtnRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local Bundle shadows the field, which is why the launching extras are
                // reached through Aty_nfc_recharge_failure.this below.
                Bundle bundle = new Bundle();
                OrderBean data = new OrderBean();
                // Prefixing "" means a missing extra becomes the text "null" in the order rather
                // than a null field; the same holds for the next two setters.
                data.setCARDNO("" + Aty_nfc_recharge_failure.this.bundle.getString("cardNo"));
                data.setPAYTRANSEQ("" + Aty_nfc_recharge_failure.this.bundle.getString("payTranseq"));
                data.setTRANSEQ("" + Aty_nfc_recharge_failure.this.bundle.getString("transeq"));
                bundle.putSerializable("data", data);
                // The same constant serves as the type extra, as the request code here, and as the
                // result code checked in onActivityResult.
                bundle.putInt("type", ActivityResult.RechargeResultFail_to_OrderRefund);
                Intent intent = new Intent(Aty_nfc_recharge_failure.this,Activity_Order_refund.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, ActivityResult.RechargeResultFail_to_OrderRefund);
            }
        });
    }


    /**
     * 充值补账结果提交处理
     */
    Handler rechargeConfirmationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 1 is sent only by the retry click, 3000 ms after the progress dialog is
                // shown.
                case 1:
                    dissmissProgressDialog();
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    /**
     * 从入口重新去充值
     */
    private void gotoNfc() {
        // Builds the parameters that Aty_nfc receives wrapped under the key NFCMAP. NFCTYPE,
        // bizType, source and version are fixed; the rest come from saved preferences, config and
        // the stored extras.
        Map<String, String> map = new HashMap<>();
        map.put("NFCTYPE", "2");
        // Falls back to an empty string when no phone number has been saved.
        String mobile = (String) UserSPUtils.get(this, UserSPUtils.uPhone, "");
        map.put("cardNo", bundle.getString("cardNo"));
        map.put("mobile", mobile);
        // cityNo and appNo are both filled with the same city code.
        map.put("cityNo", ZzTConfig.cityCode);
        map.put("appNo", ZzTConfig.cityCode);
        map.put("payType", payType);
        map.put("payTranseq", bundle.getString("payTranseq"));
        map.put("amount", "" + bundle.getString("amount"));

        map.put("bizType", "01");

        map.put("source", "04");
        map.put("version", "1.0");
        L.v("AAAA", "订单详情-跳转到补充值界面：" + map.toString());

        SerializableMap myMap = new SerializableMap();
        myMap.setMap(map);//将map数据添加到封装的myMap中

        Bundle mBundle = new Bundle();
        mBundle.putSerializable("NFCMAP", myMap);
        Intent intent = new Intent(this, Aty_nfc.class);
        intent.putExtras(mBundle);
        startActivity(intent);
        // Finishing removes this failure page from the back stack, so going back from Aty_nfc does
        // not return here.
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.v("demo", "requestCode:" + requestCode);
        L.v("demo", "resultCode:" + resultCode);
        // Only resultCode is compared, not requestCode. Any other result, a cancel included,
        // leaves both buttons as they were.
        if (resultCode == ActivityResult.RechargeResultFail_to_OrderRefund) {
            L.v("demo", "退款成功");
            mBtnRechargeAgain.setVisibility(View.GONE);
            mBtnRefund.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Dropping queued messages keeps a pending 3000 ms dismiss from reaching this activity
        // after it is destroyed.
        rechargeConfirmationHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
