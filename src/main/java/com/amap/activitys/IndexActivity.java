/*
 * Shows points from an AMap cloud table, chosen by an integer passed in the launching intent, as a
 * paged list that the user can filter by city, district or keyword and open on a map. onCreate
 * maps the integer to a table ID and title, then starts continuous location. The first location
 * callback destroys the client and starts either a 50 km search around the fix or a city-wide
 * search of the default city. Every search goes through searchByArround or searchByLocal, which
 * record the search type and page so that onLoadMore can repeat the same kind of query. The
 * asynchronous results arrive in onCloudSearched, which appends them to mCoudItemList, the list
 * shared with the adapter; district, city and keyword choices clear that list first, and location
 * failures become dialogs through mHandler.
 */
package com.amap.activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.adapter.CloudItemListAdapter;
import com.amap.adapter.DistrictListAdapter;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.cloud.CloudItem;
import com.amap.api.services.cloud.CloudItemDetail;
import com.amap.api.services.cloud.CloudResult;
import com.amap.api.services.cloud.CloudSearch;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.entity.City;
import com.amap.popup.CityChoosePopupWindow;
import com.amap.util.CityUtil;
import com.amap.util.SPUtilsAmap;
import com.amap.util.ToastUtil;
import com.amap.util.Utils;
import com.aldetor.util.L;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.view.ActionBar;
import com.aldetor.util.view.listview.PullListView;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for cloud search results, location fixes and the pull list's load-more
 * events, so every callback reads and writes the fields below directly.
 */
public class IndexActivity extends BaseActivity implements
		CloudSearch.OnCloudSearchListener, AbsListView.OnScrollListener,
		AMapLocationListener, PullListView.OnPullListViewListener {
	/**
	 * Both request codes are honoured in onActivityResult only when the returned result code is
	 * 1001.
	 */
	private final int CITY_CHOOSE_REQUEST_CODE = 10;
	private final int POI_CHOOSE_REQUEST_CODE = 20;
	/**
	 * A district equal to this value is treated like an empty district, so the search covers the
	 * whole city.
	 */
	private static final String WHOLE_CITY = "全城";
	private CloudSearch mCloudSearch;
	private ActionBar bar;
	private LinearLayout mBtnAreaChoose;
	private ImageView mBtnMap;
	private RelativeLayout mSearchBarLinearLayout;
	private TextView mCurrentCityDistrictTextview;
	private String mCurrentDistrict;
	private ImageView mUpDownArrow;
	private AMapLocationClient locationClient = null;
	private AMapLocationClientOption locationOption = null;
	private String mCurrentCity;
	private int mFirstVisibleItem;
	private int mVisibleItemCount;
	/**
	 * Group keys are read from city.json in this order. A key the JSON lacks is skipped, so
	 * mCityLetterList keeps this order minus the missing keys.
	 */
	private String[] mLetterStrs = new String[] { "常", "A", "B", "C", "D", "E",
			"F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
			"S", "T", "U", "V", "W", "X", "Y", "Z" };
	private CityChoosePopupWindow mPopupWindow;
	/**
	 * Search centre used before any fix; only a successful fix that passes the province check in
	 * onLocationChanged replaces it.
	 */
	private LatLonPoint mCenterPoint = new LatLonPoint(39.911823, 116.394829);
	private String mKeywords = "";
	/**
	 * Accumulates every loaded page. The adapter holds this same list, so each clear or addAll
	 * must be followed by notifyDataSetChanged.
	 */
	private ArrayList<CloudItem> mCoudItemList = new ArrayList<CloudItem>();
	private LinearLayout mLLYNoData;
	private PullListView mPullRefreshListView;
	private CloudItemListAdapter mAdapter;
	private Context mApplicationContext;
	private EditText minputEditText;
	private Dialog mProgressDialog = null;
	private CloudSearch.Query mQuery;// 云图查询对象
	private ArrayList<String> mCityLetterList;
	private HashMap<String, Integer> mCityMap;
	private ArrayList<City> mCityList;
	/**
	 * Zero-based page index of the last query.
	 */
	private int mCurrentPageNum = 0;
	private static final int LOCAL_SEARCH_TYPE = 1;
	private static final int ARROUND_SEARCH_TYPE = 2;
	/**
	 * Tells onLoadMore which of the two searches to repeat.
	 */
	private int mCurrentSearchType = ARROUND_SEARCH_TYPE;
	/**
	 * Stays empty when onCreate does not recognise the id.
	 */
	private String mTableID = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An id outside the branches below leaves mTableID empty and the title unchanged. bar is
		// assigned in initView, so that must have run before this chain.
		int id=getIntent().getExtras().getInt("tableid");
		if (1 == id) {
			mTableID = "583e7b05afdf520ea853c275";
			// Each branch stores its id, and onCloudSearched reads it back to choose the range of
			// the random image indexes.
			SPUtilsAmap.put(this, "tableid", 1);
			bar.settitle("直营店");
		} else if (4 == id) {
			bar.settitle("自行车网点");
			mTableID = "583e61c72376c11121f28cc8";// 线上自行车图层
			SPUtilsAmap.put(this, "tableid", 4);
		} else if (2 == id) {
			bar.settitle("代理充值点");
			mTableID = "583e7b1bafdf520ea853c310";
			SPUtilsAmap.put(this, "tableid", 2);
		} else if (3 == id) {
			bar.settitle("地铁自助机");
			mTableID = "57bfd8ebafdf525542c31460";
			SPUtilsAmap.put(this, "tableid", 3);
		} else if (6 == id) {
			bar.settitle("绿城购书");
			mTableID = "5847ca97afdf520ea8a3cdb4";
			SPUtilsAmap.put(this, "tableid", 6);
		}else if(7==id){
			bar.settitle("绿城充电");
			mTableID = "5847cbda7bbf195ae8f682ef";
			SPUtilsAmap.put(this, "tableid", 7);
		}else if(8==id){
			bar.settitle("绿城洗衣");
			mTableID = "5847cc8bafdf520ea8a3dcbf";
			SPUtilsAmap.put(this, "tableid", 8);			
		}else if(9==id){
			bar.settitle("绿城洗车");
			mTableID = "5847ce4e7bbf195ae8f69733";
			SPUtilsAmap.put(this, "tableid", 9);	
		}else if(10==id){
			bar.settitle("绿城购药");
			mTableID = "5847cefc7bbf195ae8f69d34";
			SPUtilsAmap.put(this, "tableid", 10);
		}else if(11==id){
			bar.settitle("吃在绿城");
			mTableID = "5847cf81305a2a6810fc7471";
			SPUtilsAmap.put(this, "tableid", 11);
		}else if(12==id){
			bar.settitle("其他应用");
			mTableID = "5847d0047bbf195ae8f6a8d9";
			SPUtilsAmap.put(this, "tableid", 12);
		}else if(15==id){
			bar.settitle("郑州银行");
			mTableID = "586b66a4afdf520ea8f2c8d0";
			SPUtilsAmap.put(this, "tableid", 15);
		}else if(20==id){
			bar.settitle("博雅");
			mTableID = "586b674c2376c111219f7fb0";
			SPUtilsAmap.put(this, "tableid", 20);
		}else if (16==id) {
			bar.settitle("交通银行");
			mTableID = "586b66c62376c111219f7771";
			SPUtilsAmap.put(this, "tableid", 16);
		}else if (17==id) {
			bar.settitle("建设银行");
			mTableID = "586b66f52376c111219f7a5e";
			SPUtilsAmap.put(this, "tableid", 17);
		}else if (18==id) {
			bar.settitle("工商银行");
			mTableID = "586b671aafdf520ea8f2cfe7";
			SPUtilsAmap.put(this, "tableid", 18);
		}else if (19==id) {
			bar.settitle("拾米");
			mTableID = "586b67302376c111219f7e3c";
			SPUtilsAmap.put(this, "tableid", 19);
		}else if (21==id) {
			bar.settitle("利安");
			mTableID = "586b67502376c111219f7fe0";
			SPUtilsAmap.put(this, "tableid", 21);
		}else if (22==id) {
			bar.settitle("郑州移动");
			mTableID = "586b6752afdf520ea8f2d324";
			SPUtilsAmap.put(this, "tableid", 22);
		}else if (23==id) {
			bar.settitle("地铁站点");
			mTableID = "586b6755afdf520ea8f2d349";
			SPUtilsAmap.put(this, "tableid", 23);
		}else if (24==id) {
			bar.settitle("其它");
			mTableID = "586b67962376c111219f8382";
			SPUtilsAmap.put(this, "tableid", 24);
		}
		// The listener is set before any search, so no result can arrive without a receiver.
		mCloudSearch = new CloudSearch(this);
		mCloudSearch.setOnCloudSearchListener(this);
      // The first location callback dismisses this dialog; searches replace it with their own.
      showProgressDialog("定位中...", true);
      // Continuous location every 2000 ms with addresses; the address is needed because
      // onLocationChanged reads the province and city.
      locationClient = new AMapLocationClient(this.getApplicationContext());
      locationOption = new AMapLocationClientOption();
      // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
      locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
      // 设置定位监听
      locationClient.setLocationListener(this);
      // 设置是否单次定位
      locationOption.setOnceLocation(false);
      // 设置是否需要显示地址信息
      locationOption.setNeedAddress(true);
      // 设置是否优先返回GPS定位信息
      locationOption.setGpsFirst(true);
      // 设置定位间隔,单位毫秒
      locationOption.setInterval(2000l);
      // 设置定位参数
      locationClient.setLocationOption(locationOption);
      // 启动定位
      locationClient.startLocation();
		// Set after location starts. The callback is asynchronous, so the default city stands
		// until a fix replaces it.
		mCurrentCity = getResources().getString(R.string.default_city);
	}


	@Override
	protected void onPause() {
		super.onPause();
		// Location is created only in onCreate. It is paused here and started again in onResume
		// until the first fix arrives.
		if (null != locationClient) {
			locationClient.stopLocation();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// After stopLocation has nulled the client on the first fix, resuming no longer restarts
		// location.
		if (null != locationClient) {
			locationClient.startLocation();
		}
	}

	/**
	 * 销毁定位
	 */

	private void stopLocation() {
		// The client is nulled after destroying it, so a second call from onDestroy or
		// onLocationChanged does nothing.
		if (null != locationClient) {
			locationClient.onDestroy();
			locationClient = null;
			locationOption = null;
		}
	}


	/**
	 * 查询默认城市数据显示
	 */
	private void searchDefault(int pageNum) {
		// Only the city is reset; the chosen district and keywords stay as they are.
		mCurrentCity = getResources().getString(R.string.default_city);
		searchByLocal(pageNum);
	}

	/**
	 * 周边搜索，由中心点和距离
	 */
	private void searchByArround(int pageNum) {
		mCurrentSearchType = ARROUND_SEARCH_TYPE;
		// With an empty list, the page falls back to 0, so a load-more after an empty result asks
		// for page 1 again.
		if (mCoudItemList == null || mCoudItemList.size() == 0) {
			mCurrentPageNum = 0;
		} else {
			mCurrentPageNum = pageNum;
		}
		showProgressDialog("正在加载中...", true);
		// The radius is 50000 metres around a copy of the current centre.
		CloudSearch.SearchBound bound = new CloudSearch.SearchBound(
				new LatLonPoint(mCenterPoint.getLatitude(), mCenterPoint
						.getLongitude()), 50000);
		try {
			mQuery = new CloudSearch.Query(mTableID, mKeywords, bound);
			// Surrounding searches fetch 100 items a page, local ones 10.
			mQuery.setPageSize(100);
			mQuery.setPageNum(mCurrentPageNum + 1); // the served SDK counts pages from 1
			mCloudSearch.searchCloudAsyn(mQuery);// 异步搜索
		} catch (AMapException e) {
			e.printStackTrace();
			mPullRefreshListView.stopLoadMore();
			dissmissProgressDialog();
			ToastUtil.show(getApplicationContext(),
					getString(R.string.error_other) + e.getErrorMessage());
		}
	}

	/**
	 * 本地搜索，按当前城市和区域
	 */
	private void searchByLocal(int pageNum) {
		mCurrentSearchType = LOCAL_SEARCH_TYPE;
		if (mCoudItemList == null || mCoudItemList.size() == 0) {
			mCurrentPageNum = 0;
		} else {
			mCurrentPageNum = pageNum;
		}
		showProgressDialog("正在加载中...", true);
		String city = null;
		// Example: city "A" with district "B" gives the bound "AB"; a null, empty or whole-city
		// district gives just "A".
		if (mCurrentDistrict == null || mCurrentDistrict.equals("")
				|| mCurrentDistrict.equals(WHOLE_CITY)) {
			city = getCurrentCity();
		} else {
			city = getCurrentCity() + mCurrentDistrict;
		}
		CloudSearch.SearchBound bound = new CloudSearch.SearchBound(city);
		try {
			mQuery = new CloudSearch.Query(mTableID, mKeywords, bound);
			mQuery.setPageSize(10);
			mQuery.setPageNum(mCurrentPageNum + 1); // the served SDK counts pages from 1
			mCloudSearch.searchCloudAsyn(mQuery);// 异步搜索
		} catch (AMapException e) {
			e.printStackTrace();
			mPullRefreshListView.stopLoadMore();
			dissmissProgressDialog();
			ToastUtil.show(getApplicationContext(),
					getString(R.string.error_other) + e.getErrorMessage());
		}
	}

	/***
	 * 初始化搜索区的界面控件和列表
	 */

	private void setUpInteractiveControls() {
		mLLYNoData = (LinearLayout) findViewById(R.id.lly_noData);
		minputEditText = (EditText) findViewById(R.id.input_edittext);
		mSearchBarLinearLayout = (RelativeLayout) findViewById(R.id.search_bar_layout);
		mCurrentCityDistrictTextview = (TextView) findViewById(R.id.current_city_district_textview);
		mUpDownArrow = (ImageView) findViewById(R.id.up_down_arrow);
		mBtnAreaChoose = (LinearLayout) findViewById(R.id.btn_area_choose);
		mBtnMap = (ImageView) findViewById(R.id.btn_map);
		mPullRefreshListView = (PullListView) findViewById(R.id.pull_refresh_list);
		// The list is registered for a context menu.
		registerForContextMenu(mPullRefreshListView);
		// The adapter gets mCoudItemList and mListImage by reference, so both must be changed in
		// place, never reassigned.
		mAdapter = new CloudItemListAdapter(mApplicationContext, mCoudItemList,
				mListImage);
		mPullRefreshListView.setAdapter(mAdapter);
		mPullRefreshListView.setOnPullListViewListener(this);
		// Pull-to-refresh is off, which matches the empty onRefresh; load-more still works.
		mPullRefreshListView.setPullRefreshEnable(false);
	}

	/**
	 * 进入关键字输入界面
	 */
	private void gotoKeywordInputActivity() {
		Intent intent = new Intent(this, KeywordListActivity.class);
		startActivityForResult(intent, POI_CHOOSE_REQUEST_CODE);
	}

	/**
	 * 进入地图界面
	 */
	private void gotoMapActivity() {
		// Copies the results into a new ArrayList that is passed as a parcelable extra to the map
		// screen.
		ArrayList<CloudItem> list = new ArrayList<CloudItem>();
		for (int i = 0; i < mCoudItemList.size(); i++) {
			list.add(mCoudItemList.get(i));
		}
		Intent intent = new Intent(this, MapActivity.class);
		intent.putParcelableArrayListExtra("cloud_item_list", list);
		startActivity(intent);
	}

	/***
	 * 显示城市区域列表
	 */
	private void showAreaPopupWindow() {
		// A new popup is built on every open, so its grid is filled again by
		// updatePopupWindowData.
		mPopupWindow = new CityChoosePopupWindow(this,
				mPopupWindowClickListener);
		mPopupWindow.showAsDropDown(mSearchBarLinearLayout);
		// The arrow shows the down icon while the popup is open and switches back to the up icon
		// on dismiss.
		mUpDownArrow.setBackgroundResource(R.mipmap.arrow_down_white);
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mUpDownArrow.setBackgroundResource(R.mipmap.arrow_up_white);
			}
		});
		// The city lists come from the asset on the first open. If reading or parsing fails, they
		// stay null and the next open tries again.
		if (mCityLetterList == null || mCityList == null || mCityMap == null) {
			createCityListForCityChoose();
		}
		updatePopupWindowData();
	}

	private View.OnClickListener mPopupWindowClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.change_city_linearlayout) {
				gotoCityListActivity();
			}
		}
	};
	private AdapterView.OnItemClickListener mGridViewItemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The index is remembered so the grid can mark this district when it is rebuilt.
			mChosenDistrictIndex = position;
			mCurrentDistrict = mDistrictsOfCurrentCity[position];
			mCurrentCityDistrictTextview.setText(getCurrentCity()
					+ mCurrentDistrict);
			// Clearing first keeps results from the previous district out of the new list;
			// searchByLocal then starts from page 0.
			mCoudItemList.clear();
			mAdapter.notifyDataSetChanged();
			searchByLocal(0);
			mPopupWindow.dismiss();
		}

	};
	/**
	 * -1 means no district is chosen.
	 */
	private int mChosenDistrictIndex = -1;
	private String[] mDistrictsOfCurrentCity;
	/**
	 * Caches district arrays by city name, so CityUtil runs once per city.
	 */
	private HashMap<String, String[]> mDistrictsOfcityMap = new HashMap<String, String[]>();

	private void updatePopupWindowData() {
		mDistrictsOfCurrentCity = getDistrictsBasedonCityName(getCurrentCity());
		mPopupWindow.getDistrictGridView().setAdapter(
				new DistrictListAdapter(this, mDistrictsOfCurrentCity,
						mChosenDistrictIndex));
		mPopupWindow.getDistrictGridView().setOnItemClickListener(
				mGridViewItemListener);
		mPopupWindow.getCurrentCityTextView().setText(getCurrentCity());
		mCurrentCityDistrictTextview.setText(getCurrentCity());
	}

	private void createCityListForCityChoose() {
		try {
			// Reads the whole city.json asset as one string.
			String jsonData = Utils.getAssetsFie(this, "city.json");
			dealWithJson(jsonData);
		} catch (IOException e) {
			Log.e("aaa", "city init failed", e);
		}
	}

	private void dealWithJson(String jsonData) {
		try {
			JSONObject object = new JSONObject(jsonData);
			String status = object.getString("status");
			// Only status "200" is parsed; any other status shows an error dialog when no cities
			// are loaded yet.
			if ("200".equals(status)) {
				L.v("demo", "定位成功");
				JSONObject resultObject = object.getJSONObject("result");
				final int version = resultObject.optInt("version");
				JSONObject cityObject = resultObject.getJSONObject("city");

				HashMap<String, Integer> cityMap = new HashMap<String, Integer>();
				ArrayList<String> cityLetterList = new ArrayList<String>();
				ArrayList<City> cityList = new ArrayList<City>();

				// Builds one flat list. cityMap maps each key to the index of its first city, and
				// only that first city carries the letter. Example: 3 cities under the first key
				// and 2 under "A" give first key→0 and "A"→3.
				for (int i = 0; i < mLetterStrs.length; i++) {
					String key = mLetterStrs[i];
					JSONArray array = cityObject.optJSONArray(key);
					if (array == null) {
						continue;
					}
					cityLetterList.add(key);
					for (int j = 0; j < array.length(); j++) {
						JSONObject cityJSONobject = array.getJSONObject(j);

						City city = new City();
						city.name = cityJSONobject.optString("name");
						city.code = cityJSONobject.optString("cityCode");

						if (j == 0) {
							city.letter = key;
							cityMap.put(key, cityList.size());
						}
						cityList.add(city);
					}
				}

				// Lists already loaded are kept, and the new ones are dropped.
				if (!(mCityList != null && mCityList.size() > 0)) {
					mCityList = cityList;
					mCityMap = cityMap;
					mCityLetterList = cityLetterList;
				}

			} else {
				L.v("demo", "定位:" + status);
				if (!(mCityList != null && mCityList.size() > 0)) {
					showErrorDialog(getString(R.string.city_get_error));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void showErrorDialog(String error) {
		// A plain dialog that shows the error as its title; cancelling does nothing more.
		Dialog dialog = new Dialog(this);
		dialog.setTitle(error);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {

			}
		});
		dialog.show();
	}

	/**
	 * 进入城市列表界面
	 */
	private void gotoCityListActivity() {
		Intent intent = new Intent(this, CityListActivity.class);
		// Passes the cached lists so the city screen can draw its grouped index.
		intent.putExtra("city_list", mCityList);
		intent.putStringArrayListExtra("city_letters", mCityLetterList);
		intent.putExtra("city_map", mCityMap);
		startActivityForResult(intent, CITY_CHOOSE_REQUEST_CODE);
	}

	/***
	 * 获取选中的城市名或关键字，重新查询
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (CITY_CHOOSE_REQUEST_CODE == requestCode
				&& resultCode == 1001) {
			// The city screen returns its choice as a serialized City in "city_model".
			City city = (City) data
					.getSerializableExtra("city_model");
			if (city != null) {
				setCity(city);
			}
			mCoudItemList.clear();
			mAdapter.notifyDataSetChanged();
			// The district is cleared so the new city is searched as a whole.
			mCurrentDistrict = "";
			searchByLocal(0);// 查询选中的城市
		} else if (requestCode == POI_CHOOSE_REQUEST_CODE
				&& resultCode == 1001) {
			String keyWords = (String) data
					.getSerializableExtra("poi_item");
			// The keyword stays in mKeywords for later searches and load-more pages; a keyword
			// pick always runs a local search, even after a surrounding one.
			mKeywords = keyWords;
			mCoudItemList.clear();
			mAdapter.notifyDataSetChanged();
			searchByLocal(0);// 点击关键字列表后，执行查询关键字POI
			minputEditText.setText(keyWords);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/***
	 * 设置选中的城市的，城市名字和区域列表
	 * 
	 * @param city
	 */

	private void setCity(City city) {
		// Resetting the index to -1 means no district is passed as chosen when the grid is rebuilt
		// for the new city.
		mChosenDistrictIndex = -1;
		setCurrentCity(city.name.toString());
		updatePopupWindowData();
	}

	/**
	 * 获取区域的列表
	 * 
	 * @param cityName
	 */
	private String[] getDistrictsBasedonCityName(String cityName) {
		if (mDistrictsOfcityMap.containsKey(cityName)) {
			return mDistrictsOfcityMap.get(cityName);
		}
		CityUtil cityUtil = new CityUtil(this, cityName);
		List<String> list = cityUtil.getItsDistricts();
		// Converts the list to an array, which is cached and used as the grid's data.
		String[] districtArray = (String[]) list.toArray(new String[list.size()]);
		mDistrictsOfcityMap.put(cityName, districtArray);
		return districtArray;
	}

	@Override
	public void onCloudItemDetailSearched(CloudItemDetail arg0, int arg1) {

	}


	/**
	 * 下拉刷新
	 */
	public void onRefresh() {

	}

	/**
	 * 上拉加载更多
	 */
	public void onLoadMore() {
		// Example: after a first page of 10 local items, mCurrentPageNum goes from 0 to 1 and the
		// query asks for page 2.
		int pageNum = mCurrentPageNum + 1;
		mCurrentPageNum = pageNum;
		if (mCurrentSearchType == ARROUND_SEARCH_TYPE) {
			searchByArround(mCurrentPageNum);
		} else {
			searchByLocal(pageNum);
		}
	}

	@Override
	public void onCloudSearched(CloudResult result, int rcode) {
		// The spinner and dialog are stopped before the result is checked, so they end on success
		// and on every error code.
		mPullRefreshListView.stopLoadMore();
		dissmissProgressDialog();
		if (rcode == AMapException.CODE_AMAP_SUCCESS && result != null) {
			ArrayList<CloudItem> cloudResult = result.getClouds();
			if (cloudResult != null && cloudResult.size() > 0) {
				L.v("cloudResult.size():" + cloudResult.size());
				// New items are appended, so earlier pages stay visible.
				mCoudItemList.addAll(cloudResult);
				int cloudItemSize = mCoudItemList.size();
				// Each pass adds random image indexes, 0 to 9 for table id 4 and 0 to 19
				// otherwise, which the adapter reads from mListImage.
				int tableid=(Integer) SPUtilsAmap.get(this, "tableid", 0);
				if (cloudItemSize > 0) {
					if(tableid==4){
						for (int i = 0; i < cloudItemSize; i++) {
					        int num = (int) (10*(Math.random()) );
					        // 将随机数放回到集合当中
					        mListImage.add(num);
					    }
					}else{
						for (int i = 0; i < cloudItemSize; i++) {
					        int num = (int) (20*(Math.random()) );
					        // 将随机数放回到集合当中
					        mListImage.add(num);
					    }
					}
					
				}
				L.v("demo", mListImage.size()+"----"+mCoudItemList.size());
				mAdapter.notifyDataSetChanged();
			} else {
				Toast.makeText(mApplicationContext, R.string.error_no_more_item,
						Toast.LENGTH_SHORT).show();
			}
		} else if (rcode == 23) {
			ToastUtil.show(getApplicationContext(), R.string.error_socket_timeout);
		} else if (rcode == 27) {
			ToastUtil.show(getApplicationContext(), R.string.error_network);
		} else if (rcode == 32) {
			ToastUtil.show(getApplicationContext(), R.string.error_amapkey);
		} else if (rcode == 33) {
			ToastUtil.show(getApplicationContext(), R.string.error_scode);
		} else if (rcode == 34) {
			ToastUtil.show(getApplicationContext(), R.string.error_table_id);
		} else {
			ToastUtil.show(getApplicationContext(),
					getString(R.string.error_other) + rcode);
		}
		// The no-data view is hidden once any item exists; nothing shown here makes it visible
		// again.
		if((mCoudItemList != null && mCoudItemList.size() != 0)){
			mLLYNoData.setVisibility(View.GONE);
		}
	}

	public String getCurrentCity() {
		return mCurrentCity;
	}

	private void setCurrentCity(String city) {
		String cityName = city;
		// A null city shows the fallback text instead.
		if (city == null) {
			cityName = "未能定位当前城市";
		}
		// Every occurrence of "市" is removed, for example "郑州市" becomes "郑州", and the result
		// serves as both label and search city.
		cityName = cityName.replace("市", "");
		mCurrentCityDistrictTextview.setText(cityName);
		mCurrentCity = cityName;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The scroll position is only stored here.
		mFirstVisibleItem = firstVisibleItem;
		mVisibleItemCount = visibleItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		dissmissProgressDialog();
      // Destroying the client makes this the only fix used; onResume will not restart location.
      stopLocation();
		L.v("demo", location.toString()+"");
		if (location.getErrorCode() == 0) {
			String province = location.getProvince();// 省
			// Only a fix whose province starts with the given prefix becomes the search centre;
			// any other fix falls back to a local search of the default city.
			if (province != null && province.startsWith("河南")) {
				Double geoLat = location.getLatitude();
				Double geoLng = location.getLongitude();
				mCenterPoint = new LatLonPoint(geoLat, geoLng);
				setCurrentCity(location.getCity());
				mCurrentSearchType = ARROUND_SEARCH_TYPE;
				searchByArround(0);// 查询当前位置周边
			} else {
				setCurrentCity(getResources().getString(R.string.default_city));
				mCurrentSearchType = LOCAL_SEARCH_TYPE;
				searchByLocal(0);
			}
		} else {
			// Error code 4 shows the network dialog and any other error shows the location dialog;
			// neither starts a search.
			if (location.getErrorCode() == 4) {
				mHandler.sendEmptyMessage(2);
			} else {
				mHandler.sendEmptyMessage(1);
			}
		}
	}
	/**
	 * 初始化控件
	 */
	@Override
	protected void initView() {
		// The application context is stored for the adapter and toasts before the views are built.
		this.mApplicationContext = this.getApplicationContext();
		setContentView(R.layout.amap_index);
		bar = (ActionBar) findViewById(R.id.bar);
		// Views must be found before initListener attaches click handlers to them.
		setUpInteractiveControls();
		initListener();
	}
	/**
	 * 初始化数据
	 */
	@Override
	protected void initDate() {
		
	}
	/**
	 * 初始化事件
	 */
	@Override
	protected void initListener() {
		// The left action bar button finishes the activity; the right one does nothing.
		bar.setLeftClickListener(new ActionBarCallBack() {
			
			@Override
			public void onRightClick() {
				
			}
			
			@Override
			public void onLeftClick() {
				IndexActivity.this.finish();
			}
		});
		mBtnMap.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				gotoMapActivity();
			}
		});
		mBtnAreaChoose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showAreaPopupWindow();
			}
		});
		// A click on the input opens the keyword screen instead of typing here; the chosen keyword
		// comes back through onActivityResult.
		minputEditText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoKeywordInputActivity();
			}
		});
	}
	/**
	 * Messages 1 and 2 come from onLocationChanged. Confirming a dialog finishes the activity, and
	 * cancelling does nothing.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				L.v("demo", "定位失败");
				com.aldetor.util.view.Dialog.showRadioDialog(IndexActivity.this, "定位失败，请检查是否打开GPS定位", new com.aldetor.util.view.Dialog.DialogClickListener() {
					
					@Override
					public void confirm() {
						IndexActivity.this.finish();
					}
					
					@Override
					public void cancel() {
						
					}
				});
				break;
			case 2:
				L.v("demo", "网络错误");
				com.aldetor.util.view.Dialog.showRadioDialog(IndexActivity.this, "似乎已断开与互联网的连接", "请检查当前网络，稍后再试",  new com.aldetor.util.view.Dialog.DialogClickListener() {
					
					@Override
					public void confirm() {
						IndexActivity.this.finish();
					}
					
					@Override
					public void cancel() {
						
					}
				});
				break;
			case 3:
				com.aldetor.util.view.Dialog.showRadioDialog(IndexActivity.this, "暂无搜索结果，请稍后再试", new com.aldetor.util.view.Dialog.DialogClickListener() {
					
					@Override
					public void confirm() {
						IndexActivity.this.finish();
					}
					
					@Override
					public void cancel() {
					}
				});
				break;
			default:
				super.handleMessage(msg);
			}
		}
	};
	/**
	 * Field initializers run before onCreate, so this list exists when setUpInteractiveControls
	 * hands it to the adapter.
	 */
	private List<Integer> mListImage = new ArrayList<Integer>();
	@Override
	protected void onDestroy() {
		// Pending messages are removed so no dialog is shown for a destroyed activity.
		mHandler.removeCallbacksAndMessages(null);
		// Releases the client if no fix ever arrived; after a fix it is already null.
		stopLocation();
		super.onDestroy();
	}
}
