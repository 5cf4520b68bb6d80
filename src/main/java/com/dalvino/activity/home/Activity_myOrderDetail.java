/*
 * Shows one recharge order passed in the intent extra "data" and lets the user either refund it or
 * retry the recharge. initView finds the views and registers with the default EventBus. initDate
 * fills the labels and chooses which buttons and the service phone stay visible, based on the
 * order's status and pay type, and initListener wires the buttons. A retry may first post an
 * upload request over EventBus and check again three seconds later through
 * rechargeConfirmationHandler, then calls bizStatus, which asks the server whether the pay channel
 * is open before gotoRecharge hands a parameter map to MainTab. refundStatus, set after a refund
 * returns, decides what backToMyOrder sends back to the order list.
 */
package com.dalvino.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sysatia.jni.JNIUtil;
import com.aldetor.util.L;
import com.aldetor.util.LoginUtil;
import com.aldetor.util.SignUtil;
import com.aldetor.util.StrUtil;
import com.aldetor.util.ToastTool;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.http.HttpUtils;
import com.aldetor.util.http.jsonResponse;
import com.aldetor.util.view.ActionBar;
import com.dalvino.R;
import com.dalvino.activity.MainTab;
import com.dalvino.activity.home.nfcnew.eventbus_nfc;
import com.dalvino.base.BaseActivity;
import com.dalvino.config.ZzTConfig;
import com.dalvino.entiy.OrderBean;
import com.dalvino.entiy.SerializableMap;
import com.dalvino.lctUtil.ActivityResult;
import com.dalvino.lctUtil.CustomerTelephoneUtil;
import com.dalvino.lctUtil.LctConstants;
import com.dalvino.lctUtil.RechargeConfirmationTimeUtil;
import com.dalvino.lctUtil.sputil.UserSPUtils;
import com.dalvino.lctUtil.url.TCSUrl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 我的订单-订单详情页
 */
public class Activity_myOrderDetail extends BaseActivity {
    private boolean refundStatus = false;//跳转到订单的时候如果有退货，返回我的订单的时候需要刷新订单
    private TextView mCardNum, mMoney, mOrderNum, mType, mTime, mStatu,mTVPhoneRefund;
    private OrderBean orderData;//订单数据
    /**
     * Position of the order in the list that opened this screen, read from the extra "current"
     * with 0 as default; backToMyOrder returns it unchanged so the caller can find the item.
     */
    private int current;
    private ActionBar bar;
    private Button mBtnRechargeAgain, mBtnRefund;
    /**
     * Default EventBus instance; the register call in initView is paired with unregister in
     * onDestroy.
     */
    private EventBus eventBus;
    /**
     * Raw status code of the order as loaded in initDate; gotoRecharge sends it as
     * appRechargeStatus.
     */
    String Status;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_home_myorderdetail);

        //layout初始化
        bar = (ActionBar) findViewById(R.id.bar);

        //数据初始化
        orderData= (OrderBean) getIntent().getSerializableExtra("data");
        current=getIntent().getIntExtra("current",0);//从哪个item跳转过来的

        L.v("demo","current:"+current);

        mMoney = (TextView) findViewById(R.id.money);
        mCardNum = (TextView) findViewById(R.id.cardNum);
        mOrderNum = (TextView) findViewById(R.id.orderNum);
        mType = (TextView) findViewById(R.id.type);
        mTime = (TextView) findViewById(R.id.time);
        mStatu = (TextView) findViewById(R.id.statu);
        mBtnRechargeAgain = (Button) findViewById(R.id.recharge_again);
        mBtnRefund = (Button) findViewById(R.id.refund);
        mTVPhoneRefund = (TextView) findViewById(R.id.tv_phone_refund);
        eventBus = EventBus.getDefault();
        eventBus.register(this);
    }

    @Override
    protected void initDate() {

        // Concatenating with an empty string turns a null phone into the text "null".
        mTVPhoneRefund.setText(CustomerTelephoneUtil.getCustomerTelephone()+"");
        if (orderData != null) {

            int amount = orderData.getAMOUNT();//充值金额
            // The amount is in hundredths of a yuan and is shown with its cents, so 1050 shows as
            // ￥10.50.
            if (amount == 1) {
                mMoney.setText("￥0.01");
            } else {
                mMoney.setText(String.format("￥%d.%02d", amount / 100, amount % 100));
            }

            mCardNum.setText(orderData.getCARDNO() + "");

            if (StrUtil.isEmpty(orderData.getPAYTRANSEQ())) {
                mOrderNum.setText("");
            } else {
                mOrderNum.setText(orderData.getPAYTRANSEQ() + "");
            }

            if (StrUtil.isEmpty(orderData.getRECHARGETIME())) {
                mTime.setText("");
            } else {
                // StrUtil.getTimeF reformats the stored recharge time for display; an empty time
                // leaves the label blank instead.
                mTime.setText(StrUtil.getTimeF(orderData.getRECHARGETIME() + ""));
            }
            Status = orderData.getSTATUS();//充值状态
            // A null status shows "未知" and hides the phone and the retry button; a code not
            // matched below leaves the status label and buttons as the layout set them.
            if (Status!=null){
                //00 充值成功  10 支付成功  02 充值中   51 退款中              50 充值失败  20 退款成功
                if (Status.equals("00")){
                    // For "00" the retry button and service phone are hidden; the refund button
                    // keeps its layout visibility.
                    mStatu.setText("充值成功");
                    mTVPhoneRefund.setVisibility(View.GONE);
                    mBtnRechargeAgain.setVisibility(View.GONE);
                }else if (Status.equals("10")){
                    // Codes "10" and "50" show both retry and refund, "02" shows only retry, while
                    // "51" and "20" change only the label.
                    mStatu.setText("支付成功");
                    mBtnRechargeAgain.setVisibility(View.VISIBLE);
                    mBtnRefund.setVisibility(View.VISIBLE);
                }else if (Status.equals("02")){
                    mStatu.setText("充值中");
                    mBtnRechargeAgain.setVisibility(View.VISIBLE);
                }else if (Status.equals("51")){
                    mStatu.setText("退款中");
                }else if (Status.equals("20")){
                    mStatu.setText("退款成功");
                }else if (Status.equals("50")){
                    mStatu.setText("充值失败");
                    mBtnRechargeAgain.setVisibility(View.VISIBLE);
                    mBtnRefund.setVisibility(View.VISIBLE);
                }

            }else {
                mStatu.setText("未知");
                mTVPhoneRefund.setVisibility(View.GONE);
                mBtnRechargeAgain.setVisibility(View.GONE);
            }

            String paytype = orderData.getPAYTYPE();//充值渠道
            L.v("demo","paytype:"+paytype);
            // Pay type is handled after status, so for centre-account and subsidy orders the GONE
            // calls below override a refund button the status branch showed; for example status
            // "10" with the subsidy type ends with retry visible and refund hidden.
            if (paytype!=null){
                if (paytype.equals(LctConstants.payType_wx)) {
                    mType.setText("微信");
                } else if (paytype.equals(LctConstants.payType_alipay)) {
                    mType.setText("支付宝");
                } else if (paytype.equals(LctConstants.payType_centerAcccount)) {
                    mType.setText("中心账户");
                    //中心账户充值，不显示退款标签和客服电话
                    mTVPhoneRefund.setVisibility(View.GONE);
                    mBtnRefund.setVisibility(View.GONE);
                } else if (paytype.equals(LctConstants.payType_subsidyConfirm)) {
                    //文化补贴的订单不显示退款标签和客服电话
                    mType.setText("文化补贴");
                    mTVPhoneRefund.setVisibility(View.GONE);
                    mBtnRefund.setVisibility(View.GONE);
                } else if (paytype.equals(LctConstants.payType_nopay)) {
                    mType.setText("优惠券");
                } else if (paytype.equals(LctConstants.payType_yingtong)){
                    // payType_yingtong shows the same label as the centre account but leaves the
                    // refund button and phone as the status branch set them.
                    mType.setText("中心账户");
                }
            }else {
                mType.setText("未知");
            }

        }
    }

    @Override
    protected void initListener() {

        // Both action-bar buttons only finish and do not call backToMyOrder, so this path sets no
        // result itself.
        bar.setLeftClickListener(new ActionBarCallBack() {

            @Override
            public void onRightClick() {
                finish();
            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });

        //补充值按钮
        mBtnRechargeAgain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When the stored confirmation status is "01", the pending recharge result is
                // uploaded first: the request is posted on EventBus with tag
                // "app_recharge_confirmation", and message 1 is delayed 3000 ms so the handler can
                // check the status again. Any other status goes straight to bizStatus.
                if ("01".equals(RechargeConfirmationTimeUtil.getRechargeConfirmationStatus())) {
                    L.v("demo", "上传充值结果请求");
                    showProgressDialog("正在上传充值结果", true);
                    // 上传充值结果请求
                    eventBus.post("post请求", "app_recharge_confirmation");
                    rechargeConfirmationHandler.sendEmptyMessageDelayed(1, 3000L);
                } else {
                    bizStatus();
                }
            }
        });

        //退款按钮
        mBtnRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The refund screen receives the same order plus the request constant as "type";
                // onActivityResult reacts to its answer.
                Bundle bundle=new Bundle();
                bundle.putSerializable("data",orderData);
                bundle.putInt("type",ActivityResult.MyOrderDetail_to_OrderRefund);
                Intent intent=new Intent(Activity_myOrderDetail.this,Activity_Order_refund.class);
                intent.putExtras(bundle);
                startActivityForResult(intent,ActivityResult.MyOrderDetail_to_OrderRefund);
            }
        });
    }


    /**
     * Builds the parameter map that MainTab receives under "NFCMAP", starts MainTab with the NFC
     * action, then sets the result for the order list and closes this screen. It is called only
     * from bizStatus once the server reports the switch on, and orderData must be non-null here.
     */
    private void gotoRecharge(){
              Map<String, String> map = new HashMap<>();
            map.put("NFCTYPE", "2");
            map.put("NFCSYSORDER", "0");
            String sessionid = (String) UserSPUtils.get(Activity_myOrderDetail.this, UserSPUtils.loginData, "");
            String phone = (String) UserSPUtils.get(Activity_myOrderDetail.this, UserSPUtils.loginName, "");
            map.put("cardNo", orderData.getCARDNO());
            map.put("mobile", phone);
            map.put("cityNo", ZzTConfig.cityCode);
            map.put("appNo", ZzTConfig.cityCode);
            map.put("payType", orderData.getPAYTYPE() + "");
            map.put("payTranseq", orderData.getPAYTRANSEQ());//流水号
            map.put("amount", orderData.getAMOUNT() + "");
            map.put("bizType", "01");
            map.put("source", "04");
            map.put("version", "1.0");
            map.put("appRechargeStatus", Status);
            // This put replaces the "0" stored under the same key above, so the map carries the
            // order's LCTPAYNO.
            map.put("NFCSYSORDER", orderData.getLCTPAYNO());
            L.v("nfcRecharge", "跳转到补充值界面：" + map.toString());
            L.v("demo", "跳转到补充值界面：" + map.toString());

            // Wrapped in SerializableMap so the map can be put into the Bundle as a Serializable
            // extra.
            SerializableMap sMap = new SerializableMap();
            sMap.setMap(map);

            Bundle data = new Bundle();
            data.putSerializable("NFCMAP", sMap);
            Intent intent = new Intent(Activity_myOrderDetail.this, MainTab.class);
            intent.putExtras(data);
            intent.setAction(eventbus_nfc.nfc_action);
            startActivity(intent);
            // The result is set before finish so the order list receives it when this screen
            // closes.
            backToMyOrder();
            finish();
    }

    //退款页面返回后，将订单标记为退款中
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result code equal to MyOrderDetail_to_OrderRefund counts as a refund; any other
        // code leaves the screen unchanged. The change is local: the order is marked "51", both
        // buttons are hidden, and refundStatus makes backToMyOrder return the edited order.
        if (resultCode == ActivityResult.MyOrderDetail_to_OrderRefund){
            L.v("nfcRecharge","退款成功");
            mBtnRechargeAgain.setVisibility(View.GONE);
            mBtnRefund.setVisibility(View.GONE);
            orderData.setSTATUS("51");
            mStatu.setText("退款中");
            refundStatus=true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back, the result is set before finish, and the key event is still passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            backToMyOrder();

            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    //返回到订单单界面
    private void backToMyOrder() {
        // With no order or no refund, only refundStatus=false goes back; otherwise the edited
        // order, its list position and true go back so the list can refresh that item. Both
        // branches use result code MyOrder_to_MyOrderDetail.
        if(orderData==null||refundStatus==false){
            Intent intent=new Intent();
            intent.putExtra("refundStatus",false);
            setResult(ActivityResult.MyOrder_to_MyOrderDetail,intent);
        }else {
            Intent intent=new Intent();
            intent.putExtra("data",orderData);
            intent.putExtra("current",current);
            intent.putExtra("refundStatus",true);
            setResult(ActivityResult.MyOrder_to_MyOrderDetail,intent);
        }
    }

    // 业务开关接口
    private void bizStatus() {
        // Asks the server whether the business for this order's pay type (bizNode) is switched on;
        // only "on" leads to gotoRecharge. Common params are added first, then the map is
        // MD5-signed with JNIUtil.encrypt_type0, and "sign" is added last so it is not part of the
        // signed content.
        HttpUtils httUtils = new HttpUtils();
        Map<String, String> map = new HashMap<String, String>();
        httUtils.addParams(Activity_myOrderDetail.this, map);
        map.put("cityCode", ZzTConfig.cityCode);
        map.put("appNo", ZzTConfig.cityCode);
        map.put("bizNode", orderData.getPAYTYPE() + "");
        String sign = "";
        try {
            // If signing throws, the request still goes out with an empty sign.
            sign = SignUtil.md5Sign(Activity_myOrderDetail.this, JNIUtil.encrypt_type0, map, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("sign", sign);

        // The dialog is dismissed in both onSuccess and onError.
        showProgressDialog("正在请求补充值", true);

        L.v("bizNode", map.toString());

        httUtils.post(TCSUrl.bizStatus, map, new HttpUtils.HttpCallback() {

            @Override
            public void onSuccess(String response) {
                L.v("bizNode", response);
                dissmissProgressDialog();
                try {
                    JSONObject obj = jsonResponse
                            .commonBackStatus(response);
                    final String status = obj.getString("status");
                    // status is compared as a string: "3" and "4" send the user to log in again,
                    // passing the code, only when a session id is stored, and any other value
                    // shows the generic error.
                    if (status.equals("0")) {
                        JSONArray dataArray = obj.getJSONArray("data");
                        // Only the first entry is read. An empty array throws JSONException, which
                        // shows an error message.
                        JSONObject dataObj = dataArray.getJSONObject(0);
                        String bizSwitch = dataObj.getString("bizSwitch");
                        if (bizSwitch != null
                                && bizSwitch.equals("on")) {

                           gotoRecharge();

                        } else {// 业务关闭
                            ToastTool
                                    .showShortToast(Activity_myOrderDetail.this, "系统异常，请稍后再试");
                        }
                    } else if (status.equals("3")) {
                        String sessionId = (String) UserSPUtils.get(Activity_myOrderDetail.this, UserSPUtils.sessionId, "");
                        if (!StrUtil.isEmpty(sessionId)) {
                            // 登录界面
                            LoginUtil.goLoginAgain(
                                    Activity_myOrderDetail.this, 3);
                        }
                    } else if (status.equals("4")) {
                        String sessionId = (String) UserSPUtils.get(Activity_myOrderDetail.this, UserSPUtils.sessionId, "");
                        if (!StrUtil.isEmpty(sessionId)) {
                            // 登录界面
                            LoginUtil.goLoginAgain(
                                    Activity_myOrderDetail.this, 4);
                        }
                    } else {
                        ToastTool.showShortToast(Activity_myOrderDetail.this, "系统异常，请稍后再试");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastTool.showShortToast(Activity_myOrderDetail.this, "系统异常，请稍后再试");
                }
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                L.v("bizNode", error + "");
                dissmissProgressDialog();
                ToastTool.showShortToast(Activity_myOrderDetail.this, "系统异常，请稍后再试");
            }


        });
    }

    /**
     * 上传充值结果的handler
     */
    Handler rechargeConfirmationHandler = new Handler(){
        // Created as a field with the no-argument Handler constructor, so it uses the looper of
        // the thread that constructs the activity.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    dissmissProgressDialog();

                    // Message 1 arrives 3000 ms after the upload was posted. If the status is
                    // still "01", the upload counts as failed and no retry starts; otherwise the
                    // flow continues with bizStatus, just as a direct click would.
                    if ("01".equals(RechargeConfirmationTimeUtil.getRechargeConfirmationStatus())) {
                        // 上传充值结果失败，不进入nfc 补充值
                        ToastTool.showShortToast(Activity_myOrderDetail.this, "上传充值结果失败,请稍后再试");
                    } else {
                        bizStatus();
                    }

                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        if (eventBus!=null) {
            eventBus.unregister(this);
        }
        // Removing all messages stops a pending message 1 from dismissing a dialog or starting
        // bizStatus after the screen is destroyed.
        if (rechargeConfirmationHandler!=null) {
            rechargeConfirmationHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
