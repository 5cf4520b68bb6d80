/*
 * Inflates the same fm_nearby layout as the recharge list but wires nothing to it. init and all
 * lifecycle hooks are empty, so the view shows only its static layout without search, location or
 * list data.
 */
package com.dalvino.fragment.nearby;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvino.R;
import com.dalvino.base.BaseFragment;

import java.util.HashMap;

public class Fm_near_temp extends BaseFragment {

    private String mTableID = "YOUR_AMAP_CLOUD_TABLE_ID";

    private HashMap<String, String[]> mDistrictsOfcityMap = new HashMap<String, String[]>();
    private View rootView;


    public Fm_near_temp() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // rootView is cached, so the layout inflates once and later calls return the same view
        // instance.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fm_nearby, container, false);
            initView(rootView);
            init();
            initListener();
        }
        return rootView;
    }


    private void init() {

    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initDate() {

    }

    @Override
    protected void initListener() {

    }

}
