/*
 * Lets the user enter a top-up amount for a new card, using an on-screen keypad or four preset
 * buttons, and checks the amount before moving to payment. It shares an activity-scoped
 * OrderViewModel with the other card screens. The fee data fetched by Transit.getIssueCardFee is
 * stored there, including the single-payment limits and the presets. nextStep reads the entered
 * amount and the limits back from that model. The keypad and preset buttons only edit the fee text
 * field, and validation happens only when the next-step menu item is pressed. Leaving the screen
 * clears the amount and the order number from the shared model.
 */
package com.elterix.transit.ui.card;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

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
import com.elterix.transit.model.TransactionAmt;
import com.elterix.transit.ui.BaseFragment;
import com.elterix.transit.ui.R;
import com.elterix.transit.ui.Utils;
import com.elterix.transit.ui.databinding.TransitFragmentIssueCardBinding;

/**
 * 充值金额设置页面.
 */
public class IssueCardFragment extends BaseFragment {
    private TransitFragmentIssueCardBinding issueCardBinding;
    private OrderViewModel orderViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called and the next-step item appears in the
        // toolbar.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.transit_sdk_menu_next_step, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The next-step item runs validation and navigation; any other item falls through to the
        // base class.
        if (item.getItemId() == R.id.menu_action_next_step) {
            nextStep();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
                             @Nullable Bundle savedInstanceState) {
        issueCardBinding = TransitFragmentIssueCardBinding.inflate(layoutInflater, viewGroup, false);
        return issueCardBinding.getRoot();
    }

    @Override
    public Toolbar getToolbar() {
        // Valid only after onCreateView has set the binding.
        return issueCardBinding.includeActionBar.toolbar;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The view model is scoped to the activity, so without these clears a later visit to this
        // screen would start with the previous amount and order number.
        orderViewModel.clearAmount();
        orderViewModel.clearOrderNo();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run first, because the fee callback and the preset listeners use the orderViewModel
        // and binding set up here.
        bindData();
        onKeyboardBackward();
        onRecommendPressed();
        onKeyboardPressed();
        getTransactionAmt();
        addLimiterToEditText();
    }

    private void bindData() {
        // Keyed to the activity, so other fragments of the same activity share this instance.
        orderViewModel = new ViewModelProvider(mActivity).get(OrderViewModel.class);
        issueCardBinding.setOrderViewModel(orderViewModel);
        // Lets data-bound expressions in the layout follow LiveData changes for as long as the
        // view exists.
        issueCardBinding.setLifecycleOwner(getViewLifecycleOwner());
    }

    private void onKeyboardBackward() {
        issueCardBinding.textBack.setOnClickListener(view -> removeBackward());
    }

    private void onRecommendPressed() {
        // Each preset reads its value at click time, so a press before the fee data loads yields
        // null and setValue ignores it.
        issueCardBinding.textRecommend1.setOnClickListener(view -> setValue(getRecommendValue(0)));
        issueCardBinding.textRecommend2.setOnClickListener(view -> setValue(getRecommendValue(1)));
        issueCardBinding.textRecommend3.setOnClickListener(view -> setValue(getRecommendValue(2)));
        issueCardBinding.textRecommend4.setOnClickListener(view -> setValue(getRecommendValue(3)));
    }

    private void onKeyboardPressed() {
        issueCardBinding.textNum0.setOnClickListener(view -> appendValue("0"));
        issueCardBinding.textNum1.setOnClickListener(view -> appendValue("1"));
        issueCardBinding.textNum2.setOnClickListener(view -> appendValue("2"));
        issueCardBinding.textNum3.setOnClickListener(view -> appendValue("3"));
        issueCardBinding.textNum4.setOnClickListener(view -> appendValue("4"));
        issueCardBinding.textNum5.setOnClickListener(view -> appendValue("5"));
        issueCardBinding.textNum6.setOnClickListener(view -> appendValue("6"));
        issueCardBinding.textNum7.setOnClickListener(view -> appendValue("7"));
        issueCardBinding.textNum8.setOnClickListener(view -> appendValue("8"));
        issueCardBinding.textNum9.setOnClickListener(view -> appendValue("9"));
        //小数点
        issueCardBinding.textNum.setOnClickListener(view -> appendValue("."));
    }

    private void addLimiterToEditText() {
        // Attached once per view, so text put in by the keypad and by the presets passes through
        // this watcher as well.
        issueCardBinding.textCardFee.addTextChangedListener(new DecimalInputTextWatcher(issueCardBinding.textCardFee,
                7, 2));
    }

    /**
     * Converts the i-th preset from hundredths to a yuan string, e.g. 5000 becomes 50.00. It
     * expects normalTopupFee to hold at least four entries, one for each button.
     */
    private String getRecommendValue(int i) {
        if (orderViewModel.getTransactionAmt().getValue() == null) {
            return null;
        }
        int[] normalTopupFee = orderViewModel.getTransactionAmt().getValue().getNormalTopupFee();
        return orderViewModel.formatAmt(normalTopupFee[i]);
    }

    private void nextStep() {
        // Read from the shared view model, already formatted with two decimals, or null when
        // nothing has been entered.
        String fee = orderViewModel.getAmount();
        // Both limits are in hundredths and are 0 until the fee data has loaded, in which case any
        // positive amount fails the maximum check below.
        int minAmount = orderViewModel.getMinAmount();
        int maxAmount = orderViewModel.getMaxAmount();
        // The checks run in order: empty, digits only, below minimum, above maximum. The first one
        // that matches shows its toast and stops the step.
        if (TextUtils.isEmpty(fee)) {
            Utils.showToast(getContext(), R.string.transit_sdk_label_type_topup_fee);
        } else if (TextUtils.isDigitsOnly(fee)) {
            Utils.showToast(getContext(), R.string.transit_sdk_label_type_correct_topup_fee);
        } else if ((Double.parseDouble(fee) * 100) < minAmount) {
            // 小于单笔最低金额
            Utils.showToast(getContext(), getString(R.string.transit_sdk_label_type_min_topup_fee,
                    Utils.formatPointToYuan(minAmount)));
        } else if ((Double.parseDouble(fee) * 100) > maxAmount) {
            // 大于单笔最高金额
            Utils.showToast(getContext(), getString(R.string.transit_sdk_label_type_max_topup_fee,
                    Utils.formatPointToYuan(maxAmount)));
        } else {
            // Reached only when fee × 100 lies within the limits, e.g. 12.50 becomes 1250 and
            // passes for limits of 100 to 100000. Navigation failures are logged rather than
            // thrown.
            try {
                NavController navController = Navigation.findNavController(issueCardBinding.getRoot());
                navController.navigate(R.id.action_issue_to_payment);
            } catch (Exception e) {
                TransitLogger.e(e.getMessage(), e);
            }
        }
    }

    private void setValue(String recommendValue) {
        // Ignores null or empty presets, which getRecommendValue returns before the fee data
        // arrives.
        if (TextUtils.isEmpty(recommendValue)) {
            return;
        }
        issueCardBinding.textCardFee.setText(recommendValue);
    }

    private void appendValue(String value) {
        // A lone 0 is replaced by the next key instead of extended, so 0 then 5 gives 5 rather
        // than 05. Empty text and every other value are appended to.
        String text = issueCardBinding.textCardFee.getText().toString();
        if (TextUtils.isEmpty(text)) {
            issueCardBinding.textCardFee.append(value);
        } else if (text.equalsIgnoreCase("0")) {
            issueCardBinding.textCardFee.setText(value);
        } else {
            issueCardBinding.textCardFee.append(value);
        }
    }

    private void removeBackward() {
        // Drops the last character, e.g. 12.5 becomes 12. A single character or empty text leaves
        // the field empty.
        String text = issueCardBinding.textCardFee.getText().toString();
        int length = text.length();
        if (length > 1) {
            text = text.substring(0, length - 1);
            issueCardBinding.textCardFee.setText(text);
        } else {
            issueCardBinding.textCardFee.setText("");
        }
    }

    private void getTransactionAmt() {
        // On success the result goes into the shared model, where the limits and presets are read
        // later. On error the preset buttons are hidden, since they would have no values to fill
        // in.
        Transit.getIssueCardFee(new TransitCallback<TransactionAmt>() {
            @Override
            public void onSuccess(TransactionAmt transactionAmt) {
                orderViewModel.setTransactionAmt(transactionAmt);
            }

            @Override
            public void onError(TransitException e) {
                hideRecommends();
                Utils.showToast(getContext(), e.getMessage());
            }
        });
    }

    private void hideRecommends() {
        issueCardBinding.groupRecommends.setVisibility(View.GONE);
    }

    @Override
    public boolean isActionBarLight() {
        return true;
    }
}
