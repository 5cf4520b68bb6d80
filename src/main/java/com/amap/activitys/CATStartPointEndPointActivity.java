/*
 * Lets the user pick a bus trip's start and end points, geocodes both, and opens the route map
 * with their coordinates. While location runs, each successful fix fills in the start with the
 * current address. Tapping either field opens the keyword search screen, whose result fills that
 * point and its district, and the swap icon exchanges the two. Search geocodes the start first,
 * and only that success, relayed through handler message 1, starts the end geocode, whose success
 * (message 3) launches the route screen. A failure in either step posts 2 or 4, which closes the
 * progress dialog and shows a toast.
 */
package com.amap.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.aldetor.util.L;
import com.aldetor.util.ToastTool;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.http.NetUtils;
import com.aldetor.util.view.ActionBar;
import com.aldetor.util.view.Dialog;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;

/**
 * @ClassName CATStartPointEndPointActivity 
 * @Description 公交出行起终点
 *  
 */
public class CATStartPointEndPointActivity extends BaseActivity  implements AMapLocationListener{

	private ActionBar bar;
	private TextView mTVStartPoint,mTVEndPoint;
	private ImageView mIVTrade;
	private Button mBtnbtnSearch;
	/**
	 * mDistrict holds the start point's district and mEndDistrict the end point's; each prefixes
	 * its own geocode query.
	 */
	private String mStrartPoint = "", mEndPoint = "",mDistrict = ""; 
	/**
	 * First geocode hit for each point, stored by the geocode callbacks and read by handler
	 * message 3 to build the route extras.
	 */
	private GeocodeAddress SearchStartAddress = null,SearchEndAddress = null;
	private String mEndDistrict = "";
	private GeocodeSearch geocoderSearchStart,geocoderSearchEnd;
	//声明AMapLocationClient类对象 
	private AMapLocationClient locationClient = null;
	//声明AMapLocationClientOption对象
	private AMapLocationClientOption locationOption = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Creates both geocoders and their listeners; search() and handler message 1 call into
		// them.
		initSearch();
	}

	@Override
	protected void initListener() {
		bar.setLeftClickListener(new ActionBarCallBack() {
			
			@Override
			public void onRightClick() {
			}
			
			@Override
			public void onLeftClick() {
				finish();
			}
		});
		
		mTVStartPoint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				L.v("demo", "mTVStartPoint:");
				if (NetUtils.isConnected(CATStartPointEndPointActivity.this)) {
					Intent intent = new Intent(CATStartPointEndPointActivity.this,CATKeywordSearchActivity.class);
					Bundle bund = new Bundle();
					// 表示输入完成的起点
					bund.putString("title", "请输入起点");
					intent.putExtras(bund);
					// Request code 1 marks a start-point result in onActivityResult.
					startActivityForResult(intent, 1);
				}else{
					ShowConnectedFail();
				}
			}
		});
		
		mTVEndPoint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				L.v("demo", "mTVEndPoint:");
				if (NetUtils.isConnected(CATStartPointEndPointActivity.this)) {
					Intent intent = new Intent(CATStartPointEndPointActivity.this,CATKeywordSearchActivity.class);
					Bundle bund = new Bundle();
					// 表示输入完成的终点
					bund.putString("title", "请输入终点");
					intent.putExtras(bund);
					// Request code 2 marks an end-point result in onActivityResult.
					startActivityForResult(intent, 2);
				}else{
					ShowConnectedFail();
				}
			}
		});
		
		//交换
		mIVTrade.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Names and districts are swapped together so each district keeps prefixing its
				// own point's name in the geocode query.
				if (mStrartPoint != null && mEndPoint != null) {
					String temp = mStrartPoint;
					mStrartPoint = mEndPoint;
					mEndPoint = temp;
					String tempDistrict = mDistrict;
					mDistrict = mEndDistrict;
					mEndDistrict = tempDistrict;
					mTVStartPoint.setText(""+mStrartPoint);
					mTVEndPoint.setText(""+mEndPoint);
				}
			}
		});
		
		mBtnbtnSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				L.v("demo", "mBtnbtnSearch:");
				search();
			}
		});
	}

	@Override
	protected void initView() {
		setContentView(R.layout.amap_startpointendpoint);
		bar = (ActionBar)findViewById(R.id.bar);
		mTVStartPoint = (TextView) findViewById(R.id.tv_aty_startpointendpoint_start);
		mTVEndPoint = (TextView) findViewById(R.id.tv_aty_startpointendpoint_end);
		mIVTrade = (ImageView)findViewById(R.id.iv_aty_startpointendpoint_trade);
		mBtnbtnSearch = (Button)findViewById(R.id.btn_aty_startpointendpoint_search);
		
	}

	/**
	 * Starts continuous high-accuracy location with a 2000 ms interval; every successful fix
	 * overwrites the start point until onPause stops the client.
	 */
	@Override
	protected void initDate() {
		//显示正在定位Dialog
		showProgressDialog("定位中...", true);
		//初始化定位
		locationClient = new AMapLocationClient(getApplicationContext());
		//初始化定位参数
		locationOption = new AMapLocationClientOption();
		//设置定位模式为Hight_Accuracy高精度模式
		locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		//设置定位监听
		locationClient.setLocationListener(this);
		//设置是否只定位一次
		locationOption.setOnceLocation(false);
		//设置是否返回地址信息
		locationOption.setNeedAddress(true);
		//设置是否优先返回GPS定位结果
		locationOption.setGpsFirst(true);
		//设置定位间隔,单位毫秒 // 每隔两秒刷新一次
		locationOption.setInterval(2 * 1000); 
		//给定位客户端对象设置定位参数
		locationClient.setLocationOption(locationOption);
		//启动定位
		locationClient.startLocation();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		L.v("demo", "requestCode:"+requestCode+",resultCode:"+resultCode);
		// Only result code 100 from the keyword screen is accepted; any other code leaves both
		// points as they were.
		if (resultCode == 100) {
			switch (requestCode) {
			case 1:				
				mStrartPoint = data.getStringExtra("poi_item");
				mDistrict = data.getStringExtra("district");
				mTVStartPoint.setText(""+mStrartPoint);
				break;
			case 2:
				mEndPoint = data.getStringExtra("poi_item");
				mEndDistrict = data.getStringExtra("district");
				mTVEndPoint.setText(""+mEndPoint);
			}
		}
	}
	
	/**
	 * Confirming the network dialog closes this screen; cancelling keeps it open.
	 */
	private void ShowConnectedFail() {
		Dialog.showRadioDialog(this, getString(R.string.network_disconnection),
				new Dialog.DialogClickListener() {
					@Override
					public void confirm() {
						finish();
					}
					@Override
					public void cancel() {
					}
				});
	}
	
	private void search() {
		boolean isOK = false;
		
		// A name needs at least two characters: "A" is rejected and "AB" passes. Both checks run,
		// so both toasts can show at once.
		if (mStrartPoint != null && mStrartPoint.length() > 1) {
			isOK = true;
		}else{
			isOK = false;
			ToastTool.showShortToast(this,getString(R.string.startingpoint_not_empty));
		}
		if (mEndPoint == null || mEndPoint.length() <= 1) {
			isOK = false;
			ToastTool.showShortToast(this,getString(R.string.endpoint_not_empty));
		}
		
		if (isOK) {
			
			L.v("demo", "search:"+mStrartPoint);
			
			showProgressDialog(getString(R.string.loading),true);
			
			// The query text is the district followed by the place name, with an empty city
			// argument.
			GeocodeQuery query = new GeocodeQuery(mDistrict+mStrartPoint, "");
			geocoderSearchStart.getFromLocationNameAsyn(query);// 设置异步地理编码请求
		}
	}
	
	private void initSearch() {
		
		geocoderSearchStart = new GeocodeSearch(this);
		geocoderSearchEnd = new GeocodeSearch(this);
		
		geocoderSearchStart.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
			
			@Override
			public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
			}
			
			@Override
			public void onGeocodeSearched(GeocodeResult result, int rCode) {
				if (rCode == com.amap.api.services.core.AMapException.CODE_AMAP_SUCCESS) {
					if (result != null && result.getGeocodeAddressList() != null
							&& result.getGeocodeAddressList().size() > 0) {

						SearchStartAddress = null;
						
						// Only the first geocode hit is used.
						SearchStartAddress = result.getGeocodeAddressList().get(0);
						
						// Message 1 moves to the main thread and there starts the end-point
						// geocode.
						mHandler.sendEmptyMessage(1);
						
					} else {
						
						mHandler.sendEmptyMessage(2);
					}
				} else {

					mHandler.sendEmptyMessage(2);
				}
			}
		});
		
		geocoderSearchEnd.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
			
			@Override
			public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
			}
			
			@Override
			public void onGeocodeSearched(GeocodeResult result, int rCode) {
					if (rCode == com.amap.api.services.core.AMapException.CODE_AMAP_SUCCESS) {
						if (result != null && result.getGeocodeAddressList() != null
								&& result.getGeocodeAddressList().size() > 0) {

							SearchEndAddress = null;
							
							SearchEndAddress = result.getGeocodeAddressList().get(0);
							
							mHandler.sendEmptyMessage(3);
							
						} else {
							
							mHandler.sendEmptyMessage(4);
						}
					} else {

						mHandler.sendEmptyMessage(4);
					}		
			}
		});
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Dismissing here also clears the loading dialog left open after message 3 opens the route
		// screen.
		dissmissProgressDialog();
		stopLocation();
	}
	
	@Override
	protected void onDestroy() {
		// Drops queued messages so no pending geocode step or route launch runs after destroy.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	/**
	 * 停止定位
	 */
	private void stopLocation(){
		// 停止定位
		if (locationClient != null) {
			// The client is destroyed and nulled, so the null check makes a repeated pause
			// harmless.
			locationClient.onDestroy();
			locationClient = null;
			locationOption = null;
		}
	}
	
	/**
	 * Runs on the main thread: 1 and 3 mean the start and end geocodes succeeded, 2 and 4 that
	 * they failed.
	 */
	Handler mHandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: // 终点
				GeocodeQuery query = new GeocodeQuery(mEndDistrict+mEndPoint, "");
				geocoderSearchEnd.getFromLocationNameAsyn(query);
				break;
			case 2:
				dissmissProgressDialog();
				ToastTool.showShortToast(CATStartPointEndPointActivity.this, "搜索失败");
				break;
			case 3:
				Intent intent = new Intent(CATStartPointEndPointActivity.this,CATRouteMapActivity.class);
				Bundle bundle = new Bundle();
				// Extras "1" to "4" carry start latitude, start longitude, end latitude and end
				// longitude as strings.
				bundle.putString("1", SearchStartAddress.getLatLonPoint().getLatitude()+"");
				bundle.putString("2", SearchStartAddress.getLatLonPoint().getLongitude()+"");
				bundle.putString("3", SearchEndAddress.getLatLonPoint().getLatitude()+"");
				bundle.putString("4", SearchEndAddress.getLatLonPoint().getLongitude()+"");
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case 4:
				dissmissProgressDialog();
				ToastTool.showShortToast(CATStartPointEndPointActivity.this, "搜索失败");
				break;
			default:
				super.handleMessage(msg);
				break;
			}
		}
	};

	/**
	 * 定位回调
	 * 
	 * @param location
	 */
	@Override
	public void onLocationChanged(AMapLocation location) {

		// The locating dialog is dismissed on every callback, whether it succeeded or failed.
		dissmissProgressDialog();
		
		// Error code 0 means success; on any other code the start field is unchanged. The start
		// district is not updated here.
		if (location.getErrorCode() == 0) {

			mStrartPoint = location.getAddress();
			mTVStartPoint.setText(""+mStrartPoint);
			
			L.v("demo", "onLocationChanged:"+location.toString());
		}
	}
	
}
