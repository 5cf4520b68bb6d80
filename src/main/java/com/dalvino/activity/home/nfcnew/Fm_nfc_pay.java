/*
 * Shows a card just read over NFC (its number and balance), lets the user pick a recharge amount
 * in cents and a payment channel, and takes the payment before handing off to the card-writing
 * step through the EventBus tag nfc_goto_recharge. A pay click passes debounce, network and
 * 1000-yuan limit checks, then bizStatus asks the server whether the channel is open, and gotoPay
 * creates an order and routes it by payType. The routes are the Alipay SDK, a direct server
 * confirmation, a PIN-protected account payment polled until settled, or a center-account order
 * finished through a secure keyboard. The fields money, payType, paytranseq and tempTradeBaseNo
 * carry the order between these asynchronous steps, and handler messages bring each outcome back
 * for the UI.
 */
package com.dalvino.activity.home.nfcnew;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.lanriza.keyboard.security.UnionCommonPINCrypto;
import cn.lanriza.keyboard.view.UnionKeyboardListener;
import cn.lanriza.keyboard.view.UnionSecurityKeyboard;

import com.alipay.sdk.app.PayTask;
import com.sysatia.jni.JNIUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrinor.weconexcarequestlibrary.CA.CaConnectCallBack;
import com.obrinor.weconexcarequestlibrary.ObrinorCaHttpWrapper;
import com.obrinor.weconexcarequestlibrary.ObrinorCaSDKInitializer;
import com.aldetor.util.ActivityUtil;
import com.aldetor.util.FastClickCheckUtils;
import com.aldetor.util.GsonUtil;
import com.aldetor.util.L;
import com.aldetor.util.LoginUtil;
import com.aldetor.util.SignUtil;
import com.aldetor.util.StrUtil;
import com.aldetor.util.ToastTool;
import com.aldetor.util.acp.AcpCallBack;
import com.aldetor.util.acp.AcpUtil;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.http.HttpUtils;
import com.aldetor.util.http.NetUtils;
import com.aldetor.util.http.jsonResponse;
import com.aldetor.util.view.ActionBar;
import com.aldetor.util.view.Dialog;
import com.pelberel.lct.bean.CardForRead;
import com.dalvino.MyApplication;
import com.dalvino.R;
import com.dalvino.activity.me.Aty_login;
import com.dalvino.base.BaseFragment;
import com.dalvino.config.ZzTConfig;
import com.dalvino.entiy.EventBusEntity;
import com.dalvino.entiy.SerializableMap;
import com.dalvino.entiy.aliPayResult;
import com.dalvino.entiy.yingTong.PayWay;
import com.dalvino.lctUtil.KeyUtil;
import com.dalvino.lctUtil.LctConstants;
import com.dalvino.lctUtil.LctUtil;
import com.dalvino.lctUtil.RechargeConfirmationTimeUtil;
import com.dalvino.lctUtil.apputil.AppUtilLCT;
import com.dalvino.lctUtil.sputil.ReargeLogSPUtils;
import com.dalvino.lctUtil.sputil.SPUtils;
import com.dalvino.lctUtil.sputil.SP_Pay;
import com.dalvino.lctUtil.sputil.UserSPUtils;
import com.dalvino.lctUtil.url.AcUtil;
import com.dalvino.lctUtil.url.BFSURL;
import com.dalvino.lctUtil.url.TCSUrl;
import com.dalvino.lctUtil.url.YTCODEURL;
import com.dalvino.lctUtil.url.YTURL;
import com.dalvino.pay.alipay.PayResult;
import com.dalvino.pay.alipay.alipayHttpUtils;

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
 * Extends BaseFragment, from which the initView, initDate and initListener hooks, showToast and
 * the progress-dialog helpers come, since none of them is defined here.
 */
public class Fm_nfc_pay extends BaseFragment {

    /**
     * Cached inflated layout; onCreateView inflates and initializes only while this is null, so a
     * recreated view reuses the same widgets, listeners and field state.
     */
    private View rootView;
    private ActionBar bar;
    //卡号
    private TextView tvCardNo;
    //卡片余额
    private TextView tvCardBalance;
    //中心账户余额
    private TextView tvCenterTotal;
    private TextView voucherdes;

    //金额一行
    private RadioGroup moneyFirstline;
    //金额第二行
    private RadioGroup moneySecondline;
    //获取金额
    private RadioButton money10;
    private RadioButton money20;
    private RadioButton money30;
    private RadioButton money50;
    private RadioButton money100;
    private RadioButton money200;
    private RadioButton money300;
    private RadioButton money500;
    //支付宝
    private LinearLayout pay_alipay;
    //中心账户
    private LinearLayout pay_centerAccount;
    //赢通卡
    private LinearLayout pay_yingtong;

    private LinearLayout pay_divider;
    private LinearLayout pay_divider_two;
    //充值方式
    private LinearLayout recharge_mode;

    //金额选择
    private LinearLayout group_money_all;

    //密码区域
    private LinearLayout pay_center_pw;
    private EditText payPw;

    private ImageView IvAlipay;
    private ImageView IvCenterAccount;
    private ImageView IvYingTong;

    //充值金额
    private TextView paymoney;

    //赢通卡名称
    private TextView yinttong_name;

    //支付按钮
    private TextView pay;

    //电子代金券
    private LinearLayout pay_voucher;
    private ImageView Ivoucher;
    private TextView vouchermoney;

    /**
     * Login record as a JSON string from preferences, read in initDate; its mobile field is parsed
     * when the center-account recharge request and its result map are built.
     */
    String loginData;
    private EventBus eventBus;
    private MhKeyboardHelper mhKeyboardHelper;
    private ProgressDialog pBar;
    /**
     * Selected recharge amount in cents, for example 2000 for the 20 button. It starts at 1000 to
     * match money10, which initDate checks before the amount listeners are attached.
     */
    private int money = 1000;
    /**
     * Center-account balance in cents, set by getBalanceAndSubsidyBack; the center-account path
     * pays only when money <= total, and the value stays 0 until that event arrives.
     */
    private int total = 0;
    private int ivouchermoney = 0;
    private int actualAmount = 0;

    CardForRead cardForRead;
    /**
     * Printed card number, stored as text in initDate and sent as CARDNO, PRINT_NO and cardNo in
     * the requests and result maps.
     */
    private String mCardNO;
    /**
     * Logic card number as text, sent as LOGIC_NO in the GS30006 recharge request.
     */
    private String mLOGIC_NO;

    /**
     * Secure keyboard bound to payPw in initKeyboard; requestSubmitPay sends its getCipher() value
     * as the password, never the plain text of the field.
     */
    private UnionSecurityKeyboard pwKeyboard;


    private String jsonModify = "{\"INTERFACE_CODE\":\"GS10004\",\"USER_NAME\":\"test001\",\"MOBILE\":\"13800000000\",\"SOURCE\":\"01\",\"OP_TYPE\":\"03\"}";


    /**
     * Current payment channel. In this class it is assigned only LctConstants values, which is why
     * the reference comparison in the pay click still matches; alipay is the default choice.
     */
    private String payType = LctConstants.payType_alipay;
    /**
     * Debounce flag for the bizStatus path: cleared when a request starts and set back by
     * rechargeConfirmationHandler message 2 after 1.2 seconds.
     */
    private boolean isPay = true;

    /**
     * The arguments must carry a CardForRead under the key cardForRead, because initDate reads it
     * without a null check.
     */
    public static Fm_nfc_pay newInstance(Bundle args) {
        Fm_nfc_pay fragment = new Fm_nfc_pay();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Initialization runs only on first inflation, and the order matters: initDate checks
        // money10 and fills views found by initView before initListener attaches the listeners
        // that react to checks.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_nfc_payselect_fm, container, false);
            initView(rootView);
            initDate();
            initListener();
        }
        return rootView;
    }

    @Override
    protected void initView(View view) {
        // Registered so @Subscriber methods such as getBalanceAndSubsidyBack receive their events;
        // onDestroyView unregisters.
        eventBus = EventBus.getDefault();
        eventBus.register(this);
        bar = view.findViewById(R.id.bar);
        tvCardNo = view.findViewById(R.id.tv_card_no);
        tvCardBalance = view.findViewById(R.id.tv_card_balance);
        tvCenterTotal = view.findViewById(R.id.tv_center_total);
        voucherdes = view.findViewById(R.id.voucherdes);
        moneyFirstline = view.findViewById(R.id.group_money_firstline);
        moneySecondline = view.findViewById(R.id.group_money_secondline);
        money10 = view.findViewById(R.id.money_10);
        money20 = view.findViewById(R.id.money_20);
        money30 = view.findViewById(R.id.money_30);
        money50 = view.findViewById(R.id.money_50);
        money100 = view.findViewById(R.id.money_100);
        money200 = view.findViewById(R.id.money_200);
        money300 = view.findViewById(R.id.money_300);
        money500 = view.findViewById(R.id.money_500);
        pay_alipay = view.findViewById(R.id.pay_alipay);
        pay_centerAccount = view.findViewById(R.id.pay_center_account);
        pay_yingtong = view.findViewById(R.id.pay_yingtong);
        pay_divider = view.findViewById(R.id.divider_pay);
        pay_divider_two = view.findViewById(R.id.divider_pay_two);
        recharge_mode = view.findViewById(R.id.recharge_mode);
        group_money_all = view.findViewById(R.id.group_money_all);
        pay_center_pw = view.findViewById(R.id.pay_center_pw);
        payPw = view.findViewById(R.id.payPw);
        IvAlipay = view.findViewById(R.id.iv_alipay);
        IvCenterAccount = view.findViewById(R.id.iv_center_account);
        IvYingTong = view.findViewById(R.id.iv_yingtong);
        paymoney = view.findViewById(R.id.paymoney);
        yinttong_name = view.findViewById(R.id.yinttong_name);
        pay = view.findViewById(R.id.pay);
        pay_voucher = view.findViewById(R.id.voucherLine);
        Ivoucher = view.findViewById(R.id.voucherImg);
        vouchermoney = view.findViewById(R.id.vouchermoney);
        // Runs after payPw has been found, because the keyboard binds itself to that field.
        initKeyboard();
    }

    private void initKeyboard() {
        // Every callback is left empty; the entered PIN is read later through the keyboard cipher,
        // and the field text is used only for an empty check.
        UnionKeyboardListener mUnionKeyboardListener = new UnionKeyboardListener() {
            @Override
            public void onShow(String s) {
            }

            @Override
            public void onDismiss(String s) {

            }

            @Override
            public void onInput(String s) {

            }

            @Override
            public void onDelete(String s) {

            }

            @Override
            public void onClear(String s) {

            }

            @Override
            public void onConfirm(String s) {

            }

            @Override
            public void onInputFull(String s) {

            }

        };
        // Built with the style and option values from KeyUtil; the crypto set next uses the SM2
        // algorithm type and public key from KeyUtil, so getCipher yields an encrypted PIN.
        pwKeyboard = new UnionSecurityKeyboard(getActivity(), KeyUtil.style, false, 16, mUnionKeyboardListener);
        UnionCommonPINCrypto cipher = new UnionCommonPINCrypto(KeyUtil.algorithmType_SM2, KeyUtil.pk, KeyUtil.pinTypeLogin, KeyUtil.fillMode);
        pwKeyboard.setCrypto(cipher);
        pwKeyboard.bindEditView(payPw);
        pwKeyboard.setRandomRankNumberButtons(true);
        pwKeyboard.setVibrator(false);
    }

    @Override
    protected void initDate() {
        // Checked before initListener runs, so no listener fires and money keeps its initial 1000
        // cents.
        money10.setChecked(true);
        // A missing argument bundle or key makes this null and the calls that follow throw.
        cardForRead = (CardForRead) getArguments().getSerializable("cardForRead");
        loginData = (String) UserSPUtils.get(getActivity(), UserSPUtils.loginData, "");


        // Appending an empty string turns the values into text; a null number becomes the text
        // null.
        mCardNO = cardForRead.getCardNo() + "";
        mLOGIC_NO = cardForRead.getLogicCardNo() + "";

        tvCardNo.setText(mCardNO);
        tvCardBalance.setText("" + StrUtil.getMoneyString(cardForRead.getBalance()));

        // Card balance in cents, used for the 1000-yuan cap on the pay click; a balance string
        // that is not an integer throws NumberFormatException here.
        iBalance = Integer.parseInt(cardForRead.getBalance());

        // Starts a fresh recharge log for this visit before recording the card numbers and
        // balance.
        ReargeLogSPUtils.writeLogInit();
        ReargeLogSPUtils.writeLog("进入支付界面，卡号：" + mCardNO + "," + mLOGIC_NO + "," + "余额：" + cardForRead.getBalance());

        // The center-account option and its divider are hidden, and nothing in this class shows
        // them again.
        pay_centerAccount.setVisibility(View.GONE);
        pay_divider.setVisibility(View.GONE);

        // Loads the payment-method list; the PIN channel option is shown only when the server
        // lists an ACCOUNT method.
        requestYingTongPayWay();
    }


    @Override
    protected void initListener() {
        //返回
        bar.setLeftClickListener(new ActionBarCallBack() {
            @Override
            public void onLeftClick() {
                // Confirms before leaving; on confirm it posts the nfc_backtoMain event instead of
                // closing the page here.
                Dialog.showSelectDialog(getActivity(), "退出当前界面？", new Dialog.DialogClickListener() {
                    @Override
                    public void confirm() {
                        eventBus.post("post发送请求", "nfc_backtoMain");
                    }

                    @Override
                    public void cancel() {

                    }

                });
            }

            @Override
            public void onRightClick() {

            }
        });

        //支付宝选中
        pay_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps exactly one check mark visible and hides the PIN area, which only the PIN
                // channel needs.
                IvAlipay.setVisibility(View.VISIBLE);
                IvCenterAccount.setVisibility(View.GONE);
                IvYingTong.setVisibility(View.GONE);
                payType = LctConstants.payType_alipay;

                pay_center_pw.setVisibility(View.GONE);
            }
        });
        //中心账户选中
        pay_centerAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is ignored unless AppUtilLCT.isOpenApply returns true for this
                // activity.
                if (AppUtilLCT.isOpenApply(getActivity())) {
                    IvAlipay.setVisibility(View.GONE);
                    IvYingTong.setVisibility(View.GONE);
                    IvCenterAccount.setVisibility(View.VISIBLE);
                    payType = LctConstants.payType_centerAcccount;

                    pay_center_pw.setVisibility(View.GONE);
                }
            }
        });

        //赢通卡选中
        pay_yingtong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IvAlipay.setVisibility(View.GONE);
                IvCenterAccount.setVisibility(View.GONE);
                IvYingTong.setVisibility(View.VISIBLE);
                payType = LctConstants.payType_yingtong;

                // Shows the PIN field that the pay click then requires to be non-empty for this
                // channel.
                pay_center_pw.setVisibility(View.VISIBLE);
            }
        });

        //充值
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click within 1000 ms of the previous one is dropped before any other check
                // runs.
                if (FastClickCheckUtils.isFastClick(1000L)) {//快速点击时不进行事件处理
                    return;
                }
                if (!NetUtils.isConnected(getActivity())) {
                    ToastTool.showShortToast(getActivity(), getActivity().getString(R.string.network_disconnection));
                    return;
                }

                L.v("nfcRecharge", "充值1111111");
                Log.i("nfcRecharge1111", "充值1111111");
                //若是赢通卡则进行支付密码验证
                if (payType == LctConstants.payType_yingtong) {
                    // Only emptiness is checked here; the value actually sent later is the
                    // keyboard cipher, not this trimmed text.
                    yingTongPayPw = payPw.getText().toString().trim();
                    if (StrUtil.isEmpty(yingTongPayPw)) {
                        showToast("请输入中心账户支付密码");
                        return;
                    }
                }

                L.v("nfcRecharge", "money:" + money);
                L.v("nfcRecharge", "payType:" + payType);
                L.v("nfcRecharge", "actualAmount:" + actualAmount);

                //原始余额+请求充值的金额（单位分）不能大于1000元
                if (iBalance + money > 100000) {
                    Log.i("BBBB", "rechargeResultUrl 0000000000000000000");
                    ToastTool.showShortToast(getActivity(), "总金额不能大于1000元");
                    return;
                }

                Log.i("BBBB", "rechargeResultUrl 1111111111111111111");
                // When the confirmation status is 01, the click only posts
                // app_recharge_confirmation and arms message 1, which after 3 seconds closes the
                // dialog with a failure toast; only onDestroyView in this class removes that
                // message.
                if ("01".equals(RechargeConfirmationTimeUtil.getRechargeConfirmationStatus())) {
                    Log.i("BBBB", "rechargeResultUrl 222222222222222222");
                    showProgressDialog(getActivity().getString(R.string.pay_request), true);
                    eventBus.post("post请求", "app_recharge_confirmation");
                    rechargeConfirmationHandler.sendEmptyMessageDelayed(1, 3000);
                } else {
                    Log.i("BBBB", "rechargeResultUrl 3333333333333333333");
                    // Lets one request through per 1.2 seconds: isPay is cleared here and message
                    // 2 sets it back, so a second click at 0.5 s is ignored while one at 1.5 s
                    // starts a new bizStatus call.
                    if (isPay) {
                        isPay = false;
                        Log.i("BBBB", "rechargeResultUrl 44444444444444444");
                        rechargeConfirmationHandler.sendEmptyMessageDelayed(2, 1200);
                        bizStatus();
                    }
                }
            }
        });

        //电子代金券选中
        pay_voucher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        //金额选择
        moneyFirstline.setOnCheckedChangeListener(new MyRadioGroupOnCheckedChangedListener());
        moneySecondline.setOnCheckedChangeListener(new MyRadioGroupOnCheckedChangedListener());
    }

    //跳转充值接口
    private void gotoPay() {
        // Called only after bizStatus reports the channel switch on. The alipay, nopay and PIN
        // channels all start payRequst on a worker thread, which branches on payType again once
        // the order exists; any other value only shows a toast.
        Log.i("BBBB", "rechargeResultUrl 8888888888888888 payType =" + payType);
        //支付宝支付
        if (LctConstants.payType_alipay.equals(payType)) {
            alipay();
        }
        //中心账户支付
        else if (LctConstants.payType_centerAcccount.equals(payType)) {
            Log.i("BBBB", "rechargeResultUrl 999999999999999999999");
            // The center-account path first requests the external-storage permissions, and the
            // order is created only inside doAcp once they are granted.
            AcpUtil.doAcpWithMessage(getActivity(), getString(R.string.center_read_external_storage), new AcpCallBack() {
                @Override
                public void doAcp() {
                    //充值金额小于或者等于中心账户余额时才进行充值
                    if (money <= total) {
                        String loginData = (String) UserSPUtils.get(getActivity(), UserSPUtils.loginData, "");
                        // The stored login JSON must contain a mobile field, or this throws.
                        String mobile = new JsonParser().parse(loginData).getAsJsonObject().get("mobile").getAsString();
                        String outtranseq = StrUtil.getAPPOrderNumber(mobile);
                        // Order type 10 and transaction type 1 are passed as given, and the mobile
                        // number serves both as equipment number and as the seed of the order
                        // number.
                        payRequest(money + "", outtranseq, "10", mCardNO, mobile, "1");
                    } else {
                        ToastTool.showShortToast(getActivity(), "中心账号余额小于充值金额");
                    }
                }
            }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        }
        //无需支付
        else if (LctConstants.payType_nopay.equals(payType)) {
            alipay();
        }
        //赢通卡支付
        else if (LctConstants.payType_yingtong.equals(payType)) {
            Log.i("BBBB", "rechargeResultUrl xxxxxxxxxxxxxxxxx payType =" + payType);
            alipay();
        }else {
            ToastTool.showShortToast(getActivity(), "请选择支付方式");
        }
    }

    //是否跳转充值接口
    private void bizStatus() {
        // Asks the server whether the business node of payType is open, with nopay queried as
        // alipay. The sign is computed over the params before sign itself is added; if signing
        // throws, an empty sign is sent.
        HttpUtils httpUtils = new HttpUtils();
        Map<String, String> params = new HashMap<>();
        httpUtils.addParams(getActivity(), params);
        params.put("cityCode", ZzTConfig.cityCode);
        params.put("appNo", ZzTConfig.cityCode);
        params.put("bizNode", payType);
        if (payType.equals(LctConstants.payType_nopay)) {
            params.put("bizNode", LctConstants.payType_alipay);
        }
        String sign = "";
        try {
            sign = SignUtil.md5Sign(getActivity(), JNIUtil.encrypt_type0, params, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("sign", sign);
        showProgressDialog("正在生成订单", true);

        L.v("bizNode", params.toString());

        Log.i("BBBB", "rechargeResultUrl 5555555555555555555555");
        httpUtils.post(TCSUrl.bizStatus, params, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String t) {
                L.v("bizNode", t);
                dissmissProgressDialog();
                try {
                    Log.i("BBBB", "rechargeResultUrl 666666666666666" + t);
                    // Status 0 with bizSwitch on continues to gotoPay and off shows the server's
                    // remark; any other switch value or status shows the risk-control tip. Status
                    // 3 and 4 send the user to log in again only when a session id is stored.
                    JSONObject json = jsonResponse.commonBackStatus(t);
                    String status = json.getString("status");
                    if (status.equals("0")) {
                        JSONArray data = json.getJSONArray("data");
                        String bizSwitch = data.getJSONObject(0).getString("bizSwitch");
                        if (null != bizSwitch && bizSwitch.equals("on")) {
                            gotoPay();
                        } else if (null != bizSwitch && bizSwitch.equals("off")) {
                            String remark = data.getJSONObject(0).getString("remark");
                            ToastTool.showShortToast(getActivity(), remark + "");
                        } else {
                            ToastTool.showShortToast(getActivity(), getActivity().getString(R.string.wind_control_tips));
                        }
                    } else if (status.equals("3")) {
                        if (!StrUtil.isEmpty((String) UserSPUtils.get(getActivity(), UserSPUtils.sessionId, ""))) {
                            LoginUtil.goLoginAgain(getActivity(), 3);
                        }
                    } else if (status.equals("4")) {
                        if (!StrUtil.isEmpty((String) UserSPUtils.get(getActivity(), UserSPUtils.sessionId, ""))) {
                            LoginUtil.goLoginAgain(getActivity(), 4);
                        }
                    } else {
                        ToastTool.showShortToast(getActivity(), getActivity().getString(R.string.wind_control_tips));
                    }
                } catch (JSONException e) {
                    // A malformed reply is only printed, and the dialog has already been closed
                    // above.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String strMsg) {
                Log.i("BBBB", "rechargeResultUrl 777777777777777" + strMsg);
                super.onError(strMsg);
                L.v("bizNode", strMsg + "");
                dissmissProgressDialog();
                ToastTool.showShortToast(getActivity(), getActivity().getString(R.string.pay_request_fail));
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters and drops every pending message on all four handlers, so a delayed timeout,
        // debounce reset, poll or result message cannot reach a detached fragment.
        if (eventBus != null) {
            eventBus.unregister(this);
        }
        if (hander != null) {
            hander.removeCallbacksAndMessages(null);
        }

        if (rechargeConfirmationHandler != null) {
            rechargeConfirmationHandler.removeCallbacksAndMessages(null);
        }
        // A pending trade result query and its result messages stop with the page.
        opeHandler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
    }

    private void alipay() {
        // payRequst posts synchronously and waits for the reply, so it runs on its own thread; the
        // nopay and PIN channels go through this method too.
        Log.i("BBBB", "rechargeResultUrl 1010101010101010");
        new Thread(new Runnable() {
            @Override
            public void run() {
                payRequst();
            }
        }).start();
    }


    /**
     * what value of the Alipay SDK result message on mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Server payment sequence of the current order, set from the order response and read by
     * PaymentConfirmation, the GS30006 request and the result maps.
     */
    private String paytranseq;
    /**
     * Delivers payment outcomes: SDK_PAY_FLAG carries the Alipay SDK result string, 999 a failure,
     * and 998 success, which forwards to the card-writing step.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The SDK status is parsed but not branched on; the server query in
                    // PaymentConfirmation decides success or failure.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    dissmissProgressDialog();
                    ReargeLogSPUtils.writeLog("支付成功");
                    PaymentConfirmation(paytranseq);
                    break;
                }

                case 999: {
                    dissmissProgressDialog();
                    ToastTool.showShortToast(getActivity(), getActivity().getString(R.string.pay_request_fail) + errorInfo);
                    break;
                }

                //支付成功后
                case 998: {
                    ToastTool.showShortToast(getActivity(), "支付成功");
                    // Builds the map the recharge step reads: NFCSYSORDER is fixed to 0 here,
                    // unlike the center-account path which passes SYS_ORDER, payType is the
                    // current channel and amount is money in cents.
                    Map<String, String> nfcmaps = new HashMap<>();
                    nfcmaps.put("NFCTYPE", "2");
                    nfcmaps.put("NFCSYSORDER", "0");
                    String login = (String) UserSPUtils.get(getActivity(), UserSPUtils.loginName, "");
                    String mukakhama = login;
                    nfcmaps.put("cardNo", mCardNO);
                    nfcmaps.put("mobile", mukakhama);
                    nfcmaps.put("cityNo", ZzTConfig.cityCode);
                    nfcmaps.put("appNo", ZzTConfig.cityCode);
                    nfcmaps.put("payType", payType);
                    nfcmaps.put("payTranseq", paytranseq);
                    nfcmaps.put("amount", money + "");
                    nfcmaps.put("bizType", "00");
                    nfcmaps.put("source", "04");
                    nfcmaps.put("version", "1.0");
                    nfcmaps.put("appRechargeStatus", "10");

                    L.v("aliPay", "支付成功-跳转到充值界面：" + nfcmaps.toString());
                    nfcmaps.put("cardFaceNo", mCardNO);
                    nfcmaps.put("cardInsideNo", cardForRead.getLogicCardNo());
                    nfcmaps.put("cardcity", "01974910");
                    nfcmaps.put("nfcCardType", cardForRead.getType() + "");
                    SerializableMap map = new SerializableMap();
                    map.setMap(nfcmaps);
                    Bundle mb = new Bundle();
                    mb.putSerializable("NFCMAP", map);
                    mb.putInt("event", 3);
                    // Posted as event 3 with the map wrapped under NFCMAP, under the tag
                    // nfc_goto_recharge.
                    eventBus.post(new EventBusEntity(mb), "nfc_goto_recharge");
                }
                break;
                default:
                    break;
            }
        }
    };


    /**
     * Message 1 is the 3-second timeout of the confirmation-status path; message 2 re-enables the
     * pay click after the 1.2-second debounce.
     */
    Handler rechargeConfirmationHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    dissmissProgressDialog();
                    ToastTool.showShortToast(getActivity(), getActivity().getString(R.string.pay_request_fail));
                }
                break;

                case 2: {
                    isPay = true;
                }
                break;

                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    //充值确接口-支付宝
    private void aliPay(final String payinfo) {
        // PayTask.pay returns only when the Alipay flow ends, so it runs on its own thread and its
        // result string goes to mHandler as SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                String result = alipay.pay(payinfo + "", true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    String errorInfo = "";

    private void payRequst() {
        // Runs on a worker thread: builds the order request, signs it, wraps it with ThreeDesSign
        // and posts it synchronously to BFSURL.pay. FLAG 00 stores PAYTRANSEQ and branches by
        // payType; an empty reply, another FLAG or an unparsable body sends 999.
        L.v("aliPay", "loginData:" + loginData);
        String login = (String) UserSPUtils.get(getActivity(), UserSPUtils.loginName, "");
        String mukakhama = login;
        Map<String, String> map = new HashMap<>();
        map.put("TYPE", payType);
        // The outside transaction number is generated from the application and the login name.
        String outtranseq = StrUtil.getAPPAlipayOuttranseq(MyApplication.getInstance(), "" + mukakhama);
        L.v("aliPay", "支付outtranseq:" + outtranseq);
        map.put("OUTTRANSEQ", outtranseq);
        map.put("CITYNO", ZzTConfig.cityCode);
        map.put("CARDNO", cardForRead.getCardNo() + "");
        map.put("AMOUNT", money + "");
        map.put("SOURCE", "04");
        map.put("EQUIPNO", "" + mukakhama);
        map.put("TRANSTYPE", "1");
        // The second actualAmount put below replaces this value, so the server receives money in
        // both AMOUNT and actualAmount.
        map.put("actualAmount", actualAmount + "");
        String result = null;
        map.put("version", "2.0");
        map.put("actualAmount", money + "");
        try {
            // A signing or network exception leaves result null, which leads to message 999 below.
            String signType = SignUtil.md5Sign(MyApplication.getInstance(), JNIUtil.encrypt_type0, map, "UTF-8", false);
            L.v("aliPay", "支付请求地址：" + BFSURL.pay);
            L.v("aliPay", "支付请求参数：" + map.toString());
            result = alipayHttpUtils.post(BFSURL.pay, SignUtil.ThreeDesSign(map, signType).getBytes());
            Log.i("BBBB", "rechargeResultUrl xxxxxxxxxxxxxxxxx response =" + result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        L.v("aliPay", "支付请求返回：" + result);
        if (!StrUtil.isEmpty(result)) {
            aliPayResult aliPayResult = GsonUtil.GsonToBean(result, aliPayResult.class);
            if (aliPayResult != null && "00".equals(aliPayResult.getFLAG())) {
                L.v("aliPay", "开始支付");

                //支付后充值
                paytranseq = aliPayResult.getPAYTRANSEQ();
                if (LctConstants.payType_alipay.equals(payType)) {
                    // DATA from the order reply is the order string handed to the Alipay SDK.
                    aliPay(aliPayResult.getDATA());
                }
                //无需支付
                else if (LctConstants.payType_nopay.equals(payType)) {
                    // No payment step: the server confirmation runs directly, here on the worker
                    // thread.
                    PaymentConfirmation(paytranseq);
                }
                //赢通卡支付
                else if (LctConstants.payType_yingtong.equals(payType)) {
                    String tradeBaseNo = aliPayResult.getTradeBaseNo();
                    // A reply without tradeBaseNo counts as failure; otherwise the PIN payment is
                    // submitted under that number.
                    if (tradeBaseNo == null) {
                        mHandler.sendEmptyMessage(999);
                        L.v("aliPay", "支付请求失败");
                    } else {
                        Log.i("BBBB", "rechargeResultUrl xxxxxxxxxxxxxxxxx tradeBaseNo =" + tradeBaseNo);
                        PaymentConfirmationYingTong(tradeBaseNo);
                    }
                }
            } else {
                mHandler.sendEmptyMessage(999);
                L.v("aliPay", "支付请求失败");
            }
        } else {
            mHandler.sendEmptyMessage(999);
            L.v("aliPay", "支付请求失败");
        }
    }

    /**
     * Handles center-account order outcomes: 0 toasts a RETURN_MSG from the keyboard callback, 1
     * reports order failure, and 2 builds the GS30006 request from paytranseq and opens the secure
     * keyboard through Recharge.
     */
    private Handler hander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle mBundle;
            switch (msg.what) {
                case 0:
                    mBundle = msg.getData();
                    String RETURN_MSG = mBundle.getString("RETURN_MSG");
                    ToastTool.showShortToast(getActivity(), RETURN_MSG + "");
                    break;
                case 1:
                    ToastTool.showShortToast(getActivity(), "生成订单失败失败");
                    break;
                //生成订单成功,跳转充值
                case 2:

                    // The mobile from the login JSON fills both USER_NAME and MOBILE in the
                    // request.
                    String logins = new JsonParser().parse(loginData).getAsJsonObject().get("mobile").getAsString();
                    Map<String, String> map = new HashMap<>();
                    map.put("INTERFACE_CODE", "GS30006");
                    map.put("USER_NAME", logins);
                    map.put("MOBILE", logins);
                    map.put("PRINT_NO", mCardNO);
                    map.put("LOGIC_NO", mLOGIC_NO);
                    map.put("AMOUNT", money + "");
                    map.put("APP_SIGN", "01234567890123456789012345678912");
                    map.put("ORDER", paytranseq + "");
                    map.put("APP_SOURCE", "01");
                    String parameters = GsonUtil.mapToJson(map);
                    L.v("aliPay", "Recharge：" + parameters);
                    Recharge(parameters);
                    break;
                default:
                    break;
            }
        }
    };

    //充值确认接口
    private void PaymentConfirmation(String paytranseq) {
        // Asks aliPayquery for the order state with a Unix timestamp in seconds, so a clock of
        // 123456789 ms sends 123456. Success needs both flag 00 and result 00 and sends 998;
        // anything else sends 999. The dialog closes before parsing, so a malformed reply sends no
        // message.
        HttpUtils httpUtils = new HttpUtils();
        Map<String, String> params = new HashMap<>();
        params.put("payTranseq", paytranseq + "");
        params.put("timestamp", System.currentTimeMillis() / 1000 + "");
        String sign = "";
        try {
            sign = SignUtil.md5Sign(getActivity(), JNIUtil.encrypt_type0, params, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("sign", sign);
        L.v("aliPay", "支付确认请示参数：" + params.toString());
        httpUtils.post(BFSURL.aliPayquery, params, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String t) {
                L.v("aliPay", "支付确认,onSuccess返回：" + t);
                dissmissProgressDialog();
                try {
                    JSONObject json = new JSONObject(t);
                    String flag = json.getString("flag");
                    if (flag.equals("00")) {
                        String result = json.getString("result");
                        if (result != null && result.equals("00")) {
                            mHandler.sendEmptyMessage(998);
                        } else {
                            mHandler.sendEmptyMessage(999);
                            // This toast appears together with the failure toast of message 999.
                            ToastTool.showShortToast(getActivity(), "支付失败");
                        }
                    } else {
                        mHandler.sendEmptyMessage(999);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String strMsg) {
                super.onError(strMsg);
                L.v("aliPay", "支付确认,onError：" + strMsg);
                dissmissProgressDialog();
                mHandler.sendEmptyMessage(999);
            }
        });
    }

    //中心账户生成订单
    private void payRequest(String amount, String outtranseq, String paytype, String cardno, String phone, String tranType) {
        // Creates the center-account order. Its JSON form is saved to preferences before the map
        // is posted, and only FLAG 00 with a PAYTRANSEQ leads on to message 2.
        Map<String, String> map = new HashMap<String, String>();
        map.put("AMOUNT", amount + "");
        map.put("CITYNO", ZzTConfig.cityCode);
        map.put("SOURCE", "04");
        map.put("OUTTRANSEQ", outtranseq);
        map.put("TYPE", paytype + "");
        map.put("CARDNO", cardno + "");
        map.put("EQUIPNO", phone + "");
        map.put("TRANSTYPE", tranType + "");

        map.put("actualAmount", amount );
        map.put("version", "2.0");
        String parameters = GsonUtil.mapToJson(map);
        //保存请求支付参数,以后续请求
        SPUtils.put(getActivity(), SP_Pay.payRequestJson, parameters);
        showProgressDialog("正在生成订单", true);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.post(BFSURL.pay, map, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String json) {
                L.v("aliPay", "生成订单返回数据:" + json);
                dissmissProgressDialog();
                try {
                    JSONObject jsonObject = jsonResponse.commonBackFLAG(json);
                    String FLAG = jsonObject.getString("FLAG");
                    if (FLAG.equals("00")) {
                        //调取生成订单接口成功
                        Bundle mBundle = new Bundle();
                        // Stored before message 2 is sent, so the GS30006 request built in hander
                        // carries this order.
                        paytranseq = jsonObject.getString("PAYTRANSEQ");
                        ReargeLogSPUtils.writeLog("paytranseq：" + paytranseq);
                        Message message = new Message();
                        message.what = 2;
                        message.setData(mBundle);
                        hander.sendMessage(message);
                    } else {
                        //调取生成订单接口失败
                        hander.sendEmptyMessage(1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String strMsg) {
                super.onError(strMsg);
                L.v("aliPay", "onError：" + strMsg);
                dissmissProgressDialog();
                // A network failure is reported the same way as a rejected order, through message
                // 1.
                hander.sendEmptyMessage(1);
            }
        });
    }

    public void Recharge(String parameters) {
        L.v("demo", "testRecharge");
        // The helper comes from csyktPayment.onKeyboardShow and is shown with the same callback
        // object, so its result returns to onCardRechargePostBack.
        mhKeyboardHelper = csyktPayment.onKeyboardShow(parameters);
        mhKeyboardHelper.showMhkeyboard("recharge", getActivity(), csyktPayment);
    }

    /**
     * Callback object for the secure keyboard flow; only the card-recharge callback acts on its
     * result, the others just log.
     */
    CsyktPayment csyktPayment = new CsyktPayment() {
        @Override
        public MhKeyboardHelper onKeyboardShow(String parameters) {
            return MhKeyboardHelper.getInstance(parameters);
        }

        @Override
        public void onCenterPayPostBack(String json) {
            L.v("onCenterPayPostBack", json);
        }

        @Override
        public void onCardRechargePostBack(String jsonRsp) {
            L.v("demo", "onCardRechargePostBack:" + jsonRsp);
            // RETURN_CODE and RETURN_MSG must both be present; on RETURN_CODE 0, SYS_ORDER and
            // AMOUNT must be present as well, or the get calls throw.
            JsonObject jsonObj = new JsonParser().parse(jsonRsp).getAsJsonObject();
            String result = jsonObj.get("RETURN_CODE").getAsString();
            String msg = jsonObj.get("RETURN_MSG").getAsString();
            //成功时的返回
            if (result.equals("0")) {
                String SYS_ORDER = jsonObj.get("SYS_ORDER").getAsString();
                String AMOUNT = jsonObj.get("AMOUNT").getAsString();

                L.v("demo", "SYS_ORDER:" + SYS_ORDER);
                L.v("demo", "AMOUNT:" + AMOUNT);

                // Same map as mHandler message 998, except that NFCSYSORDER is the server's
                // SYS_ORDER and payType is fixed to center account; amount is still money, not the
                // returned AMOUNT.
                Map<String, String> nfcmaps = new HashMap<>();
                nfcmaps.put("NFCTYPE", "2");
                nfcmaps.put("NFCSYSORDER", SYS_ORDER + "");
                String mukakhama = new JsonParser().parse(loginData).getAsJsonObject().get("mobile").getAsString();
                nfcmaps.put("cardNo", mCardNO);
                nfcmaps.put("mobile", mukakhama);
                nfcmaps.put("cityNo", ZzTConfig.cityCode);
                nfcmaps.put("appNo", ZzTConfig.cityCode);
                nfcmaps.put("payType", LctConstants.payType_centerAcccount);
                nfcmaps.put("payTranseq", paytranseq);
                nfcmaps.put("amount", money + "");
                nfcmaps.put("bizType", "00");
                nfcmaps.put("source", "04");
                nfcmaps.put("version", "1.0");
                nfcmaps.put("appRechargeStatus", "10");

                nfcmaps.put("cardFaceNo", mCardNO);
                nfcmaps.put("cardInsideNo", cardForRead.getLogicCardNo());
                nfcmaps.put("cardcity", "01974910");
                nfcmaps.put("nfcCardType", cardForRead.getType() + "");
                SerializableMap map = new SerializableMap();
                map.setMap(nfcmaps);
                Bundle mb = new Bundle();
                mb.putSerializable("NFCMAP", map);
                mb.putInt("event", 3);
                eventBus.post(new EventBusEntity(mb), "nfc_goto_recharge");
            } else {
                L.v("demo", "支付失败");
                // The failure text travels through hander, whose message 0 shows it as a toast.
                Bundle mBundle = new Bundle();
                mBundle.putString("RETURN_MSG", msg + "");
                Message message = new Message();
                message.what = 0;
                message.setData(mBundle);
                hander.sendMessage(message);
            }
        }

        @Override
        public void onPwdModifyPostBack(String json) {
            L.v("onPwdModifyPostBack", json);
        }
    };

    /**
     * 获取到中心账户余额和补贴信息
     *
     * @param balanceData
     */
    @Subscriber(tag = "getBalanceAndSubsidyBack")
    public void getBalanceAndSubsidyBack(String balanceData) {
        // Receives the center-account balance under the EventBus tag getBalanceAndSubsidyBack.
        // TOTAL is in cents and becomes total, so 12345 lets any amount up to 12345 pass the
        // center-account check. A TOTAL that is not an integer throws NumberFormatException.
        dissmissProgressDialog();
        if (StrUtil.isEmpty(balanceData)) {
            ToastTool.showShortToast(getActivity(), "获取失败");
        } else {
            JsonObject jsonObj = new JsonParser().parse(balanceData).getAsJsonObject();
            L.v("demo", "getBalance：" + jsonObj);
            String hy_blance = jsonObj.get("TOTAL").getAsString();
            total = Integer.parseInt(hy_blance);

            L.v("demo", "total：" + total);
            tvCenterTotal.setText("中心账户(" + StrUtil.getMoneyString(hy_blance) + "元）");
        }
    }


    /**
     * Keeps one amount selected across two RadioGroups. clearCheck on the other group fires this
     * listener again with id -1; changeedGroup is true during that nested call, so it returns
     * without clearing back.
     */
    class MyRadioGroupOnCheckedChangedListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (changeedGroup == false) {
                changeedGroup = true;
                // Example: tapping 200 in the second row clears the first row, shows 200 and sets
                // money to 20000 cents.
                if (group == moneyFirstline) {
                    moneySecondline.clearCheck();
                    switch (checkedId) {
                        case R.id.money_10:
                            paymoney.setText("10");
                            moneySecondline.clearCheck();
                            money = 10 * 100;
                            break;
                        case R.id.money_20:
                            paymoney.setText("20");
                            moneySecondline.clearCheck();
                            money = 20 * 100;
                            break;
                        case R.id.money_30:
                            paymoney.setText("30");
                            moneySecondline.clearCheck();
                            money = 30 * 100;
                            break;
                        case R.id.money_50:
                            paymoney.setText("50");
                            moneySecondline.clearCheck();
                            money = 50 * 100;
                            break;
                    }
                } else if (group == moneySecondline) {
                    moneyFirstline.clearCheck();
                    switch (checkedId) {
                        case R.id.money_100:
                            paymoney.setText("100");
                            moneyFirstline.clearCheck();
                            money = 100 * 100;
                            break;
                        case R.id.money_200:
                            paymoney.setText("200");
                            moneyFirstline.clearCheck();
                            money = 200 * 100;
                            break;
                        case R.id.money_300:
                            paymoney.setText("300");
                            moneyFirstline.clearCheck();
                            money = 300 * 100;
                            break;
                        case R.id.money_500:
                            paymoney.setText("500");
                            moneyFirstline.clearCheck();
                            money = 500 * 100;
                            break;
                    }
                }
                // Reset so the next tap by the user is handled again.
                changeedGroup = false;
            }

        }
    }

    /**
     * Reentrancy guard used only by the amount listener above.
     */
    private Boolean changeedGroup = false;
    /**
     * Payment method with picCode ACCOUNT from the server list; requestSubmitPay reads its ID and
     * type from it, and it stays null if the list had none.
     */
    PayWay payWay;
    /**
     * Card balance in cents, set in initDate and checked against the 1000-yuan cap.
     */
    private int iBalance ;
    //进行支付配置
    private void requestYingTongPayWay() {
        // Fetches the payment-method list with a signed appID and token. When several entries have
        // picCode ACCOUNT, the loop keeps the last one. Status 2 means the session expired and
        // opens login; other statuses leave the option's visibility unchanged.
        String token = (String) UserSPUtils.get(getActivity(), UserSPUtils.token, "");
        Map<String, String> params = new HashMap<>();
        params.put("appID", ZzTConfig.AppID);
        params.put("token", token);
        String sign = "";
        try {
            sign = SignUtil.md5Sign(getActivity(), JNIUtil.encrypt_type0, params, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("sign", sign);
        showProgressDialog("加载中...", true);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.post(YTURL.appGetPayWayList, params, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                dissmissProgressDialog();
                L.e("demo", response);
                try {
                    JSONObject obj = new JSONObject(response);
                    int status = obj.getInt("status");
                    if (status == 0) {
                        JSONObject data = obj.getJSONObject("data");
                        // paymentList holds the PayWay entries as a JSON array string.
                        String paymentlist = data.getString("paymentList");
                        List<PayWay> list = GsonUtil.jsonToList(paymentlist, PayWay.class);
                        for (int i = 0; i < list.size(); i++) {
                            PayWay way = list.get(i);
                            // Each entry needs a non-null picCode, or equals throws outside the
                            // JSONException catch.
                            if (way.getPicCode().equals("ACCOUNT")) {
                                payWay = way;
                            }
                        }
                        //如果没有拿到中心账号支付配置，那就隐藏支付方式
                        if (payWay != null) {
                            pay_yingtong.setVisibility(View.VISIBLE);
                            yinttong_name.setText("中心" + payWay.getPaymentName());
                        }else {
                            pay_yingtong.setVisibility(View.GONE);
                        }
                    } else if (status == 2) {
                        showToast("登陆失效，请重新登录");
                        ActivityUtil.jumpActivity(getActivity(), Aty_login.class);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String strMsg) {
                super.onError(strMsg);
                dissmissProgressDialog();
                ToastTool.showShortToast(getActivity(), getString(R.string.network_error));
            }
        });
    }

    /**
     * Trimmed text of payPw at click time, used only for the empty check.
     */
    String yingTongPayPw;

    //充值接口-赢通卡
    private void PaymentConfirmationYingTong(String tradeBaseNo) {
        // Kept so the delayed poll in opeHandler can query the same trade again.
        tempTradeBaseNo = tradeBaseNo;
        requestSubmitPay(tradeBaseNo);
    }

    /**
     * Message 1 re-runs the trade result query for tempTradeBaseNo; 5 and 6 show and close the
     * progress dialog, so worker-thread code drives the dialog through messages.
     */
    private Handler opeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    requesttRadeResultListen(tempTradeBaseNo);
                    break;
                case 5://加载进度条
                    showProgressDialog("加载中...", true);
                    break;
                case 6://关闭进度条
                    dissmissProgressDialog();
                    break;
            }
        }
    };

    //请求交易结果，若交易状态为未知，则每隔2秒去查询
    private void requesttRadeResultListen(String tradBasetradeBaseNo) {
        // Queries the trade state once. Status 0 succeeds and 6 schedules another query in 2
        // seconds through message 1, so an unknown trade is polled until another status arrives or
        // onDestroyView clears the messages. Example: replies 6, 6, 0 mean queries at 0, 2 and 4
        // seconds, then success.
        String token = (String) UserSPUtils.get(getActivity(), UserSPUtils.token, "");
        Map<String, String> params = new HashMap<>();
        params.put("appID", ZzTConfig.AppID);
        params.put("token", token);
        params.put("tradeBaseNo", tradBasetradeBaseNo);
        String sign = "";
        try {
            sign = SignUtil.md5Sign(getActivity(), JNIUtil.encrypt_type0, params, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("sign", sign);

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.post(YTCODEURL.tradeResultListen, params, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                L.e("demo", response);
                // A result that comes after the page was left starts no next query.
                if (!isAdded()) {
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(response);
                    int ret = obj.getInt("status");
                    if (ret == 0) {
                        //交易成功，停止查询
                        opeHandler.sendEmptyMessage(6);
                        // Success closes the dialog first, then message 998 forwards to the
                        // card-writing step.
                        mHandler.sendEmptyMessage(998);
                    } else if (ret == 6) {
                        //交易结果未知
                        opeHandler.sendEmptyMessageDelayed(1, 2000);
                    } else if (ret == 2) {
                        //跳转到登录页面
                        showToast("登陆失效，请重新登录");
                        ActivityUtil.jumpActivity(getActivity(), Aty_login.class);
                    } else {
                        //支付失败，停止查询
                        opeHandler.sendEmptyMessage(6);
                        mHandler.sendEmptyMessage(999);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed reply ends the polling and closes the dialog without sending
                    // 999.
                    showToast("数据异常");
                    opeHandler.sendEmptyMessage(6);
                }
            }

            @Override
            public void onError(String strMsg) {
                super.onError(strMsg);
                if (!isAdded()) {
                    return;
                }
                opeHandler.sendEmptyMessage(6);
                ToastTool.showShortToast(getActivity(), getString(R.string.network_error));
            }
        });
    }

    boolean isRun = true;

    /**
     * Trade number of the PIN payment in progress, set by PaymentConfirmationYingTong.
     */
    String tempTradeBaseNo;

    private void requestSubmitPay(String tradBasetradeBaseNo) {
        // Submits the PIN payment for a trade number with money in cents as totalAmount, the
        // ACCOUNT method from payWay and the encrypted PIN. The request goes by plain post or
        // through the CA SDK depending on AcUtil.CATEST, and both branch the same way on
        // responseCode.
        Log.i("BBBB", "rechargeResultUrl xxxxxxxxxxxxxxxxx tradeBaseNo：" + tradBasetradeBaseNo);
        String token = (String) UserSPUtils.get(getActivity(), UserSPUtils.token, "");


        Map<String, String> params = new HashMap<>();
        String sign = "";
        try {
            params.put("version", "1.0");
            params.put("encoding", "1");
            params.put("memberNO", AcUtil.memberNO);
            // serialID joins lxtx_, the current millis and a random value from 0 to 9999, so
            // millis 1000 and random 42 give lxtx_100042.
            params.put("serialID", "lxtx_" + System.currentTimeMillis() + (int) (Math.random() * 10000));
            params.put("appID", ZzTConfig.AppID);
            params.put("token", token);
            params.put("tradeBaseNo", tradBasetradeBaseNo);
            params.put("orderID", LctUtil.getOrderId());
            params.put("totalAmount", money + "");
            params.put("paymentID", payWay.getPaymentID());
            params.put("paymentType", payWay.getPaymentType());
            params.put("password", pwKeyboard.getCipher() + "");

            // If any put throws, for example when payWay is null, the later entries are missing
            // and sign stays empty.
            sign = SignUtil.md5Sign(getActivity(), JNIUtil.encrypt_type0, params, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent as a message because this method runs on the payRequst worker thread.
        opeHandler.sendEmptyMessage(5);
        params.put("sign", sign);

        //日志中不输出token和密码
        Map<String, String> logParams = new HashMap<>(params);
        // Only the copy loses token and password; params, which is sent, still carries both.
        logParams.remove("token");
        logParams.remove("password");
        L.e("demo", logParams.toString());

        // CATEST chooses a plain HTTP post to sdkpay; otherwise the CA SDK sends the same params
        // after sdkpay is set as its verify URL.
        if (AcUtil.CATEST) {
            Log.i("BBBB", "rechargeResultUrl xxxxxxxxxxxxxxxxx AcUtil.sdkpay");

            HttpUtils httpUtils = new HttpUtils();
            httpUtils.post(AcUtil.sdkpay, params, new HttpUtils.HttpCallback() {
                @Override
                public void onSuccess(String response) {
                    L.e("demo", response);
                    try {
                        JSONObject obj = new JSONObject(response);
                        String responseCode = obj.getString("responseCode");
                        String responseMsg = obj.getString("responseMsg");
                        // 000000 succeeds, 030204 means the result is unknown and starts polling
                        // at once, 999998 means the login expired; any other code shows
                        // responseMsg and sends 999.
                        if (responseCode.equals("000000")) {
                            opeHandler.sendEmptyMessage(6);
                            mHandler.sendEmptyMessage(998);
                        } else if (responseCode.equals("030204")) {
                            //交易结果未知，每两秒查询一次
                            requesttRadeResultListen(tradBasetradeBaseNo);
                        } else if (responseCode.equals("999998")) {
                            //跳转到登录页面
                            opeHandler.sendEmptyMessage(6);
                            showToast("登陆失效，请重新登录");
                            ActivityUtil.jumpActivity(getActivity(), Aty_login.class);
                        } else {
                            Toast.makeText(getActivity(), "支付失败" + responseMsg, Toast.LENGTH_LONG).show();
                            mHandler.sendEmptyMessage(999);
                        }
                    } catch (JSONException e) {
                        // A malformed reply closes the dialog without sending 999.
                        dissmissProgressDialog();
                        showToast("数据异常");
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(String strMsg) {
                    Log.i("BBBB", "rechargeResultUrl xxxxxxxxxxxxxxxxx AcUtil.msg" + strMsg);
                    super.onError(strMsg);
                    dissmissProgressDialog();
                    showToast("网络请求失败");
                }
            });
        } else {
            Log.i("BBBB", "rechargeResultUrl xxxxxxxxxxxxxxxxx 使用CA请求");

            //服务端验证的Url
            ObrinorCaSDKInitializer.DEFAULT.setVerifyCaUrl(AcUtil.sdkpay);
            //获取手机号（手机登入流程）：调用sdk时传给sdk
            String loginName = (String) UserSPUtils.get(getActivity(), UserSPUtils.loginName, "");

            // The CA call takes the activity, appID, login name, token and params, and reports
            // success, failure or an invalid token through the callback.
            ObrinorCaHttpWrapper obrinorCaHttpWrapper = new ObrinorCaHttpWrapper();
            L.e("haha", loginName + "-------");
            obrinorCaHttpWrapper.connectByCa(
                    getActivity(),
                    ZzTConfig.AppID,
                    loginName,
                    token,
                    params,
                    new CaConnectCallBack() {
                        @Override
                        public void onSuccess(String response) {
                            L.e("demo", response);
                            try {

                                Log.i("BBBB", "rechargeResultUrl xxxxxxxxxxxxxxxxx onSuccess");

                                JSONObject obj = new JSONObject(response);
                                String responseCode = obj.getString("responseCode");
                                String responseMsg = obj.getString("responseMsg");
                                // Same code handling as the plain HTTP branch above.
                                if (responseCode.equals("000000")) {
                                    opeHandler.sendEmptyMessage(6);
                                    mHandler.sendEmptyMessage(998);
                                } else if (responseCode.equals("030204")) {
                                    //交易结果未知，每两秒查询一次
                                    requesttRadeResultListen(tradBasetradeBaseNo);
                                } else if (responseCode.equals("999998")) {
                                    //跳转到登录页面
                                    opeHandler.sendEmptyMessage(6);
                                    showToast("登陆失效，请重新登录");
                                    ActivityUtil.jumpActivity(getActivity(), Aty_login.class);
                                } else {
                                    Toast.makeText(getActivity(), "支付失败" + responseMsg, Toast.LENGTH_LONG).show();
                                    mHandler.sendEmptyMessage(999);
                                }
                            } catch (JSONException e) {
                                dissmissProgressDialog();
                                showToast("数据异常");
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailed(String errMsg) {
                            Log.e("----", Thread.currentThread().getName());
                            Log.i("BBBB", "rechargeResultUrl xxxxxxxxxxxxxxxxx onFailed" + errMsg);
                            L.e("haha", "onFailed: " + errMsg);
                            // A CA failure only closes the dialog and shows a toast; no 999
                            // message is sent.
                            opeHandler.sendEmptyMessage(6);
                            ToastTool.showShortToast(getActivity(), getString(R.string.network_error));
                        }

                        @Override
                        public void onTokenInvalid() {
                            L.e("haha", "onTokenInvalid: ");
                            dissmissProgressDialog();
                            showToast("登陆失效，请重新登录");
                            // An invalid token also clears stored preference data through
                            // LctUtil.clearSpDate before the login page opens.
                            LctUtil.clearSpDate(getActivity());
                            ActivityUtil.jumpActivity(getActivity(), Aty_login.class);
                        }
                    }
            );
        }
    }


}
