/*
 * Runs the payment step for issuing or recharging a card: it builds the list of enabled payment
 * channels, creates an order on the server and hands the order data to the chosen payment SDK.
 * Results come back by four routes: an Alipay result map through mHandler, WeChat results as local
 * broadcasts to ConsumeReceiver, UnionPay results through onActivityResult, and CMB results
 * through the PaymentViewModel observer. Channels with no direct callback are checked again in
 * onResume by querying the order status. Any confirmed success navigates to the in-process screen.
 * The order number in OrderViewModel is shared state that ties creation, resume checks and the
 * unknown-status dialog together.
 */
package com.elterix.transit.ui.card;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import cmbapi.CMBApiFactory;
import cmbapi.CMBRequest;

import com.alipay.sdk.app.PayTask;
import com.elterix.transit.Transit;
import com.elterix.transit.TransitCallback;
import com.elterix.transit.TransitException;
import com.elterix.transit.TransitLogger;
import com.elterix.transit.ats.PayChannelInfo;
import com.elterix.transit.model.Order;
import com.elterix.transit.model.OrderNo;
import com.elterix.transit.oem.CoreUtils;
import com.elterix.transit.ui.BaseFragment;
import com.elterix.transit.ui.R;
import com.elterix.transit.ui.TransitActivity;
import com.elterix.transit.ui.Utils;
import com.elterix.transit.ui.databinding.TransitFragmentPaymentBinding;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.UPQuerySEPayInfoCallback;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PaymentFragment extends BaseFragment {
    /**
     * Used as msg.what on the Alipay result message; handleMessage does not check it, so any
     * message posted to mHandler is treated as an Alipay result.
     */
    public static final int SDK_PAY_FLAG = 1025;
    /**
     * Backs PaymentAdapter directly, so every change to it must be followed by an adapter notify
     * to show on screen.
     */
    private final List<PayChannel> payChannelList = new ArrayList<>();

    private PaymentAdapter paymentAdapter;

    private IntentFilter intentFilter;
    private LocalBroadcastManager localBroadcastManager;
    private ConsumeReceiver broadcastReceiver;

    private AlertDialog dialog;

    private PaymentViewModel paymentViewModel;
    private OrderViewModel orderViewModel;
    private SePayViewModel sePayViewModel;

    /**
     * 1 creates an issue-card order and 2 a recharge order in makeOrder; any other value makes the
     * pay button do nothing.
     */
    private int tradeType = 1;  //  default issue card
    /**
     * Stays Alipay when no channel is enabled, because preparePayments only selects when the list
     * is non-empty.
     */
    private Order.Payment payment = Order.Payment.Alipay;
    private TransitFragmentPaymentBinding paymentBinding;

    /**
     * Set while an order-detail query is running so onResume and the dialog button cannot start a
     * second one.
     */
    private boolean isLoading = false;


    /**
     * Registers the WeChat result receiver here rather than in onResume, so results still arrive
     * while the WeChat app is in front and the fragment is paused; onDestroy is the matching
     * unregister.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        TransitLogger.d("PaymentFragment onResume");
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tradeType = getArguments().getInt("tradeType", 1);
        }
        localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        broadcastReceiver = new ConsumeReceiver();
        intentFilter = new IntentFilter("wechatPay");
        localBroadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        paymentBinding = TransitFragmentPaymentBinding.inflate(inflater, container, false);
        return paymentBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        TransitLogger.d("PaymentFragment onResume");
        // Re-queries the order for every listed channel, leaving out Unionpay and CMBPay, whose
        // results arrive through onActivityResult and the CMB response observer instead;
        // getOrderInfo does nothing until an order number has been stored.
        if (isLoading || payment == Order.Payment.Alipay
                || payment == Order.Payment.MiPay || payment == Order.Payment.OppoPay || payment == Order.Payment.VivoPay || payment == Order.Payment.WeChatPay
                || payment == Order.Payment.SamsungPay || payment == Order.Payment.HuaweiPay) {
            getOrderInfo();
        }
    }


    /**
     * Leaving the screen closes the status dialog and resets the resume state to -1, so a stale
     * dialog is not left open while another app takes over.
     */
    @Override
    public void onPause() {
        super.onPause();
        TransitLogger.d("PaymentFragment onPause");
        notGetPaid();
    }

    /**
     * Shown only once an order exists; the dialog is reused, and is built lazily if createDialog
     * found no context during view setup.
     */
    private void showUnknownStatusDialog() {
        if (!TextUtils.isEmpty(orderViewModel.getOrderNo())) {
            if (dialog == null) {
                createDialog();
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    private void createDialog() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(R.string.transit_sdk_label_tips)
                .setMessage("支付状态异常，请确认是否已完成支付？");
        // "Paid" re-runs the status query, which may show this dialog again if the order is still
        // unresolved or the query fails.
        builder.setPositiveButton("已支付", (dialog, which) -> getOrderInfo());
        builder.setNegativeButton("取消订单", (dialog, which) -> dialog.dismiss());
        // Any way the dialog closes, including the cancel button, resets the resume state through
        // notGetPaid.
        builder.setOnDismissListener(dialog -> notGetPaid());
        dialog = builder.create();
    }

    /**
     * Asks the server for the stored order and decides from it: a non-null order that is no longer
     * new, while the fragment is visible, counts as paid; a null order or an error opens the
     * unknown-status dialog; a still-new order does nothing.
     */
    private void getOrderInfo() {
        if (!TextUtils.isEmpty(orderViewModel.getOrderNo())) {
            // A hidden fragment or a query already in flight skips the request entirely, so no
            // progress indicator is shown twice.
            if (!isHidden() && !isLoading) {
                Utils.showProgress(paymentBinding.getRoot());
                isLoading = true;
                Transit.getOrderDetail(orderViewModel.getOrderNo(), new TransitCallback<Order>() {
                    @Override
                    public void onSuccess(Order order) {
                        isLoading = false;
                        Utils.dismissProgressDialog(paymentBinding.getRoot());
                        // A new order is treated as not yet paid, so the user stays on this screen
                        // to try again or pick another channel.
                        if (order != null) {
                            if (!order.isNew() && isVisible()) {
                                paySuccessFull();
                            }
                        } else {
                            showUnknownStatusDialog();
                        }
                    }

                    @Override
                    public void onError(TransitException error) {
                        isLoading = false;
                        Utils.dismissProgressDialog(paymentBinding.getRoot());
                        showUnknownStatusDialog();
                    }
                });
            }
        }
    }

    @Override
    public boolean isActionBarLight() {
        return true;
    }

    @Override
    public Toolbar getToolbar() {
        return paymentBinding.includeActionBar.toolbar;
    }

    /**
     * Bound to the main looper so the Alipay result, produced on a background thread in aliPay, is
     * handled where dialogs, toasts and navigation are allowed.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            TransitLogger.d("alipay return");
            notGetPaid();
            // A null or wrongly typed msg.obj throws here and is caught below, ending in the
            // unknown-status dialog rather than a crash.
            try {
                Map<String, String> resultMap = (Map<String, String>) msg.obj;
                TransitLogger.d(resultMap.toString());
                String resultStatus = resultMap.get("resultStatus");
                if (TextUtils.isEmpty(resultStatus)) {
                    showUnknownStatusDialog();
                } else if ("9000".equals(resultStatus)) {
                    paySuccessFull();
                } else if ("6001".equals(resultStatus)) {
                    Utils.showToast(getContext(), "取消支付");
                } else {
                    // Any other non-empty status shows the SDK's memo text as the toast.
                    String memo = resultMap.get("memo");
                    Utils.showToast(getContext(), memo);
                }
            } catch (Exception e) {
                showUnknownStatusDialog();
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The resume state is reset first, because a result delivered here means the payment app
        // has returned normally.
        super.onActivityResult(requestCode, resultCode, data);
        notGetPaid();
        TransitLogger.d("PaymentFragment onActivityResult");
        //  for cmb pay
        ((TransitActivity) mActivity).getCmbHandler().handlerIntent(data);

        //  for union pay
        if (data != null) {
            // UnionPay reports through the "pay_result" extra, compared without case; a missing
            // bundle or any other value leaves the screen unchanged with no toast.
            Bundle bundle = data.getExtras();
            String pay_result = bundle == null ? null : bundle.getString("pay_result");
            if ("success".equalsIgnoreCase(pay_result)) {
                Utils.showToast(getContext(), " 支付成功！");
                paySuccessFull();
            } else if ("fail".equalsIgnoreCase(pay_result)) {
                Utils.showToast(getContext(), " 支付失败！");
            } else if ("cancel".equalsIgnoreCase(pay_result)) {
                Utils.showToast(getContext(), "你已取消了本次订单的支付！");
            }
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // tradeType 1 anchors the placeholder to the issue form; every other value uses the
        // top-half layout.
        if (tradeType == 1) {
            paymentBinding.placeHolder.setContentId(R.id.layoutIssueForm);
        }else{
            paymentBinding.placeHolder.setContentId(R.id.layoutTopHalf);
        }

        // ViewModels are scoped to the activity, so the order number, amount and SE channel are
        // shared with the other fragments of the same activity and survive this fragment's view
        // being rebuilt.
        ViewModelProvider provider = new ViewModelProvider(mActivity);
        paymentViewModel = provider.get(PaymentViewModel.class);
        sePayViewModel = provider.get(SePayViewModel.class);
        orderViewModel = provider.get(OrderViewModel.class);
        paymentBinding.setOrderViewModel(orderViewModel);
        paymentBinding.setTradeType(tradeType);
        paymentBinding.setLifecycleOwner(getViewLifecycleOwner());
        // Clears any resume state left from an earlier payment before the channel list is rebuilt.
        notGetPaid();
        preparePayments();
        // The list is filled before the adapter is created so its first row is already selected;
        // each click re-marks the selection and then redraws the whole list.
        paymentAdapter = new PaymentAdapter(payChannelList, position -> {
            updateSelectedPayChannel(position);
            paymentAdapter.notifyDataSetChanged();
        });
        paymentBinding.recyclerview.setAdapter(paymentAdapter);
        Utils.addDivider(getContext(), paymentBinding.recyclerview);
        paymentBinding.btnPay.setOnClickListener(v -> makeOrder());

        // The response is cleared as soon as it is read, because LiveData redelivers the latest
        // value to a new observer and would otherwise repeat the success navigation when the view
        // is recreated.
        paymentViewModel.getCmbResponse().observe(getViewLifecycleOwner(), response -> {
            if (response != null) {
                paymentViewModel.clearResponse();
                if (response.respCode == 0) {
                    paySuccessFull();
                } else {
                    Utils.showToast(getContext(), "支付失败");
                }
            }
        });
        createDialog();
        Transit.queryPayChannelList(new TransitCallback<List<PayChannelInfo>>() {
            @Override
            public void onSuccess(List<PayChannelInfo> result) throws TransitException {

            }

            @Override
            public void onError(TransitException error) {

            }
        });

    }


    /**
     * Keeps exactly one row checked and copies that row's payment into the payment field. Example:
     * with [Alipay, WeChatPay], position 1 unchecks row 0, checks row 1 and sets payment to
     * WeChatPay; any payment not listed below falls back to Alipay.
     */
    private void updateSelectedPayChannel(int nowPosition) {
        for (int i = 0; i < payChannelList.size(); i++) {
            if (i != nowPosition) {
                payChannelList.get(i).setChecked(false);
            }
        }
        PayChannel item = payChannelList.get(nowPosition);
        item.setChecked(true);

        if (item.getPayment() == Order.Payment.Unionpay) {
            payment = Order.Payment.Unionpay;
        } else if (item.getPayment() == Order.Payment.CMBPay) {
            payment = Order.Payment.CMBPay;
        } else if (item.getPayment() == Order.Payment.MiPay) {
            payment = Order.Payment.MiPay;
        } else if (item.getPayment() == Order.Payment.OppoPay) {
            payment = Order.Payment.OppoPay;
        } else if (item.getPayment() == Order.Payment.VivoPay) {
            payment = Order.Payment.VivoPay;
        } else if (item.getPayment() == Order.Payment.WeChatPay) {
            payment = Order.Payment.WeChatPay;
        } else if (item.getPayment() == Order.Payment.SamsungPay) {
            payment = Order.Payment.SamsungPay;
        } else if (item.getPayment() == Order.Payment.HuaweiPay) {
            payment = Order.Payment.HuaweiPay;
        } else {
            payment = Order.Payment.Alipay;
        }
    }

    /**
     * Clearing first stops rows from doubling when the view is created again. Rows are added in
     * the order Alipay, CMB, SE, WeChat, UnionPay, so the first enabled one becomes the default.
     */
    private void preparePayments() {
        payChannelList.clear();
        buildAliPayment();
        buildCMBPayment();
        buildSePayment();
        buildWechatPayment();
        buildUnionPayment();
        if (!payChannelList.isEmpty()) {
            updateSelectedPayChannel(0);
        }
    }

    private void buildAliPayment() {
        if (Transit.getConfiguration().isAliPayEnabled()) {
            PayChannel alipay = new PayChannel(Order.Payment.Alipay, R.drawable.transit_sdk_ic_alipay, "支付宝支付", true, "");
            payChannelList.add(alipay);
        }
    }

    private void buildCMBPayment() {
        if (Transit.getConfiguration().isCMBEnabled()) {
            PayChannel cmbPay = new PayChannel(Order.Payment.CMBPay, R.drawable.transit_sdk_ic_cmb_pay, "一网通银行卡支付", false, "");
            payChannelList.add(cmbPay);
        }
    }

    /**
     * Takes the SE channel object held by the activity-scoped view model; it is unchecked because
     * the same instance may still carry its checked flag from an earlier visit.
     */
    private void buildSePayment() {
        PayChannel sePay = (PayChannel) sePayViewModel.getPayChannelViewModel().getValue();
        if (sePay != null) {
            sePay.setChecked(false);
            payChannelList.add(sePay);
        }
    }


    private void buildWechatPayment() {
        if (Transit.getConfiguration().isWechatPayEnabled()) {
            PayChannel weChatPay = new PayChannel(Order.Payment.WeChatPay, R.drawable.transit_sdk_ic_wechat, "微信支付", false, "");
            payChannelList.add(weChatPay);
        }
    }

    private void buildUnionPayment() {
        if (Transit.getConfiguration().isUnionPayEnabled()) {
            PayChannel unionPay = new PayChannel(Order.Payment.Unionpay, R.drawable.transit_sdk_ic_unionpay, "银联支付", false, "");
            payChannelList.add(unionPay);
        }
    }


    /**
     * Routes the pay button by tradeType: 1 issues a card, 2 recharges, other values do nothing.
     */
    private void makeOrder() {
        switch (tradeType) {
            case 1:
                makeIssueOrder();
                break;
            case 2:
                makeRechargeOrder();
                break;
            default:
                break;
        }
    }

    /**
     * Converts the yuan amount to whole cents before creating the recharge order. Example:
     * "12.345" × 100 = 1234.5, rounded HALF_UP to 1235, sent as "1235"; a non-numeric amount makes
     * the BigDecimal constructor throw.
     */
    private void makeRechargeOrder() {
        Utils.showProgress(paymentBinding.getRoot());
        String amount = orderViewModel.getAmount();
        BigDecimal bigDecimal = new BigDecimal(amount);
        // amount in cents
        String amountF = bigDecimal.multiply(new BigDecimal("100")).setScale(0, RoundingMode.HALF_UP).intValue() + "";

        Transit.createRechargeOrder(payment, amountF, new TransitCallback<OrderNo>() {
            @Override
            public void onSuccess(OrderNo orderNo) {
                Utils.dismissProgressDialog(paymentBinding.getRoot());
                // The default branch comes first in source but only matches payments not named
                // below, so Alipay and any unlisted channel go to aliPay.
                switch (payment) {
                    default:
                        aliPay(orderNo);
                        break;
                    case CMBPay:
                        cmbPay(orderNo);
                        break;
                    case Unionpay:
                        unionPay(orderNo);
                        break;
                    case MiPay:
                    case OppoPay:
                    case VivoPay:
                    case SamsungPay:
                    case HuaweiPay:
                        sePay(orderNo);
                        break;
                    case WeChatPay:
                        wechatPay(orderNo);
                        break;
                }
            }

            @Override
            public void onError(TransitException error) {
                Utils.dismissProgressDialog(paymentBinding.getRoot());
                Utils.showToast(getContext(), error.getMessage());
            }
        });
    }


    /**
     * Same dispatch as the recharge flow, except the amount is sent as the view model's
     * total-amount string without conversion to cents.
     */
    private void makeIssueOrder() {
        Utils.showProgress(paymentBinding.getRoot());
        Transit.createIssueCardOrder(payment, orderViewModel.getTotalAmountString(), new TransitCallback<OrderNo>() {
            @Override
            public void onSuccess(OrderNo orderNo) {
                Utils.dismissProgressDialog(paymentBinding.getRoot());
                switch (payment) {
                    default:
                        aliPay(orderNo);
                        break;
                    case CMBPay:
                        cmbPay(orderNo);
                        break;
                    case Unionpay:
                        unionPay(orderNo);
                        break;
                    case MiPay:
                    case OppoPay:
                    case VivoPay:
                    case SamsungPay:
                    case HuaweiPay:
                        sePay(orderNo);
                        break;
                    case WeChatPay:
                        wechatPay(orderNo);
                        break;
                }
            }

            @Override
            public void onError(TransitException error) {
                Utils.dismissProgressDialog(paymentBinding.getRoot());
                Utils.showToast(getContext(), error.getMessage());
            }
        });

    }

    /**
     * Stores the order number before launching so onResume and the unknown-status dialog can query
     * it once the user returns.
     */
    private void aliPay(OrderNo orderNo) {
        if (orderNo != null && !TextUtils.isEmpty(orderNo.getData())) {
            orderViewModel.setOrderNo(orderNo);
            // payV2 blocks until the Alipay flow finishes, so it runs on its own thread and passes
            // the result map back through mHandler.
            Runnable payRunnable = () -> {
                PayTask alipay = new PayTask(PaymentFragment.this.getActivity());
                TransitLogger.e(orderNo.getData());
                Map<String, String> result = alipay.payV2(orderNo.getData(), false);
                TransitLogger.e(result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
            // Marks the state as possibly paid right after the thread starts, while the Alipay
            // flow is still on screen.
            maybePaidButNotNormalReturn();
        } else {
            Utils.showToast(getContext(), "订单信息获取错误");
        }
    }

    private void wechatPay(OrderNo orderNo) {
        if (orderNo != null && !TextUtils.isEmpty(orderNo.getData())) {
            try {
                // The order data is a JSON object carrying the WeChat request fields. A missing
                // key throws, is logged and the user is told the order data is wrong.
                JSONObject jsonObject = new JSONObject(orderNo.getData());
                String weChatPayKey = jsonObject.getString("appid");
                // The app id parsed from the order is also written into the shared PayConstants
                // field before the WeChat API is registered with it.
                PayConstants.WeChat_APP_ID = weChatPayKey;
                IWXAPI api = WXAPIFactory.createWXAPI(getContext(), null);
                api.registerApp(weChatPayKey);
                PayReq req = new PayReq();

                req.appId = weChatPayKey;
                req.partnerId = jsonObject.getString("partnerid");
                req.prepayId = jsonObject.getString("prepayid");
                req.packageValue = jsonObject.getString("package");
                req.nonceStr = jsonObject.getString("noncestr");
                req.timeStamp = jsonObject.getString("timestamp");
                req.sign = jsonObject.getString("sign");
                // The send result is only logged; the outcome arrives later through
                // ConsumeReceiver or the order query in onResume.
                boolean result = api.sendReq(req);
                TransitLogger.d("调起微信支付：" + result);
            } catch (Exception e) {
                TransitLogger.e(e.getMessage(), e);
                Utils.showToast(getContext(), "订单信息获取错误");
                return;
            }
            // The order number is stored and the resume state is set once the request has been
            // built. The next onResume queries the order.
            orderViewModel.setOrderNo(orderNo);
            maybePaidButNotNormalReturn();
        } else {
            Utils.showToast(getContext(), "订单信息获取错误");
        }
    }

    /**
     * Sends the raw order data to the CMB API with the pay method; the result comes back through
     * the activity's CMB handler and the PaymentViewModel response.
     */
    private void cmbPay(OrderNo orderNo) {
        if (orderNo != null && !TextUtils.isEmpty(orderNo.getData())) {
            orderViewModel.setOrderNo(orderNo);
            CMBRequest cmbRequest = new CMBRequest();
            cmbRequest.requestData = orderNo.getData();
            if (Transit.getConfiguration().isSandBoxEnabled()) {
                cmbRequest.CMBH5Url = "https://netpay.cmbchina.com/netpayment/BaseHttp.dll?H5PayJsonSDK";
            }else{
                cmbRequest.CMBH5Url = "https://netpay.cmbchina.com/netpayment/BaseHttp.dll?H5PayJsonSDK";
            }

            if (Transit.getConfiguration().isSandBoxEnabled()) {
                cmbRequest.CMBJumpAppUrl = "cmbmobilebank://CMBLS/FunctionJump?action=gofuncid&funcid=200013&serverid=CMBEUserPay&requesttype=post&cmb_app_trans_parms_start=here";
            }else{
                cmbRequest.CMBJumpAppUrl = "cmbmobilebank://CMBLS/FunctionJump?action=gofuncid&funcid=200013&serverid=CMBEUserPay&requesttype=post&cmb_app_trans_parms_start=here";
            }

            cmbRequest.method = "pay";
            cmbRequest.isShowNavigationBar = true;
            try {
                // The resume state is set before sending so it is already in place if sendReq
                // hands control to another app; a failure in sendReq is only logged.
                maybePaidButNotNormalReturn();
                CMBApiFactory.getCMBApi().sendReq(cmbRequest);
            } catch (Exception e) {
                TransitLogger.e(e.getMessage(), e);
            }
        } else {
            Utils.showToast(getContext(), "订单信息获取错误");
        }


    }

    /**
     * Queries the phone's secure-element payment info first and only starts SE payment from its
     * success callback, using the seType reported there.
     */
    private void sePay(OrderNo orderNo) {
        if (orderNo != null && !TextUtils.isEmpty(orderNo.getData())) {
            orderViewModel.setOrderNo(orderNo);
            checkSEPayState(new UPQuerySEPayInfoCallback() {
                @Override
                public void onResult(String SEName, String seType, int cardNumbers, Bundle reserved) {
                    TransitLogger.d(SEName + "---" + seType + "---" + cardNumbers);
                    maybePaidButNotNormalReturn();
                    if (Transit.getConfiguration().isSandBoxEnabled()) {
                        UPPayAssistEx.startSEPay(mActivity, null, null, orderNo.getData(), "00", seType);
                    } else {
                        UPPayAssistEx.startSEPay(mActivity, null, null, orderNo.getData(), "00", seType);
                    }

                }

                @Override
                public void onError(String SEName, String seType, String errorCode, String errorDesc) {
                    TransitLogger.d(SEName + "--- " + seType + "---" + errorCode + "---" + errorDesc);
                    // Error code "02" gets a toast naming the phone's wallet via
                    // CoreUtils.getPhoneName(); every other code shows a generic system error.
                    if ("02".equalsIgnoreCase(errorCode)) {
                        Utils.showToast(mActivity, "没有可用银行卡，请到" + CoreUtils.getPhoneName() + "钱包中绑定银行卡");
                    } else {
                        Utils.showToast(mActivity, "系统错误");
                    }
                }
            });
        } else {
            Utils.showToast(getContext(), "订单信息获取错误");
        }
    }

    /**
     * Launches UnionPay without setting the resume state, because its result returns through
     * onActivityResult.
     */
    private void unionPay(OrderNo orderNo) {
        if (orderNo != null && !TextUtils.isEmpty(orderNo.getData())) {
            orderViewModel.setOrderNo(orderNo);
            if (Transit.getConfiguration().isSandBoxEnabled()) {
                UPPayAssistEx.startPay(mActivity, null, null, orderNo.getData(), "00");
            } else {
                UPPayAssistEx.startPay(mActivity, null, null, orderNo.getData(), "00");
            }
        } else {
            Utils.showToast(getContext(), "订单信息获取错误");
        }
    }

    /**
     * Sets the resume state to 1 after handing off to an external payment flow whose return may
     * not report a result.
     */
    private void maybePaidButNotNormalReturn() {
        paymentViewModel.setResumeViewModel(1);
    }

    /**
     * Closes the status dialog if it exists and sets the resume state to -1; it also runs from the
     * dialog's dismiss listener.
     */
    private void notGetPaid() {
        if (dialog != null) {
            dialog.dismiss();
        }
        paymentViewModel.setResumeViewModel(-1);
    }

    /**
     * Navigates only while visible, so a late callback after the user has left does not move
     * navigation; tradeType is passed on to the next screen.
     */
    private void paySuccessFull() {
        if (isVisible()) {
            NavController controller = Navigation.findNavController(paymentBinding.getRoot());
            Bundle bundle = new Bundle();
            bundle.putInt("tradeType", tradeType);
            controller.navigate(R.id.action_in_process, bundle);
        }
    }

    /**
     * The return code from getSEPayInfo is only logged; the outcome comes through the callback.
     */
    private void checkSEPayState(UPQuerySEPayInfoCallback callback) {
        int ret = UPPayAssistEx.getSEPayInfo(mActivity, callback);
        TransitLogger.d(String.valueOf(ret));
    }

    /**
     * Unregisters the receiver added in onCreate so this fragment stops receiving WeChat results
     * after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        localBroadcastManager.unregisterReceiver(broadcastReceiver);
    }

    /**
     * Handles "wechatPay" local broadcasts: 0 navigates to success, -2 shows a cancel toast, and
     * any other value shows a failure toast.
     */
    class ConsumeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra reads as -1 and is shown as a payment failure.
            int resultStatus = intent.getIntExtra("wechatPayResult", -1);
            TransitLogger.d("weChatPay resultStatus: " + resultStatus);
            if (resultStatus == 0) {
                paySuccessFull();
            } else if (resultStatus == -2) {
                Utils.showToast(context, "取消支付");
            } else {
                Utils.showToast(context, "支付失败");
            }
        }
    }
}
