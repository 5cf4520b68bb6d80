/*
 * Runs a card reservation top-up screen: the user enters a 19-digit card number, picks an amount
 * and types the center account password on a secure keyboard, then the code pays from the center
 * account and files the reservation. One pay tap starts a chain of asynchronous requests, each
 * started from the previous step's success: a risk-control switch check, a reservation eligibility
 * check, a pay order posted on a worker thread, a CA-wrapped account payment, optional polling of
 * the trade result, and the reservation apply. The steps pass data through fields, so mCardNO,
 * mobile, actualAmount, paytranseq, tradeBaseNo and payWay must be set before later steps read
 * them. Two Handlers bring work back to the main thread by message code, and the progress dialog
 * opened in bizStatus stays up until a step fails or the chain ends.
 */
package com.dalvino.activity.ReservationRecharge;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.lanriza.keyboard.security.UnionCommonPINCrypto;
import cn.lanriza.keyboard.view.UnionKeyboardListener;
import cn.lanriza.keyboard.view.UnionSecurityKeyboard;

import com.sysatia.jni.JNIUtil;
import com.obrinor.weconexcarequestlibrary.CA.CaConnectCallBack;
import com.obrinor.weconexcarequestlibrary.ObrinorCaHttpWrapper;
import com.obrinor.weconexcarequestlibrary.ObrinorCaSDKInitializer;
import com.aldetor.util.ActivityUtil;
import com.aldetor.util.GsonUtil;
import com.aldetor.util.L;
import com.aldetor.util.LoginUtil;
import com.aldetor.util.SignUtil;
import com.aldetor.util.StrUtil;
import com.aldetor.util.ToastTool;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.http.HttpUtils;
import com.aldetor.util.http.NetUtils;
import com.aldetor.util.http.jsonResponse;
import com.aldetor.util.view.ActionBar;
import com.dalvino.BuildConfig;
import com.dalvino.MyApplication;
import com.dalvino.R;
import com.dalvino.activity.me.Aty_login;
import com.dalvino.base.BaseActivity;
import com.dalvino.config.ZzTConfig;
import com.dalvino.entiy.aliPayResult;
import com.dalvino.entiy.yingTong.PayWay;
import com.dalvino.lctUtil.KeyUtil;
import com.dalvino.lctUtil.LctConstants;
import com.dalvino.lctUtil.LctUtil;
import com.dalvino.lctUtil.sputil.SPUtils;
import com.dalvino.lctUtil.sputil.UserSPUtils;
import com.dalvino.lctUtil.url.AcUtil;
import com.dalvino.lctUtil.url.BFSURL;
import com.dalvino.lctUtil.url.TCSUrl;
import com.dalvino.lctUtil.url.YFEURL;
import com.dalvino.lctUtil.url.YTCODEURL;
import com.dalvino.lctUtil.url.YTURL;
import com.dalvino.pay.alipay.alipayHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 预约充值：先通过中心账户支付，支付成功后再提交预约充值申请。
 */

public class Activity_ReservationRecharge_immediately extends BaseActivity {

    private EditText edCardNo;
    private TextView tvPhone;
    private RadioGroup moneyFirstline;
    private RadioButton money1;
    private RadioButton money10;
    private RadioButton money20;
    private RadioButton money30;
    private RadioButton money50;
    private RadioGroup moneySecondline;
    private RadioButton money100;
    private RadioButton money200;
    private RadioButton money300;
    private RadioButton money500;
    private LinearLayout ly_refresh;
    private Button refresh;
    private Button pay;
    private LinearLayout pay_yingtong;
    private EditText payPw;
    private LinearLayout pay_center_pw;
    private UnionSecurityKeyboard pwKeyboard;
    private TextView yinttong_name;

    private String mobile;//登录手机号
    private String paytranseq;//支付请求返回的流水号
    private String tradeBaseNo;//银通获取的支付流水
    /**
     * Holds LctConstants.payType_yingtong and is not reassigned in this class; it is sent as
     * bizNode, TYPE and payType in three different requests.
     */
    private String payType = LctConstants.payType_yingtong;
    private String mCardNO;
    private String msaveCardNO;
    /**
     * True when a pay tap may start the chain; the tap clears it and mHandler message 2 sets it
     * back three seconds later, so the guard is timed rather than tied to the chain's result.
     */
    private boolean isPay = true;
    /**
     * Amount in fen sent by the pay order, the account payment and the apply request; copied from
     * money only when appointmentCheck succeeds, so radio changes made while the chain runs do not
     * alter it.
     */
    private int actualAmount = 0;
    private ActionBar bar;
    /**
     * Amount in fen of the current radio choice, e.g. the 200 button gives 20000 and the 50 button
     * 5000.
     */
    private int money;
    private EventBus eventBus;

    private String error_yingtong_getpayway = "获取中心账户支付方式失败";
    private String error_yingtong_pay =  "中心账户支付请求失败";
    private String error_yingtong_Listen =  "查询支付结果失败";
    private String error_reservationrecharge_check =  "预约申请条件检查失败";
    private String error_reservationrecharge =  "预约申请失败";
    private String error_bizstatus = "风控请求失败";

    /**
     * Set while one group's listener is clearing the other group, so the second group's callback,
     * fired by clearCheck with no checked id, returns at once instead of overwriting money.
     */
    private Boolean changeedGroup = false;
    /**
     * Built on the main thread with its looper, so messages sent from the worker thread in
     * payRequst run on the UI thread: 2 re-enables the pay tap, 998 starts appointmentApply with
     * the card number and both trade serials, 999 closes the dialog and shows the failure toast.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 2:     //防止多次点击生成多次支付
                    isPay = true;
                    break;
                case 998:
                    appointmentApply(mCardNO, paytranseq, tradeBaseNo);
                    break;
                case 999:
                    dissmissProgressDialog();
                    ToastTool.showShortToast(Activity_ReservationRecharge_immediately.this, getString(R.string.pay_request_fail) + errorInfo);
                    break;
            }
        }
    };
    /**
     * Only checked for emptiness in the pay click; the password actually sent is the keyboard's
     * cipher from getCipher.
     */
    String yingTongPayPw;
    /**
     * The ACCOUNT entry picked by requestYingTongPayWay; requestSubmitPay reads its paymentID and
     * paymentType, and the pay button is only made visible once it is set.
     */
    PayWay payWay;
    /**
     * Trade number kept so the delayed poll triggered by opeHandler message 1 queries the same
     * trade as the submit.
     */
    String tempTradeBaseNo;
    String errorInfo = "";
    /**
     * Message 1 re-polls the trade result, 5 shows the loading dialog, 6 dismisses it;
     * requestSubmitPay runs on the worker thread, so it reaches the dialog only through this
     * handler.
     */
    private Handler opeHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    requesttRadeResultListen(tempTradeBaseNo);
                    break;
                case 5:
                    showProgressDialog("加载中...", true);
                    break;
                case 6:
                    dissmissProgressDialog();
                    break;
            }

        }
    };


    @Override
    protected void initView() {
        setContView(R.layout.activity_reservation_recharge_immediately);
        bar = (ActionBar) findViewById(R.id.bar);
        eventBus = EventBus.getDefault();
        eventBus.register(this);
        edCardNo = (EditText) findViewById(R.id.ed_card_no);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        moneyFirstline = (RadioGroup) findViewById(R.id.group_money_firstline);
        moneySecondline = (RadioGroup) findViewById(R.id.group_money_secondline);
        money1 = (RadioButton) findViewById(R.id.money_1);
        money10 = (RadioButton) findViewById(R.id.money_10);
        money20 = (RadioButton) findViewById(R.id.money_20);
        money30 = (RadioButton) findViewById(R.id.money_30);
        money50 = (RadioButton) findViewById(R.id.money_50);
        money100 = (RadioButton) findViewById(R.id.money_100);
        money200 = (RadioButton) findViewById(R.id.money_200);
        money300 = (RadioButton) findViewById(R.id.money_300);
        money500 = (RadioButton) findViewById(R.id.money_500);
        pay_yingtong = (LinearLayout) findViewById(R.id.pay_yingtong);
        pay_center_pw = (LinearLayout) findViewById(R.id.pay_center_pw);
        payPw = (EditText) findViewById(R.id.payPw);
        yinttong_name = (TextView) findViewById(R.id.yinttong_name);
        pay = (Button) findViewById(R.id.pay);
        ly_refresh = (LinearLayout) findViewById(R.id.ly_refresh);
        refresh = (Button) findViewById(R.id.refresh);
        // The money_1 choice is visible only in debug builds; selecting it sets money to 1.
        if (BuildConfig.IS_DEBUG) {
            money1.setVisibility(View.VISIBLE);
        } else {
            money1.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initDate() {
        mobile = (String) UserSPUtils.get(this, UserSPUtils.loginName, "");
        // Restores the card number saved by the last pay tap that passed the length check, placing
        // the cursor at its end.
        msaveCardNO = (String) SPUtils.get(this, "reservationRechargePhone", "");
        tvPhone.setText("" + mobile);
        if (msaveCardNO != null) {
            edCardNo.setText(msaveCardNO);
            edCardNo.setSelection(edCardNo.getText().length());
        }
        // The secure keyboard must be bound to payPw before the user types the password, since
        // requestSubmitPay reads the cipher from it.
        initKeyboard();

        // money is set directly alongside the check so the default 5000 fen matches the
        // preselected 50 button without relying on the check listener.
        money50.setChecked(true);
        money = 5000;
        // The answer decides whether the pay controls or the refresh row are shown.
        requestYingTongPayWay();
    }


    @Override
    protected void initListener() {
        bar.setLeftClickListener(new ActionBarCallBack() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });

        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries the pay way list after it failed or returned no ACCOUNT entry.
                requestYingTongPayWay();
            }
        });
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: network, then card length after trimming (an 18-digit entry
                // is rejected), then the password; each failure toasts and stops the tap.
                if (!NetUtils.isConnected(Activity_ReservationRecharge_immediately.this)) {
                    ToastTool.showShortToast(Activity_ReservationRecharge_immediately.this, getString(R.string.network_disconnection));
                    return;
                }
                mCardNO = edCardNo.getText().toString().trim();

                if (mCardNO == null || mCardNO.length() != 19) {
                    ToastTool.showShortToast(Activity_ReservationRecharge_immediately.this, "卡号长度不对");
                    return;
                }

                // The card number is saved before the password check, so it is kept for next time
                // even if the password is missing.
                SPUtils.put(Activity_ReservationRecharge_immediately.this, "reservationRechargePhone", mCardNO);
                // payType was assigned this same constant at declaration, so this branch runs and
                // an empty password field stops the tap.
                if (payType == LctConstants.payType_yingtong) {
                    yingTongPayPw = payPw.getText().toString().trim();
                    if (StrUtil.isEmpty(yingTongPayPw)) {
                        showToast("请输入中心账户支付密码");
                        return;
                    }
                }

                // A second tap within three seconds is ignored; after that a new tap can start
                // another chain even if the first is still running.
                if (isPay) {
                    isPay = false;
                    mHandler.sendEmptyMessageDelayed(2, 3000);
                    bizStatus();
                }

            }
        });

        moneyFirstline.setOnCheckedChangeListener(new MyRadioGroupOnCheckedChangedListener());
        moneySecondline.setOnCheckedChangeListener(new MyRadioGroupOnCheckedChangedListener());

    }


    /**
     * Wires the secure keyboard to the password field; the listener callbacks are empty because
     * the code reads the result only at submit time through getCipher.
     */
    private void initKeyboard() {
        UnionKeyboardListener unionKeyboardListener = new UnionKeyboardListener() {
            @Override
            public void onInput(String number) {

            }

            @Override
            public void onDelete(String number) {

            }

            @Override
            public void onClear(String number) {

            }

            @Override
            public void onShow(String number) {

            }

            @Override
            public void onDismiss(String number) {

            }

            @Override
            public void onConfirm(String number) {

            }

            @Override
            public void onInputFull(String number) {

            }
        };

        // Attaches an SM2 PIN cipher built from KeyUtil's public key and modes, so the keyboard
        // yields encrypted input instead of the typed digits.
        pwKeyboard = new UnionSecurityKeyboard(this, KeyUtil.style, false, 16,
                unionKeyboardListener);
        UnionCommonPINCrypto cipher = new UnionCommonPINCrypto(KeyUtil.algorithmType_SM2, KeyUtil.pk, KeyUtil.pinTypeLogin, KeyUtil.fillMode);
        pwKeyboard.setCrypto(cipher);
        pwKeyboard.bindEditView(payPw);
        // Digit keys are shown in random order and vibration is off.
        pwKeyboard.setRandomRankNumberButtons(true);
        pwKeyboard.setVibrator(false);
    }


    /**
     * First step of the chain: asks whether the business switch for this payType is on, and only
     * then moves on to the eligibility check.
     */
    private void bizStatus() {
        HttpUtils httpUtils = new HttpUtils();
        Map<String, String> map = new HashMap<>();
        httpUtils.addParams(Activity_ReservationRecharge_immediately.this, map);
        map.put("cityCode", ZzTConfig.cityCode);
        map.put("appNo", ZzTConfig.cityCode);
        map.put("bizNode", payType);

        // The sign covers every parameter already in the map and is added last so it does not sign
        // itself; if signing throws, an empty sign is sent.
        String sign = "";
        try {
            sign = SignUtil.md5Sign(Activity_ReservationRecharge_immediately.this, JNIUtil.encrypt_type0, map, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("sign", sign);
        // This dialog stays open across the following steps; each step dismisses it only when the
        // chain stops there.
        showProgressDialog("正在申请预约充值", true);
        L.v("appointment", map.toString());
        httpUtils.post(TCSUrl.bizStatus, map, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                L.v("appointment", "bizStatus:" + response);
                Boolean isZhi = true;
                JSONObject json;
                try {
                    json = jsonResponse.commonBackStatus(response);
                    String status = json.getString("status");
                    // Status "0" carries a data array whose first element's bizSwitch must be "on"
                    // to continue; any other value shows the risk-control tip.
                    if (status.equals("0")) {
                        String bizSwitch = json.getJSONArray("data").getJSONObject(0).getString("bizSwitch");

                        if (bizSwitch != null && bizSwitch.equals("on")) {
                            // Clearing isZhi hands the open dialog over to appointmentCheck
                            // instead of closing it here.
                            isZhi = false;
                            appointmentCheck(mobile, mCardNO);
                        } else {
                            ToastTool.showShortToast(Activity_ReservationRecharge_immediately.this, getString(R.string.wind_control_tips));
                        }
                    } else if (status.equals("3")) {
                        // Statuses 3 and 4 send the user to log in again, but only when a session
                        // id is stored; with none, only the dialog closes.
                        String sessionId = (String) UserSPUtils.get(Activity_ReservationRecharge_immediately.this, UserSPUtils.sessionId ,"");
                        if(!StrUtil.isEmpty(sessionId)){
                            LoginUtil.goLoginAgain(Activity_ReservationRecharge_immediately.this,3);
                        }
                    } else if (status.equals("4")) {
                        String sessionId = (String) UserSPUtils.get(Activity_ReservationRecharge_immediately.this, UserSPUtils.sessionId ,"");
                        if(!StrUtil.isEmpty(sessionId)){
                            LoginUtil.goLoginAgain(Activity_ReservationRecharge_immediately.this,4);
                        }
                    } else {
                        ToastTool.showShortToast(Activity_ReservationRecharge_immediately.this, getString(R.string.wind_control_tips));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached for every path that did not continue the chain, including a
                // JSONException, so the dialog never stays up after a dead end.
                if (isZhi) {
                    dissmissProgressDialog();
                }
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                L.v("bizNode", "" + error);
                dissmissProgressDialog();
                ToastTool.showShortToast(Activity_ReservationRecharge_immediately.this, error_bizstatus);
            }
        });
    }


    /**
     * Makes the two RadioGroups behave as one: a check in either group clears the other and sets
     * money, e.g. checking money_300 clears the first row and sets 30000.
     */
    class MyRadioGroupOnCheckedChangedListener implements RadioGroup.OnCheckedChangeListener {
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            if (changeedGroup) {
                return;
            }

            // Set before clearCheck, because clearCheck calls the other group's listener
            // synchronously.
            changeedGroup = true;

            if (group == moneyFirstline) {
                moneySecondline.clearCheck();
                switch (checkedId) {
                    case R.id.money_1:
                        moneySecondline.clearCheck();
                        money = 1;
                        break;
                    case R.id.money_10:
                        moneySecondline.clearCheck();
                        money = 1000;

                        break;
                    case R.id.money_20:
                        moneySecondline.clearCheck();
                        money = 2000;
                        break;
                    case R.id.money_30:
                        moneySecondline.clearCheck();
                        money = 3000;
                        break;
                    case R.id.money_50:
                        moneySecondline.clearCheck();
                        money = 5000;
                        break;
                }
            } else if (group == moneySecondline) {

                moneyFirstline.clearCheck();
                switch (checkedId) {
                    case R.id.money_100:
                        moneyFirstline.clearCheck();
                        money = 10000;
                        break;
                    case R.id.money_200:
                        moneyFirstline.clearCheck();
                        money = 20000;

                        break;
                    case R.id.money_300:
                        moneyFirstline.clearCheck();
                        money = 30000;
                        break;
                    case R.id.money_500:
                        moneyFirstline.clearCheck();
                        money = 50000;
                        break;
                }
            }
            // Reset after both groups are settled so the next user check is handled.
            changeedGroup = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and dropping queued messages stops the delayed pay re-enable and any
        // pending 2-second result poll from running after the screen is gone.
        if (eventBus != null) {
            eventBus.unregister(this);
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (opeHandler != null) {
            opeHandler.removeCallbacksAndMessages(null);
        }
    }


    /**********************************************************************************************/
    /***********************************中心账户支付*************************************************/

    private void ytpay() {
        // Runs on a new thread because payRequst blocks on alipayHttpUtils.post; everything it
        // calls up to requestSubmitPay runs on that thread too.
        new Thread(new Runnable() {
            @Override
            public void run() {
                payRequst();

            }
        }).start();
    }

    /**
     * Places the pay order and, when it succeeds with a trade number, goes on to the account
     * payment; any failure posts mHandler message 999.
     */
    private void payRequst() {
        Map<String, String> param = new HashMap<>();
        param.put("TYPE", payType);//业务类型
        // Outer serial is generated from the app instance and the mobile number; amounts are in
        // fen and SOURCE and TRANSTYPE are fixed codes.
        param.put("OUTTRANSEQ", StrUtil.getAPPAlipayOuttranseq(MyApplication.getInstance(), "" + mobile));   //外部流水号
        param.put("CITYNO", ZzTConfig.cityCode);//城市码
        param.put("CARDNO", "" + mCardNO);   //充值卡号
        param.put("AMOUNT", "" + actualAmount);   //本次交易金额，单位为分
        param.put("SOURCE", "04"); //固定值
        param.put("EQUIPNO", "" + mobile);  //设备号，填手机号
        param.put("TRANSTYPE", "11");  //交易类型
        param.put("actualAmount", "" + actualAmount);  //实际交易金额，单位为分
        param.put("version", "2.0");  //版本号 2.0


        String json = null;
        try {

            // The md5 signature is computed first and then passed with the parameters to
            // ThreeDesSign, whose output is the request body.
            String signStr = SignUtil.md5Sign(MyApplication.getInstance(), JNIUtil.encrypt_type0, param, "UTF-8", false);
            L.v("appointment", "支付请求参数：" + param.toString());
            L.v("appointment", "支付请求参数：" + BFSURL.pay);

            String sign = SignUtil.ThreeDesSign(param, signStr);
            // If signing or the post throws, json stays null and the empty-response branch posts
            // 999.
            json = alipayHttpUtils.post(BFSURL.pay, sign.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        L.v("appointment", "支付请求返回：" + json);
        if (!StrUtil.isEmpty(json)) {
            aliPayResult aliPayResult = GsonUtil.GsonToBean(json, aliPayResult.class);
            // Only FLAG "00" counts as success; a body Gson cannot map, or any other flag, ends
            // the chain with the failure toast.
            if (aliPayResult != null && "00".equals(aliPayResult.getFLAG())) {
                L.v("appointment", "开始支付");
                // Both serials are kept in fields because appointmentApply, started later from
                // mHandler, sends them as payTranseq and ytPayTranseq.
                paytranseq = aliPayResult.getPAYTRANSEQ();
                tradeBaseNo = aliPayResult.getTradeBaseNo();
                // A success response without tradeBaseNo cannot be paid, so it is handled as a
                // failure.
                if (tradeBaseNo == null) {
                    mHandler.sendEmptyMessage(999);
                } else {
                    PaymentConfirmationYingTong(tradeBaseNo);
                }
            } else {
                mHandler.sendEmptyMessage(999);
            }
        } else {
            mHandler.sendEmptyMessage(999);
        }
    }

    private void PaymentConfirmationYingTong(String tradeBaseNo) {

        // Stored before submitting so that a later poll through opeHandler message 1 can query
        // this trade.
        tempTradeBaseNo = tradeBaseNo;
        requestSubmitPay(tradeBaseNo);
    }

    //中心账户直接支付
    private void requestSubmitPay(String tradeBaseNo) {
        String token = (String) UserSPUtils.get(this, UserSPUtils.token, "");
        String sign = "";
        Map<String, String> map = new HashMap<>();

        try {
            // 组装参数
            map.put("version", "1.0");
            map.put("encoding", "1");
            map.put("memberNO", AcUtil.memberNO);
            // Serial is "lxtx_" plus the millisecond clock plus a random 0 to 9999, e.g. clock
            // 123456 and random 78 give "lxtx_12345678".
            map.put("serialID", "lxtx_" + System.currentTimeMillis() + (int) (Math.random() * 10000));
            map.put("appID", ZzTConfig.AppID);
            map.put("token", token);
            map.put("tradeBaseNo", tradeBaseNo);
            map.put("orderID", LctUtil.getOrderId());
            map.put("totalAmount", "" + actualAmount);
            // payWay must already be set by requestYingTongPayWay; the pay button only becomes
            // visible once it is.
            map.put("paymentID", payWay.getPaymentID());
            map.put("paymentType", payWay.getPaymentType());
            // Sends the keyboard's SM2 cipher of the password, not the text in payPw.
            map.put("password", "" + pwKeyboard.getCipher());

            sign = SignUtil.md5Sign(Activity_ReservationRecharge_immediately.this, JNIUtil.encrypt_type0, map, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Shows the loading dialog through opeHandler because this method runs on the worker
        // thread started by ytpay.
        opeHandler.sendEmptyMessage(5);
        map.put("sign", sign);
        // 只记录参数名，不记录令牌和密码密文
        L.v("appointment", map.keySet().toString());

        /**
         * CA平台校验SDK配置
         */
        ObrinorCaSDKInitializer.DEFAULT.setVerifyCaUrl(AcUtil.sdkpay);
        // The login name and token read from storage identify the user to the CA connection.
        String loginName = (String) UserSPUtils.get(this, UserSPUtils.loginName, "");
        ObrinorCaHttpWrapper wrapper = new ObrinorCaHttpWrapper();
        L.e("haha", loginName);
        // The CA wrapper sends the signed map and reports back through one of the three callbacks
        // below.
        wrapper.connectByCa(Activity_ReservationRecharge_immediately.this, ZzTConfig.AppID, loginName, token, map,
                new CaConnectCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        L.e("demo", json);
                        try {
                            JSONObject object = new JSONObject(json);
                            String responCode = object.getString("responseCode");
                            String responseMsg = object.getString("responseMsg");
                            // "000000" closes the dialog and posts 998 to file the reservation;
                            // "030204" polls the trade result; "999998" sends the user to log in;
                            // any other code shows responseMsg and then the generic failure toast
                            // via 999.
                            if (responCode.equals("000000")) {     //中心账户支付成功
                                opeHandler.sendEmptyMessage(6);
                                mHandler.sendEmptyMessage(998); //发送充值申请
                            } else if (responCode.equals("030204")) {     //查询支付结果
                                // The dialog stays open while the result is polled;
                                // requesttRadeResultListen closes it on its final answer.
                                requesttRadeResultListen(tradeBaseNo);
                            } else if (responCode.equals("999998")) {
                                opeHandler.sendEmptyMessage(6);
                                showToast("登陆失效，请重新登录");
                                ActivityUtil.jumpActivity(Activity_ReservationRecharge_immediately.this, Aty_login.class);
                            } else {
                                Toast.makeText(Activity_ReservationRecharge_immediately.this, "支付失败" + responseMsg, Toast.LENGTH_LONG).show();
                                mHandler.sendEmptyMessage(999);
                            }

                        } catch (JSONException e) {
                            // A reply without responseCode or responseMsg ends the chain here with
                            // a data error toast.
                            dissmissProgressDialog();
                            showToast("数据异常");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onTokenInvalid() {
                        L.e("haha", "onTokenInvalid: ");
                        dissmissProgressDialog();
                        showToast("登陆失效，请重新登录");
                        // Stored user data is cleared before jumping to login, unlike the "999998"
                        // branch, which only jumps.
                        LctUtil.clearSpDate(Activity_ReservationRecharge_immediately.this);
                        ActivityUtil.jumpActivity(Activity_ReservationRecharge_immediately.this, Aty_login.class);
                    }

                    @Override
                    public void onFailed(String msg) {
                        dissmissProgressDialog();
                        L.e("haha", "onFailed: " + msg);
                        // Message 6 dismisses the dialog again on the main thread after the direct
                        // dismissal above.
                        opeHandler.sendEmptyMessage(6);
                        ToastTool.showShortToast(Activity_ReservationRecharge_immediately.this, error_yingtong_pay);
                    }

                });

    }

    /**
     * Loads the pay way list and keeps the ACCOUNT entry; the pay button, password row and account
     * name are shown only when one is found, otherwise the refresh row.
     */
    private void requestYingTongPayWay() {
        String token = (String) UserSPUtils.get(this, UserSPUtils.token, "");
        String sign = "";
        Map<String, String> map = new HashMap<>();

        map.put("appID", ZzTConfig.AppID);
        // Needs the stored login token; status 2 in the reply sends the user to log in.
        map.put("token", token);

        try {
            sign = SignUtil.md5Sign(Activity_ReservationRecharge_immediately.this, JNIUtil.encrypt_type0, map, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("sign", sign);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.post(YTURL.appGetPayWayList, map, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                dissmissProgressDialog();
                L.v("appointment", "requestYingTongPayWay"  + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");
                    if (status == 0) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String paymentList = data.getString("paymentList");
                        List<PayWay> payWays = GsonUtil.jsonToList(paymentList, PayWay.class);

                        // The loop does not stop at a match, so if several entries have picCode
                        // "ACCOUNT" the last one is kept.
                        for (int i = 0; i < payWays.size(); i++) {
                            PayWay payWay1 = payWays.get(i);
                            if(payWay1.getPicCode().equals("ACCOUNT")){
                                payWay = payWay1;
                            }
                        }
                        if (payWay != null) {
                            ly_refresh.setVisibility(View.GONE);
                            pay.setVisibility(View.VISIBLE);
                            pay_yingtong.setVisibility(View.VISIBLE);
                            pay_center_pw.setVisibility(View.VISIBLE);
                            // The account name is shown with the prefix "中心" before the pay way's
                            // name.
                            yinttong_name.setText("中心" + payWay.getPaymentName());
                        } else {
                            ly_refresh.setVisibility(View.VISIBLE);
                            pay_yingtong.setVisibility(View.GONE);
                            pay.setVisibility(View.GONE);
                        }
                    } else if (status == 2) {
                        showToast("登陆失效，请重新登录");
                        ActivityUtil.jumpActivity(Activity_ReservationRecharge_immediately.this, Aty_login.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                // A network error shows the refresh row so the user can retry.
                ly_refresh.setVisibility(View.VISIBLE);
                dissmissProgressDialog();
                ToastTool.showShortToast(Activity_ReservationRecharge_immediately.this, error_yingtong_getpayway);

            }
        });

    }


    /**
     * Asks for the result of a trade whose payment was not confirmed at once; it runs again every
     * two seconds while the status stays 6, and ends the chain on any other status.
     */
    private void requesttRadeResultListen(String tradeBaseNo) {
        String token = (String) UserSPUtils.get(this, UserSPUtils.token, "");
        String sign = "";
        Map<String, String> map = new HashMap<>();
        map.put("appID", ZzTConfig.AppID);
        map.put("token", token);
        map.put("tradeBaseNo", tradeBaseNo);

        try {
            sign = SignUtil.md5Sign(Activity_ReservationRecharge_immediately.this, JNIUtil.encrypt_type0, map, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("sign", sign);

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.post(YTCODEURL.tradeResultListen, map, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                L.v("appointment", "requesttRadeResultListen:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");
                    // Status 0 is paid: close the dialog and post 998 to file the reservation, as
                    // the direct "000000" case does.
                    if (status == 0) {     //中心账户支付成功
                        opeHandler.sendEmptyMessage(6);
                        mHandler.sendEmptyMessage(998);

                    } else if (status == 6) {     //等待支付中
                        // Waiting: message 1 calls this method again with tempTradeBaseNo after
                        // 2000 ms; onDestroy clears the pending poll.
                        opeHandler.sendEmptyMessageDelayed(1, 2000);

                    } else if (status == 2) {     //登陆失效
                        showToast("登陆失效，请重新登录");
                        ActivityUtil.jumpActivity(Activity_ReservationRecharge_immediately.this, Aty_login.class);
                    } else {     //支付失败
                        opeHandler.sendEmptyMessage(6);
                        mHandler.sendEmptyMessage(999);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // An unparsable reply stops polling and closes the dialog.
                    showToast("数据异常");
                    opeHandler.sendEmptyMessage(6);
                }
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                opeHandler.sendEmptyMessage(6);
                ToastTool.showShortToast(Activity_ReservationRecharge_immediately.this,error_yingtong_Listen);

            }
        });
    }

    /**
     * Last step, run after a successful payment: files the reservation with the paid amount, the
     * card number, the pay order serial and the center account trade serial.
     */
    private void appointmentApply(String cardFaceNo, String payTranseq, String ytPayTranseq) {
        HttpUtils httpUtils = new HttpUtils();
        Map<String, String> map = new HashMap<>();
        String sign = "";
        map.put("amount", "" + actualAmount);
        map.put("mobile", "" + mobile);
        map.put("cardFaceNo", cardFaceNo);
        map.put("payType", "" + payType);
        map.put("payTranseq", payTranseq);
        // ytPayTranseq receives tradeBaseNo from the pay order, the same trade number that was
        // paid and polled.
        map.put("ytPayTranseq", ytPayTranseq);


        try {
            sign = SignUtil.md5Sign(Activity_ReservationRecharge_immediately.this, JNIUtil.encrypt_type0, map, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("sign", sign);
        L.v("appointment", "appointmentApply:" + map.toString());
        httpUtils.post(YFEURL.jtbRechargeAppointmentApply, map, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                L.v("appointment", "appointmentApply:" + response);
                dissmissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String flag = jsonObject.getString("flag");
                    // Flag "00" closes the screen and toasts success; otherwise the server's
                    // message is shown and the screen stays open.
                    if (flag.equals("00")) {
                        finish();
                        ToastTool.showShortToast(Activity_ReservationRecharge_immediately.this, "预约成功");
                    } else {

                        String message = jsonObject.getString("message");
                        ToastTool.showShortToast(Activity_ReservationRecharge_immediately.this, "" + message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                L.v("appointment", "" + error);
                dissmissProgressDialog();
                ToastTool.showShortToast(Activity_ReservationRecharge_immediately.this, error_reservationrecharge);
            }
        });
    }

    /**
     * Second step: asks whether this mobile and card may make a reservation, and on flag "00"
     * fixes the amount and starts the payment.
     */
    private void appointmentCheck(String mobile, String cardFaceNo) {
        HttpUtils httpUtils = new HttpUtils();
        Map<String, String> map = new HashMap<>();
        String sign = "";
        map.put("mobile", "" + mobile);
        map.put("cardFaceNo", cardFaceNo);

        try {
            sign = SignUtil.md5Sign(Activity_ReservationRecharge_immediately.this, JNIUtil.encrypt_type0, map, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("sign", sign);
        L.v("appointment", "appointmentCheck:" + map.toString());
        httpUtils.post(YFEURL.jtbRechargeAppointmentCheck, map, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                L.v("appointment", "appointmentCheck:" + response);
                Boolean isZhi = true;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String flag = jsonObject.getString("flag");
                    if (flag.equals("00")) {
                        isZhi = false;
                        // The amount is locked here, e.g. with the 100 button checked actualAmount
                        // becomes 10000 fen for every later request.
                        actualAmount = money;
                        // ytpay continues on a worker thread; isZhi was cleared so the dialog
                        // stays open for it.
                        ytpay();
                    } else {

                        String message = jsonObject.getString("message");
                        ToastTool.showShortToast(Activity_ReservationRecharge_immediately.this, "" + message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached on a refusal or a parse error, so the dialog closes when the chain stops
                // here.
                if (isZhi) {
                    dissmissProgressDialog();
                }
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                L.v("appointment", "" + error);
                dissmissProgressDialog();
                ToastTool.showShortToast(Activity_ReservationRecharge_immediately.this, error_reservationrecharge_check);
            }
        });
    }

}
