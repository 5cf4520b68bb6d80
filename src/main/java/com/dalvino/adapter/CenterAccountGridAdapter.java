/*
 * Supplies the cells of the account grid from two parallel arrays, one label and one icon per
 * position. Both arrays must stay the same length and in the same order.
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

/**
 * 中心账户的功能格子: Activity_centerAccount opens a screen by the cell's position, so the order
 * here is QR ride, recharge, query, e-card pack, outlets.
 */
public class CenterAccountGridAdapter extends BaseAdapter {
	// 文本显示的内容
	private String[] img_text = new String[] { "二维码乘车", "账户充值", "账户查询", "电子卡包", "营业网点", };
	// 图片id
	private int[] imgs = { R.drawable.screens_ic_qr, R.drawable.screens_ic_blue, R.drawable.screens_ic_green,
			R.drawable.screens_ic_orange, R.drawable.screens_ic_teal, };
	private Context mContext;

	public CenterAccountGridAdapter(Context mContext) {
		super();
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return img_text.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the label, so a cell is identified by its index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int i, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.home_grid_item, parent, false);
		}
		// BaseViewHolder.get looks up the child view by id within the cell; the icon is then set
		// as the view's background, not as its image.
		TextView toNext = BaseViewHolder.get(view, R.id.tv_item);
		ImageView iv_item = BaseViewHolder.get(view, R.id.iv_item);
		iv_item.setBackgroundResource(imgs[i]);
		toNext.setText(img_text[i]);
		return view;
	}
}
