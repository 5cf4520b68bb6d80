package com.elterix.transit.ui.feedback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.navigation.Navigation;

import com.elterix.transit.ui.BaseFragment;
import com.elterix.transit.ui.databinding.TransitFragmentMaintenanceApplyRefundResultBinding;

/**
 * Shown after a bad-card refund was applied for. Confirm and the toolbar arrow return to the
 * repair progress list.
 */
public class MaintenanceApplyRefundResultFragment extends BaseFragment {
    private TransitFragmentMaintenanceApplyRefundResultBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = TransitFragmentMaintenanceApplyRefundResultBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.btnConfirm.setOnClickListener(v -> back());
        binding.includeActionBar.toolbar.setNavigationOnClickListener(v -> back());
    }

    private void back() {
        Navigation.findNavController(binding.getRoot()).popBackStack();
    }

    @Override
    protected Toolbar getToolbar() {
        return binding.includeActionBar.toolbar;
    }
}
