/*
 * Lets the user enter a top-up amount and previews the card balance after recharge. A custom
 * keypad and four recommended-amount buttons write into textCardFee. Observers on the
 * activity-scoped OrderViewModel amount recompute the "after recharge" label. The recommended
 * amounts come from Transit.getIssueCardFee, which is requested when the view is created. The
 * next-step menu item checks the amount against OrderViewModel's minimum and maximum before
 * navigating to payment, and detaching clears the shared amount and order number.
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
import androidx.navigation.Navigation;

import com.elterix.transit.Transit;
import com.elterix.transit.TransitCallback;
import com.elterix.transit.TransitException;
import com.elterix.transit.TransitLogger;
import com.elterix.transit.model.TransactionAmt;
import com.elterix.transit.ui.BaseFragment;
import com.elterix.transit.ui.R;
import com.elterix.transit.ui.Utils;
import com.elterix.transit.ui.databinding.TransitFragmentRechargeBinding;

import java.math.BigDecimal;

public class RechargeFragment extends BaseFragment {

    private TransitFragmentRechargeBinding rechargeBinding;
    /**
     * Both view models come from the activity's ViewModelProvider in onViewCreated, so they are
     * shared with the other card screens and outlive this fragment.
     */
    private CardViewModel cardViewModel;
    private OrderViewModel orderViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and the next-step item never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The view models are activity-scoped, so the amount and order number would otherwise
        // carry over to the next visit.
        orderViewModel.clearAmount();
        orderViewModel.clearOrderNo();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.transit_sdk_menu_next_step, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.menu_action_next_step) {
            nextStep();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rechargeBinding = TransitFragmentRechargeBinding.inflate(inflater, container, false);
        return rechargeBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cardViewModel = new ViewModelProvider(mActivity).get(CardViewModel.class);
        rechargeBinding.setCardViewModel(cardViewModel);

        orderViewModel = new ViewModelProvider(mActivity).get(OrderViewModel.class);
        rechargeBinding.setOrderViewModel(orderViewModel);

        // Binding expressions can only observe the view models' LiveData with a lifecycle owner;
        // using the view's lifecycle stops updates once the view is destroyed.
        rechargeBinding.setLifecycleOwner(getViewLifecycleOwner());

        rechargeBinding.textBack.setOnClickListener(v -> removeBackward());
        // Recommend buttons replace the whole text, while digit keys append. Indexes 0 to 3 pick
        // from the normal top-up fee array. Before the fee data arrives, getRecommendValue returns
        // null and setValue ignores it.
        rechargeBinding.textRecommend1.setOnClickListener(v -> setValue(getRecommendValue(0)));
        rechargeBinding.textRecommend2.setOnClickListener(v -> setValue(getRecommendValue(1)));
        rechargeBinding.textRecommend3.setOnClickListener(v -> setValue(getRecommendValue(2)));
        rechargeBinding.textRecommend4.setOnClickListener(v -> setValue(getRecommendValue(3)));
        rechargeBinding.textNum0.setOnClickListener(v -> appendValue("0"));
        rechargeBinding.textNum1.setOnClickListener(v -> appendValue("1"));
        rechargeBinding.textNum2.setOnClickListener(v -> appendValue("2"));
        rechargeBinding.textNum3.setOnClickListener(v -> appendValue("3"));
        rechargeBinding.textNum4.setOnClickListener(v -> appendValue("4"));
        rechargeBinding.textNum5.setOnClickListener(v -> appendValue("5"));
        rechargeBinding.textNum6.setOnClickListener(v -> appendValue("6"));
        rechargeBinding.textNum7.setOnClickListener(v -> appendValue("7"));
        rechargeBinding.textNum8.setOnClickListener(v -> appendValue("8"));
        rechargeBinding.textNum9.setOnClickListener(v -> appendValue("9"));
        // The decimal-point key appends "." exactly like the digit keys.
        rechargeBinding.textNum.setOnClickListener(v -> appendValue("."));

        // This request is asynchronous, so the recommend buttons stay inert until its success
        // stores a TransactionAmt.
        getTransactionAmt();

        rechargeBinding.textCardFee.addTextChangedListener(new DecimalInputTextWatcher(rechargeBinding.textCardFee, 7, 2));

        // An empty amount or a lone "." shows the current balance unchanged, because new
        // BigDecimal(".") would throw. Otherwise the amount is added to the balance. For example,
        // an amount of "12.5" and a balance of 30 show 42.5.
        orderViewModel.getAmountField().observe(getViewLifecycleOwner(), amt -> {
            BigDecimal initText = new BigDecimal(cardViewModel.getBalance());
            if (TextUtils.isEmpty(amt)) {
                rechargeBinding.textCardBalance.setText(getString(R.string.transit_sdk_label_after_recharge_amt, initText.toString()));
            } else if (".".equals(amt)) {
                rechargeBinding.textCardBalance.setText(getString(R.string.transit_sdk_label_after_recharge_amt, initText.toString()));
            } else {
                BigDecimal cardValue = new BigDecimal(amt).add(initText);
                rechargeBinding.textCardBalance.setText(getString(R.string.transit_sdk_label_after_recharge_amt, cardValue.toString()));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // This refreshes the preview when the user returns from another screen, even if the
        // observed amount has not changed.
        initTextBalance();
    }

    /**
     * Does the same sum as the amount observer, but reads the text field's current contents
     * instead of the OrderViewModel amount.
     */
    private void initTextBalance() {
        BigDecimal initText = new BigDecimal(cardViewModel.getBalance());
        if (TextUtils.isEmpty(rechargeBinding.textCardFee.getText())) {
            rechargeBinding.textCardBalance.setText(getString(R.string.transit_sdk_label_after_recharge_amt, initText.toString()));
        } else {
            BigDecimal cardValue = new BigDecimal(rechargeBinding.textCardFee.getText().toString()).add(initText);
            rechargeBinding.textCardBalance.setText(getString(R.string.transit_sdk_label_after_recharge_amt, cardValue.toString()));
        }
    }

    @Override
    public boolean isActionBarLight() {
        return true;
    }

    @Override
    public Toolbar getToolbar() {
        return rechargeBinding.includeActionBar.toolbar;
    }

    /**
     * The checks run in order, and the first that fails shows a toast and keeps the user on this
     * screen. Navigation happens only when every check passes.
     */
    private void nextStep() {
        String input = orderViewModel.getAmount();
        int minAmount = orderViewModel.getMinAmount();
        int maxAmount = orderViewModel.getMaxAmount();
        if (TextUtils.isEmpty(input)) {
            Utils.showToast(getContext(), R.string.transit_sdk_label_type_topup_fee);
        } else if (TextUtils.isDigitsOnly(input)) {
            Utils.showToast(getContext(), R.string.transit_sdk_label_type_correct_topup_fee);
        } else if (Double.parseDouble(input) * 100 < minAmount) {
            Utils.showToast(getContext(), getString(R.string.transit_sdk_label_type_min_topup_fee, Utils.formatPointToYuan(minAmount)));
        } else if (Double.parseDouble(input) * 100 > maxAmount) {
            Utils.showToast(getContext(), getString(R.string.transit_sdk_label_type_max_topup_fee, Utils.formatPointToYuan(maxAmount)));
        } else {
            try {
                // Any exception from navigation is only logged, and the screen stays put.
                Navigation.findNavController(rechargeBinding.getRoot())
                        .navigate(R.id.action_recharge_to_payment);
            } catch (Exception e) {
                TransitLogger.e(e.getMessage(), e);
            }
        }
    }

    /**
     * Returns null until the fee data has loaded. Otherwise it formats the fee at that index
     * through OrderViewModel.formatAmt.
     */
    private String getRecommendValue(int index) {
        if (orderViewModel.getTransactionAmt().getValue() == null) {
            return null;
        }

        int[] amtList = orderViewModel.getTransactionAmt().getValue().getNormalTopupFee();
        return orderViewModel.formatAmt(amtList[index]);
    }

    private void setValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }

        rechargeBinding.textCardFee.setText(value);
    }

    private void appendValue(String value) {
        String originValue = rechargeBinding.textCardFee.getText().toString();
        if (TextUtils.isEmpty(originValue)) {
            rechargeBinding.textCardFee.append(value);
        } else if (originValue.equalsIgnoreCase("0")) {
            rechargeBinding.textCardFee.setText(value);
        } else {
            rechargeBinding.textCardFee.append(value);
        }
    }

    /**
     * Deletes the last character. With one character or an empty field it sets "", so backspace on
     * empty text does nothing harmful.
     */
    private void removeBackward() {
        String originValue = rechargeBinding.textCardFee.getText().toString();
        int cnt = originValue.length();
        if (cnt > 1) {
            String updatedValue = originValue.substring(0, cnt - 1);
            rechargeBinding.textCardFee.setText(updatedValue);
        } else {
            rechargeBinding.textCardFee.setText("");
        }
    }

    /**
     * On success the fee data is stored in OrderViewModel, where getRecommendValue reads it. On
     * failure the recommend group is hidden and the error message is shown as a toast.
     */
    private void getTransactionAmt() {
        Transit.getIssueCardFee(new TransitCallback<TransactionAmt>() {
            @Override
            public void onSuccess(TransactionAmt amt) {
                orderViewModel.setTransactionAmt(amt);
            }

            @Override
            public void onError(TransitException ex) {
                // Without fee data the recommend buttons would do nothing, so the whole group is
                // removed from the layout.
                hideRecommends();
                Utils.showToast(getContext(), ex.getMessage());
            }
        });
    }

    private void hideRecommends() {
        rechargeBinding.groupRecommends.setVisibility(View.GONE);
    }
}
