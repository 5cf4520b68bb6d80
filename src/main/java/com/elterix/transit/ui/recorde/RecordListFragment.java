/*
 * Hosts the record screen: a ViewPager2 with the two record pages, tabs titled by position, and a
 * single swipe-to-refresh shared by both. This fragment and both pages get RecordViewModel from
 * the activity. The pages register their reload listeners there, and this fragment calls the
 * listener for the current tab.
 */
package com.elterix.transit.ui.recorde;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.tabs.TabLayoutMediator;
import com.elterix.transit.ui.BaseFragment;
import com.elterix.transit.ui.R;
import com.elterix.transit.ui.databinding.TransitFragmentRecordListBinding;

/**
 * This RecordListFragment class is used to display trades and orders.
 */
public class RecordListFragment extends BaseFragment {

    private TransitFragmentRecordListBinding recordListBinding;
    private RecordViewModel recordViewModel;

    @Override
    public boolean isActionBarLight() {
        return true;
    }

    @Override
    public Toolbar getToolbar() {
        return recordListBinding.includeActionBar.toolbar;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recordListBinding = TransitFragmentRecordListBinding.inflate(inflater, container, false);
        return recordListBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recordViewModel = new ViewModelProvider(mActivity).get(RecordViewModel.class);
        recordListBinding.setRecordViewModel(recordViewModel);
        // Lets LiveData used by the bound layout update with the view's lifecycle.
        recordListBinding.setLifecycleOwner(getViewLifecycleOwner());

        recordListBinding.pager.setAdapter(new RecordListAdapter(this));

        // The titles follow the page order of RecordListAdapter: position 0 is trades, the rest is
        // orders.
        new TabLayoutMediator(recordListBinding.tabLayout, recordListBinding.pager, (tab, position) -> {
            if (position == 0) {
                tab.setText(R.string.transit_sdk_label_shopping_list);
            } else {
                tab.setText(R.string.transit_sdk_label_order_list);
            }
        }).attach();

        // Dispatches to the listener registered by the page for the current tab. The same position
        // rule is used as in RecordListAdapter.
        recordListBinding.swipeRefreshLayout.setOnRefreshListener(() -> {
            if (recordListBinding.pager.getCurrentItem() == 0) {
                recordViewModel.getTradeListRefreshListener().onRefresh();
            } else {
                recordViewModel.getOrderListRefreshListener().onRefresh();
            }
        });

    }
}
