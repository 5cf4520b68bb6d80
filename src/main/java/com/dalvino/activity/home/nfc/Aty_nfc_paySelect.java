/*
 * Shows the top-up screen for a transit card whose number and balance were read over NFC and
 * passed in through the intent. The user picks an amount, held in fen, and a way to pay: Alipay,
 * the center account or a recharge voucher. The charge button checks the network, a 1000-yuan cap
 * on card balance plus amount, and the recharge confirmation status. It then asks the server
 * whether the chosen channel is switched on before `gotoPay` dispatches. The Alipay and
 * center-account paths return from worker threads or the keyboard callback through Handlers. The
 * Alipay, center-account and voucher paths end by opening `Aty_nfc` with a `SerializableMap` under
 * "NFCMAP" and finishing this screen.
 */
package com.dalvino.activity.home.nfc;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.sysatia.jni.JNIUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import com.aldetor.util.view.Dialog;
import com.aldetor.util.view.listview.CommonAdapter;
import com.aldetor.util.view.listview.ViewHolder;
import com.pelberel.lct.bean.CardForRead;
import com.pelberel.nfc.NfcManager;
import com.dalvino.MyApplication;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;
import com.dalvino.config.ZzTConfig;
import com.dalvino.entiy.SerializableMap;
import com.dalvino.entiy.Voucher;
import com.dalvino.entiy.aliPayResult;
import com.dalvino.lctUtil.LctConstants;
import com.dalvino.lctUtil.RechargeConfirmationTimeUtil;
import com.dalvino.lctUtil.apputil.AppUtilLCT;
import com.dalvino.lctUtil.sputil.ReargeLogSPUtils;
import com.dalvino.lctUtil.sputil.SPUtils;
import com.dalvino.lctUtil.sputil.SP_Pay;
import com.dalvino.lctUtil.sputil.UserSPUtils;
import com.dalvino.lctUtil.url.BFSURL;
import com.dalvino.lctUtil.url.TCSUrl;
import com.dalvino.lctUtil.url.VoucherUrl;
import com.dalvino.pay.alipay.PayResult;
import com.dalvino.pay.alipay.alipayHttpUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import dalvino.com.ixvenex.Entity.MhKeyboardHelper;
import dalvino.com.ixvenex.Interf.CsyktPayment;

/**
 * Fields `money`, `payType`, `paytranseq`, `svoucherId` and `total` are shared state. Listeners,
 * HTTP callbacks and the three Handlers write them, and the code that builds the final recharge
 * map reads them back.
 */
public class Aty_nfc_paySelect extends BaseActivity {
    private ActionBar bar;
    private EventBus eventBus;
    private MhKeyboardHelper mhKeyboardHelper;
    private NfcManager nfc;

    private TextView tvCardNo, tvCardBalance, tvCenterTotal;
    private RadioGroup moneyFirstline, moneySecondline;
    private RadioButton money10, money20, money30, money50, money100, money200, money300, money500;
    /**
     * Amount in fen, the same unit as `iBalance` and `total`. The starting 1000 (10 yuan) matches
     * the 10-yuan button that `initDate` checks.
     */
    private int money = 1000;

    private Button but;

    /**
     * Payment serial returned by the server. `payRequest` or `payRequst` sets it before the map
     * that carries it on to `Aty_nfc` is built.
     */
    private String paytranseq;


    String loginData;  //登录返回的信息
    private int iBalance;  //卡余额（以分为单位）
    /**
     * Stays 0 until the balance reply arrives, so until then a center-account payment is refused
     * by the `money <= total` check.
     */
    private int total = 0;  // 中心账户余额

    private LinearLayout pay_alipay, pay_centerAccount;
    private ImageView IvAlipay, IvCenterAccount, Ivoucher;

    CardForRead cardForRead;

    private String jsonModify = "{\"INTERFACE_CODE\":\"GS10004\",\"USER_NAME\":\"test001\",\"MOBILE\":\"13000000000\",\"SOURCE\":\"01\",\"OP_TYPE\":\"03\"}";

    private String mCardNO, mLOGIC_NO;   // NFC读取的卡号

    /**
     * Holds one of the `LctConstants` pay types. The Alipay and center-account rows set it, and so
     * does the voucher row, which sets the no-pay type. `gotoPay` and `bizStatus` branch on it.
     */
    private String payType = LctConstants.payType_alipay;
    /**
     * Debounces the charge button: a tap clears it and message 2 on `rechargeConfirmationHandler`
     * sets it again 1200 ms later.
     */
    private boolean isPay = true;// 判断充值支付是否可点击

    @Override
    protected void initView() {
        setContentView(R.layout.activity_nfc_payselect);
        // `onResume` and `onPause` call this object without a null check, so it has to be created
        // before the activity resumes.
        nfc = new NfcManager(this);

        bar = (ActionBar) findViewById(R.id.bar);
        tvCardNo = (TextView) findViewById(R.id.tv_card_no);
        tvCardBalance = (TextView) findViewById(R.id.tv_card_balance);
        tvCenterTotal = (TextView) findViewById(R.id.tv_center_total);
        voucherdes = (TextView) findViewById(R.id.voucherdes);
        moneyFirstline = (RadioGroup) findViewById(R.id.group_money_firstline);
        moneySecondline = (RadioGroup) findViewById(R.id.group_money_secondline);
        money10 = (RadioButton) findViewById(R.id.money_10);
        money20 = (RadioButton) findViewById(R.id.money_20);
        money30 = (RadioButton) findViewById(R.id.money_30);
        money50 = (RadioButton) findViewById(R.id.money_50);
        money100 = (RadioButton) findViewById(R.id.money_100);
        money200 = (RadioButton) findViewById(R.id.money_200);
        money300 = (RadioButton) findViewById(R.id.money_300);
        money500 = (RadioButton) findViewById(R.id.money_500);
        pay_alipay = (LinearLayout) findViewById(R.id.pay_alipay);
        pay_centerAccount = (LinearLayout) findViewById(R.id.pay_center_account);
        IvAlipay = (ImageView) findViewById(R.id.iv_alipay);
        IvCenterAccount = (ImageView) findViewById(R.id.iv_center_account);
        but = (Button) findViewById(R.id.but);
        pay_voucher = (LinearLayout) findViewById(R.id.voucherLine);
        Ivoucher = (ImageView) findViewById(R.id.voucherImg);

        // Registration lets the tagged `getBalanceAndSubsidyBack` subscriber receive its reply;
        // `onDestroy` unregisters it.
        eventBus = EventBus.getDefault();
        eventBus.register(this);

    }

    @Override
    protected void initDate() {
        // Marks the default amount so the radio state agrees with the initial `money` of 1000 fen.
        money10.setChecked(true);

        Bundle bundle = getIntent().getExtras();
        // The caller must put a `CardForRead` under "cardForRead". The lines below dereference it
        // without checks.
        cardForRead = (CardForRead) bundle.getSerializable("cardForRead");
        loginData = (String) UserSPUtils.get(Aty_nfc_paySelect.this, UserSPUtils.loginData, "");

        mCardNO = "" + cardForRead.getCardNo();
        mLOGIC_NO = "" + cardForRead.getLogicCardNo();
        tvCardNo.setText(mCardNO);
        tvCardBalance.setText("" + StrUtil.getMoneyString(cardForRead.getBalance()));
        // The balance string is taken as whole fen; a non-numeric value throws
        // `NumberFormatException` here.
        iBalance = Integer.parseInt(cardForRead.getBalance());

        ReargeLogSPUtils.writeLogInit();
        ReargeLogSPUtils.writeLog("进入支付界面，卡号：" + mCardNO + "," + mLOGIC_NO + ",余额：" + cardForRead.getBalance());

        // The center-account balance is only requested when `AppUtilLCT.isOpen()` is true. The
        // request goes out as an EventBus event tagged "getBalanceAndSubsidy", and the reply lands
        // in `getBalanceAndSubsidyBack`, which closes this dialog.
        if (AppUtilLCT.isOpen()) {
            showProgressDialog("正在查询中心账户余额", true);
            eventBus.post("post请求", "getBalanceAndSubsidy");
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

        pay_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IvAlipay.setVisibility(View.VISIBLE);
                IvCenterAccount.setVisibility(View.GONE);
                payType = LctConstants.payType_alipay;
            }
        });

        // The center account becomes the pay type only if `isOpenApply` allows it; otherwise the
        // previous choice and checkmarks stay.
        pay_centerAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtilLCT.isOpenApply(Aty_nfc_paySelect.this)) {
                    IvAlipay.setVisibility(View.GONE);
                    IvCenterAccount.setVisibility(View.VISIBLE);
                    payType = LctConstants.payType_centerAcccount;
                }
            }
        });

        // Checks run in order: network, amount cap, pending confirmation, then the debounce flag.
        // Only the last branch reaches `bizStatus` and from there `gotoPay`.
        but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetUtils.isConnected(Aty_nfc_paySelect.this)) {
                    ToastTool.showShortToast(Aty_nfc_paySelect.this, getString(R.string.network_disconnection));
                } else {
                    L.v("demo", "iBalance:" + iBalance);
                    // Both sides are in fen, so the cap is 1000 yuan. Example: balance 95000 plus
                    // a 100-yuan choice of 10000 gives 105000, which is refused.
                    if (iBalance + money > 100000) {
                        ToastTool.showShortToast(Aty_nfc_paySelect.this, "总金额不能大于1000元");
                    } else {
                        String status = RechargeConfirmationTimeUtil.getRechargeConfirmationStatus();
                        // For status "01" no payment starts. The recharge result is uploaded via
                        // the "app_recharge_confirmation" event, and message 1 is queued for 3 s
                        // later to drop the dialog and show the failure toast.
                        if ("01".equals(status)) {
                            L.v("demo", "上传充值结果请求");
                            showProgressDialog(getString(R.string.pay_request), true);
                            // 上传充值结果
                            eventBus.post("post请求", "app_recharge_confirmation");
                            rechargeConfirmationHandler.sendEmptyMessageDelayed(1, 3000);
                        } else {
                            // The flag is cleared here and set again by a timed message, not by
                            // the server reply. A second tap within 1200 ms is therefore ignored
                            // even if the request has already finished.
                            if (isPay) {
                                isPay = false;
                                rechargeConfirmationHandler.sendEmptyMessageDelayed(2, 1200);
                                bizStatus();
                            }
                        }
                    }
                }
            }
        });

        // A null list, meaning vouchers were never loaded, gives the "buy a voucher first" toast.
        // An empty list does nothing. Only a non-empty list opens the picker and switches to
        // voucher mode with its checkmark.
        pay_voucher.setOnClickListener(new View.OnClickListener() {  // 选择充值券
            @Override
            public void onClick(View view) {
                if (voucherList != null) {
                    if (voucherList.size() > 0) {
                        showDialogList();
                        payType = LctConstants.payType_nopay;
                        IvAlipay.setVisibility(View.GONE);
                        IvCenterAccount.setVisibility(View.GONE);
                        Ivoucher.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastTool.showShortToast(Aty_nfc_paySelect.this, "您没有充值券，请先购买充值券");
                }
            }
        });

        // Each group gets its own listener instance, but they share the `changeedGroup` field,
        // which is what keeps them from reacting to each other's `clearCheck` calls.
        moneyFirstline.setOnCheckedChangeListener(new MyRadioGroupOnCheckedChangedListener());
        moneySecondline.setOnCheckedChangeListener(new MyRadioGroupOnCheckedChangedListener());


    }

    /**
     * Reached only from `bizStatus` after the server reports the channel switch "on". Each branch
     * starts a different path to the final `Aty_nfc` screen.
     */
    private void gotoPay() {  // 判断支付方式
        if (LctConstants.payType_alipay.equals(payType)) {   // 支付宝
            alipay();
        } else if (LctConstants.payType_centerAcccount.equals(payType)) {    // 中心账户
            // Fen against fen. Example: a center balance of 5000 and a choice of 10000 gives the
            // toast instead of an order.
            if (money <= total) {  // 判断中心账户余额
                String loginData = (String) UserSPUtils.get(Aty_nfc_paySelect.this, UserSPUtils.loginData, "");
                // `loginData` must be JSON with a "mobile" member. `JsonObject.get` returns null
                // for a missing key, and `getAsString` then throws.
                JsonObject asJsonObject = new JsonParser().parse(loginData).getAsJsonObject();
                String mobile = asJsonObject.get("mobile").getAsString();
                String AppOrderNumber = StrUtil.getAPPOrderNumber(mobile);
                // Passes type "10", trans type "1" and the mobile as the equipment number. The
                // order is then filled in by `payRequest` and `hander`.
                payRequest(money + "", AppOrderNumber, "10", mCardNO, mobile, "1");
            } else {
                ToastTool.showShortToast(Aty_nfc_paySelect.this, "中心账号余额小于充值金额");
            }

        } else if (LctConstants.payType_nopay.equals(payType)) {   // 充值券
            voucherToRecharge();
        } else {
            ToastTool.showShortToast(Aty_nfc_paySelect.this, "请选择支付方式");
        }
    }

    /**
     * No payment step happens for a voucher, so the serial and sys-order fields are fixed at "0".
     * The voucher id travels to `Aty_nfc` instead.
     */
    private void voucherToRecharge() {   // 充值券充值
        //充值结果
        Map<String, String> map = new HashMap<>();
        map.put("NFCTYPE", "2");
        map.put("NFCSYSORDER", "0");
        JsonObject asJsonObject = new JsonParser().parse(loginData).getAsJsonObject();
        String mobile = asJsonObject.get("mobile").getAsString();
        map.put("cardNo", mCardNO);            // 卡号
        map.put("mobile", mobile);              // 充值手机号
        map.put("cityNo", ZzTConfig.cityCode);              // 城市代码
        map.put("appNo", ZzTConfig.cityCode);             // app编号
        map.put("payType", payType);            // 支付方式
        map.put("payTranseq", "0");         // 支付流水号
        // Defaults to the selected amount. The loop replaces it with the amount of the voucher
        // whose id equals `svoucherId`, parsed and re-printed as an integer, so "01000" becomes
        // "1000".
        String voucherAmount = money + "";
        if (voucherList != null) {
            for (Voucher voucher : voucherList) {
                if (voucher.getVoucherId() != null && voucher.getVoucherId().equals(svoucherId)) {
                    voucherAmount = Integer.parseInt(voucher.getAmount()) + "";
                    break;
                }
            }
        }
        map.put("amount", voucherAmount);              // 充值金额
        map.put("bizType", "00");              // 业务类型
        map.put("source", "04"); // 来源
        map.put("version", "1.0");  // 版本
        // `svoucherId` is null when no voucher was preselected or picked, so the map can carry a
        // null value here.
        map.put("voucherId", svoucherId); // 充值券id
        //-----------------------------------------------------------------
        SerializableMap viewpageMap = new SerializableMap();
        viewpageMap.setMap(map);
        Bundle bundle = new Bundle();
        bundle.putSerializable("NFCMAP", viewpageMap);
        Intent intent = new Intent(Aty_nfc_paySelect.this, Aty_nfc.class);
        intent.putExtras(bundle);
        startActivity(intent);
        // Finishing removes this screen, so returning from `Aty_nfc` does not land back on the
        // payment choice.
        finish();
    }

    /**
     * Asks the server whether the current pay channel is switched on. Only a status of "0" with
     * `bizSwitch` "on" continues to `gotoPay`.
     */
    private void bizStatus() {
        HttpUtils httpUtils = new HttpUtils();
        Map<String, String> map = new HashMap<>();
        // The map is handed to `addParams` before the fields below are put and before signing.
        httpUtils.addParams(Aty_nfc_paySelect.this, map);
        map.put("cityCode", ZzTConfig.cityCode);   // 城市代码
        map.put("appNo", ZzTConfig.cityCode);      // 城市代码
        map.put("bizNode", payType);  // 充值方式
        // Vouchers have no channel of their own, so the Alipay switch is queried for them.
        if (payType.equals(LctConstants.payType_nopay)) {
            map.put("bizNode", LctConstants.payType_alipay);
        }
        String sign = "";
        // The signature covers the map as it stands before "sign" is added. If signing throws, the
        // request still goes out with an empty sign.
        try {
            sign = SignUtil.md5Sign(Aty_nfc_paySelect.this, JNIUtil.encrypt_type0, map, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("sign", sign);

        showProgressDialog("正在生成订单", true);
        L.v("BBBB", map.toString());
        httpUtils.post(TCSUrl.bizStatus, map, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String json) {
                L.v("BBBB", json);
                dissmissProgressDialog();
                try {
                    JSONObject jsonObject = jsonResponse.commonBackStatus(json);
                    String status = jsonObject.getString("status");
                    // "0" continues with the first element of "data". "3" and "4" send the user to
                    // log in again, but only when a session id is stored. Any other status shows
                    // the risk-control tip.
                    if (status.equals("0")) {
                        JSONArray dataArray = jsonObject.getJSONArray("data");
                        JSONObject dataObject = dataArray.getJSONObject(0);
                        String bizSwitch = dataObject.getString("bizSwitch");
                        if (bizSwitch != null && bizSwitch.equals("on")) {
                            gotoPay();
                        } else {
                            ToastTool.showShortToast(Aty_nfc_paySelect.this, getString(R.string.wind_control_tips));
                        }
                    } else if (status.equals("3")) {
                        if (!StrUtil.isEmpty((String) UserSPUtils.get(Aty_nfc_paySelect.this, UserSPUtils.sessionId, ""))) {
                            LoginUtil.goLoginAgain(Aty_nfc_paySelect.this, 3);
                        }
                    } else if (status.equals("4")) {
                        if (!StrUtil.isEmpty((String) UserSPUtils.get(Aty_nfc_paySelect.this, UserSPUtils.sessionId, ""))) {
                            LoginUtil.goLoginAgain(Aty_nfc_paySelect.this, 4);
                        }
                    } else {
                        ToastTool.showShortToast(Aty_nfc_paySelect.this, getString(R.string.wind_control_tips));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String error) {
                super.onError(error);
                L.v("BBBB", "" + error);
                dissmissProgressDialog();
                ToastTool.showShortToast(Aty_nfc_paySelect.this, getString(R.string.pay_request_fail));
            }
        });
    }

    /**
     * 获取中心账号余额与补贴（余额 、补贴）
     */
    @Subscriber(tag = "getBalanceAndSubsidyBack")
    public void getBalanceAndSubsidyBack(String json) {
        dissmissProgressDialog();
        if (StrUtil.isEmpty(json)) {
            ToastTool.showShortToast(Aty_nfc_paySelect.this, "获取失败");
        } else {
            JsonObject asJsonObject = new JsonParser().parse(json).getAsJsonObject();
            L.v("demo", "getBalance：" + asJsonObject);
            String totals = asJsonObject.get("TOTAL").getAsString();  // 中心卡余额     以分为单位
            // "TOTAL" is parsed as whole fen; a missing member or non-numeric text throws here.
            total = Integer.parseInt(totals);
            L.v("demo", "total：" + total);
            tvCenterTotal.setText("中心账户" + "(" + StrUtil.getMoneyString(totals) + "元）");
        }
    }

    //       {
    //                    "AMOUNT"       支付金额(分为单位)
    //                    "CITYNO"       城市代码
    //                    "SOURCE"       来源
    //                    "OUTTRANSEQ"   商户订单号
    //                    "TYPE"         支付类型
    //                    "CARDNO"       卡号
    //                    "EQUIPNO"      设备号
    //                    "TRANSTYPE"    交易类型
    //      }
    private void payRequest(String amount, String outtranseq, String type, String cardno, String equipno, String transtype) {
        //充值结果
        Map<String, String> map = new HashMap<>();
        map.put("AMOUNT", amount + "");                 // 支付金额（分）
        map.put("CITYNO", ZzTConfig.cityCode);               // 城市代码
        map.put("SOURCE", "04");                    // 来源
        map.put("OUTTRANSEQ", outtranseq);         // 商户订单号
        map.put("TYPE", type + "");                         // 支付类型
        map.put("CARDNO", cardno + "");                     // 卡号
        map.put("EQUIPNO", equipno + "");            // 设备号
        map.put("TRANSTYPE", transtype + "");     // 业务类型
        //-----------------------------------------------------------------
        String json = GsonUtil.mapToJson(map);
        // The request JSON is stored under `SP_Pay.payRequestJson` before it is sent, so it is
        // kept even if the call fails.
        SPUtils.put(Aty_nfc_paySelect.this, SP_Pay.payRequestJson, json);
        //-----------------------------------------------------------------

        showProgressDialog("正在生成订单", true);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.post(BFSURL.pay, map, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String json) {
                L.v("BBBB", json);
                dissmissProgressDialog();
                try {
                    JSONObject jsonObject = jsonResponse.commonBackFLAG(json);
                    String flag = jsonObject.getString("FLAG");
                    // On "00" the returned serial is saved before message 2 is sent, because
                    // `hander` puts `paytranseq` into the recharge request. The bundle sent with
                    // it is empty.
                    if (flag.equals("00")) {
                        Bundle bundle = new Bundle();
                        paytranseq = jsonObject.getString("PAYTRANSEQ");
                        ReargeLogSPUtils.writeLog("paytranseq：" + paytranseq);
                        Message msg = new Message();
                        msg.what = 2;  //用于充值结果
                        msg.setData(bundle);
                        hander.sendMessage(msg);
                    } else {
                        // Both a non-"00" flag and a network error go to message 1, the
                        // order-failure toast. A `JSONException` only prints a stack trace.
                        hander.sendEmptyMessage(1);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String error) {
                super.onError(error);
                L.v("BBBB", "" + error);
                dissmissProgressDialog();
                hander.sendEmptyMessage(1);
            }
        });
    }

    /**
     * `onKeyboardShow` returns `MhKeyboardHelper.getInstance` for the given JSON. The keyboard is
     * shown in "recharge" mode with `csyktPayment` as callback, so the outcome arrives in
     * `onCardRechargePostBack`.
     */
    public void Recharge(String keyboardParam) {
        L.v("demo", "testRecharge");
        mhKeyboardHelper = csyktPayment.onKeyboardShow(keyboardParam);
        mhKeyboardHelper.showMhkeyboard("recharge", this, csyktPayment);
    }

    /**
     * Main-thread handler for the center-account flow. Message 0 shows a failed recharge's
     * RETURN_MSG, message 1 reports a failed order, and message 2 builds the GS30006 request and
     * opens the keyboard.
     */
    private Handler hander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = null;
            String RETURN_MSG = "";
            switch (msg.what) {
                case 0:// 消息
                    data = msg.getData();
                    RETURN_MSG = data.getString("RETURN_MSG");
                    ToastTool.showShortToast(Aty_nfc_paySelect.this, "" + RETURN_MSG);
                    break;
                case 1:// 消息
                    ToastTool.showShortToast(Aty_nfc_paySelect.this, "生成订单失败失败");
                    break;
                case 2:// 用于充值结果
                    // The login JSON must carry "mobile" and "certId". Both are read and
                    // `getAsString` throws if either is missing.
                    JsonObject asJsonObject = new JsonParser().parse(loginData).getAsJsonObject();
                    String mobile = asJsonObject.get("mobile").getAsString();
                    String certId = asJsonObject.get("certId").getAsString();
                    Map<String, String> map = new HashMap<>();
                    map.put("INTERFACE_CODE", "GS30006");
                    map.put("USER_NAME", mobile);
                    map.put("MOBILE", mobile);
                    map.put("PRINT_NO", mCardNO);
                    map.put("LOGIC_NO", mLOGIC_NO);
                    // Same fen amount as the order, with the serial saved by `payRequest` as
                    // ORDER. The card is identified by both the printed and the logical number.
                    map.put("AMOUNT", money + "");// 充值金额  以分为单位
                    map.put("APP_SIGN", "01234567890123456789012345678912");
                    map.put("ORDER", paytranseq + "");//  支付流水号
                    map.put("APP_SOURCE", "01");
                    String jsonPay = GsonUtil.mapToJson(map);

                    L.v("demo", "Recharge：" + jsonPay);
                    Recharge(jsonPay);

                    break;
            }

        }
    };

    /**
     * Callback object the keyboard helper reports to. Only `onCardRechargePostBack` acts on its
     * result; the other two callbacks just log.
     */
    CsyktPayment csyktPayment = new CsyktPayment() {
        @Override
        public MhKeyboardHelper onKeyboardShow(String json) {
            return MhKeyboardHelper.getInstance(json);
        }

        @Override
        public void onCenterPayPostBack(String json) {
            L.v("onCenterPayPostBack", json);
        }

        @Override
        public void onCardRechargePostBack(String json) {   // 充值结果
            L.v("demo", "onCardRechargePostBack:" + json);
            JsonObject asJsonObject = new JsonParser().parse(json).getAsJsonObject();
            // The reply must contain RETURN_CODE and RETURN_MSG, and on success SYS_ORDER and
            // AMOUNT too. A missing member makes `getAsString` throw.
            String RETURN_CODE = asJsonObject.get("RETURN_CODE").getAsString();
            String RETURN_MSG = asJsonObject.get("RETURN_MSG").getAsString();
            // Code "0" forwards to `Aty_nfc` with the system order as NFCSYSORDER. Any other code
            // is passed to `hander` as message 0 so its toast runs through the Handler.
            if (RETURN_CODE.equals("0")) {
                String SYS_ORDER = asJsonObject.get("SYS_ORDER").getAsString(); // 订单号
                String AMOUNT = asJsonObject.get("AMOUNT").getAsString();
                L.v("demo", "SYS_ORDER:" + SYS_ORDER);
                L.v("demo", "AMOUNT:" + AMOUNT);

                //充值结果
                Map<String, String> map = new HashMap<>();
                map.put("NFCTYPE", "2");
                map.put("NFCSYSORDER", "" + SYS_ORDER);
                JsonObject asJsonObject2 = new JsonParser().parse(loginData).getAsJsonObject();
                String mobile = asJsonObject2.get("mobile").getAsString();

                map.put("cardNo", mCardNO);            // 卡号
                map.put("mobile", mobile);              // 充值手机号
                map.put("cityNo", ZzTConfig.cityCode);              // 城市代码
                map.put("appNo", ZzTConfig.cityCode);             // app编号
                // Fixed to the center-account type rather than read from `payType`, since only
                // that path opens the keyboard.
                map.put("payType", LctConstants.payType_centerAcccount);            // 支付方式
                map.put("payTranseq", paytranseq);         // 支付流水号
                map.put("amount", money + "");              // 充值金额
                map.put("bizType", "00");              // 业务类型
                map.put("source", "04"); // 来源
                map.put("version", "1.0");  // 版本
                //-----------------------------------------------------------------

                SerializableMap viewpageMap = new SerializableMap();
                viewpageMap.setMap(map);
                Bundle bundle = new Bundle();
                bundle.putSerializable("NFCMAP", viewpageMap);
                Intent intent = new Intent(Aty_nfc_paySelect.this, Aty_nfc.class);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            } else {
                L.v("demo", "支付失败");
                //---------------------------------------------------
                Bundle bundle = new Bundle();
                bundle.putString("RETURN_MSG", "" + RETURN_MSG);
                Message msg = new Message();
                msg.what = 0;
                msg.setData(bundle);
                hander.sendMessage(msg);

            }
        }

        @Override
        public void onPwdModifyPostBack(String json) {
            L.v("onPwdModifyPostBack", json);
        }
    };

    /**
     * 充值结果确认超时处理，以及恢复支付按钮可点击
     */
    Handler rechargeConfirmationHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:// 用于消息提示
                    dissmissProgressDialog();
                    ToastTool.showShortToast(Aty_nfc_paySelect.this, getString(R.string.pay_request_fail));
                    break;
                case 2:// 用于允许点击
                    isPay = true;
                    break;

                default:
                    super.handleMessage(msg);
            }
        }

        ;
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and clearing all three... two queued Handlers here stops the delayed 1200
        // ms and 3000 ms messages and late EventBus replies from touching a destroyed activity.
        if (eventBus != null) {
            eventBus.unregister(this);
        }
        if (hander != null) {
            hander.removeCallbacksAndMessages(null);
        }
        if (rechargeConfirmationHandler != null) {
            rechargeConfirmationHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        nfc.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        nfc.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Vouchers are requested once per creation. The reply fills `voucherList`, preselects the
        // first voucher's id and writes the summary into `voucherdes`.
        getVoucher();
    }

    /**
     * Keeps the two radio rows acting as one group of eight amounts. A choice in one row clears
     * the other row and sets `money` and the button text.
     */
    class MyRadioGroupOnCheckedChangedListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // `clearCheck` on the other row fires that row's listener with id -1. The shared flag
            // makes that nested call return at once, so the row the user tapped keeps its
            // selection.
            if (!changeedGroup) {
                changeedGroup = true;
                // First row: 10, 20, 30 and 50 yuan become 1000 to 5000 fen. Picking an amount
                // does not change `payType` or `svoucherId`.
                if (group == moneyFirstline) {
                    // 第一行有状态改变 清空第二行的选中状态
                    moneySecondline.clearCheck();
                    switch (checkedId) {
                        case R.id.money_10:
                            but.setText("充值10元");
                            moneySecondline.clearCheck();
                            money = 1000;
                            break;
                        case R.id.money_20:
                            but.setText("充值20元");
                            moneySecondline.clearCheck();
                            money = 2000;
                            break;
                        case R.id.money_30:
                            but.setText("充值30元");
                            moneySecondline.clearCheck();
                            money = 3000;
                            break;
                        case R.id.money_50:
                            but.setText("充值50元");
                            moneySecondline.clearCheck();
                            money = 5000;
                            break;
                    }
                } else if (group == moneySecondline) {
                    // 第二行有状态改变 清空第一行的选中状态
                    moneyFirstline.clearCheck();
                    switch (checkedId) {
                        case R.id.money_100:
                            but.setText("充值100元");
                            moneyFirstline.clearCheck();
                            money = 10000;
                            break;
                        case R.id.money_200:
                            but.setText("充值200元");
                            moneyFirstline.clearCheck();
                            money = 20000;
                            break;
                        case R.id.money_300:
                            but.setText("充值300元");
                            moneyFirstline.clearCheck();
                            money = 30000;
                            break;
                        case R.id.money_500:
                            but.setText("充值500元");
                            moneyFirstline.clearCheck();
                            money = 50000;
                            break;
                    }
                }
                changeedGroup = false;
            }
        }

    }

    /**
     * `payRequst` posts to the server and waits for the reply, so it runs on a new thread. Its
     * results reach the UI only through `mHandler`.
     */
    private void alipay() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                payRequst();
            }
        }).start();
    }

    //---------------------------------------------
    private static final int SDK_PAY_FLAG = 1;

    /**
     * `PayTask.pay` blocks until the Alipay flow returns, so it runs on its own thread and hands
     * the raw result string to `mHandler` as `SDK_PAY_FLAG`.
     */
    private void aliPay(final String payinfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(Aty_nfc_paySelect.this);
                String resultInfo = alipay.pay("" + payinfo, true);
                android.os.Message msg = new android.os.Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = resultInfo;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Main-thread handler for the Alipay flow. It handles the SDK result, message 999 for a failed
     * order request and message 998, which builds the success map and opens `Aty_nfc`.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Status "9000" sends 998 to finish the recharge, and "8000" shows a dialog to
                    // check "我的订单" later. Any other status shows the failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        dissmissProgressDialog();
                        ReargeLogSPUtils.writeLog("支付成功");
                        //-----------------------------------------------------------
                        mHandler.sendEmptyMessage(998);
                    } else {
                        dissmissProgressDialog();
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Dialog.showRadioDialog(Aty_nfc_paySelect.this, "等待支付结果确认", "请稍后在“我的订单”查看", new Dialog.DialogClickListener() {
                                @Override
                                public void confirm() {
                                }

                                @Override
                                public void cancel() {

                                }
                            });

                        } else {
                            ToastTool.showShortToast(Aty_nfc_paySelect.this, getString(R.string.pay_request_fail));
                        }

                    }
                    break;
                }
                case 999:
                    dissmissProgressDialog();
                    ToastTool.showShortToast(Aty_nfc_paySelect.this, getString(R.string.pay_request_fail));
                    break;
                case 998:
                    ToastTool.showShortToast(Aty_nfc_paySelect.this, "支付成功");
                    //-----------------------------------------------------------------
                    Map<String, String> map = new HashMap<>();
                    map.put("NFCTYPE", "2");
                    map.put("NFCSYSORDER", "0");
                    JsonObject asJsonObject = new JsonParser().parse(loginData).getAsJsonObject();
                    String mobile = asJsonObject.get("mobile").getAsString();

                    map.put("cardNo", mCardNO);            // 卡号
                    map.put("mobile", mobile);              // 充值手机号
                    map.put("cityNo", ZzTConfig.cityCode);              // 城市代码
                    map.put("appNo", ZzTConfig.cityCode);             // app编号
                    // `payType` is still the Alipay type on this path, and `paytranseq` was set by
                    // `payRequst` before `aliPay` ran.
                    map.put("payType", payType);            // 支付方式
                    map.put("payTranseq", paytranseq);         // 支付流水号
                    map.put("amount", money + "");              // 充值金额
                    map.put("bizType", "00");              // 业务类型
                    map.put("source", "04"); // 来源
                    map.put("version", "1.0");  // 版本

                    //-----------------------------------------------------------------
                    L.v("AAAA", "支付成功-跳转到充值界面：" + map.toString());
                    SerializableMap viewpageMap = new SerializableMap();
                    viewpageMap.setMap(map);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("NFCMAP", viewpageMap);
                    Intent intent = new Intent(Aty_nfc_paySelect.this, Aty_nfc.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();

                    break;
                default:
                    break;
            }
        }

        ;
    };

    //请求服务端-获取alipay参数
    private void payRequst() {
        JsonObject asJsonObject = new JsonParser().parse(loginData).getAsJsonObject();
        String mobile = asJsonObject.get("mobile").getAsString();

        Map<String, String> map = new HashMap<>();
        map.put("TYPE", "03");                               // 支付宝支付固定为 03
        String appAlipayOuttranseq = StrUtil.getAPPAlipayOuttranseq(MyApplication.getInstance(), mobile + "");
        L.v("AAAA", "支付outtranseq:" + appAlipayOuttranseq);
        map.put("OUTTRANSEQ", appAlipayOuttranseq);                         // 商户订单号
        map.put("CITYNO", ZzTConfig.cityCode);                               // 城市代码
        map.put("CARDNO", cardForRead.getCardNo() + "");                     // 实体卡号
        map.put("AMOUNT", money + "");                 // 支付金额（分）
        map.put("SOURCE", "04");                    // 来源
        map.put("EQUIPNO", mobile + "");            // 设备号
        String sign = "";

        String returnJson = null;
        try {
            sign = SignUtil.md5Sign(MyApplication.getInstance(), JNIUtil.encrypt_type0, map, "UTF-8", false);
            //ThreeDesSign
            L.v("AAAA", "支付请求地址：" + BFSURL.pay);
            L.v("AAAA", "支付请求参数：" + map.toString());
            String s = SignUtil.ThreeDesSign(map, sign);
            // Any exception in signing, wrapping or posting leaves `returnJson` null, which falls
            // into the empty-reply branch and message 999.
            returnJson = alipayHttpUtils.post(BFSURL.pay, s.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }

        L.v("AAAA", "支付请求返回：" + returnJson);
        if (!StrUtil.isEmpty(returnJson)) {
            aliPayResult payRequestResult = GsonUtil.GsonToBean(returnJson, aliPayResult.class);
            if (payRequestResult != null) {
                String FLAG = payRequestResult.getFLAG();
                // Only FLAG "00" proceeds: the serial is saved, then DATA is handed to the Alipay
                // SDK. A null parse result, another flag or an empty reply all end in message 999.
                if ("00".equals(FLAG)) {
                    L.v("AAAA", "开始支付");
                    paytranseq = payRequestResult.getPAYTRANSEQ();
                    aliPay(payRequestResult.getDATA());
                } else {
                    mHandler.sendEmptyMessage(999);
                    L.v("AAAA", "支付请求失败");
                }
            } else {
                mHandler.sendEmptyMessage(999);
                L.v("AAAA", "支付请求失败");
            }
        } else {
            mHandler.sendEmptyMessage(999);
            L.v("AAAA", "支付请求失败");
        }

    }


    //充值券相关
    private ListView listView;
    private CommonAdapter<Voucher> adapter;
    /**
     * Null until a successful voucher reply arrives. The voucher row treats null as "no vouchers"
     * and an empty list as nothing to pick.
     */
    private List<Voucher> voucherList;  // 从充值券接口中获取的结果
    private LinearLayout pay_voucher;
    private TextView voucherdes;
    /**
     * Preset to the first voucher by `getVoucher` and changed by a tap in the picker.
     * `voucherToRecharge` uses it both to look up the amount and to send as voucherId.
     */
    private String svoucherId = null; // svoucherId  选择的充值券id
    /**
     * Re-entry guard shared by both radio listeners; true only while one of them is running.
     */
    private Boolean changeedGroup = false;

    /**
     * Asks for up to 500 unused vouchers of ticket type "01" on page 1. The map is signed with
     * `encrypt_type2`, unlike the `encrypt_type0` used for the payment calls.
     */
    public void getVoucher() {
        String userId = (String) UserSPUtils.get(this, UserSPUtils.uId, "");
        String phone = (String) UserSPUtils.get(this, UserSPUtils.uPhone, "");
        String timestamp = StrUtil.dateTranStr(new Date()) + "";  //时间戳

        Map<String, String> map = new HashMap<>();
        map.put("page", "1");  // 分页  当前页
        map.put("pageSize", "500");
        map.put("isUsed", "0");
        map.put("ticketType", "01");
        map.put("userId", userId);
        map.put("mobile", phone + "");
        map.put("companyId", ZzTConfig.companyId);
        map.put("timestamp", timestamp);

        String sign = "";
        try {
            sign = SignUtil.md5Sign(this, JNIUtil.encrypt_type2, map, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("sign", sign);

        L.v("voucher", "充值券请求参数：" + map.toString());
        showProgressDialog("获取充值券", true);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.post(VoucherUrl.getVoucher, map, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String json) {
                L.v("voucher", "充值券请求返回：" + json);
                dissmissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String flag = jsonObject.getString("flag");
                    // Only flag "00" with a non-empty "voucherList" string replaces `voucherList`.
                    // Any other reply or a network error leaves it null.
                    if (flag != null && flag.equals("00")) {
                        JSONObject dataJson = jsonObject.getJSONObject("data");
                        if (dataJson != null) {
                            String voucherListStr = dataJson.getString("voucherList");
                            if (!StrUtil.isEmpty(voucherListStr)) {
                                voucherList = GsonUtil.jsonToList(voucherListStr, Voucher.class);
                                if (voucherList.size() > 0) {
                                    // The loop runs once, for index 0. The first voucher becomes
                                    // the preselected one and the label shows its amount and the
                                    // total count.
                                    for (int i = 0; i < 1; i++) {   // 只取了一张充值券
                                        Voucher voucher = voucherList.get(i);
                                        voucherdes.setText("使用" + StrUtil.getMoneyString(voucher.getAmount()) + "元充值券\t（共" + voucherList.size() + "张)");
                                        svoucherId = voucher.getVoucherId();
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String error) {
                super.onError(error);
                L.v("voucher", "充值券请求返回onError：" + error);
                dissmissProgressDialog();
            }
        });
    }

    /**
     * Opens a list of the loaded vouchers. A tap records that voucher as the selection and closes
     * the dialog.
     */
    private void showDialogList() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_voucherlist, null);
        listView = (ListView) dialogView.findViewById(R.id.listview);
        adapter = new CommonAdapter<Voucher>(this, voucherList, R.layout.item_dialog_voucher) {
            @Override
            public void convert(final ViewHolder helper, final Voucher item) {

                helper.setText(R.id.money, "￥" + StrUtil.getMoneyString(item.getAmount()));
                helper.setText(R.id.userType, "未使用");
                // This local shadows the activity's `payType` and only chooses the row label. A
                // null type shows "未知", and an unmatched type leaves the label unchanged.
                String payType = item.getType();
                if (payType != null) {
                    if (payType.equals(LctConstants.payType_wx)) {  //微信支付
                        helper.setText(R.id.payType, "微信");
                    } else if (payType.equals(LctConstants.payType_alipay)) {//支付宝支付
                        helper.setText(R.id.payType, "支付宝");
                    } else if (payType.equals(LctConstants.payType_nopay)) {//充值券
                        helper.setText(R.id.payType, "充值券");
                    }
                } else {
                    helper.setText(R.id.payType, "未知");
                }


            }
        };
        listView.setAdapter(adapter);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Voucher voucher = voucherList.get(position);

                svoucherId = voucher.getVoucherId();
                // The voucher amount, in fen, replaces `money`. The cap check, `bizStatus` and the
                // later maps therefore use the voucher's value rather than the radio choice.
                money = Integer.parseInt(voucher.getAmount());
                but.setText("使用" + StrUtil.getMoneyString(voucher.getAmount()) + "元充值券");

                alertDialog.dismiss();

            }
        });
    }


}
