/*
 * Shows place-name suggestions as rows, each pairing the name at a position with the district at
 * the same position of a second list. The row count comes from the names alone, so both lists are
 * read by the same index, and the districts list must hold at least as many entries as the names
 * list.
 */
package com.amap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvino.R;

import java.util.ArrayList;

/**
 * Input tips of the place search: each row a place's name over its district (the two lists run in
 * parallel).
 */
public class KeywordSearchListAdapter extends BaseAdapter {
    private final Context mContext;
    private final ArrayList<String> mNames;
    private final ArrayList<String> mDistricts;

    public KeywordSearchListAdapter(Context context, ArrayList<String> names, ArrayList<String> districts) {
        mContext = context;
        mNames = names;
        mDistricts = districts;
    }

    @Override
    public int getCount() {
        return mNames.size();
    }

    @Override
    public Object getItem(int position) {
        return mNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a row only when the list view offers no recycled one; a reused row keeps its
        // two text views and just has both texts overwritten.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.amap_item_keyword, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.keyword_name)).setText(mNames.get(position));
        ((TextView) convertView.findViewById(R.id.keyword_district)).setText(mDistricts.get(position));
        return convertView;
    }
}
