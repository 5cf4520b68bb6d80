/*
 * Menu screen for subway queries. Each of three menu rows opens its own screen through
 * ActivityUtil.jumpActivity (site info, operation time, ticket price), and the action bar's left
 * button closes this one. initDate has nothing to load, so all the work is wiring listeners in
 * initListener.
 */
package com.dalvino.activity.home;

import com.aldetor.util.ActivityUtil;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.callback.ActionMenuCallBack;
import com.aldetor.util.view.ActionBar;
import com.aldetor.util.view.MenuItemMy;
import com.dalvino.R;
import com.dalvino.activity.subwayQuery.Aty_OperationTime;
import com.dalvino.activity.subwayQuery.Aty_SiteInfo;
import com.dalvino.activity.subwayQuery.Aty_TicketPriceQuery;
import com.dalvino.base.BaseActivity;

public class Activity_subway_query extends BaseActivity {
	 private ActionBar bar;
	 /**
	  * Each MenuItemMy row gets its own ActionMenuCallBack in initListener.
	  */
	 private MenuItemMy siteInfo,operationTime,ticketPriceQuery;
	@Override
	protected void initView() {
		setContView(R.layout.activity_home_subway_query);
		bar = (ActionBar) findViewById(R.id.bar);
		siteInfo = (MenuItemMy) findViewById(R.id.subwaySiteInfo);
		operationTime = (MenuItemMy) findViewById(R.id.subwayOperationTime);
		ticketPriceQuery = (MenuItemMy) findViewById(R.id.subwayTicketPriceQuery);
	}

	@Override
	protected void initDate() {

	}

	@Override
	protected void initListener() {
		 // The right action-bar button gets an empty handler, so tapping it does nothing.
		 bar.setLeftClickListener(new ActionBarCallBack() {

	        	@Override
	        	public void onRightClick(){
	        		
	        	}
				@Override
				public void onLeftClick() {
				    Activity_subway_query.this.finish();
				}
			});

		 siteInfo.setClickListener(new ActionMenuCallBack() {

				@Override
				public void onClick() {
					ActivityUtil.jumpActivity(Activity_subway_query.this, Aty_SiteInfo.class);
				}
			});

		 operationTime.setClickListener(new ActionMenuCallBack() {

				@Override
				public void onClick() {
					ActivityUtil.jumpActivity(Activity_subway_query.this, Aty_OperationTime.class);
				}
			});

		 ticketPriceQuery.setClickListener(new ActionMenuCallBack() {

				@Override
				public void onClick() {
					ActivityUtil.jumpActivity(Activity_subway_query.this, Aty_TicketPriceQuery.class);
				}
			});
		
	}

}
