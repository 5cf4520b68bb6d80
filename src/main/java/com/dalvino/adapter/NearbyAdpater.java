package com.dalvino.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the nearby tab: its fragments under their tab titles (the lists Fm_nearby builds).
 * Fm_nearby only declares a field of this type; it swaps its fragments itself.
 */
public class NearbyAdpater extends FragmentPagerAdapter {
    private List<Fragment> list_fragment;
    private List<String> list_title;

    public NearbyAdpater(FragmentManager fm, List<Fragment> list_fragment, List<String> list_title) {
        super(fm);
        this.list_fragment = list_fragment;
        this.list_title = list_title;
    }

    @Override
    public Fragment getItem(int position) {
        return list_fragment.get(position);
    }

    @Override
    public int getCount() {
        return list_fragment.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list_title.get(position);
    }
}
