/*
 * Shows a waiting screen while one card operation, chosen by the "tradeType" argument, runs
 * against Transit, and then navigates to the result screen. On view creation, it takes order data
 * from the activity-scoped view models, starts the operation, plays the animations and locks the
 * back button. When the operation ends, the order is queried once: a new or waiting order triggers
 * a single rerun whose outcome is reported directly. Every outcome goes through toOrderInfo, which
 * records the result so that onResume can repeat the navigation if it did not complete.
 */
package com.elterix.transit.ui.card;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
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

import com.elterix.transit.Transit;
import com.elterix.transit.TransitCallback;
import com.elterix.transit.TransitException;
import com.elterix.transit.TransitLogger;
import com.elterix.transit.model.Order;
import com.elterix.transit.model.RefundTicket;
import com.elterix.transit.oem.card.Card;
import com.elterix.transit.ui.BaseFragment;
import com.elterix.transit.ui.R;
import com.elterix.transit.ui.Utils;
import com.elterix.transit.ui.databinding.TransitFragmentInProcessBinding;

public class InProcessFragment extends BaseFragment {

    private TransitFragmentInProcessBinding processBinding;
    private OrderViewModel orderViewModel;
    // 1 issuing, 2 recharging, 3 deleting, 4 refunding
    private int tradeType = 1;
    /**
     * Stays false on the first pass. Once retry() sets it, operation callbacks report directly
     * instead of querying the order again, which limits each instance to one rerun.
     */
    private boolean isRetry = false;

    /**
     * While true, back only shows a dialog. It is cleared when an operation callback arrives or
     * when a precondition check fails.
     */
    private boolean isLocked = true;

    /**
     * Set before navigating. If navigation throws, onResume tries again with the same result.
     */
    private boolean isFinished = false;

    /**
     * The outcome that onResume passes back to toOrderInfo when isFinished is set.
     */
    private boolean finishedResult = true;

    private CardViewModel cardViewModel;

    public InProcessFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tradeType = getArguments().getInt("tradeType", 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        processBinding = TransitFragmentInProcessBinding.inflate(inflater, container, false);
        return processBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFinished) {
            // Repeats the last recorded navigation, for example when the earlier navigate call
            // threw and was caught.
            toOrderInfo(finishedResult);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view models must be fetched before doBusiness, because every operation reads its
        // order data from them.
        setupViewModel();

        doBusiness();

        playAnimation();

        handleOnBackPressed();
    }

    private void setupViewModel() {
        ViewModelProvider viewModelProvider = new ViewModelProvider(mActivity);
        orderViewModel = viewModelProvider.get(OrderViewModel.class);
        cardViewModel = viewModelProvider.get(CardViewModel.class);

        processBinding.setTradeType(tradeType);
        processBinding.setLifecycleOwner(getViewLifecycleOwner());
        processBinding.textTitle.setText(getTitle());
        processBinding.textDescription.setText(getDescription());
    }

    private void handleOnBackPressed() {
        // Tied to the view lifecycle owner, so the callback is removed when this view is
        // destroyed.
        mActivity.getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (isLocked) {
                    showConfirmDialog();
                } else {
                    NavController controller = Navigation.findNavController(processBinding.getRoot());
                    // Pops back to CardFragment and keeps it, because inclusive is false.
                    controller.popBackStack(R.id.CardFragment, false);
                }
            }
        });
    }

    private void showConfirmDialog() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // The positive button has no listener, so it only dismisses the dialog, and the screen
        // stays locked.
        new AlertDialog
                .Builder(context)
                .setMessage(getTitle())
                .setPositiveButton(R.string.transit_sdk_label_confirm, null)
                .create().show();
    }

    private void playAnimation() {
        // The casts require the layout to give these three images AnimationDrawable sources.
        AnimationDrawable animationDrawableLeft = (AnimationDrawable) processBinding.imagePointLeft.getDrawable();
        AnimationDrawable animationDrawableProcess = (AnimationDrawable) processBinding.imageProcess.getDrawable();
        AnimationDrawable animationDrawableRight = (AnimationDrawable) processBinding.imagePointRight.getDrawable();

        animationDrawableLeft.start();
        animationDrawableProcess.start();
        animationDrawableRight.start();
    }

    private void doBusiness() {
        switch (tradeType) {
            case 1:
                issueCard();
                break;
            case 2:
                recharge();
                break;
            case 3:
                deleteCard();
                break;
            case 4:
                refund();
                break;
            default:
                break;
        }
    }

    private String getTitle() {
        // For example, tradeType 3 fills the shared in-process title format with the delete-card
        // label, and unknown types use the issue-card label.
        switch (tradeType) {
            case 2:
                return getString(R.string.transit_sdk_label_in_process_title, getString(R.string.transit_sdk_label_recharge));
            case 3:
                return getString(R.string.transit_sdk_label_in_process_title, getString(R.string.transit_sdk_label_delete_card));
            case 4:
                return getString(R.string.transit_sdk_label_in_process_title, getString(R.string.transit_sdk_label_refund));
            default:
                return getString(R.string.transit_sdk_label_in_process_title, getString(R.string.transit_sdk_label_issue_card));
        }
    }

    private String getDescription() {
        switch (tradeType) {
            case 2:
                return getString(R.string.transit_sdk_label_in_process_description, getString(R.string.transit_sdk_label_recharge));
            case 3:
                return getString(R.string.transit_sdk_label_in_process_description, getString(R.string.transit_sdk_label_delete_card));
            case 4:
                return getString(R.string.transit_sdk_label_in_process_description, getString(R.string.transit_sdk_label_refund));
            default:
                return getString(R.string.transit_sdk_label_in_process_description, getString(R.string.transit_sdk_label_issue_card));
        }
    }

    private void refund() {
        // No SDK call is made here: a present order number goes straight to the result screen as a
        // success.
        if (TextUtils.isEmpty(orderViewModel.getOrderNo())) {
            Utils.showToast(getContext(), "未知错误");
            isLocked = false;
        } else {
            toOrderInfo(true);
        }
    }

    private void deleteCard() {
        // Reads the ticket that DeleteCardFragment stored, so this screen only works after that
        // screen has created the order.
        RefundTicket refundTicket = orderViewModel.getRefundTicket().getValue();
        if (refundTicket != null && !TextUtils.isEmpty(refundTicket.getOrderNo())) {
            Card card = cardViewModel.getCard().getValue();
            Transit.deleteCard(refundTicket.getSnbTicket(),
                    card != null ? card.getCardNo() : null,
                    new TransitCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean response) {
                            isLocked = false;
                            if (isRetry) {
                                // A null response is counted as success: null gives true,
                                // Boolean.TRUE gives true and Boolean.FALSE gives false.
                                toOrderInfo(response == null || response);
                            } else {
                                getOrderInfo();
                            }

                        }

                        @Override
                        public void onError(TransitException transitException) {
                            isLocked = false;
                            if (isRetry) {
                                toOrderInfo(false);
                            } else {
                                getOrderInfo();
                            }
                        }
                    });
        } else {
            Utils.showToast(getContext(), "未知错误");
            isLocked = false;
        }
    }

    private void recharge() {
        String orderNo = orderViewModel.getOrderNo();
        if (TextUtils.isEmpty(orderNo)) {
            Utils.showToast(getContext(), "未知错误");
            isLocked = false;
            return;
        }
        // The same callback pattern as the other operations: unlock, then either report directly
        // on the rerun or query the order on the first pass.
        Transit.recharge(orderNo, new TransitCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                isLocked = false;
                if (isRetry) {
                    toOrderInfo(response == null || response);
                } else {
                    getOrderInfo();
                }
            }

            @Override
            public void onError(TransitException transitException) {
                isLocked = false;
                if (isRetry) {
                    toOrderInfo(false);
                } else {
                    getOrderInfo();
                }
            }
        });
    }

    private void issueCard() {
        String orderNo = orderViewModel.getOrderNo();
        if (TextUtils.isEmpty(orderNo)) {
            Utils.showToast(getContext(), "未知错误");
            isLocked = false;
            return;
        }
        // On the rerun, an error reports failure, and a success reports true unless the response
        // is Boolean.FALSE.
        Transit.issueCard(orderNo, new TransitCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                isLocked = false;
                if (isRetry) {
                    toOrderInfo(response == null || response);

                } else {
                    getOrderInfo();
                }
            }

            @Override
            public void onError(TransitException transitException) {
                isLocked = false;
                if (isRetry) {
                    toOrderInfo(false);
                } else {
                    getOrderInfo();
                }
            }
        });
    }

    private void getOrderInfo() {
        String orderNo;
        // Deletion orders are looked up by the refund ticket's order number, and the other types
        // use the order number in OrderViewModel.
        if (tradeType == 3) {
            RefundTicket refundTicket = orderViewModel.getRefundTicket().getValue();
            orderNo = refundTicket == null ? null : refundTicket.getOrderNo();
        } else {
            orderNo = orderViewModel.getOrderNo();
        }

        if (TextUtils.isEmpty(orderNo)) {
            Utils.showToast(getContext(), "未知错误");
            isLocked = false;
            return;
        }
        Transit.getOrderDetail(orderNo, new TransitCallback<Order>() {
            @Override
            public void onSuccess(Order order) {
                if (order == null) {
                    toOrderInfo(false);
                    return;
                }
                // A new or waiting order means the operation has not settled, so it is run once
                // more. Any other state counts as success, and a null order or a query error
                // counts as failure.
                if (order.isNew() || order.isWaiting()) {
                    retry();
                } else {
                    toOrderInfo(true);
                }
            }

            @Override
            public void onError(TransitException transitException) {
                toOrderInfo(false);
            }
        });
    }

    private void retry() {
        // Must be set before doBusiness so that the rerun's callbacks report directly instead of
        // querying again.
        isRetry = true;
        doBusiness();
    }

    private void toOrderInfo(boolean businessResult) {
        try {
            // Recorded before navigating, so a navigation that throws can be repeated from
            // onResume with the same outcome.
            isFinished = true;
            finishedResult = businessResult;
            NavController controller = Navigation.findNavController(processBinding.getRoot());
            Bundle bundle = new Bundle();
            // The result screen receives both "tradeType" and "businessResult".
            bundle.putInt("tradeType", tradeType);
            bundle.putBoolean("businessResult", businessResult);
            controller.navigate(R.id.action_to_info, bundle);
        } catch (IllegalArgumentException e) {
            TransitLogger.e(e.getMessage(), e);
        }
    }

    @Override
    public Toolbar getToolbar() {
        // Returning null gives this screen no toolbar.
        return null;
    }

    @Override
    public boolean isActionBarLight() {
        return true;
    }
}
