/*
 * Adapts a list of City entries to rows that show the city name and, for entries that carry a
 * letter, an index letter with a full-width divider. Rows are recycled through a ViewHolder stored
 * as the view's tag, so the findViewById lookups run only when a row is first inflated.
 */
package com.amap.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.entity.City;
import com.dalvino.R;

import java.util.ArrayList;

public class CityListAdapter extends BaseAdapter {

	private ArrayList<City> list;
	private Context ctx;

	public CityListAdapter(Context context, ArrayList<City> list) {
		super();
		this.ctx = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids are not stable if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = View.inflate(ctx, R.layout.amap_item_city_list, null);
			vh.name = (TextView) convertView.findViewById(R.id.name);
			vh.letter = (TextView) convertView.findViewById(R.id.letter);
			vh.tv_line_margin= (TextView) convertView.findViewById(R.id.tv_line_margin);
			vh.tv_line= (TextView) convertView.findViewById(R.id.tv_line);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

	    City city = list.get(position);
		// A null or empty letter hides the letter but keeps its space (INVISIBLE) and shows the
		// indented margin line instead of the full line. Both branches set all three views,
		// because a recycled row keeps the visibility from its previous city.
		if (TextUtils.isEmpty(city.letter)) {
            vh.letter.setVisibility(View.INVISIBLE);
            vh.tv_line_margin.setVisibility(View.VISIBLE);
            vh.tv_line.setVisibility(View.GONE);
		} else {
            vh.letter.setVisibility(View.VISIBLE);
            vh.letter.setText(city.letter);
            vh.tv_line_margin.setVisibility(View.GONE);
            vh.tv_line.setVisibility(View.VISIBLE);

        }
		vh.name.setText(city.name);

		return convertView;
	}

	private class ViewHolder {
		TextView name;
		TextView letter;
		TextView tv_line_margin;
		TextView tv_line;
	}
}
