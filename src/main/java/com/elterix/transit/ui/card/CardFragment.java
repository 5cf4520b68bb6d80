/*
 * Reads the card through Transit.getCardInfo into a CardViewModel scoped to the activity, then
 * fetches the gateway record for that card number into the same model. Buttons for screens that
 * need a signed-in user go through open(). When login is needed, the login callback starts with a
 * request code, and onActivityResult maps that code back to a navigation action through
 * LOGIN_ACTIONS. Otherwise the action runs at once. A first load shows the progress dialog, while
 * pull-to-refresh uses the swipe indicator, and done() clears whichever one was used.
 */
package com.elterix.transit.ui.card;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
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
import com.elterix.transit.TransitUI;
import com.elterix.transit.model.CardInfo;
import com.elterix.transit.oem.card.Card;
import com.elterix.transit.ui.BaseFragment;
import com.elterix.transit.ui.R;
import com.elterix.transit.ui.Utils;
import com.elterix.transit.ui.databinding.TransitFragmentCardBinding;

/**
 * 卡片页面: the start of the transit screens. Reads the card from the wallet into the shared
 * CardViewModel and offers recharge, records, service-fee refund, FAQ, feedback and card return.
 * When the wallet holds no card, the no-card page opens above it; the flows that end on this page
 * come back here and read the card again.
 */
public class CardFragment extends BaseFragment {
    /**
     * The screens that need a signed-in user, by the request code their login is started with.
     */
    private static final SparseIntArray LOGIN_ACTIONS = new SparseIntArray();

    static {
        // open() also reads this table when no login is needed, so a request code with no entry
        // here yields 0 as the action.
        LOGIN_ACTIONS.put(TransitUI.REQUEST_CODE_SIGN_IN_TO_RECHARGE, R.id.action_to_recharge);
        LOGIN_ACTIONS.put(TransitUI.REQUEST_CODE_SIGN_IN_TO_ORDER, R.id.action_to_record_list);
        LOGIN_ACTIONS.put(TransitUI.REQUEST_CODE_SIGN_IN_TO_REFUND, R.id.action_to_refund);
        LOGIN_ACTIONS.put(TransitUI.REQUEST_CODE_SIGN_IN_TO_FEEDBACK, R.id.action_to_feedback_category);
        LOGIN_ACTIONS.put(TransitUI.REQUEST_CODE_SIGN_IN_TO_DELETE_CARD, R.id.action_to_delete_card);
    }

    private TransitFragmentCardBinding binding;
    private CardViewModel cardViewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = TransitFragmentCardBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity rather than to this fragment, so the other screens of the same
        // activity read the same card and record.
        cardViewModel = new ViewModelProvider(mActivity).get(CardViewModel.class);
        binding.setCardViewModel(cardViewModel);
        // The lifecycle owner lets the layout's LiveData expressions update the views while this
        // view is alive.
        binding.setLifecycleOwner(getViewLifecycleOwner());

        binding.btnRecharge.setOnClickListener(v -> open(TransitUI.REQUEST_CODE_SIGN_IN_TO_RECHARGE));
        binding.textTradeRecord.setOnClickListener(v -> open(TransitUI.REQUEST_CODE_SIGN_IN_TO_ORDER));
        binding.textRefund.setOnClickListener(v -> open(TransitUI.REQUEST_CODE_SIGN_IN_TO_REFUND));
        binding.textFeedback.setOnClickListener(v -> open(TransitUI.REQUEST_CODE_SIGN_IN_TO_FEEDBACK));
        binding.textDeleteCard.setOnClickListener(v -> open(TransitUI.REQUEST_CODE_SIGN_IN_TO_DELETE_CARD));
        binding.textFaq.setOnClickListener(v -> navigate(R.id.action_to_faq));
        // A refresh passes true, so the swipe layout's own spinner is used instead of the progress
        // dialog.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> getCardInfo(true));
        getCardInfo(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SparseIntArray.get returns 0 for a missing key, so request codes that are not in the
        // table, and logins that do not return OK, open nothing.
        int action = LOGIN_ACTIONS.get(requestCode);
        if (action != 0 && resultCode == Activity.RESULT_OK) {
            navigate(action);
        }
    }

    @Override
    protected Toolbar getToolbar() {
        return binding.includeActionBar.toolbar;
    }

    @Override
    protected boolean isActionBarLight() {
        return true;
    }

    /**
     * Signs the user in first where needed; the screen opens when the login screen answers OK.
     */
    private void open(int requestCode) {
        if (TransitUI.needLogin()) {
            TransitUI.getLoginCallback().login(this, requestCode);
        } else {
            navigate(LOGIN_ACTIONS.get(requestCode));
        }
    }

    /**
     * Navigation.findNavController and navigate throw when the view has no controller or the
     * action is not valid from the current destination; those failures are logged instead of
     * crashing.
     */
    private void navigate(int resId) {
        try {
            Navigation.findNavController(binding.getRoot()).navigate(resId);
        } catch (Exception e) {
            TransitLogger.e(e.getMessage(), e);
        }
    }

    private void getCardInfo(boolean refresh) {
        if (!refresh) {
            Utils.showProgress(binding.getRoot());
        }
        Transit.getCardInfo(new TransitCallback<Card>() {
            @Override
            public void onSuccess(Card card) {
                // The indicator is cleared first, so a refresh that fails later in setCard or
                // getServiceCharge still stops the spinner.
                done(refresh);
                cardViewModel.setCard(card);
                // The record is fetched only after a card read succeeds; it feeds the service
                // charge and total fee that CardViewModel derives.
                getServiceCharge(card.getCardNo());
            }

            @Override
            public void onError(TransitException e) {
                // The progress dialog is popped before any navigation, so it is off the back stack
                // when the no-card page opens.
                done(refresh);
                // Only this error code opens the no-card page; every other error shows its message
                // in a toast.
                if (e.getCode() == 10062) {
                    navigate(R.id.action_to_no_card);
                } else {
                    Utils.showToast(getContext(), e.getMessage());
                }
            }
        });
    }

    private void done(boolean refresh) {
        if (refresh) {
            binding.swipeRefreshLayout.setRefreshing(false);
        } else {
            Utils.dismissProgressDialog(binding.getRoot());
        }
    }

    private void getServiceCharge(String cardNo) {
        Transit.getServiceCharge(cardNo, new TransitCallback<CardInfo>() {
            @Override
            public void onSuccess(CardInfo cardInfo) {
                cardViewModel.setCardInfo(cardInfo);
            }

            @Override
            public void onError(TransitException e) {
                // Only logged, so cardInfo keeps its earlier value, and the model still shows the
                // previous charge, or "0.00" if there was none.
                TransitLogger.e(e.getMessage(), e);
            }
        });
    }
}
