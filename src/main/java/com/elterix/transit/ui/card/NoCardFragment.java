/*
 * Shows the card fee for a user who has no card yet and starts the card-issue flow. On open it
 * clears any stored order number and shows a progress indicator while Transit.getIssueCardFee
 * runs. It then displays the normal price, struck through beside the promotion price when a
 * promotion applies. The add-card button first requires the agreement box to be checked, then asks
 * Transit.checkIssueCardStatus whether issuing is available. If login is needed it requests login
 * with code 101 and resumes in onActivityResult; otherwise it navigates with action_to_issue_card.
 * Pressing back finishes the whole activity.
 */
package com.elterix.transit.ui.card;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.elterix.transit.Transit;
import com.elterix.transit.TransitCallback;
import com.elterix.transit.TransitException;
import com.elterix.transit.TransitLogger;
import com.elterix.transit.TransitUI;
import com.elterix.transit.model.TransactionAmt;
import com.elterix.transit.oem.status.Status;
import com.elterix.transit.ui.BaseFragment;
import com.elterix.transit.ui.R;
import com.elterix.transit.ui.Utils;
import com.elterix.transit.ui.databinding.TransitFragmentNoCardBinding;

/**
 * 未开卡页面.
 */
public class NoCardFragment extends BaseFragment {
    private TransitFragmentNoCardBinding binding;
    private OrderViewModel orderViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code issueCard passes to the login callback, so a successful login
        // re-runs issueCard, which checks the agreement and the service status again.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK ) {
            issueCard();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = TransitFragmentNoCardBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // The item with id menu_action_issue_card is handled in onOptionsItemSelected and opens
        // feedback, not card issuing.
        inflater.inflate(R.menu.transit_sdk_menu_issue_card, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.menu_action_issue_card) {
            feedback();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Toolbar getToolbar() {
        return binding.includeActionBar.toolbar;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This is the same activity-scoped instance the other card screens use, so an order number
        // left from an earlier flow would otherwise carry over.
        orderViewModel = new ViewModelProvider(mActivity).get(OrderViewModel.class);
        // 清除已存在订单数据
        orderViewModel.clearOrderNo();
        handleOnBackPressed();
        binding.btnAddCard.setOnClickListener(v -> {
            issueCard();
            Utils.throttle(v);
        });
        binding.agreement.setOnClickListener(v -> {
            showAgreement();
            Utils.throttle(v);
        });
        getFee();
    }

    private void feedback() {
        // Feedback is opened directly only when no login is needed; otherwise the login callback
        // is started with request code 105.
        if (TransitUI.needLogin()) {
            // feedback 需要登录上下文
            TransitUI.getLoginCallback().login(this, 105);
        } else {
            navigate(R.id.action_to_feedback_category);
        }
    }

    private void handleOnBackPressed() {
        // Tied to the view lifecycle, so the callback is removed when the view is destroyed. While
        // it is active, back closes the activity instead of popping the navigation stack.
        mActivity.getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(),
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        mActivity.finish();
                    }
                });
    }

    public void showAgreement() {
        navigate(R.id.action_to_agreement);
    }

    /**
     * Shared by every navigation on this screen; a failing lookup or navigation is logged and
     * leaves the user here.
     */
    private void navigate(int resId) {
        try {
            NavController navController = Navigation.findNavController(binding.getRoot());
            navController.navigate(resId);
        } catch (Exception e) {
            TransitLogger.e(e.getMessage(), e);
        }
    }

    private void issueCard() {
        // The agreement must be accepted before any network call is made.
        if (binding.radioButtonCheckAgreement.isChecked()) {
            Transit.checkIssueCardStatus(new TransitCallback<Status>() {
                @Override
                public void onSuccess(Status status) throws TransitException {
                    // A null status, or a service reported as unavailable, throws instead of
                    // navigating. In the unavailable case the exception carries the status code
                    // and description.
                    if (status == null) {
                        throw new TransitException(99999, "未知错误");
                    }
                    if (!status.isIssueCardServiceAvailable()) {
                        throw new TransitException(status.getCode(), status.getDesc());
                    }
                    if (TransitUI.needLogin()) {
                        TransitUI.getLoginCallback().login(NoCardFragment.this, 101);
                    } else {
                        navigate(R.id.action_to_issue_card);
                    }
                }

                @Override
                public void onError(TransitException e) {
                    Utils.showToast(getContext(), e.getMessage());
                }
            });
        } else {
            Utils.showToast(getContext(), "请同意用户开卡协议");
        }
    }

    private void getFee() {
        // Both callbacks dismiss the indicator first, so it also closes when a null result throws
        // below.
        Utils.showProgress(binding.getRoot());
        Transit.getIssueCardFee(new TransitCallback<TransactionAmt>() {
            @Override
            public void onSuccess(TransactionAmt transactionAmt) throws TransitException {
                Utils.dismissProgressDialog(binding.getRoot());
                if (transactionAmt == null) {
                    throw new TransitException(99999, "未知错误");
                }
                // Fees are in hundredths and formatted as yuan. With a promotion, the normal fee
                // is struck through and the promotion fee is shown beside it; otherwise only the
                // normal fee is set.
                if (transactionAmt.isIssueCardOnPromotion()) {
                    binding.textViewNormalFee.setText("￥" + Utils.formatPointToYuan(transactionAmt.getNormalCardFee()));
                    binding.textViewNormalFee.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    binding.textViewDiscountFee.setText("￥" + Utils.formatPointToYuan(transactionAmt.getPromotionCardFee()));
                } else {
                    binding.textViewNormalFee.setText("￥" + Utils.formatPointToYuan(transactionAmt.getNormalCardFee()));
                }
            }

            @Override
            public void onError(TransitException e) {
                Utils.dismissProgressDialog(binding.getRoot());
                Utils.showToast(getContext(), "开卡费用获取失败");
            }
        });
    }

    @Override
    public boolean isActionBarLight() {
        return true;
    }

}
