/*
 * Refunds the card service charge. When the view is created it reads the card through
 * Transit.getCardInfo and then that card's service charge through Transit.getServiceCharge,
 * storing each in the activity-scoped CardViewModel; an observer then fills the fee label.
 * Pressing refund fetches an auth string with Transit.getPayAuthToken and runs the Alipay AuthTask
 * on a new thread. The result is sent to mHandler, which extracts the auth_code and calls
 * Transit.refund. A returned order number is stored in OrderViewModel before navigating to the
 * in-process screen, and every failure ends in a toast.
 */
package com.elterix.transit.ui.card;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.alipay.sdk.app.AuthTask;
import com.elterix.transit.Transit;
import com.elterix.transit.TransitCallback;
import com.elterix.transit.TransitException;
import com.elterix.transit.TransitLogger;
import com.elterix.transit.model.CardInfo;
import com.elterix.transit.model.OrderNo;
import com.elterix.transit.oem.card.Card;
import com.elterix.transit.ui.BaseFragment;
import com.elterix.transit.ui.R;
import com.elterix.transit.ui.Utils;
import com.elterix.transit.ui.databinding.TransitFragmentRefundBinding;

import java.util.Map;

public class RefundFragment extends BaseFragment {
    private TransitFragmentRefundBinding refundBinding;
    private CardViewModel cardViewModel;
    private OrderViewModel orderViewModel;
    /**
     * Set as msg.what on the auth result message; handleMessage reads only msg.obj.
     */
    public static final int SDK_AUTH_FLAG = 0x0402;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        refundBinding = TransitFragmentRefundBinding.inflate(inflater, container, false);
        return refundBinding.getRoot();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewModelProvider viewModelProvider = new ViewModelProvider(mActivity);
        cardViewModel = viewModelProvider.get(CardViewModel.class);
        // The label shows the unit string followed by the service charge, and it is rewritten each
        // time getServiceCharge stores new CardInfo.
        cardViewModel.getCardInfo().observe(getViewLifecycleOwner(), cardInfo -> refundBinding.textCardFee.setText(getString(R.string.transit_sdk_label_unit) + cardViewModel.getServiceCharge()));
        refundBinding.setCardViewModel(cardViewModel);
        orderViewModel = viewModelProvider.get(OrderViewModel.class);
        refundBinding.setLifecycleOwner(getViewLifecycleOwner());
        refundBinding.btnRefund.setOnClickListener(v -> {
            getPayAuthToken();
            Utils.throttle(v);
        });
        // Starts the chain of card read, then service-charge lookup. The fee label stays unset
        // until both calls succeed.
        getCardInfo();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // As RechargeFragment does: the refund's order number would otherwise be taken for the
        // next payment's order.
        orderViewModel.clearOrderNo();
    }

    @Override
    public boolean isActionBarLight() {
        return false;
    }

    @Override
    public Toolbar getToolbar() {
        return refundBinding.includeActionBar.toolbar;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, so
     * refund runs there rather than on the auth thread. The "result" value is split on "&", and
     * the first piece that contains "auth_code" supplies the text after its first "=". For
     * example, "success=true&auth_code=abc&user_id=1" calls refund("abc"). A piece without "="
     * throws, and the exception is caught and logged.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                @SuppressWarnings("unchecked")
                Map<String, String> result = (Map<String, String>) msg.obj;
                String resultStatus = result.get("result");
                // A missing or empty result ends handling silently, with no toast.
                if (TextUtils.isEmpty(resultStatus)) {
                    return;
                }
                String[] array = resultStatus.split("&");
                for (String s : array) {
                    if (s.contains("auth_code")) {
                        String[] arr = s.split("=");
                        refund(arr[1]);
                        return;
                    }
                }
            } catch (Exception e) {
                TransitLogger.e(e.getMessage(), e);
            }
        }
    };

    private void doAuth(String orderInfo) {
        if (orderInfo == null || TextUtils.isEmpty(orderInfo)) {
            Utils.showToast(getContext(), "订单信息不能为空");
            return;
        }
        // The blocking authV2 call runs off the calling thread. Its result map reaches the views
        // only through mHandler.
        Runnable authRunnable = () -> {
            AuthTask authTask = new AuthTask(mActivity);
            Map<String, String> result = authTask.authV2(orderInfo, true);
            Message msg = new Message();
            msg.what = SDK_AUTH_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }


    /**
     * An empty auth string on success is dropped with no feedback. An error shows the
     * refund-failure toast.
     */
    private void getPayAuthToken() {
        Transit.getPayAuthToken(new TransitCallback<String>() {
            @Override
            public void onSuccess(String authInfo) {
                if (!TextUtils.isEmpty(authInfo)) {
                    doAuth(authInfo);
                }
            }

            @Override
            public void onError(TransitException ex) {
                Utils.showToast(getContext(), "申请退服务费失败");
            }
        });
    }

    private void getCardInfo() {
        Transit.getCardInfo(new TransitCallback<Card>() {
            @Override
            public void onSuccess(Card card) {
                // The service-charge lookup runs only for a card with a non-empty number. Anything
                // else shows the card-read failure toast.
                if (card != null && !TextUtils.isEmpty(card.getCardNo())) {
                    cardViewModel.setCard(card);
                    getServiceCharge(card.getCardNo());
                } else {
                    Utils.showToast(getContext(), "卡片信息读取失败");
                }
            }

            @Override
            public void onError(TransitException ex) {
                Utils.showToast(getContext(), "卡片信息读取失败");
            }
        });
    }

    private void getServiceCharge(String cardNo) {
        Transit.getServiceCharge(cardNo, new TransitCallback<CardInfo>() {
            @Override
            public void onSuccess(CardInfo cardInfo) {
                if (cardInfo != null) {
                    cardViewModel.setCardInfo(cardInfo);
                } else {
                    Utils.showToast(getContext(), "卡片信息读取失败");
                }
            }

            @Override
            public void onError(TransitException ex) {
                Utils.showToast(getContext(), "卡片信息读取失败");
            }
        });
    }

    private void refund(String authCode) {
        // The progress indicator is dismissed first in both callbacks, before any other work.
        Utils.showProgress(refundBinding.getRoot());
        Transit.refund(authCode, new TransitCallback<OrderNo>() {
            @Override
            public void onSuccess(OrderNo orderNo) {
                Utils.dismissProgressDialog(refundBinding.getRoot());
                if (orderNo != null) {
                    // The order number goes into the activity-scoped OrderViewModel so that the
                    // in-process screen can reach it.
                    orderViewModel.setOrderNo(orderNo);
                    nextStep();
                } else {
                    Utils.showToast(getContext(), "申请退服务费失败");
                }
            }

            @Override
            public void onError(TransitException ex) {
                Utils.dismissProgressDialog(refundBinding.getRoot());
                Utils.showToast(getContext(), "申请退服务费失败");
            }
        });
    }

    private void nextStep() {
        // If the refund returns after the fragment is no longer visible, the order number is still
        // stored but no navigation happens.
        if (isVisible()) {
            try {
                Navigation.findNavController(refundBinding.getRoot())
                        .navigate(R.id.action_refund_in_process);
            } catch (Exception e) {
                TransitLogger.e(e.getMessage(), e);
            }
        }
    }
}
