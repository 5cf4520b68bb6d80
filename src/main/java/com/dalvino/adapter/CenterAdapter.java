/*
 * Feeds a grid with one cell per label in img_text, pairing each label with the drawable at the
 * same index of imgs. Cells reuse recycled views and find their children through BaseViewHolder's
 * tag cache.
 */
package com.dalvino.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvino.R;
import com.dalvino.lctUtil.sputil.SPUtils;

/**
 * 中心的item_adapter
 */
public class CenterAdapter extends BaseAdapter {
	// 文本显示的内容
	public String[] img_text = new String[] { "账单查询", };
	// 图片id
	public int[] imgs = { R.mipmap.search_center_home, };
	private Context mContext;

	public CenterAdapter(Context mContext) {
		super();
		this.mContext = mContext;
		String havaMessage = (String) SPUtils.get(mContext, "havaMessage", "false");
	}

	@Override
	public int getCount() {
		return img_text.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, because the items are only entries of the two parallel
		// arrays.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 如果view == null，就用他来创建一个新的view(通过填充item布局来创建)
	@Override
	public View getView(int i, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.home_grid_item, parent, false);
		}
		TextView toNext = BaseViewHolder.get(view, R.id.tv_item);
		ImageView iv_item = BaseViewHolder.get(view, R.id.iv_item);
		// imgs and img_text are read at the same index, so the two arrays must stay in the same
		// order.
		iv_item.setBackgroundResource(imgs[i]);
		toNext.setText(img_text[i]);
		return view;
	}

}
