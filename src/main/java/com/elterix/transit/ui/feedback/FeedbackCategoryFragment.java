/*
 * Lets the user pick a feedback category and routes to the matching screen through the Navigation
 * component. Each category button calls report with a fixed number, which reaches the feedback
 * form as the "argument_category" bundle entry. The maintenance button opens a separate
 * maintenance destination when the CoreUtils device check is true. A toolbar menu item opens the
 * feedback history list. Every navigation call catches and logs its exception, so a missing
 * NavController or destination leaves the user on this screen.
 */
package com.elterix.transit.ui.feedback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.elterix.transit.TransitLogger;
import com.elterix.transit.oem.CoreUtils;
import com.elterix.transit.ui.BaseFragment;
import com.elterix.transit.ui.R;
import com.elterix.transit.ui.databinding.TransitFragmentFeedbackCategoryBinding;

public class FeedbackCategoryFragment extends BaseFragment {

    private TransitFragmentFeedbackCategoryBinding categoryBinding;

    @Override
    protected Toolbar getToolbar() {
        return categoryBinding.includeActionBar.toolbar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true); // 在 Fragment 中处理菜单的生命周期
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // 添加菜单项
        inflater.inflate(R.menu.transit_sdk_menu_feedback, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // 处理菜单项点击事件
        if (item.getItemId() == R.id.menu_action_history) {
            showHistory();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        categoryBinding =
                TransitFragmentFeedbackCategoryBinding.inflate(inflater, container, false);
        return categoryBinding.getRoot();

    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Category numbers do not follow button order: issue card 0, recharge 1, refund 2, delete
        // card 3, maintenance 4, other 5; changing one here changes the value the feedback form
        // receives.
        categoryBinding.btnReportIssueCard.setOnClickListener(v -> report(0));
        categoryBinding.btnReportRecharge.setOnClickListener(v -> report(1));
        categoryBinding.btnReportDeleteCard.setOnClickListener(v -> report(3));
        categoryBinding.btnReportRefund.setOnClickListener(v -> report(2));
        categoryBinding.btnReportMaintenance.setOnClickListener(v -> {
            // When this device check is true, maintenance gets its own destination; otherwise it
            // falls back to the generic feedback form with category 4.
            if (CoreUtils.isXiaomi()) {
                maintenance();
            } else {
                report(4);
            }
        });
        categoryBinding.btnReportOther.setOnClickListener(v -> report(5));
    }

    /**
     * A fresh bundle is built per click, so only the chosen category is passed; findNavController
     * throws when the root view has no NavController, and that is caught and logged.
     */
    private void report(int category) {

        try {
            NavController controller = Navigation.findNavController(categoryBinding.getRoot());
            Bundle bundle = new Bundle();
            bundle.putInt("argument_category", category);
            controller.navigate(R.id.action_to_feedback, bundle);
        } catch (Exception e) {
            TransitLogger.e(e.getMessage(), e);
        }
    }


    private void maintenance() {
        try {
            Navigation.findNavController(categoryBinding.getRoot()).navigate(R.id.action_to_maintenance);
        } catch (Exception e) {
            TransitLogger.e(e.getMessage(), e);
        }

    }

    private void showHistory() {
        try {
            Navigation.findNavController(categoryBinding.getRoot()).navigate(R.id.action_to_feedback_list);
        } catch (Exception e) {
            TransitLogger.e(e.getMessage(), e);
        }

    }
}
