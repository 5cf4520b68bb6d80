/*
 * Lists ten menu items; tapping one opens AmapHomeActivity with a Bundle holding a single integer
 * under the key "tableid". That number is the only thing telling the one map screen which item was
 * chosen. initView binds the items and calls setImageHind on each, initListener attaches one click
 * callback per item, and initDate is empty. The ids run from 15 to 24 in declaration order, with
 * no gaps or repeats.
 */
package com.dalvino.activity.home.map;

import android.os.Bundle;

import com.amap.activitys.AmapHomeActivity;
import com.aldetor.util.ActivityUtil;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.callback.ActionMenuCallBack;
import com.aldetor.util.view.ActionBar;
import com.aldetor.util.view.MenuItemMy;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;

public class Activity_NetPoint extends BaseActivity {

	private ActionBar bar;
	private MenuItemMy zhengzhoubank;
	private MenuItemMy communicationsBank;
	private MenuItemMy constructionBank;
	private MenuItemMy commercialBank;
	private MenuItemMy shimi;
	private MenuItemMy boya;
	private MenuItemMy lian;
	private MenuItemMy zhengzhouMobile;
	private MenuItemMy station;
	private MenuItemMy other;

	@Override
	protected void initView() {
		setContView(R.layout.activity_map_netpoint);
		bar = (ActionBar) findViewById(R.id.bar);
		zhengzhoubank = (MenuItemMy) findViewById(R.id.zhengzhoubank);
		communicationsBank = (MenuItemMy) findViewById(R.id.communicationsBank);
		constructionBank = (MenuItemMy) findViewById(R.id.constructionBank);
		commercialBank = (MenuItemMy) findViewById(R.id.commercialBank);
		shimi = (MenuItemMy) findViewById(R.id.shimi);
		boya = (MenuItemMy) findViewById(R.id.boya);
		lian = (MenuItemMy) findViewById(R.id.lian);
		zhengzhouMobile = (MenuItemMy) findViewById(R.id.zhengzhouMobile);
		station = (MenuItemMy) findViewById(R.id.station);
		other = (MenuItemMy) findViewById(R.id.other);

		// All ten items get this call right after lookup, so every id must exist in
		// activity_map_netpoint or this throws a NullPointerException before any listener is set.
		zhengzhoubank.setImageHind();
		communicationsBank.setImageHind();
		constructionBank.setImageHind();
		commercialBank.setImageHind();
		shimi.setImageHind();
		boya.setImageHind();
		lian.setImageHind();
		zhengzhouMobile.setImageHind();
		station.setImageHind();
		other.setImageHind();

	}

	@Override
	protected void initDate() {

	}

	@Override
	protected void initListener() {
		bar.setLeftClickListener(new ActionBarCallBack() {
			public void onRightClick() {
			}

			public void onLeftClick() {
				// Closes this list and returns to the screen that launched it.
				finish();
			}
		});
		// 郑州银行
		zhengzhoubank.setClickListener(new ActionMenuCallBack() {
			@Override
			public void onClick() {
				// A new Bundle is built on every tap, so no value from an earlier tap carries into
				// the next launch. The key string "tableid" is the only link to the receiving
				// screen, so renaming it here alone would leave that screen without the number.
				Bundle bundle = new Bundle();
				bundle.putInt("tableid", 15);
				ActivityUtil.jumpActivity(Activity_NetPoint.this, bundle, AmapHomeActivity.class);
			}
		});

		// 交通银行
		communicationsBank.setClickListener(new ActionMenuCallBack() {
			@Override
			public void onClick() {
				Bundle bundle = new Bundle();
				// This callback differs from its neighbours only in this value: 16 here, one more
				// than the item above.
				bundle.putInt("tableid", 16);
				ActivityUtil.jumpActivity(Activity_NetPoint.this, bundle, AmapHomeActivity.class);
			}
		});

		// 建设银行
		constructionBank.setClickListener(new ActionMenuCallBack() {
			@Override
			public void onClick() {
				Bundle bundle = new Bundle();
				bundle.putInt("tableid", 17);
				ActivityUtil.jumpActivity(Activity_NetPoint.this, bundle, AmapHomeActivity.class);
			}
		});

		// 商业银行
		commercialBank.setClickListener(new ActionMenuCallBack() {
			@Override
			public void onClick() {
				Bundle bundle = new Bundle();
				bundle.putInt("tableid", 18);
				ActivityUtil.jumpActivity(Activity_NetPoint.this, bundle, AmapHomeActivity.class);
			}
		});

		// This item and the next two have no label comment; they carry 19, 20 and 21.
		shimi.setClickListener(new ActionMenuCallBack() {
			@Override
			public void onClick() {
				Bundle bundle = new Bundle();
				bundle.putInt("tableid", 19);
				ActivityUtil.jumpActivity(Activity_NetPoint.this, bundle, AmapHomeActivity.class);
			}
		});

		boya.setClickListener(new ActionMenuCallBack() {
			@Override
			public void onClick() {
				Bundle bundle = new Bundle();
				bundle.putInt("tableid", 20);
				ActivityUtil.jumpActivity(Activity_NetPoint.this, bundle, AmapHomeActivity.class);
			}
		});

		lian.setClickListener(new ActionMenuCallBack() {
			@Override
			public void onClick() {
				Bundle bundle = new Bundle();
				bundle.putInt("tableid", 21);
				ActivityUtil.jumpActivity(Activity_NetPoint.this, bundle, AmapHomeActivity.class);
			}
		});

		// 郑州移动
		zhengzhouMobile.setClickListener(new ActionMenuCallBack() {
			@Override
			public void onClick() {
				Bundle bundle = new Bundle();
				bundle.putInt("tableid", 22);
				ActivityUtil.jumpActivity(Activity_NetPoint.this, bundle, AmapHomeActivity.class);
			}
		});

		// 站点
		station.setClickListener(new ActionMenuCallBack() {
			@Override
			public void onClick() {
				Bundle bundle = new Bundle();
				bundle.putInt("tableid", 23);
				ActivityUtil.jumpActivity(Activity_NetPoint.this, bundle, AmapHomeActivity.class);
			}
		});

		// 其他网点
		other.setClickListener(new ActionMenuCallBack() {
			@Override
			public void onClick() {
				Bundle bundle = new Bundle();
				bundle.putInt("tableid", 24);
				// 24 ends the run that began at 15 on the first item; a new item needs an id
				// outside 15 to 24 to keep every value distinct.
				ActivityUtil.jumpActivity(Activity_NetPoint.this, bundle, AmapHomeActivity.class);
			}
		});
	}

}
