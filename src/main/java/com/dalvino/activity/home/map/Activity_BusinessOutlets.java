/*
 * Shows a menu of three items, each opening its own screen through ActivityUtil.jumpActivity,
 * while the action bar's left button closes this screen. initView binds the bar and items from the
 * layout. initListener then attaches click callbacks to those fields, so it depends on initView
 * having run first or it would call methods on null fields. initDate is empty.
 */
package com.dalvino.activity.home.map;

import com.aldetor.util.ActivityUtil;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.callback.ActionMenuCallBack;
import com.aldetor.util.view.ActionBar;
import com.aldetor.util.view.MenuItemMy;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;

/**
 * 营业网点
 */
public class Activity_BusinessOutlets extends BaseActivity {

	private ActionBar bar;
	private MenuItemMy directStore;// 直营门店
	private MenuItemMy proxyRechargePoint;// 代理网点
	private MenuItemMy MetroSelfserviceMachine;// 地铁自助机

	@Override
	protected void initView() {
		setContView(R.layout.activity_home_businessoutlets);
		// Each lookup depends on the id existing in activity_home_businessoutlets; findViewById
		// returns null for a missing id, and the failure would only surface in initListener.
		bar = (ActionBar) findViewById(R.id.bar);
		directStore = (MenuItemMy) findViewById(R.id.businessoutlets_direct_store);
		proxyRechargePoint = (MenuItemMy) findViewById(R.id.businessoutlets_proxy_recharge_point);
		MetroSelfserviceMachine = (MenuItemMy) findViewById(R.id.businessoutlets_metro_selfservice_machine);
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
				// finish closes only this screen and returns to whichever activity started it.
				finish();
			}
		});

		// 直营门店
		directStore.setClickListener(new ActionMenuCallBack() {
			public void onClick() {
				ActivityUtil.jumpActivity(Activity_BusinessOutlets.this, Activity_home_directStore.class);
			}
		});

		// 代理网点
		proxyRechargePoint.setClickListener(new ActionMenuCallBack() {
			public void onClick() {
				ActivityUtil.jumpActivity(Activity_BusinessOutlets.this, Activity_NetPoint.class);
			}
		});

		// 地铁自助机
		MetroSelfserviceMachine.setClickListener(new ActionMenuCallBack() {
			public void onClick() {
				ActivityUtil.jumpActivity(Activity_BusinessOutlets.this, Activity_home_MetroSelfserviceMachine.class);
			}
		});
	}

}
