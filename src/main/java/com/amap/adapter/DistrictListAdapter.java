/*
 * Lists district names and colours the row at the index given to the constructor with the blue
 * scheme colour. getView inflates a fresh row on every call and ignores convertView, so unselected
 * rows always start from the layout's default colour. getItem returns null and getItemId returns 0
 * for every row.
 */
package com.amap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvino.R;

public class DistrictListAdapter extends BaseAdapter {
	private final String[] mDistricts;
	private Context mContext;
	private int mIndex;
	
	public DistrictListAdapter(Context context, String[] districts,
			int selectedIndex){
		mContext = context;
		mDistricts = districts;
		mIndex = selectedIndex;
	}

	@Override
	public int getCount() {
		return mDistricts.length;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View v = new View(mContext);
	    v = inflater.inflate(R.layout.amap_item_district, null);

	    TextView districtName = (TextView) v.findViewById(R.id.district_name);
	    districtName.setText(mDistricts[position]);

	    // An index outside 0 to length-1, such as -1, highlights no row.
	    if(position == mIndex) {
	    	districtName.setTextColor(mContext.getResources().getColor(R.color.blue_cloud_scheme));
	    }

	    return v;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
}
