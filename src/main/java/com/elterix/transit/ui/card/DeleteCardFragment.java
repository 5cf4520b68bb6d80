/*
 * Runs the card-deletion request: on view creation it reads the card, fetches its service charge
 * and shows the fee, and a button press starts the chain that creates the delete-card order. That
 * chain goes from getPayAuthToken to doAuth, which runs the Alipay authorization on a worker
 * thread and posts the result to mHandler. mHandler pulls the auth code out of the result and
 * passes it to createDeleteTicket. A successful ticket is stored in the activity-scoped
 * OrderViewModel before navigating to the in-process screen, which reads that ticket to perform
 * the deletion.
 */
package com.elterix.transit.ui.card;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.alipay.sdk.app.AuthTask;
import com.elterix.transit.Transit;
import com.elterix.transit.TransitCallback;
import com.elterix.transit.TransitException;
import com.elterix.transit.TransitLogger;
import com.elterix.transit.model.CardInfo;
import com.elterix.transit.model.RefundTicket;
import com.elterix.transit.oem.card.Card;
import com.elterix.transit.ui.BaseFragment;
import com.elterix.transit.ui.R;
import com.elterix.transit.ui.Utils;
import com.elterix.transit.ui.databinding.TransitFragmentDeleteCardBinding;

import java.util.Map;

public class DeleteCardFragment extends BaseFragment {

    /**
     * Set as msg.what on the message that carries the authorization result from the worker thread
     * to mHandler.
     */
    public static final int SDK_AUTH_FLAG = 1026;
    private TransitFragmentDeleteCardBinding deleteCardBinding;

    private CardViewModel cardViewModel;
    private OrderViewModel orderViewModel;

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment; the auth thread posts here so the order request starts from that
     * thread rather than from the worker.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // 支付宝返回此次授权操作的结果
                @SuppressWarnings("unchecked")
                Map<String, String> authResult = (Map<String, String>) msg.obj;
                // result中的auth_code为授权码
                String result = authResult.get("result");
                // Example: a result of "a=1&auth_code=XYZ&b=2" splits on "&" into three segments,
                // the first one containing "auth_code" is split on "=", and "XYZ" is passed on;
                // the break stops at the first match.
                if (!TextUtils.isEmpty(result)) {
                    String[] split = result.split("&");
                    for (String string : split) {
                        if (string.contains("auth_code")) {
                            String[] a = string.split("=");
                            // 用授权码申请退卡
                            createDeleteTicket(a[1]);
                            break;
                        }
                    }
                }

            } catch (Exception e) {
                // A bad cast, a null map, or a segment with no "=" (a[1] out of bounds) ends up
                // here, so no ticket is requested and the failure is only logged.
                TransitLogger.e(e.getMessage(), e);
            }
        }
    };

    public DeleteCardFragment() {
    }

    @Override
    public Toolbar getToolbar() {
        return deleteCardBinding.includeActionBar.toolbar;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        deleteCardBinding = TransitFragmentDeleteCardBinding.inflate(inflater, container, false);
        return deleteCardBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scoped to the activity so the same CardViewModel and OrderViewModel instances are shared
        // with the other card screens.
        ViewModelProvider viewModelProvider = new ViewModelProvider(mActivity);
        cardViewModel = viewModelProvider.get(CardViewModel.class);
        // Each new CardInfo triggers a redraw of the fee, but the text is built from
        // cardViewModel.getTotalFee() rather than from the emitted value.
        cardViewModel.getCardInfo().observe(getViewLifecycleOwner(), cardInfo -> deleteCardBinding.textCardFee.setText(getString(R.string.transit_sdk_label_unit) + cardViewModel.getTotalFee()));
        deleteCardBinding.setCardViewModel(cardViewModel);

        orderViewModel = viewModelProvider.get(OrderViewModel.class);

        deleteCardBinding.setLifecycleOwner(getViewLifecycleOwner());
        // Each press starts a new token request; Utils.throttle runs after the request has been
        // started.
        deleteCardBinding.btnDeleteCard.setOnClickListener(v -> {
            getPayAuthToken();
            Utils.throttle(v);
        });

        // Started once per view creation; a successful read leads to getServiceCharge, which fills
        // the fee shown above.
        getCardInfo();
    }

    /**
     * alipay authentication
     *
     * @param authInfo authentication info
     */
    private void doAuth(String authInfo) {
        // A null or empty auth string stops here with a toast, before any thread is started.
        if (authInfo == null || TextUtils.isEmpty(authInfo)) {
            Utils.showToast(getContext(), "订单信息不能为空");
            return;
        }

        // authV2 blocks until the Alipay flow returns, so it runs on a new thread and its result
        // map is handed back through mHandler.
        Runnable authRunnable = () -> {
            // 构造AuthTask 对象
            AuthTask authTask = new AuthTask(getActivity());
            // 调用授权接口，获取授权结果
            Map<String, String> result = authTask.authV2(authInfo, true);
            Message msg = new Message();
            msg.what = SDK_AUTH_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };

        // 异步调用
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    /**
     * 获取授权信息
     */
    private void getPayAuthToken() {
        Transit.getPayAuthToken(new TransitCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // An empty token is dropped with no message; only a non-empty token starts the
                // authorization.
                if (!TextUtils.isEmpty(response)) {
                    doAuth(response);
                }
            }

            @Override
            public void onError(TransitException transitException) {
                Utils.showToast(getContext(), "获取支付宝实名认证信息失败");
            }
        });
    }

    private void getCardInfo() {
        Transit.getCardInfo(new TransitCallback<Card>() {
            @Override
            public void onSuccess(Card response) {
                // Only a card with a non-empty number is stored and used to request the service
                // charge; anything else shows the read-failure toast.
                if (response != null && !TextUtils.isEmpty(response.getCardNo())) {
                    cardViewModel.setCard(response);
                    getServiceCharge(response.getCardNo());
                } else {
                    Utils.showToast(getContext(), "卡片信息读取失败");
                }
            }

            @Override
            public void onError(TransitException transitException) {
                Utils.showToast(getContext(), "卡片信息读取失败");
            }
        });
    }

    private void getServiceCharge(String cardNo) {
        Transit.getServiceCharge(cardNo, new TransitCallback<CardInfo>() {
            @Override
            public void onSuccess(CardInfo response) {
                if (response != null) {
                    // Setting the CardInfo fires the observer registered in onViewCreated, which
                    // rewrites the fee text.
                    cardViewModel.setCardInfo(response);
                } else {
                    Utils.showToast(getContext(), "卡片信息读取失败");

                }
            }

            @Override
            public void onError(TransitException transitException) {
                Utils.showToast(getContext(), "卡片信息读取失败");

            }
        });
    }

    private void createDeleteTicket(String antToken) {
        // The progress indicator is dismissed on both the success and the error path.
        Utils.showProgress(deleteCardBinding.getRoot());
        Transit.createDeleteCardOrder(antToken, new TransitCallback<RefundTicket>() {
            @Override
            public void onSuccess(RefundTicket response) {
                Utils.dismissProgressDialog(deleteCardBinding.getRoot());
                if (response != null) {
                    // The ticket must be stored before navigating, because InProcessFragment reads
                    // it from the shared OrderViewModel to run the deletion and look up its order.
                    orderViewModel.setRefundTicket(response);
                    nextStep();
                } else {
                    Utils.showToast(getContext(), "申请退卡失败");
                }
            }

            @Override
            public void onError(TransitException transitException) {
                Utils.dismissProgressDialog(deleteCardBinding.getRoot());
                Utils.showToast(getContext(), "申请退卡失败");
            }
        });
    }

    private void nextStep() {
        try {
            // A navigation failure is only logged, and the user stays on this screen.
            NavController navController = Navigation.findNavController(deleteCardBinding.getRoot());
            navController.navigate(R.id.action_delete_in_process);
        } catch (Exception e) {
            TransitLogger.e(e.getMessage(), e);
        }
    }

    @Override
    public boolean isActionBarLight() {
        return false;
    }
}
