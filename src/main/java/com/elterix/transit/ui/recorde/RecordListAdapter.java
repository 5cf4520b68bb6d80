/*
 * Supplies the two pages of the record pager. Position 0 builds a CardTradListFragment and any
 * other position builds an OrderListFragment; getItemCount fixes the count at two.
 */
package com.elterix.transit.ui.recorde;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public class RecordListAdapter extends FragmentStateAdapter {

    public RecordListAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        if (position == 0) {
            return CardTradListFragment.newInstance();
        } else {
            return OrderListFragment.newInstance();
        }
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
