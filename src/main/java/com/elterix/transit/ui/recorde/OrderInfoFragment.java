/*
 * Shows the outcome of one order and refreshes card data after a success. When the view is created
 * it binds three view models to the layout, sets up the finish button, fetches the order detail by
 * the number held in the activity-scoped OrderViewModel, and installs a back handler. The result
 * selects a success, waiting or failure label and icon, and waiting or failed orders have their
 * number saved. A null result or an error opens a retry dialog that runs the fetch again. Both
 * ways out return to CardFragment.
 */
package com.elterix.transit.ui.recorde;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.elterix.transit.PreferenceUtils;
import com.elterix.transit.Transit;
import com.elterix.transit.TransitCallback;
import com.elterix.transit.TransitException;
import com.elterix.transit.model.Order;
import com.elterix.transit.oem.card.Card;
import com.elterix.transit.ui.BaseFragment;
import com.elterix.transit.ui.R;
import com.elterix.transit.ui.Utils;
import com.elterix.transit.ui.card.CardViewModel;
import com.elterix.transit.ui.card.OrderViewModel;
import com.elterix.transit.ui.databinding.TransitFragmentOrderInfoBinding;

public class OrderInfoFragment extends BaseFragment {

    private TransitFragmentOrderInfoBinding orderInfoBinding;
    /**
     * Defaults to 1 when there are no arguments. The value 3 makes the lookup use the ticket
     * number and skips both the card refresh and the order-number saving.
     */
    private int tradeType = 1;
    private OrderViewModel orderViewModel;
    private Boolean businessResult = false;

    private OrderDetailViewModel orderDetailViewModel;

    private CardViewModel cardViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tradeType = getArguments().getInt("tradeType", 1);
            businessResult = getArguments().getBoolean("businessResult", true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        orderInfoBinding = TransitFragmentOrderInfoBinding.inflate(inflater, container, false);
        return orderInfoBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViewModel();
        onBtnFinishClicked();
        getOrderInfo();
        handleOnBackPressed();
    }


    @Override
    public Toolbar getToolbar() {
        return null;
    }

    private void bindViewModel() {
        orderViewModel = new ViewModelProvider(mActivity).get(OrderViewModel.class);
        cardViewModel = new ViewModelProvider(mActivity).get(CardViewModel.class);
        // Order detail is scoped to this fragment, so it is dropped along with it, while order and
        // card state are shared with the activity.
        orderDetailViewModel = new ViewModelProvider(this).get(OrderDetailViewModel.class);
        orderInfoBinding.setOrderViewModel(orderDetailViewModel);
        orderInfoBinding.setCardViewModel(cardViewModel);
        orderInfoBinding.setTradeType(tradeType);
        // The binding needs a lifecycle owner to observe lifecycle-aware data in the view models;
        // without it, later updates would not reach the layout.
        orderInfoBinding.setLifecycleOwner(this);
    }

    private void onBtnFinishClicked() {
        orderInfoBinding.btnFinish.setOnClickListener((v) -> popBackStack());
    }

    private void popBackStack() {
        NavController navController = Navigation.findNavController(orderInfoBinding.getRoot());
        // Pops back to CardFragment and keeps it, because inclusive is false. Unlike the back
        // handler, this path does not clear the order number in OrderViewModel.
        navController.popBackStack(R.id.CardFragment, false);
    }

    private String getOrderNo() {
        if (tradeType == 3) {
            return orderViewModel.getTicketNo();
        } else {
            return orderViewModel.getOrderNo();
        }
    }

    private void getOrderInfo() {
        // A null or empty number stops here with a toast, before any progress indicator appears.
        if (TextUtils.isEmpty(getOrderNo())) {
            Utils.showToast(getContext(), "未知错误");
            return;
        }
        Utils.showProgress(orderInfoBinding.getRoot());

        Transit.getOrderDetail(getOrderNo(), new TransitCallback<Order>() {
            @Override
            public void onSuccess(Order order) {
                // The progress indicator is dismissed in both callbacks so it does not stay over
                // the result or the retry dialog.
                Utils.dismissProgressDialog(orderInfoBinding.getRoot());
                if (order != null) {
                    orderDetailViewModel.setOrder(order);
                    if (order.isSuccessful()) {
                        orderInfoBinding.orderResultLabel.setText(order.getOrderName() + "成功");
                        orderInfoBinding.imageResult.setImageResource(R.drawable.transit_sdk_ic_img_success);
                        if (tradeType != 3) {
                            // only get card info when not buy ticket
                            getCardInfo();
                        }
                    } else if (order.isWaiting()) {
                        orderInfoBinding.orderResultLabel.setText(order.getOrderName() + "中");
                        saveOrderNo();
                        orderInfoBinding.imageResult.setImageResource(R.drawable.transit_sdk_ic_img_wait);
                    } else {
                        orderInfoBinding.orderResultLabel.setText(order.getOrderName() + "失败");
                        saveOrderNo();
                        orderInfoBinding.imageResult.setImageResource(R.drawable.transit_sdk_ic_img_fail);
                    }

                } else {
                    // A null order is handled like an error: the failure message is hidden and the
                    // retry dialog is shown.
                    orderInfoBinding.failMessage.setVisibility(View.GONE);
                    showDialog();
                }
            }

            @Override
            public void onError(TransitException error) {
                orderInfoBinding.failMessage.setVisibility(View.GONE);
                Utils.dismissProgressDialog(orderInfoBinding.getRoot());
                showDialog();
            }
        });
    }

    /**
     * Saves the order number for waiting and failed orders only; ticket orders (type 3) return
     * without saving.
     */
    private void saveOrderNo() {
        if (tradeType == 3) {
            return;
        }
        PreferenceUtils.saveOrderNo(orderViewModel.getOrderNoValue());
    }

    private void showDialog() {
        Context ctx = getContext();
        // The callback can arrive after the fragment has detached, and with no context no dialog
        // is built.
        if (ctx == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(ctx)
                .setTitle(R.string.transit_sdk_label_tips)
                .setCancelable(false)
                .setMessage("服务异常，请稍候重试");
        builder.setPositiveButton("重新加载", (dialog, which) -> {
            dialog.dismiss();
            getOrderInfo();
        });
        builder.setNeutralButton("取消", (dialog, which) -> {
            dialog.dismiss();
            // Goes through the activity's back dispatcher instead of navigating directly, so an
            // enabled back callback, such as the one added in handleOnBackPressed, handles it.
            mActivity.getOnBackPressedDispatcher().onBackPressed();
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * get card info when business success
     */
    private void getCardInfo() {
        Utils.showProgress(orderInfoBinding.getRoot());
        Transit.getCardInfo(new TransitCallback<Card>() {
            @Override
            public void onSuccess(Card card) {
                // The card is stored only when it has a non-empty number; otherwise CardViewModel
                // keeps its previous card.
                if (card != null && !TextUtils.isEmpty(card.getCardNo())) {
                    cardViewModel.setCard(card);
                }
                Utils.dismissProgressDialog(orderInfoBinding.getRoot());
            }

            @Override
            public void onError(TransitException error) {
                Utils.dismissProgressDialog(orderInfoBinding.getRoot());
            }
        });
    }

    private void handleOnBackPressed() {
        // Tied to the view lifecycle, so the callback is removed when the view is destroyed and a
        // recreated view registers a fresh one.
        mActivity.getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(),
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        // Clears the shared order number before leaving, which the finish button
                        // does not do.
                        orderViewModel.clearOrderNo();
                        NavController navController = Navigation.findNavController(orderInfoBinding.getRoot());
                        navController.popBackStack(R.id.CardFragment, false);
                    }
                });
    }

}
