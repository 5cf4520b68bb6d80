/*
 * Shows the NFC recharge failure screen, choosing from the fragment arguments whether to offer a
 * retry button, a self-service refund button, or neither, and showing the customer service phone
 * number. A retry either posts an event asking for the recharge confirmation to be uploaded, with
 * a progress dialog that a handler closes after 3 seconds, or posts a "nfc_goto_recharge" event
 * carrying a map of recharge parameters taken from the arguments. A refund opens the refund
 * activity with an OrderBean built from the same arguments. The fragment registers with the
 * default EventBus in initView, and onDestroyView unregisters it and drops any pending timeout
 * message.
 */
package com.dalvino.activity.home.nfcnew;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.aldetor.util.L;
import com.aldetor.util.StrUtil;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.view.ActionBar;
import com.pelberel.Media.mediaUtil;
import com.dalvino.MyApplication;
import com.dalvino.R;
import com.dalvino.activity.home.Activity_Order_refund;
import com.dalvino.base.BaseFragment;
import com.dalvino.config.ZzTConfig;
import com.dalvino.entiy.EventBusEntity;
import com.dalvino.entiy.OrderBean;
import com.dalvino.entiy.SerializableMap;
import com.dalvino.lctUtil.ActivityResult;
import com.dalvino.lctUtil.CustomerTelephoneUtil;
import com.dalvino.lctUtil.RechargeConfirmationTimeUtil;
import com.dalvino.lctUtil.sputil.UserSPUtils;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class Fm_nfc_recharge_fail extends BaseFragment {
    private View rootView;
    private Button mBtnRechargeAgain, mBtnRefund;
    private TextView phoneRefund, tv_rechargeNum_des;
    private EventBus eventBus;
    private ActionBar bar;
    private ProgressDialog pBar;
    private String payType, tranSeq;
    private Bundle bundle;

    //上传充值结果超时后关闭进度框
    Handler rechargeConfirmationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                dissmissProgressDialog();
            } else {
                super.handleMessage(msg);
            }
        }
    };

    /**
     * The bundle becomes the fragment arguments, which initView and gotoNfc read later for status,
     * payType, payTranseq, tranSeq, cardNo, amount and appRechargeStatus.
     */
    public static Fm_nfc_recharge_fail newInstance(Bundle bundle) {
        Fm_nfc_recharge_fail fm_nfc_recharge_fail = new Fm_nfc_recharge_fail();
        fm_nfc_recharge_fail.setArguments(bundle);
        return fm_nfc_recharge_fail;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated view is cached, so initView, initDate and initListener run only the first
        // time a view is created for this instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_nfc_recharge_failure_fm, container, false);
            initView(rootView);
            initDate();
            initListener();
        }
        return rootView;
    }

    @Override
    protected void initView(View view) {
        eventBus = EventBus.getDefault();
        eventBus.register(this);
        bar = (ActionBar) rootView.findViewById(R.id.bar);
        mediaUtil.mediaPlayer(getActivity());
        mBtnRechargeAgain = (Button) view.findViewById(R.id.recharge_again);//重新充值
        mBtnRefund = (Button) view.findViewById(R.id.refund);//自助退款
        phoneRefund = (TextView) view.findViewById(R.id.tv_phone_refund);//人工退款电话
        tv_rechargeNum_des = (TextView) view.findViewById(R.id.ly_rechargeNum_des);
        bundle = getArguments();
        mBtnRechargeAgain.setVisibility(View.VISIBLE);
        payType = bundle.getString("payType");
        mBtnRechargeAgain.setVisibility(View.GONE);
        mBtnRefund.setVisibility(View.GONE);
        payType = bundle.getString("payType");
        tranSeq = bundle.getString("tranSeq");
        String status = bundle.getString("nfcrecharge_fail");
        String payTranseq = bundle.getString("payTranseq");
        L.v("nfcRecharge", "充值失败界面:nfcrecharge_fail:" + status);
        L.v("nfcRecharge", "充值失败界面payType:" + payType + "-------payTranseq:" + payTranseq);
        L.v("nfcRecharge", "充值失败界面:" + StrUtil.isEmpty(status));
        L.v("nfcRecharge", "充值失败界面:" + StrUtil.isEmpty(payType));
        L.v("nfcRecharge", "充值失败界面:" + StrUtil.isEmpty(payTranseq));
        // Buttons appear only when status, payType and payTranseq are all non-empty. Status "01"
        // shows retry, and also refund when appRechargeStatus is "50". Status "02" shows retry
        // only. Any other status leaves both buttons hidden.
        if (!StrUtil.isEmpty(status) && !StrUtil.isEmpty(payType) && !StrUtil.isEmpty(payTranseq)) {
            if (status.equals("01")) {
                mBtnRechargeAgain.setVisibility(View.VISIBLE);
                String appRechargeStatus = bundle.getString("appRechargeStatus");
                if (appRechargeStatus != null && appRechargeStatus.equals("50")) {
                    mBtnRefund.setVisibility(View.VISIBLE);

                }
            } else if (status.equals("02")) {
                mBtnRechargeAgain.setVisibility(View.VISIBLE);
            }
        }
        // The failure count kept in MyApplication limits retries. At 3 or more, retry is hidden
        // whatever the status gave, the explanation text is shown, and the count is reset to 0 so
        // the next attempt starts from zero.
        if (MyApplication.getInstance().getRechargeNum() >= 3) {
            mBtnRechargeAgain.setVisibility(View.GONE);
            tv_rechargeNum_des.setVisibility(View.VISIBLE);
            MyApplication.getInstance().setRechargeNum(0);

        }
    }

    @Override
    protected void initDate() {
        // The empty-string concatenation turns whatever getCustomerTelephone returns into a String
        // for setText.
        phoneRefund.setText("" + CustomerTelephoneUtil.getCustomerTelephone());
    }

    @Override
    protected void initListener() {
        mBtnRechargeAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status "01" asks for the result upload through the "app_recharge_confirmation"
                // tag. Message 1 is queued 3000 ms later so the dialog closes even if nothing else
                // dismisses it. Any other status goes straight to the supplementary recharge flow.
                if ("01".equals(RechargeConfirmationTimeUtil.getRechargeConfirmationStatus())) {
                    //充值未结束
                    L.v("nfcRecharge", "上传充值结果请求");
                    showProgressDialog("正在上传充值结果", true);
                    eventBus.post("post请求", "app_recharge_confirmation");
                    rechargeConfirmationHandler.sendEmptyMessageDelayed(1, 3 * 1000);
                } else {
                    //去充值界面
                    gotoNfc();
                }
            }
        });
        mBtnRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appending "" makes every OrderBean field a non-null String, even when the key is
                // missing from the arguments.
                OrderBean orderBean = new OrderBean();
                orderBean.setCARDNO(bundle.getString("cardNo") + "");///卡号
                orderBean.setPAYTRANSEQ(bundle.getString("payTranseq") + "");//充值流水号
                orderBean.setTRANSEQ(bundle.getString("tranSeq") + "");//交易流水号
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("data", orderBean);
                bundle1.putInt("type", ActivityResult.RechargeResultFail_to_OrderRefund);
                Intent intent = new Intent(getActivity(), Activity_Order_refund.class);
                intent.putExtras(bundle1);
                // The same request code is also stored under "type" in the extras, so the refund
                // screen and the result callback see the same value.
                startActivityForResult(intent, ActivityResult.RechargeResultFail_to_OrderRefund);
            }
        });
        bar.setLeftClickListener(new ActionBarCallBack() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onLeftClick() {
                // Back does not finish anything here. It only posts "nfc_backtoMain" and leaves
                // navigation to whichever subscriber handles that tag.
                eventBus.post("post发送请求", "nfc_backtoMain");
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (eventBus != null) {
            eventBus.unregister(this);
        }
        // Dropping pending messages stops the 3-second timeout from trying to close a dialog after
        // the view is gone.
        rechargeConfirmationHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Builds the string map for a supplementary recharge, wraps it in a SerializableMap under
     * "NFCMAP" with event 3, and posts it on the "nfc_goto_recharge" tag.
     */
    private void gotoNfc() {
        Map<String, String> map = new HashMap<>();
        map.put("NFCTYPE", "2");//2 充值
        String phone = (String) UserSPUtils.get(getActivity(),UserSPUtils.uPhone,"");
        map.put("cardNo", bundle.getString("cardNo"));
        map.put("mobile", phone);
        map.put("cityNo", ZzTConfig.cityCode);
        map.put("appNo", ZzTConfig.cityCode);
        map.put("payType", payType);
        map.put("payTranseq", bundle.getString("payTranseq"));
        map.put("amount", bundle.getString("amount") + "");
        map.put("bizType", "01");//01充值
        map.put("source", "04");
        map.put("version", "1.0");
        map.put("appRechargeStatus", bundle.getString("appRechargeStatus"));
        // The log runs before status and tranSeq are added, so those two keys are not in the
        // logged map.
        L.v("nfcRecharge", "订单详情-跳转到补充值界面：" + map.toString());
        map.put("status", "02");//在恭喜你界面补充值 传交易状态 02 成功
        map.put("tranSeq", tranSeq);//钱包序列号，补充值传

        SerializableMap serializableMap = new SerializableMap();
        serializableMap.setMap(map);
        // This local Bundle shadows the field. Every earlier read in this method comes from the
        // fragment arguments.
        Bundle bundle = new Bundle();
        bundle.putSerializable("NFCMAP", serializableMap);
        bundle.putInt("event", 3);
        eventBus.post(new EventBusEntity(bundle), "nfc_goto_recharge");
    }
}
