/*
 * Shows a chosen driving route: a header with duration and distance, a line built from the taxi
 * cost, and a list of driving steps ending at the target name. Everything comes from three intent
 * extras, which must be read before the views are built because the setup code reads them
 * directly. The screen reuses the bus route detail layout.
 */
package com.amap.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.amap.adapter.DriveSegmentListAdapter;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.util.SchemeUtil;
import com.aldetor.util.view.ActionBar;
import com.aldetor.util.view.listview.PullListView;
import com.dalvino.R;

public class DriveRouteDetailActivity extends Activity{

	/** 路线名称  	  **/
	private TextView mTitleDriveRoute;

	/** 费用和距离    **/
	private TextView mDesDriveRoute;

	/** 驾车路段列表  **/
	private PullListView mDriveSegmentList;

	/**
	 * Read from the "drive_path" extra. It provides the duration, the distance and the steps for
	 * the list.
	 */
	private DrivePath mDrivePath; // 路径

	/**
	 * Read from the "drive_result" extra; only its taxi cost is used.
	 */
	private DriveRouteResult mDriveRouteResult; //驾车导航结果(起终点，距离费用)

	/** 驾车路径导航节点adapter  **/
	private DriveSegmentListAdapter mDriveSegmentListAdapter;

	/** 终点  **/
	private String mDriveTargetName;
	private ActionBar bar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.amap_busroute_detail);
		bar =(ActionBar) findViewById(R.id.bar);
		// Runs before setUpInteractiveControls because that method reads mDrivePath and
		// mDriveRouteResult.
		getIntentData();
		setUpInteractiveControls();
	}

	/**
	 * 头部和列表初始化
	 */
	private void setUpInteractiveControls() {
		bar.settitle("驾车路线详情");
		mTitleDriveRoute = (TextView) findViewById(R.id.title_bus_route);
		mDesDriveRoute = (TextView) findViewById(R.id.des_bus_route);
		// Duration and distance are cast to int before formatting, so fractional parts are
		// dropped. The title reads like "time(distance)".
		String time = SchemeUtil.getFriendlyTime((int)mDrivePath.getDuration()); // 路线耗时
		String distance = SchemeUtil.getFriendlyLength((int)mDrivePath.getDistance()); // 路线距离
		mTitleDriveRoute.setText(time + "(" + distance + ")");
		// The cost is truncated to a whole number before SchemeUtil builds the styled description.
		int taxiCost = (int) mDriveRouteResult.getTaxiCost();
		SpannableStringBuilder ssb = SchemeUtil.getRouteDes(getApplication(), taxiCost);
		mDesDriveRoute.setText(ssb);
		configureListView();
	}

	/**
	 * 驾车路径列表初始化
	 */
	private void configureListView() {
		mDriveSegmentList = (PullListView) findViewById(R.id.bus_segment_list);
		mDriveSegmentListAdapter = new DriveSegmentListAdapter(getApplicationContext(),
				mDrivePath.getSteps(), mDriveTargetName);
		mDriveSegmentList.setAdapter(mDriveSegmentListAdapter);
		// The list is static, so both pull-to-load and pull-to-refresh are turned off.
		mDriveSegmentList.setPullLoadEnable(false);
		mDriveSegmentList.setPullRefreshEnable(false);
	}

	/**
	 * 获取intent传递来的值
	 */
	private void getIntentData() {
		Intent intent = getIntent();
		if (intent == null) {
			return;
		}
		mDrivePath = intent.getParcelableExtra("drive_path");
		mDriveRouteResult = intent.getParcelableExtra("drive_result");
		mDriveTargetName = intent.getStringExtra("drive_target_name");
	}

	/**
	 * 返回方法
	 *
	 * @param view
	 */
	public void onBackClick(View view) {
		finish();
	}
}
