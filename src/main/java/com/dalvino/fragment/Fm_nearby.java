/*
 * Shows two tabs of nearby service points, each backed by an Fm_amap_home map fragment placed into
 * main_content through the child fragment manager. The recharge map is created in initView and
 * shown first; the consumption map is created on the first selection of tab 1 and reused after
 * that. Every tab switch calls changeFragment with true, so switches replace the content without
 * adding back-stack entries.
 */
package com.dalvino.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.aldetor.util.L;
import com.dalvino.R;
import com.dalvino.adapter.NearbyAdpater;
import com.dalvino.base.BaseFragment;
import com.dalvino.fragment.nearby.Fm_near_temp;
import com.dalvino.lctUtil.APPVersionUtil;

import java.util.ArrayList;
import java.util.List;

public class Fm_nearby extends BaseFragment {
    private String mTableID = "583e8218afdf520ea853fbfd";

    private TabLayout near_tab;
    private View rootView;
    private FragmentManager fragmentManager;
    private List<Fragment> list_fragment;
    private List<String> list_title;
    private NearbyAdpater nearbyAdpater;
    Fm_near_temp temp = new Fm_near_temp();
    // 附近充值网点
    private Fm_amap_home recharge;
    // 附近消费网点
    private Fm_amap_home consumption;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fm_nearby_menu, container, false);
            initView(rootView);
            init();
            initListener();
        }
        return rootView;
    }

    /**
     * Replaces whatever is in main_content; the flag controls only the back stack (false adds an
     * entry so Back undoes the swap), and no animation is set.
     */
    public void changeFragment(Fragment targetFragment, boolean animation) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.main_content, targetFragment);
        if (animation == false)
            transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    protected void initView(View view) {
        // Child fragments nest inside this fragment's view, so the maps live and die with this
        // tab.
        fragmentManager = this.getChildFragmentManager();
        near_tab = (TabLayout) view.findViewById(R.id.near_tab);
        // Built with arguments 13, an id string and 1; the consumption map later uses 14, a
        // different id string and 1.
        recharge = Fm_amap_home.newInstance(13, "586606e12376c1112166ba41", 1);

        list_fragment = new ArrayList<>();
        list_fragment.add(recharge);
        list_fragment.add(temp);

        list_title = new ArrayList<>();
        list_title.add("附近充值网点");
        list_title.add("附近消费网点");

        // Fixed mode shares the width between the two tabs, whose titles come from list_title in
        // order.
        near_tab.setTabMode(TabLayout.MODE_FIXED);
        near_tab.addTab(near_tab.newTab().setText(list_title.get(0)));
        near_tab.addTab(near_tab.newTab().setText(list_title.get(1)));

        if (APPVersionUtil.isLarge()) {
            view.findViewById(R.id.ee).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.ee).setVisibility(View.GONE);
        }

        // The recharge map is shown at start-up to match tab 0, which is selected by default.
        changeFragment(recharge, true);

        near_tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                L.e("demo", "postion->" + tab.getPosition());
                if (tab.getPosition() == 1) {
                    // The consumption map is created once, then reused on later switches.
                    if (consumption == null) {
                        consumption = Fm_amap_home.newInstance(14, "586609d12376c1112166f0c5", 1);
                    }
                    changeFragment(consumption, true);
                }
                if (tab.getPosition() == 0) {
                    changeFragment(recharge, true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                L.e("demo", "postion-onTabUnselected>" + tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                L.e("demo", "postion-onTabReselected>" + tab.getPosition());
            }
        });
    }

    private void init() {

    }

    /**
     * Empty because the tab listener is attached in initView.
     */
    @Override
    protected void initListener() {

    }

    @Override
    protected void initDate() {
    }
}
