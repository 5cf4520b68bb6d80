/*
 * Runs a card's yearly audit from one NFC tap: it reads the card, asks the server for the card's
 * payment order, takes payment through WeChat or Alipay when needed, and then alternates server
 * requests with card writes until the audit is reported complete. Each step is started from the
 * previous step's callback: onNewIntent, readCard, the order query, yearAudit, oderStatusEditText,
 * year apply, fixYearAudit, year confirm, monthAddApply, month-add apply, fixMonthAdd, month-add
 * confirm, getfixModifyCfileRandom, modify-cfile request, fixModifyCfile and audit complete. The
 * order status from the query decides where in that chain a card starts, and payment results
 * re-enter it through yearAudit. The fields tag, orderStatus, water_no, payType and the three card
 * message objects are shared by every step, so each request is built from whatever earlier steps
 * have stored.
 */
package com.dorlabex.yearaudit;

import android.content.Intent;
import android.graphics.Color;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.chinaums.pppay.unify.UnifyPayListener;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.dorlabex.R;
import com.dorlabex.yearaudit.card.Iso7816;
import com.dorlabex.yearaudit.card.NfcManager;
import com.dorlabex.yearaudit.card.oldman.bean.CardMessage;
import com.dorlabex.yearaudit.card.oldman.bean.MonthAddApplyMessage;
import com.dorlabex.yearaudit.card.oldman.bean.YearAuditMessage;
import com.dorlabex.yearaudit.card.oldman.callback.IFixYearAuditCallback;
import com.dorlabex.yearaudit.card.oldman.callback.IModifyCfileCallback;
import com.dorlabex.yearaudit.card.oldman.callback.IMonthAddApplyCallback;
import com.dorlabex.yearaudit.card.oldman.callback.IReadCardCallback;
import com.dorlabex.yearaudit.card.oldman.callback.IYearAuditCallback;
import com.dorlabex.yearaudit.card.oldman.callback.IfixMonthAddCallback;
import com.dorlabex.yearaudit.card.oldman.factory.CardFactory;
import com.dorlabex.yearaudit.card.utils.Util;
import com.dorlabex.yearaudit.net.bean.resp.AnnualAuditCompleteResp;
import com.dorlabex.yearaudit.net.bean.resp.AnnualModifyCfileResp;
import com.dorlabex.yearaudit.net.bean.resp.AnnualMonthAddApplyResp;
import com.dorlabex.yearaudit.net.bean.resp.AnnualMonthAddConfirmResp;
import com.dorlabex.yearaudit.net.bean.resp.AnnualYearApplyResp;
import com.dorlabex.yearaudit.net.bean.resp.AnnualYearConfirmResp;
import com.dorlabex.yearaudit.net.bean.resp.WaterNoResp;
import com.dorlabex.yearaudit.net.presenter.AnnualAuditCompletePresenter;
import com.dorlabex.yearaudit.net.presenter.AnnualModifyCfilePresenter;
import com.dorlabex.yearaudit.net.presenter.AnnualMonthAddApplyPresnter;
import com.dorlabex.yearaudit.net.presenter.AnnualMonthAddConfirmPresenter;
import com.dorlabex.yearaudit.net.presenter.AnnualYearApplyPresenter;
import com.dorlabex.yearaudit.net.presenter.AnnualYearConfirmPresenter;
import com.dorlabex.yearaudit.net.presenter.GetWaterNoPresenter;
import com.dorlabex.yearaudit.net.view.IAnnualAuditCompleteView;
import com.dorlabex.yearaudit.net.view.IAnnualModifyCfileView;
import com.dorlabex.yearaudit.net.view.IAnnualMonthAddApplyView;
import com.dorlabex.yearaudit.net.view.IAnnualMonthAddConfirmView;
import com.dorlabex.yearaudit.net.view.IAnnualYearApplyView;
import com.dorlabex.yearaudit.net.view.IAnnualYearConfirmView;
import com.dorlabex.yearaudit.net.view.iGetWaterNoView;
import com.dorlabex.yearaudit.net.vm.AnnualAuditCompleteViewModel;
import com.dorlabex.yearaudit.net.vm.AnnualModifyCfileViewModel;
import com.dorlabex.yearaudit.net.vm.AnnualMonthAddApplyViewModel;
import com.dorlabex.yearaudit.net.vm.AnnualMonthAddConfirmViewModel;
import com.dorlabex.yearaudit.net.vm.AnnualYearApplyViewModel;
import com.dorlabex.yearaudit.net.vm.AnnualYearConfirmViewModel;
import com.dorlabex.yearaudit.net.vm.GetWaterNoViewModel;
import com.dorlabex.yearaudit.pay.ActivityMap;
import com.dorlabex.yearaudit.utils.CheckNfcUtils;
import com.dorlabex.yearaudit.utils.DialogUtils;
import com.dorlabex.yearaudit.utils.LogUtils;
import com.dorlabex.yearaudit.utils.ProgressDialogUtils;
import com.dorlabex.yearaudit.utils.SignatureUtils;
import com.dorlabex.yearaudit.utils.ToastUtils;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * This one activity is the view for every presenter and the UnifyPayPlugin result listener, and it
 * also listens to the pay-method radio group and the back icon, so every network and payment
 * result comes back to a callback method on this instance.
 */
public class YearAuditActivity extends AppCompatActivity implements UnifyPayListener, iGetWaterNoView, IAnnualYearApplyView, IAnnualYearConfirmView,
        IAnnualMonthAddApplyView, IAnnualMonthAddConfirmView, IAnnualModifyCfileView, IAnnualAuditCompleteView, RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Order status codes compared with orderStatus, which is set from the order query or from
     * PayResultActivity's result. They are compared as strings with equals and also serve as the
     * cases of the switch in oderStatusEditText.
     */
    private static final String YEAR_AUDIT_ALL_HAVIED = "3";
    private static final String ORDER_HAVE = "8";
    private static final String ORDER_SUCCESS = "0";
    private static final String ORDER_REFUND = "A";
    private static final String YEAR_AUDIT_SUCCESS = "1";
    private static final String YEAR_AUDIT_ADD_SUCCESS = "2";

    /**
     * Card data from the three card reads: mCardMessage comes from readCard, mYearAuditMessage
     * from yearAudit and mMonthAddApplyMessage from monthAddApply. The param builders dereference
     * them, so each must be filled before the request that uses it.
     */
    private CardMessage mCardMessage;
    private YearAuditMessage mYearAuditMessage;
    private MonthAddApplyMessage mMonthAddApplyMessage;

    /**
     * Each presenter wraps its own view model and is called with this activity as the view, so its
     * success or failure method below receives the result.
     */
    private GetWaterNoViewModel mWaterNoViewModel;
    private GetWaterNoPresenter mGetWaterNoPresenter;
    private AnnualYearApplyViewModel mAnnualYearApplyViewModel;
    private AnnualYearApplyPresenter mAnnualYearApplyPresenter;
    private AnnualYearConfirmViewModel mAnnualYearConfirmViewModel;
    private AnnualYearConfirmPresenter mAnnualYearConfirmPresenter;
    private AnnualMonthAddApplyViewModel mAnnualMonthAddApplyViewModel;
    private AnnualMonthAddApplyPresnter mAnnualMonthAddApplyPresnter;
    private AnnualMonthAddConfirmViewModel mAnnualMonthAddConfirmViewModel;
    private AnnualMonthAddConfirmPresenter mAnnualMonthAddConfirmPresenter;
    private AnnualModifyCfileViewModel mAnnualModifyCfileViewModel;
    private AnnualModifyCfilePresenter mAnnualModifyCfilePresenter;
    private AnnualAuditCompleteViewModel mAnnualAuditCompleteViewModel;
    private AnnualAuditCompletePresenter mAnnualAuditCompletePresenter;
    /**
     * The most recent order-query parameters. They are rebuilt before each query and also handed
     * to PayResultActivity inside an ActivityMap.
     */
    private LinkedHashMap mGetWaterNoParams;


    private NfcManager nfcManager;
    private TextView mNotificationText;
    private EditText edit_card_code;
    private EditText edit_credentials_code;
    private EditText edit_username;
    private CheckBox checkboxAgree;
    private EditText edit_card_validity;
    private EditText edit_card_status;
    private RadioButton rbnWx;
    private RadioButton rbnAli;
    private RadioGroup rgp;
    /**
     * The latest NFC intent from onNewIntent. Every card read and write, including the IsoDep
     * access in fixModifyCfile, goes through it.
     */
    private Intent tag;
    /**
     * The order number taken from the order-query response. It is sent as water_no in every later
     * request, and again as order_no in the month-add confirm.
     */
    private String water_no;
    /**
     * Fixed terminal number, sent as in_terminal_no or terminal_no in the requests.
     */
    private String mTerminalNo = "666600000006";
    /**
     * Last known order status. It drives the branches in yearAudit, oderStatusEditText and
     * monthAddApply.
     */
    private String orderStatus;
    /**
     * Set from the month-add apply response. It is sent as charge_mon in the month-add confirm and
     * the modify-cfile request.
     */
    String chargeMonthTimes = "";
    private ImageView iconBack;
    /**
     * payType is what gets sent as in_pay_type and can briefly hold a change code ("11" or "22").
     * payTypeTag keeps only the base "01" or "02". It picks the branch in getWaterNoSuccess and is
     * compared with the pay type in the response.
     */
    private String payType = "";
    private String payTypeTag = "";
    /**
     * Pay codes: "01" and "02" are the base WeChat and Alipay codes, "11" and "22" are their
     * change codes, and "0000" is the only UnifyPayPlugin result treated as paid.
     */
    private final String WX = "01";
    private final String CHANGEWX = "11";
    private final String WXSUCCESS = "0000";
    private final String ALI = "02";
    private final String CHANGEALI = "22";


    /**
     * PayResultActivity is started with REQUEST_CODE, and its result is acted on only when it
     * comes back with RESULT_CODE.
     */
    private static final int REQUEST_CODE = 1;
    private static final int RESULT_CODE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_year_audit);
        getWindow().setStatusBarColor(Color.parseColor("#6cbb52"));
        // initView has to run first because it creates nfcManager, which onResume and onPause then
        // use.
        initView();
        initPresenter();

    }


    private void initView() {
        mNotificationText = (TextView) findViewById(R.id.notificationText);
        rgp = (RadioGroup) findViewById(R.id.rgp);
        rbnWx = (RadioButton) findViewById(R.id.rbn_wx);
        rbnAli = (RadioButton) findViewById(R.id.rbn_ali);
        edit_card_code = (EditText) findViewById(R.id.edit_card_code);
        edit_credentials_code = (EditText) findViewById(R.id.edit_credentials_code);
        edit_username = (EditText) findViewById(R.id.edit_username);
        edit_card_validity = (EditText) findViewById(R.id.edit_card_validity);
        edit_card_status = (EditText) findViewById(R.id.edit_card_status);
        //添加支付宝或者微信支付监听

        UnifyPayPlugin.getInstance(YearAuditActivity.this).setListener(this);
        // nfcManager is built before CheckNfcUtils.checkNfc is handed it, and it is kept for the
        // lifecycle forwarding in onPause and onResume.
        nfcManager = new NfcManager(this);
        CheckNfcUtils.checkNfc(nfcManager, this);


        rgp.setOnCheckedChangeListener(this);

        checkboxAgree = (CheckBox) findViewById(R.id.checkboxAgree);
        // The pay-method choice is shown only while the agreement box is ticked. onNewIntent
        // checks the same box again before any card is read.
        checkboxAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    rgp.setVisibility(View.VISIBLE);

                } else {
                    rgp.setVisibility(View.GONE);
                }

            }
        });

        iconBack = (ImageView) findViewById(R.id.iconBack);
        iconBack.setOnClickListener(this);
    }

    /**
     * A view model is created only when its field is still null, but its presenter is rebuilt on
     * every call, always around that same view model.
     */
    private void initPresenter() {
        if (mWaterNoViewModel == null) {
            mWaterNoViewModel = new GetWaterNoViewModel();
        }

        mGetWaterNoPresenter = new GetWaterNoPresenter(mWaterNoViewModel);

        if (mAnnualYearApplyViewModel == null) {
            mAnnualYearApplyViewModel = new AnnualYearApplyViewModel();
        }

        mAnnualYearApplyPresenter = new AnnualYearApplyPresenter(mAnnualYearApplyViewModel);

        if (mAnnualYearConfirmViewModel == null) {
            mAnnualYearConfirmViewModel = new AnnualYearConfirmViewModel();
        }

        mAnnualYearConfirmPresenter = new AnnualYearConfirmPresenter(mAnnualYearConfirmViewModel);

        if (mAnnualMonthAddApplyViewModel == null) {
            mAnnualMonthAddApplyViewModel = new AnnualMonthAddApplyViewModel();
        }

        mAnnualMonthAddApplyPresnter = new AnnualMonthAddApplyPresnter(mAnnualMonthAddApplyViewModel);

        if (mAnnualMonthAddConfirmViewModel == null) {
            mAnnualMonthAddConfirmViewModel = new AnnualMonthAddConfirmViewModel();
        }

        mAnnualMonthAddConfirmPresenter = new AnnualMonthAddConfirmPresenter(mAnnualMonthAddConfirmViewModel);

        if (mAnnualModifyCfileViewModel == null) {
            mAnnualModifyCfileViewModel = new AnnualModifyCfileViewModel();
        }

        mAnnualModifyCfilePresenter = new AnnualModifyCfilePresenter(mAnnualModifyCfileViewModel);

        if (mAnnualAuditCompleteViewModel == null) {
            mAnnualAuditCompleteViewModel = new AnnualAuditCompleteViewModel();
        }

        mAnnualAuditCompletePresenter = new AnnualAuditCompletePresenter(mAnnualAuditCompleteViewModel);
    }

    /**
     * Both pay fields are set together. Any checked id other than rbn_wx counts as Alipay, so
     * choosing rbn_ali gives payType "02" and payTypeTag "02".
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checked) {

        if (checked == R.id.rbn_wx) {
            payType = WX;
            payTypeTag = "01";
        } else {
            payType = ALI;
            payTypeTag = "02";
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iconBack:
                finish();
                break;
        }
    }

    /**
     * Handles the return from PayResultActivity. Whether or not the order is paid, the card is
     * read again through yearAudit, and oderStatusEditText then acts on the new status.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE) {
            // A null result intent is treated as status "", which falls into the not-paid branch
            // below.
            orderStatus = data != null ? data.getStringExtra("orderStatus") : "";
            // The change codes only last for one query, so they are turned back into the base
            // codes before the flow goes on.
            if (payType.equals(CHANGEWX))
                payType = WX;
            if (payType.equals(CHANGEALI))
                payType = ALI;
            // Only ORDER_SUCCESS ("0") and ORDER_HAVE ("8") count as paid. For any other status
            // the old mYearAuditMessage is kept and the card is re-read to show the state.
            if (!orderStatus.equals(ORDER_SUCCESS) && !orderStatus.equals(ORDER_HAVE)) {

                edit_card_status.setText("未支付成功");
                yearAudit(tag);
            } else {
                // Clearing the stored audit message means that, if this re-read returns nothing,
                // later steps find it null and stop with a re-tap message instead of using old
                // card data.
                mYearAuditMessage = null;
                yearAudit(tag);
            }
        }
    }

    @Override
    public void onResult(String resultCode, String msg) {

        ProgressDialogUtils.dismiss();

        // WXSUCCESS ("0000") is the only result code treated as paid: on the WeChat channel the
        // screen goes on as a query that finds the order paid does; on the Alipay one the pay page's
        // result does that. Any other code just shows a failure toast. payType is reset in both cases.
        if (resultCode.equals(WXSUCCESS)) {
            if (payType.equals(CHANGEWX))
                payType = WX;
            if (payType.equals(CHANGEALI))
                payType = ALI;
            ToastUtils.show(this, "你支付成功");
            if (payType.equals(WX)) {
                orderStatus = ORDER_SUCCESS;
                mYearAuditMessage = null;
                yearAudit(tag);
            }
        } else {
            if (payType.equals(CHANGEWX))
                payType = WX;
            if (payType.equals(CHANGEALI))
                payType = ALI;
            ToastUtils.show(this, "你支付失败");
        }
    }

    /**
     * Handles the order-query response. The two branches are the same except for the pay channel:
     * the outer test uses payTypeTag, so it follows the chosen method even while payType holds a
     * change code.
     */
    @Override
    public void getWaterNoSuccess(WaterNoResp response) {
        if (WX.equals(payTypeTag)) {
            orderStatus = response.getOrder_status();
            // Statuses "8", "0", "1" and "2" all mean an order exists that can go on, so water_no
            // is kept and the card is re-read. oderStatusEditText then picks the step to resume
            // from.
            if (orderStatus.equals(ORDER_HAVE) || orderStatus.equals(ORDER_SUCCESS) || orderStatus.equals(YEAR_AUDIT_SUCCESS) || orderStatus.equals(YEAR_AUDIT_ADD_SUCCESS)) {
                ProgressDialogUtils.dismiss();
                water_no = response.getWater_no();
                mYearAuditMessage = null;
                yearAudit(tag);

            } else if (orderStatus.equals(YEAR_AUDIT_ALL_HAVIED)) {
                // A completed audit re-reads the card only so that yearAudit can show its audit
                // date.
                ProgressDialogUtils.dismiss();
                edit_card_status.setText("年审完成");
                yearAudit(tag);
                Toast.makeText(this, "年审完成", Toast.LENGTH_SHORT).show();
            } else if (orderStatus.equals(ORDER_REFUND)) {
                ProgressDialogUtils.dismiss();
                Toast.makeText(this, "已经退款，不允许再次下单", Toast.LENGTH_SHORT).show();
            } else if (!response.getPay_type().equals(payTypeTag)) {
                DialogUtils.showDialog(this, "您的支付方式已经发生更改，请问是否确认更改", new DialogUtils.DialogPositiveCallback() {
                    @Override
                    public void onClick() {
                        payType = CHANGEWX;
                        payTypeTag = "01";
                        mGetWaterNoParams = getWaterNoParams();
                        mGetWaterNoPresenter.getWaterNo(mGetWaterNoParams, YearAuditActivity.this);
                    }
                });
            } else {
                // Only a non-empty parameter string goes further. When it is empty, this branch
                // does nothing else.
                String weinxinParams = response.getApp_pay_request().toWXParams();
                water_no = response.getWater_no();
                if (!TextUtils.isEmpty(weinxinParams)) {
                    // Status "7" re-queries once with the change code. For example, payType "01"
                    // becomes "11", getWaterNoParams sends in_pay_type "11", and if "7" comes back
                    // again payType is no longer "01", so the parameters go to WeChat.
                    if (orderStatus.equals("7") && payType.equals(WX)) {
                        payType = CHANGEWX;
                        mGetWaterNoParams = getWaterNoParams();
                        mGetWaterNoPresenter.getWaterNo(mGetWaterNoParams, YearAuditActivity.this);
                    } else {
                        ProgressDialogUtils.dismiss();
                        // Payment is handed to the WeChat callback here. Its result comes back
                        // through onResult, which re-reads the card when the result is "0000".
                        WXCallBackManager.getInstance().getCallback().registerWX(weinxinParams);
                    }
                }
            }


        } else {
            // Alipay branch. Its status handling matches the WeChat one above, but it uses "22" as
            // the change code and opens PayResultActivity to pay.
            orderStatus = response.getOrder_status();
            if (orderStatus.equals(ORDER_HAVE) || orderStatus.equals(ORDER_SUCCESS) || orderStatus.equals(YEAR_AUDIT_SUCCESS) || orderStatus.equals(YEAR_AUDIT_ADD_SUCCESS)) {
                ProgressDialogUtils.dismiss();
                water_no = response.getWater_no();
                mYearAuditMessage = null;
                yearAudit(tag);

            } else if (orderStatus.equals(YEAR_AUDIT_ALL_HAVIED)) {
                ProgressDialogUtils.dismiss();
                edit_card_status.setText("年审完成");
                yearAudit(tag);
                Toast.makeText(this, "年审完成", Toast.LENGTH_SHORT).show();
            } else if (orderStatus.equals(ORDER_REFUND)) {
                ProgressDialogUtils.dismiss();
                Toast.makeText(this, "已经退款，不允许再次下单", Toast.LENGTH_SHORT).show();
            } else if (!response.getPay_type().equals(payTypeTag)) {
                DialogUtils.showDialog(this, "您的支付方式已经发生更改，请问是否确认更改", new DialogUtils.DialogPositiveCallback() {
                    @Override
                    public void onClick() {
                        payType = CHANGEALI;
                        payTypeTag = "02";
                        mGetWaterNoParams = getWaterNoParams();
                        mGetWaterNoPresenter.getWaterNo(mGetWaterNoParams, YearAuditActivity.this);
                    }
                });
            } else {
                // The Alipay parameters come from the same app_pay_request object, built with its
                // Ali form instead of the WeChat one.
                String msgParams = response.getApp_pay_request().toAliParams();
                water_no = response.getWater_no();
                if (!TextUtils.isEmpty(msgParams)) {
                    if (orderStatus.equals("7") && payType.equals(ALI)) {
                        payType = CHANGEALI;
                        mGetWaterNoParams = getWaterNoParams();
                        mGetWaterNoPresenter.getWaterNo(mGetWaterNoParams, YearAuditActivity.this);
                    } else {
                        ProgressDialogUtils.dismiss();
                        toPayResultActivity(msgParams);
                    }
                }
            }
        }
    }

    /**
     * Opens the Alipay pay page with the last query parameters and the pay string. It is started
     * for a result so that onActivityResult can re-enter the audit flow.
     */
    private void toPayResultActivity(String msgParams) {
        //跳你的支付页面
        Intent intent = new Intent(this, PayResultActivity.class);
        ActivityMap activityMap = new ActivityMap();
        activityMap.setMap(mGetWaterNoParams);
        Bundle bundle = new Bundle();
        bundle.putSerializable("activityMap", activityMap);
        bundle.putString("aliPayParams", msgParams);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE);

    }

    /**
     * A failed query ends the flow here. The user sees the server code and message and has to tap
     * the card again.
     */
    @Override
    public void getWaterNoFailure(String resultCode, String msg) {
        ProgressDialogUtils.dismiss();
        Toast.makeText(this, resultCode + "..." + msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The year_audit and mac from the server are written to the card next. system_consult is held
     * until the confirm request.
     */
    @Override
    public void annualYearApplySuccess(AnnualYearApplyResp response) {
        fixYearAudit(response.getYear_audit(), response.getMac(), response.getSystem_consult());
    }

    @Override
    public void annualYearApplyFailure(String resultCode, String msg) {
        ToastUtils.show(this, "申请失败，请检查网络或者贴卡重试");
        ProgressDialogUtils.dismiss();
        Toast.makeText(this, resultCode + "..." + msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * After the year write is confirmed, the month-add steps run on the same tapped card.
     */
    @Override
    public void annualYearConfirmSuccess(AnnualYearConfirmResp response) {
        monthAddApply();
    }

    @Override
    public void annualYearConfirmFailure(String resultCode, String msg) {
        ProgressDialogUtils.dismiss();
        ToastUtils.show(this, "通知失败，请检查网络或者贴卡重试");
    }

    /**
     * charge_month_times is stored for the later confirm and modify-cfile requests. The other
     * fields go straight to the card write.
     */
    @Override
    public void annualMonthAddApplySuccess(AnnualMonthAddApplyResp response) {
        chargeMonthTimes = response.getCharge_month_times();
        fixMonthAdd(response.getSys_time(), response.getMac(), response.getCharge_times(), response.getSerial_numbers());
    }

    @Override
    public void annualMonthAddApplyFailure(String resultCode, String msg) {
        ProgressDialogUtils.dismiss();
        ToastUtils.show(this, "充次失败：" + resultCode);
    }

    /**
     * Once the month add is confirmed, the control-file step starts by asking the card for its
     * random value.
     */
    @Override
    public void annualMonthAddConfirmSuccess(AnnualMonthAddConfirmResp response) {
        getfixModifyCfileRandom();
    }

    @Override
    public void annualMonthAddConfirmFailure(String resultCode, String msg) {
        ProgressDialogUtils.dismiss();
        ToastUtils.show(this, "充次通知失败" + resultCode);
    }

    /**
     * The server's start date, end date and mac are written to the card on this thread by
     * fixModifyCfile.
     */
    @Override
    public void annualModifyCfileSuccess(AnnualModifyCfileResp response) {

        fixModifyCfile(response);

    }

    @Override
    public void annualModifyCfileFailure(String resultCode, String msg) {
        ProgressDialogUtils.dismiss();
        ToastUtils.show(this, "修改控制文件失败,检查网络或者贴卡重试");
    }

    /**
     * Final step of the chain. fixModifyCfile has already set the validity field and shown a
     * completion toast before this response arrives.
     */
    @Override
    public void annualAuditCompleteSuccess(AnnualAuditCompleteResp response) {
        ProgressDialogUtils.dismiss();
        edit_card_status.setText("年审完成");
        ToastUtils.show(this, "年审完成");
    }

    @Override
    public void annualAuditCompleteFailure(String resultCode, String msg) {
        ProgressDialogUtils.dismiss();
        ToastUtils.show(this, "年审完通知失败,请检查网络或者贴卡重试");
    }

    /**
     * Reads the card's basic data and, if the read works, starts the order query. Status and
     * validity are cleared first so that nothing left over from the previous card is shown.
     */
    private void readCard(Intent intent) {
        edit_card_status.setText("");
        edit_card_validity.setText("");
        ProgressDialogUtils.show(this, "正在读卡");
        CardFactory.newInstance().readCard(intent, new IReadCardCallback() {
            @Override
            public void readCard(CardMessage cardMessage) {
                if (cardMessage != null) {
                    mCardMessage = cardMessage;
                    edit_card_code.setText(cardMessage.getIn_print_no());
                    edit_credentials_code.setText(cardMessage.getCert_id());
                    edit_username.setText(cardMessage.getName());
                    // The query parameters are built right after mCardMessage is stored, because
                    // getWaterNoParams reads it. They also include the current payType.
                    mGetWaterNoParams = getWaterNoParams();
                    Handler handler = new Handler();
                    // The order query is posted to run 3000 ms after the read. At that moment the
                    // reading dialog is replaced by the order-query dialog.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ProgressDialogUtils.dismiss();
                            ProgressDialogUtils.show(YearAuditActivity.this, "正在查询您的支付订单");
                            mGetWaterNoPresenter.getWaterNo(mGetWaterNoParams, YearAuditActivity.this);
                        }
                    }, 3000);
                } else {
                    ProgressDialogUtils.dismiss();
                    ToastUtils.show(YearAuditActivity.this, "您移动了卡片，请贴卡重试");
                }
            }
        });
    }

    /**
     * Re-reads the card's audit data from the given intent and stores it for the apply, confirm
     * and modify requests. The next action depends on orderStatus, so orderStatus must already be
     * set.
     */
    private void yearAudit(Intent intent) {
        CardFactory.newInstance().yearAudit(intent, new IYearAuditCallback() {
            @Override
            public void yearAudit(YearAuditMessage yearAuditMessage) {
                if (yearAuditMessage == null) {
                    ToastUtils.show(YearAuditActivity.this, "请帖卡");
                } else {

                    mYearAuditMessage = yearAuditMessage;
                    // For status "3" only the audit date is shown. The card is not compared with
                    // mCardMessage, and oderStatusEditText is not called.
                    if (orderStatus.equals("3")) {

                        edit_card_validity.setText(mYearAuditMessage.getIn_audit_date_before());
                    } else if (mYearAuditMessage.getIn_logic_no().equals(mCardMessage.getIn_logic_no())) {
                        // The flow goes on only if this card's logic number matches the one from
                        // readCard, so that a different card tapped between the steps is refused
                        // with a re-tap toast.
                        edit_card_validity.setText(mYearAuditMessage.getIn_audit_date_before());
                        oderStatusEditText();
                    } else {
                        ToastUtils.show(YearAuditActivity.this, "请帖卡");
                    }
                }
            }
        });
    }

    /**
     * Chooses the resume point from orderStatus. "0" and "8" start from the year apply, "1" starts
     * from the month add, and "2" goes straight into monthAddApply, which then skips to the
     * control-file step.
     */
    private void oderStatusEditText() {
        switch (orderStatus) {
            //已支付
            case ORDER_SUCCESS:
                edit_card_status.setText("已支付");
                // Nothing is sent until the user confirms. The params are built at that moment
                // from the stored audit message and water_no.
                DialogUtils.showDialog(this, "您已经支付成功,请将卡片贴于手机背面，为您写卡", new DialogUtils.DialogPositiveCallback() {
                    @Override
                    public void onClick() {
                        LinkedHashMap linkedHashParams = getYearAuditParams();
                        ProgressDialogUtils.show(YearAuditActivity.this, "正在为您年审,请勿移开卡片");
                        mAnnualYearApplyPresenter.annualYearApply(linkedHashParams, YearAuditActivity.this);
                    }
                });
                break;
            case ORDER_HAVE:
                edit_card_status.setText("支付完成");
                DialogUtils.showDialog(this, "您已经支付成功,请将卡片贴于手机背面，为您写卡", new DialogUtils.DialogPositiveCallback() {
                    @Override
                    public void onClick() {
                        LinkedHashMap linkedHashParams = getYearAuditParams();
                        ProgressDialogUtils.show(YearAuditActivity.this, "请勿移开卡片");
                        mAnnualYearApplyPresenter.annualYearApply(linkedHashParams, YearAuditActivity.this);
                    }
                });
                break;
            //年检完成年审未完成
            case YEAR_AUDIT_SUCCESS:
                // For this status the year write is already done, so after confirmation the chain
                // starts at monthAddApply.
                edit_card_status.setText("年检完成,年审未完成");
                DialogUtils.showDialog(this, "请将卡片贴于手机背面，为您执行后续操作", new DialogUtils.DialogPositiveCallback() {
                    @Override
                    public void onClick() {
                        monthAddApply();
                    }
                });
                break;
            case YEAR_AUDIT_ADD_SUCCESS:
                edit_card_status.setText("充次完成");
                // No dialog for this status: monthAddApply runs at once, and because orderStatus
                // is "2" it skips the month-add requests.
                monthAddApply();
                break;
            //年审完成
            case YEAR_AUDIT_ALL_HAVIED:
                // The text "30" is appended to the date string, not added to it as a number, which
                // is the same form fixModifyCfile uses.
                edit_card_validity.setText(mYearAuditMessage.getIn_audit_date_before() + "30");
                edit_card_status.setText("年审完成");
                Toast.makeText(this, "您已经年审完成", Toast.LENGTH_SHORT).show();
                break;
            default:
                // Any status not listed above, including "" or "7", only shows the not-audited
                // text.
                edit_card_status.setText("未年审");
                break;
        }
    }

    /**
     * Writes the server's year-audit data to the card on the current tag. The confirm request is
     * sent only when the card callback returns exactly "1", and any other value, null included,
     * stops the flow with a re-tap toast.
     */
    private void fixYearAudit(final String yearAudit, final String mac, final String system_consult) {
        CardFactory.newInstance().fixYearAudit(tag, yearAudit, mac, new IFixYearAuditCallback() {
            @Override
            public void isFixSuccess(String bool) {
                if ("1".equals(bool)) {
                    // The card's result "1" is sent back as bool, together with the system_consult
                    // held from the apply response.
                    LinkedHashMap linkedHashParams = getYearConfirmParams(system_consult, bool);
                    ProgressDialogUtils.show(YearAuditActivity.this, "正在发送通知...");
                    mAnnualYearConfirmPresenter.annualYearConfirm(linkedHashParams, YearAuditActivity.this);
                } else {
                    ProgressDialogUtils.dismiss();
                    ToastUtils.show(YearAuditActivity.this, "修改年审失败，请贴卡重试");
                }
            }
        });
    }


    /**
     * Reads the card's month-count data for the month-add request. Both the year-confirm path and
     * status "1" or "2" arrive here, so mMonthAddApplyMessage is always filled before the
     * control-file step reads its key version.
     */
    private void monthAddApply() {
        CardFactory.newInstance().monthAddApply(tag, new IMonthAddApplyCallback() {
            @Override
            public void monthAddApply(MonthAddApplyMessage monthAddApplyMessage) {

                // A null message means the card could not be read. In that case the progress
                // dialog is not shown, and one left up by the year confirm is dismissed.
                if (monthAddApplyMessage != null) {
                    mMonthAddApplyMessage = monthAddApplyMessage;
                    // The check has to come before the param builder, because
                    // getAnnualMonthAddApplyParams dereferences mYearAuditMessage.
                    if (mYearAuditMessage != null) {
                        LinkedHashMap linkedHashParams = getAnnualMonthAddApplyParams();
                        ProgressDialogUtils.show(YearAuditActivity.this, "正在修改月卡次数...");
                        // With status "2" the month-add apply, write and confirm are skipped and
                        // the flow goes straight to the control-file step. The params built above
                        // are then left unused.
                        if (orderStatus.equals(YEAR_AUDIT_ADD_SUCCESS))
                        getfixModifyCfileRandom();
                        else
                        mAnnualMonthAddApplyPresnter.annualMonthAddApply(linkedHashParams, YearAuditActivity.this);
                    } else {
                        ProgressDialogUtils.dismiss();
                        ToastUtils.show(YearAuditActivity.this, "您移动了卡片，请贴卡重试");
                    }
                } else {
                    ProgressDialogUtils.dismiss();
                    ToastUtils.show(YearAuditActivity.this, "您移动了卡片，请贴卡重试");
                }
            }
        });
    }


    /**
     * Writes the month-add data to the card. A non-null, non-empty return from the card is taken
     * as success and sent as the tac in the confirm request.
     */
    private void fixMonthAdd(final String time, final String mac, final String chargeTimes, final String serialNumbers) {
        CardFactory.newInstance().fixMonthAdd(tag, time, mac, new IfixMonthAddCallback() {
            @Override
            public void fixMonthAdd(String bool) {
                if (!TextUtils.isEmpty(bool)) {
                    // Here chargeTimes is sent as recharge_number, the server's sys_time as
                    // c_time, and bool is always "0".
                    LinkedHashMap linkedHashParams = getAnnualMonthAddConfirmParams(time, chargeTimes, bool, serialNumbers, "0");
                    ProgressDialogUtils.show(YearAuditActivity.this, "正在发送确认通知...");
                    mAnnualMonthAddConfirmPresenter.annualMonthAddConfirm(linkedHashParams, YearAuditActivity.this);
                } else {
                    ProgressDialogUtils.dismiss();
                    ToastUtils.show(YearAuditActivity.this, "写月卡次数失败，请贴卡重试");
                }
            }
        });
    }


    /**
     * Asks the card for a value through CardFactory and sends it as radom in the modify-cfile
     * request. The value is passed on without a check, and mac1 is sent empty.
     */
    private void getfixModifyCfileRandom() {
        CardFactory.newInstance().fixModifyCfile(tag, new IModifyCfileCallback() {
            @Override
            public void isSuccess(String radom) {
                LinkedHashMap linkedHashParams = getModifyCfileParams(radom, "");
                ProgressDialogUtils.show(YearAuditActivity.this, "正在修改控制文件...");
                mAnnualModifyCfilePresenter.annualModifyCfile(linkedHashParams, YearAuditActivity.this);
            }
        });
    }

    private void fixModifyCfile(AnnualModifyCfileResp response) {
        // This runs on the tag stored in onNewIntent, the one from the latest tap. It runs on the
        // calling thread.
        Iso7816.StdTag tech = Iso7816.StdTag.getInstance(IsoDep.get((Tag) tag.getParcelableExtra(NfcAdapter.EXTRA_TAG)));
        try {
            String back = tech.fixModifyCfile(response.getAnnual_start_date(), response.getAnnual_end_date(), response.getMac());
            // Success is judged by the response ending in "9000", the ISO 7816 normal-completion
            // status word. Any other ending shows the re-tap toast.
            if (back.endsWith("9000")){
                LinkedHashMap linkedHashParams = getAuditCompleteParams(response.getAnnual_end_date());
                // The audit-complete request is sent, and the screen shows the new validity right
                // away. The server's answer then arrives in annualAuditCompleteSuccess or
                // annualAuditCompleteFailure.
                mAnnualAuditCompletePresenter.annualAuditComplete(linkedHashParams, YearAuditActivity.this);
                edit_card_validity.setText(response.getAnnual_end_date() + "30");
                ProgressDialogUtils.dismiss();
                ToastUtils.show(this, "您的年检已完成");
            } else {
                ProgressDialogUtils.dismiss();
                ToastUtils.show(this, "您的年检暂未完成，请贴卡重试");
            }

            tech.close();
        } catch (IOException e) {
            // An I/O failure during the write gets the same re-tap message as a failed status
            // word.
            e.printStackTrace();
            ProgressDialogUtils.dismiss();
            ToastUtils.show(this, "您的年检暂未完成，请贴卡重试");
        }
    }

    /**
     * Builds the order-query params from mCardMessage, so it may only run after readCard has
     * stored a card. LinkedHashMap keeps the keys in the order they are put in.
     */
    private LinkedHashMap getWaterNoParams() {
        LinkedHashMap linkedHashParams = new LinkedHashMap();
        linkedHashParams.put("in_terminal_no", mTerminalNo);
        linkedHashParams.put("in_logic_no", mCardMessage.getIn_logic_no());
        linkedHashParams.put("in_phy_no", mCardMessage.getIn_phy_no());
        linkedHashParams.put("in_print_no", mCardMessage.getIn_print_no());
        // The holder's name is passed through SignatureUtils.encodeChinese before it is sent.
        linkedHashParams.put("in_name", SignatureUtils.encodeChinese(mCardMessage.getName()));
        linkedHashParams.put("in_cert_id", mCardMessage.getCert_id());
        linkedHashParams.put("in_audit_date_before", mCardMessage.getIn_audit_date_before());
        // in_pay_type may be a base code or a change code. For example, after the user confirms a
        // pay-type change it is "11" or "22".
        linkedHashParams.put("in_pay_type",payType);
        return linkedHashParams;
    }

    /**
     * Combines the audit data from yearAudit with the physical number from readCard, so both reads
     * must have worked on the same card.
     */
    private LinkedHashMap getYearAuditParams() {
        LinkedHashMap linkedHashParams = new LinkedHashMap();
        linkedHashParams.put("water_no", water_no);
        linkedHashParams.put("terminal_no", mTerminalNo);
        linkedHashParams.put("issue_code", mYearAuditMessage.getHairpinCode());
        linkedHashParams.put("logic_no", mYearAuditMessage.getIn_logic_no());
        linkedHashParams.put("phy_no", mCardMessage.getIn_phy_no());
        linkedHashParams.put("card_main_type", mYearAuditMessage.getMainType());
        linkedHashParams.put("card_sub_type", mYearAuditMessage.getSubType());
        linkedHashParams.put("audit_date", mYearAuditMessage.getIn_audit_date_before());
        linkedHashParams.put("city_code", "0000");
        linkedHashParams.put("trade_code", "0000");
        linkedHashParams.put("radom", mYearAuditMessage.getRandom());

        // Each entry is logged through LogUtils in insertion order, one "key:value" line per
        // entry.
        for (Map.Entry entry : (Set<Map.Entry>) linkedHashParams.entrySet()) {
            LogUtils.i((String) entry.getKey() + ":" + entry.getValue());
        }

        return linkedHashParams;
    }

    /**
     * Called after a successful card write. bool is the "1" that fixYearAudit checked.
     */
    private LinkedHashMap getYearConfirmParams(String system_consult, String bool) {
        LinkedHashMap linkedHashParams = new LinkedHashMap();
        linkedHashParams.put("water_no", water_no);
        linkedHashParams.put("terminal_no", mTerminalNo);
        linkedHashParams.put("system_consult", system_consult);
        linkedHashParams.put("issue_code", mYearAuditMessage.getHairpinCode());
        linkedHashParams.put("logic_no", mYearAuditMessage.getIn_logic_no());
        linkedHashParams.put("card_main_type", mYearAuditMessage.getMainType());
        linkedHashParams.put("card_sub_type", mYearAuditMessage.getSubType());
        linkedHashParams.put("bool", bool);
        linkedHashParams.put("city_code", "0000");
        return linkedHashParams;
    }

    /**
     * Needs all three card messages together with water_no. old_man_year_count, city_code and
     * trade_code are fixed values.
     */
    private LinkedHashMap getAnnualMonthAddApplyParams() {
        LinkedHashMap linkedHashParams = new LinkedHashMap();
        linkedHashParams.put("water_no", water_no);
        linkedHashParams.put("terminal_no", mTerminalNo);
        linkedHashParams.put("issue_code", mYearAuditMessage.getHairpinCode());
        linkedHashParams.put("logic_no", mYearAuditMessage.getIn_logic_no());
        linkedHashParams.put("phy_no", mCardMessage.getIn_phy_no());
        linkedHashParams.put("card_main_type", mYearAuditMessage.getMainType());
        linkedHashParams.put("card_sub_type", mYearAuditMessage.getSubType());
        linkedHashParams.put("get_month_bala_old", mMonthAddApplyMessage.getMonthBalaOld());
        linkedHashParams.put("recharge_number", mMonthAddApplyMessage.getRechargeNumber());
        linkedHashParams.put("old_man_year_count", "0");
        linkedHashParams.put("city_code", "0000");
        linkedHashParams.put("trade_code", "0000");
        linkedHashParams.put("key_version", mMonthAddApplyMessage.getKeyVersion());
        linkedHashParams.put("l_count", mMonthAddApplyMessage.getlCount());
        linkedHashParams.put("c_count", mMonthAddApplyMessage.getcCount());
        linkedHashParams.put("radom", mMonthAddApplyMessage.getRadom());
        linkedHashParams.put("mac1", mMonthAddApplyMessage.getMac1());
        return linkedHashParams;
    }

    /**
     * recharge_number, c_time, tac and serial_numbers come from the month-add apply response and
     * the card write, not from the stored messages.
     */
    private LinkedHashMap getAnnualMonthAddConfirmParams(String c_time, String recharge_number, String tac, String serial_numbers, String bool) {
        LinkedHashMap linkedHashParams = new LinkedHashMap();
        linkedHashParams.put("water_no", water_no);
        linkedHashParams.put("terminal_no", mTerminalNo);
        linkedHashParams.put("issue_code", mYearAuditMessage.getHairpinCode());
        linkedHashParams.put("logic_no", mYearAuditMessage.getIn_logic_no());
        linkedHashParams.put("card_main_type", mYearAuditMessage.getMainType());
        linkedHashParams.put("card_sub_type", mYearAuditMessage.getSubType());
        // l_count is the card's count plus one. For example, if Util.covertToInt returns 9 for the
        // stored count, Util.intToHex(10) is sent.
        linkedHashParams.put("l_count", Util.intToHex(Util.covertToInt(mMonthAddApplyMessage.getlCount()) + 1));
        linkedHashParams.put("c_count", mMonthAddApplyMessage.getcCount());
        linkedHashParams.put("c_time", c_time);
        linkedHashParams.put("recharge_number", recharge_number);
        linkedHashParams.put("charge_mon", chargeMonthTimes);
        linkedHashParams.put("get_month_bala_old", mMonthAddApplyMessage.getMonthBalaOld());
        linkedHashParams.put("tac", tac);
        linkedHashParams.put("serial_numbers", serial_numbers);
        linkedHashParams.put("bool", bool);
        linkedHashParams.put("order_no", water_no);
        return linkedHashParams;
    }

    /**
     * key_version comes from mMonthAddApplyMessage, which monthAddApply fills on every path that
     * reaches this step.
     */
    private LinkedHashMap getModifyCfileParams(String radom, String mac1) {
        LinkedHashMap linkedHashParams = new LinkedHashMap();
        linkedHashParams.put("water_no", water_no);
        linkedHashParams.put("terminal_no", mTerminalNo);
        linkedHashParams.put("issue_code", mYearAuditMessage.getHairpinCode());
        linkedHashParams.put("logic_no", mYearAuditMessage.getIn_logic_no());
        linkedHashParams.put("card_main_type", mYearAuditMessage.getMainType());
        linkedHashParams.put("card_sub_type", mYearAuditMessage.getSubType());
        linkedHashParams.put("radom", radom);
        linkedHashParams.put("mac1", mac1);
        linkedHashParams.put("charge_mon", chargeMonthTimes);
        linkedHashParams.put("key_version", mMonthAddApplyMessage.getKeyVersion());
        return linkedHashParams;
    }

    /**
     * The end date sent here is the same annual_end_date that was just written to the card.
     */
    private LinkedHashMap getAuditCompleteParams(String end_date) {
        LinkedHashMap linkedHashParams = new LinkedHashMap();
        linkedHashParams.put("water_no", water_no);
        linkedHashParams.put("logic_no", mYearAuditMessage.getIn_logic_no());
        linkedHashParams.put("audit_date", end_date);
        return linkedHashParams;
    }

    @Override
    protected void onPause() {
        // Each pause and resume is forwarded to nfcManager, which initView created.
        super.onPause();
        nfcManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        nfcManager.onResume();
    }

    @Override
    protected void onDestroy() {
        // The card and order state is cleared before the activity is destroyed.
        tag = null;
        mCardMessage = null;
        mYearAuditMessage = null;
        water_no = null;
        super.onDestroy();
    }


    /**
     * Each NFC tap arrives here and is the only thing that starts a new audit run, and only when
     * the agreement box is ticked and a pay method has been chosen.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The newest tag intent is kept: the audit read and every card write after it use the card
        // tapped last, as readCard does.
        tag = intent;
        if (checkboxAgree.isChecked()) {
            if (TextUtils.isEmpty(payType)) {
                ToastUtils.show(this, "请选择支付方式");
            } else {
                // A change code left over from an earlier query is turned back into the base code
                // before the read, so the new query sends "01" or "02".
                if (payTypeTag.equals("01"))
                    payType = WX;
                else
                    payType = ALI;
                readCard(intent);
            }
        } else {
            ToastUtils.show(this, "请您同意协议");
        }

    }


}
