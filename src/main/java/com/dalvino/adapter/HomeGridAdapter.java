/*
 * Feeds the home grid with one cell per label in img_text, pairing each label with the drawable at
 * the same index of imgs. Every cell is forced to the height given to the constructor. Cells reuse
 * recycled views and find their children through BaseViewHolder's tag cache.
 */
package com.dalvino.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvino.R;

/**
 * 首页的item_adapter
 */
public class HomeGridAdapter extends BaseAdapter {

	// 文本显示的内容
	private String[] img_text = new String[] { "绿城通介绍", "老年卡年审", "绿城通微商城", "中心账户", "网点分布", "电子发票", "地铁服务", "附近的停车场",
			"更多",};
	// 图片id
	private int[] imgs = { R.mipmap.main_intro,R.mipmap.old_card, R.mipmap.main_mall, R.mipmap.home_main_centeraccount, R.mipmap.appico_app, R.mipmap.home_invoice,
			R.mipmap.main_subway_query,
			R.mipmap.park, R.mipmap.main_more, R.mipmap.main_more, };
	/**
	 * Fixed cell height that getView applies to every cell as an AbsListView layout parameter.
	 */
	private int height;
	private Context mContext;

	public HomeGridAdapter(Context mContext,int height) {
		super();
		this.mContext = mContext;
		this.height = height;
	}

	@Override
	public int getCount() {
		return img_text.length;
	}

	@Override
	public Object getItem(int position) {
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
		iv_item.setBackgroundResource(imgs[i]);
		toNext.setText(img_text[i]);
		// Set on every call, for new and recycled cells alike, so each cell keeps the fixed
		// height. AbsListView.LayoutParams is the type the grid expects for its children.
		view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,height));
		return view;
	}
}
