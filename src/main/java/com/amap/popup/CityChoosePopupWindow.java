package com.amap.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvino.R;

/**
 * Drops down under the outlet list's search bar: the current city with its "change city" row
 * (handed to the listener, which opens the city list) and the city's districts in a grid, which
 * the caller fills.
 */
public class CityChoosePopupWindow extends PopupWindow {
    private final GridView mDistrictGridView;
    private final TextView mCurrentCityTextView;

    public CityChoosePopupWindow(Context context, View.OnClickListener listener) {
        super(LayoutInflater.from(context).inflate(R.layout.amap_popup_city_choose, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        mDistrictGridView = (GridView) view.findViewById(R.id.district_gridview);
        mCurrentCityTextView = (TextView) view.findViewById(R.id.current_city_textview);
        view.findViewById(R.id.change_city_linearlayout).setOnClickListener(listener);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public GridView getDistrictGridView() {
        return mDistrictGridView;
    }

    public TextView getCurrentCityTextView() {
        return mCurrentCityTextView;
    }
}
