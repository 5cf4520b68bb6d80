/*
 * Shows a result screen whose confirm button and toolbar navigation icon both return to the card
 * screen.
 */
package com.elterix.transit.ui.feedback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.elterix.transit.ui.BaseFragment;
import com.elterix.transit.ui.R;
import com.elterix.transit.ui.databinding.TransitFragmentFeedbackResultBinding;

public class FeedbackResultFragment extends BaseFragment {

    TransitFragmentFeedbackResultBinding feedbackResultBinding;

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        feedbackResultBinding = TransitFragmentFeedbackResultBinding.inflate(inflater, container, false);
        return feedbackResultBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Overriding the toolbar's navigation click makes its back icon return straight to the
        // card screen instead of popping a single entry.
        feedbackResultBinding.btnConfirm.setOnClickListener(v -> toCardPage());
        feedbackResultBinding.includeActionBar.toolbar.setNavigationOnClickListener(v -> toCardPage());
    }

    @Override
    public Toolbar getToolbar() {
        return feedbackResultBinding.includeActionBar.toolbar;
    }

    /**
     * 返回到卡片页面
     */
    private void toCardPage() {
        // Pops every back-stack entry above CardFragment and keeps CardFragment itself (inclusive
        // is false); if CardFragment is not on the back stack, popBackStack returns false and
        // nothing is popped.
        NavController controller = Navigation.findNavController(feedbackResultBinding.getRoot());
        controller.popBackStack(R.id.CardFragment, false);
    }

}
