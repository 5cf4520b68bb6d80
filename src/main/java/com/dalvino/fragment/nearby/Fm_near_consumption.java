/*
 * Shows nearby records from a cloud map table in a list that loads more on demand, driven by a
 * one-off device location fix. onCreateView builds the view once and calls init, which binds the
 * widgets and list adapter, registers this class as the CloudSearch listener and starts continuous
 * high-accuracy location. The first location callback stops location; on success it centres the
 * search there and runs an around search, and on failure it posts to mHandler, which shows an
 * alert dialog. Each search result arrives in onCloudSearched, which appends to the shared item
 * and image lists and refreshes the adapter. onLoadMore repeats whichever search type ran last
 * with the next page, while the JSON and district helpers prepare data for a city chooser.
 */
package com.dalvino.fragment.nearby;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.activitys.CityListActivity;
import com.amap.adapter.CloudItemListAdapter;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.cloud.CloudItem;
import com.amap.api.services.cloud.CloudItemDetail;
import com.amap.api.services.cloud.CloudResult;
import com.amap.api.services.cloud.CloudSearch;
import com.amap.api.services.cloud.CloudSearch.OnCloudSearchListener;
import com.amap.api.services.cloud.CloudSearch.Query;
import com.amap.api.services.cloud.CloudSearch.SearchBound;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.entity.City;
import com.amap.popup.CityChoosePopupWindow;
import com.amap.util.CityUtil;
import com.amap.util.SPUtilsAmap;
import com.amap.util.ToastUtil;
import com.amap.util.Utils;
import com.aldetor.util.L;
import com.aldetor.util.view.listview.PullListView;
import com.dalvino.R;
import com.dalvino.base.BaseFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fm_near_consumption extends BaseFragment implements OnCloudSearchListener, OnScrollListener, AMapLocationListener, PullListView.OnPullListViewListener {
	/**
	 * Built once and kept, so onCreateView inflates and initialises only while this is null and
	 * later calls return the same hierarchy.
	 */
	private View rootView;//缓存Fragment view

	/**
	 * When the chosen district equals this value, searchByLocal searches the whole city without a
	 * district suffix.
	 */
	private final static String WHOLE_CITY = "全城";
	private Context mApplicationContext;
	private CloudSearch mCloudSearch;
	private PullListView mPullRefreshListView;
	private EditText minputEditText;
	private LinearLayout mBtnAreaChoose;
	private TextView mCurrentCityDistrictTextview;
	private ImageView mUpDownArrow;
	private ImageView mBtnMap;
	private RelativeLayout mSearchBarLinearLayout;
	private Query mQuery;
	private CloudItemListAdapter mAdapter;
	private LinearLayout mLLYNoData;
	// popup window for choose exact city/district
	private CityChoosePopupWindow mPopupWindow;
	private int mFirstVisibleItem;
	private int mVisibleItemCount;
	/**
	 * The two search types; mCurrentSearchType holds one of them so onLoadMore knows which search
	 * to repeat.
	 */
	private static final int LOCAL_SEARCH_TYPE = 1;
	private static final int ARROUND_SEARCH_TYPE = 2;
	private String mCurrentDistrict;
	private String mCurrentCity;

	private ArrayList<City> mCityList;
	private ArrayList<String> mCityLetterList;
	private HashMap<String, Integer> mCityMap;
	/**
	 * Lazily filled cache from city name to its district names, so CityUtil is built at most once
	 * per city.
	 */
	private HashMap<String, String[]> mDistrictsOfcityMap = new HashMap<String, String[]>();
	private String[] mDistrictsOfCurrentCity;
	/**
	 * -1 means no district is chosen; setCity resets it to -1.
	 */
	private int mChosenDistrictIndex = -1;

	private final int CITY_CHOOSE_REQUEST_CODE = 10;
	private final int POI_CHOOSE_REQUEST_CODE = 20;

	private String mTableID = "YOUR_TABLE_ID";

	private AMapLocationClient locationClient = null;
	private AMapLocationClientOption locationOption = null;
	/**
	 * Group keys looked up in the city JSON, in this order, so the "常" group comes before the A to
	 * Z groups.
	 */
	private String[] mLetterStrs = new String[]{"常", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

	/**
	 * Search centre used until a successful location fix replaces it.
	 */
	private LatLonPoint mCenterPoint = new LatLonPoint(39.911823, 116.394829);
	private String mKeywords = "";
	/**
	 * Backing list shared with the adapter; pages are appended to it, and while it is empty, both
	 * search methods restart from page 0.
	 */
	private ArrayList<CloudItem> mCoudItemList = new ArrayList<CloudItem>();
	private List<Integer> mListImage = new ArrayList<Integer>();
	private Dialog mProgressDialog = null;
	/**
	 * Zero-based page index; queries send this value plus one.
	 */
	private int mCurrentPageNum = 0;
	private int mCurrentSearchType = ARROUND_SEARCH_TYPE;


	/**
	 * Message 1 shows the location-failed dialog and message 2 the network dialog; both dialog
	 * listeners do nothing, so the dialogs only inform.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message message) {
			switch (message.what) {
				case 1:
					L.v("demo", "定位失败");
					com.aldetor.util.view.Dialog.showRadioDialog(getActivity(), "定位失败，请检查是否打开GPS定位", new com.aldetor.util.view.Dialog.DialogClickListener() {

						@Override
						public void confirm() {

						}

						@Override
						public void cancel() {

						}
					});
					break;
				case 2:
					L.v("demo", "网络错误");
					com.aldetor.util.view.Dialog.showRadioDialog(getActivity(), "似乎已断开与互联网的连接", "请检查当前网络，稍后再试", new com.aldetor.util.view.Dialog.DialogClickListener() {

						@Override
						public void confirm() {
						}

						@Override
						public void cancel() {

						}
					});
					break;
				default:
					super.handleMessage(message);
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fm_nearby, container, false);
			initView(rootView);
			init();
			initListener();
		}
		return rootView;
	}

	private void init() {
		// Stores 14 under "tableid"; onCloudSearched reads it back and compares it with 4 to
		// choose the range of random image indices.
		SPUtilsAmap.put(getActivity(), "tableid", 14);
		mApplicationContext = getActivity().getApplicationContext();
		setUpInteractiveControls();
		initListener();
		mCloudSearch = new CloudSearch(getActivity());
		mCloudSearch.setOnCloudSearchListener(this);
		// Stays up until onLocationChanged dismisses it on the first location callback.
		showProgressDialog("定位中...", true);
		locationClient = new AMapLocationClient(getActivity().getApplicationContext());
		locationOption = new AMapLocationClientOption();
		// 设置定位模式为高精度模式
		locationOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
		// 设置定位监听
		locationClient.setLocationListener(this);
		// 设置为连续定位
		locationOption.setOnceLocation(false);
		// 设置是否需要显示地址信息
		locationOption.setNeedAddress(true);
		// 设置是否优先返回GPS定位结果
		locationOption.setGpsFirst(true);
		//设置定位间隔,单位毫秒
		locationOption.setInterval(2000L);
		// 设置定位参数
		locationClient.setLocationOption(locationOption);
		// 启动定位
		locationClient.startLocation();
		// Default city name, kept until a location fix passes the fix's city to setCurrentCity.
		mCurrentCity = getResources().getString(R.string.default_city);
	}


	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * 停止定位
	 */
	private void stopLocation() {
		// Nulling the client makes later calls no-ops, since this runs both after the first
		// location callback and again in onDestroy.
		if (locationClient != null) {
			locationClient.onDestroy();
			locationClient = null;
			locationOption = null;
		}
	}

	private void searchDefault(int tableID) {
		mCurrentCity = getResources().getString(R.string.default_city);
		searchByLocal(tableID);
	}

	/**
	 * The argument becomes the page index only when items are already listed; an empty list forces
	 * page 0. Results come from a fixed 50000 m circle around mCenterPoint, 100 per page; e.g.
	 * after one loaded page onLoadMore passes 1 and page 2 is requested.
	 */
	private void searchByArround(int arroundradius) {
		mCurrentSearchType = ARROUND_SEARCH_TYPE;
		if (mCoudItemList == null || mCoudItemList.size() == 0) {
			mCurrentPageNum = 0;
		} else {
			mCurrentPageNum = arroundradius;
		}
		showProgressDialog("正在加载中...", true);
		SearchBound bound = new SearchBound(new LatLonPoint(mCenterPoint.getLatitude(), mCenterPoint.getLongitude()), 50000);
		try {
			mQuery = new Query(mTableID, mKeywords, bound);
			mQuery.setPageSize(100);
			mQuery.setPageNum(mCurrentPageNum + 1); // the served SDK counts pages from 1
			mCloudSearch.searchCloudAsyn(mQuery);
		} catch (AMapException e) {
			e.printStackTrace();
			mPullRefreshListView.stopLoadMore();
			dissmissProgressDialog();
			ToastUtil.show(mApplicationContext, mApplicationContext.getString(R.string.error_other) + e.getErrorMessage());
		}
	}

	/**
	 * Same paging rule as searchByArround, but it searches a named area with 10 results per page.
	 */
	private void searchByLocal(int localnum) {
		mCurrentSearchType = LOCAL_SEARCH_TYPE;
		if (mCoudItemList == null || mCoudItemList.size() == 0) {
			mCurrentPageNum = 0;
		} else {
			mCurrentPageNum = localnum;
		}
		showProgressDialog("正在加载中...", true);
		String searchArea = "";
		// Null, empty or WHOLE_CITY searches the city alone; otherwise the district is appended
		// directly, e.g. "杭州" and "西湖区" give "杭州西湖区".
		if (mCurrentDistrict == null || mCurrentDistrict.equals("") || mCurrentDistrict.equals(WHOLE_CITY)) {
			searchArea = getCurrentCity();
		} else {
			searchArea = getCurrentCity() + mCurrentDistrict;
		}
		SearchBound bound = new SearchBound(searchArea);
		try {
			// 参数：地理位置扩展表tableid、检索关键字、检索边界
			mQuery = new Query(mTableID, mKeywords, bound);
			mQuery.setPageSize(10);
			mQuery.setPageNum(mCurrentPageNum + 1); // the served SDK counts pages from 1
			mCloudSearch.searchCloudAsyn(mQuery);
		} catch (AMapException e) {
			e.printStackTrace();
			mPullRefreshListView.stopLoadMore();
			dissmissProgressDialog();
			ToastUtil.show(mApplicationContext, mApplicationContext.getString(R.string.error_other) + e.getErrorMessage());
		}
	}

	private void setUpInteractiveControls() {
		// Looks up views in rootView, so it must run after onCreateView has inflated it.
		mLLYNoData = (LinearLayout) rootView.findViewById(R.id.lly_noData);
		// find the input edit text
		minputEditText = (EditText) rootView.findViewById(R.id.input_edittext);
		// find the search bar linear layout
		mSearchBarLinearLayout = (RelativeLayout) rootView.findViewById(R.id.search_bar_layout);
		// find textview for show current selected city and district
		mCurrentCityDistrictTextview = (TextView) rootView.findViewById(R.id.current_city_district_textview);
		// find up down arrow image view
		mUpDownArrow = (ImageView) rootView.findViewById(R.id.up_down_arrow);
		// find layout for choose district
		mBtnAreaChoose = (LinearLayout) rootView.findViewById(R.id.btn_area_choose);
		// btn_map
		mBtnMap = (ImageView) rootView.findViewById(R.id.btn_map);
		mPullRefreshListView = (PullListView) rootView.findViewById(R.id.pull_refresh_list);
		registerForContextMenu(mPullRefreshListView);
		// The adapter holds the same list objects, so appending to them and calling
		// notifyDataSetChanged is enough to update the list.
		mAdapter = new CloudItemListAdapter(mApplicationContext, mCoudItemList, mListImage);
		mPullRefreshListView.setAdapter(mAdapter);
		mPullRefreshListView.setOnPullListViewListener(this);
		// Only load-more is used; pull-to-refresh is disabled and onRefresh does nothing.
		mPullRefreshListView.setPullRefreshEnable(false);
	}

	

	@Override
	protected void initListener() {
	}

	/**
	 * Reads city.json from assets; on an IOException it only logs, and the city fields stay as
	 * they were.
	 */
	private void createCityListForCityChoose() {
		try {
			String mCitiesString = Utils.getAssetsFie(getActivity(), "city.json");
			dealWithJson(mCitiesString);
		} catch (IOException e) {
			Log.e("aaa", "city init failed", e);
		}
	}

	/**
	 * Parses {"status","result":{"city":{letter:[{name,cityCode}]}}}. Each letter found becomes a
	 * group, and its first city gets the letter and records its list index in the map; e.g. three
	 * "常" cities and two "A" cities give {常:0, A:3}. A JSON error is only printed.
	 */
	private void dealWithJson(String str) {
		try {
			JSONObject obj = new JSONObject(str);
			String status = obj.getString("status");
			if ("200".equals(status)) {
				L.v("demo", "定位成功");
				JSONObject jsonObject = obj.getJSONObject("result");
				jsonObject.optInt("version");

				JSONObject cityObject = jsonObject.getJSONObject("city");
				HashMap<String, Integer> tempmMap = new HashMap<String, Integer>();
				ArrayList<String> tempCityLetterList = new ArrayList<String>();
				ArrayList<City> tempmCityList = new ArrayList<City>();

				for (int i = 0; i < mLetterStrs.length; i++) {
					String letter = mLetterStrs[i];
					JSONArray jsonArray = cityObject.optJSONArray(letter);
					if (jsonArray != null) {
						tempCityLetterList.add(letter);
						for (int j = 0; j < jsonArray.length(); j++) {
							JSONObject jsonObj = jsonArray.getJSONObject(j);
							City city = new City();
							city.name = jsonObj.optString("name");
							city.code = jsonObj.optString("cityCode");

							if (j == 0) {
								city.letter = letter;
								tempmMap.put(letter, tempmCityList.size());
							}
							tempmCityList.add(city);
						}
					}
				}
				// The parsed data is adopted only if no city list exists yet, so a second parse
				// never replaces a populated list.
				if (mCityList == null || mCityList.size() <= 0) {
					mCityList = tempmCityList;
					mCityMap = tempmMap;
					mCityLetterList = tempCityLetterList;
				}
			} else {
				L.v("demo", "定位:" + status);
				//获取城市列表出错
				if (mCityList == null || mCityList.size() <= 0) {
					showErrorDialog(getString(R.string.city_get_error));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void showErrorDialog(String err) {
		Dialog dialog = new Dialog(getActivity());
		dialog.setTitle(err);
		dialog.setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface arg0) {

			}
		});
		dialog.show();
	}

	private void gotoCityListActivity() {
		Intent intent = new Intent(getActivity(), CityListActivity.class);
		// Hands the city list, group letters and letter-to-index map to the chooser, which is
		// started with request code 10.
		intent.putExtra("city_list", mCityList);
		intent.putStringArrayListExtra("city_letters", mCityLetterList);
		intent.putExtra("city_map", mCityMap);
		startActivityForResult(intent, CITY_CHOOSE_REQUEST_CODE);
	}

	private void setCity(City city) {
		// A new city makes any earlier district index meaningless, so the index goes back to -1.
		mChosenDistrictIndex = -1;
		setCurrentCity(city.name.toString());
	}

	// 根据不同城市取得所属的地区名称列表
	private String[] getDistrictsBasedonCityName(String cityName) {
		if (mDistrictsOfcityMap.containsKey(cityName)) {
			return mDistrictsOfcityMap.get(cityName);
		}
		CityUtil districtApplication = new CityUtil(getActivity(), cityName);
		final List<String> districts = districtApplication.getItsDistricts();
		// Converted to an array once and cached, so later calls for the same city return this same
		// array.
		String[] districtArr = (String[]) districts.toArray(new String[districts.size()]);
		mDistrictsOfcityMap.put(cityName, districtArr);
		return districtArr;
	}

	@Override
	public void onCloudItemDetailSearched(CloudItemDetail arg0, int arg1) {

	}

	@Override
	public void onCloudSearched(CloudResult result, int rcode) {
		// Ran first so every outcome, success or error, clears the load-more footer and the
		// progress dialog.
		mPullRefreshListView.stopLoadMore();
		dissmissProgressDialog();
		if (rcode == AMapException.CODE_AMAP_SUCCESS && result != null) {
			ArrayList<CloudItem> cloudResult = result.getClouds();
			if (cloudResult != null && cloudResult.size() > 0) {
				L.v("cloudResult.size():" + cloudResult.size());
				mCoudItemList.addAll(cloudResult);
				// count is the total list size after appending, so each page adds that many image
				// indices; e.g. two pages of 10 items add 10 and then 20 indices, 30 in all.
				int count = mCoudItemList.size();
				if (count > 0) {
					// With 14 stored by init this takes the else branch, giving indices 0 to 19; a
					// stored 4 gives 0 to 9, because (int)(random * n) lies in 0..n-1.
					if ((Integer) SPUtilsAmap.get(getActivity(), "tableid", 0) == 4) {
						for (int i = 0; i < count; i++) {
							double ddd = Math.random();
							int numbber = (int) (ddd * 10);
							mListImage.add(numbber);
						}
					} else {
						for (int i = 0; i < count; i++) {
							double ddd = Math.random();
							int numbber = (int) (ddd * 20);
							mListImage.add(numbber);
						}
					}
				}
				L.v("demo", mListImage.size() + "----" + mCoudItemList.size());

				mAdapter.notifyDataSetChanged();
			} else {
				// A successful response with no items ends paging with a "no more items" toast.
				Toast.makeText(mApplicationContext, R.string.error_no_more_item, Toast.LENGTH_SHORT).show();
			}
		} else if (rcode == 23) {
			ToastUtil.show(mApplicationContext, R.string.error_socket_timeout);
		} else if (rcode == 27) {
			ToastUtil.show(mApplicationContext, R.string.error_network);
		} else if (rcode == 32) {
			ToastUtil.show(mApplicationContext, R.string.error_amapkey);
		} else if (rcode == 33) {
			ToastUtil.show(mApplicationContext, R.string.error_scode);
		} else if (rcode == 34) {
			ToastUtil.show(mApplicationContext, R.string.error_table_id);
		} else {
			ToastUtil.show(mApplicationContext, mApplicationContext.getString(R.string.error_other) + rcode);
		}
		
		// Hides the no-data view once any items exist; this method never shows it again.
		if(mCoudItemList!=null&&mCoudItemList.size()!=0){
			mLLYNoData.setVisibility(View.GONE);
		}
	}

	public String getCurrentCity() {
		return mCurrentCity;
	}

	/**
	 * A null city shows placeholder text; every occurrence of the character 市 is then removed
	 * before the name is displayed and stored.
	 */
	private void setCurrentCity(String city) {
		if (city == null) {
			city = "未能定位当前城市";
		}
		city = city.replace("市", "");
		mCurrentCityDistrictTextview.setText(city);
		mCurrentCity = city;
	}

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
		// Records the visible window of the list on each scroll.
		mFirstVisibleItem = arg1;
		mVisibleItemCount = arg2;
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Any first callback, success or failure, ends location, so only one fix is ever handled.
		dissmissProgressDialog();
		stopLocation();
		L.v("demo", amapLocation + "");
		if (amapLocation.getErrorCode() == 0) {

			Double geoLat = amapLocation.getLatitude();
			Double geoLng = amapLocation.getLongitude();
			mCenterPoint = new LatLonPoint(geoLat, geoLng);
			setCurrentCity(amapLocation.getCity());
			mCurrentSearchType = ARROUND_SEARCH_TYPE;
			searchByArround(0);
		} else {
			// Location error code 4 goes to the network dialog (message 2), and every other
			// non-zero code goes to the location-failed dialog (message 1).
			if (amapLocation.getErrorCode() == 4) {
				mHandler.sendEmptyMessage(2);
			} else {
				mHandler.sendEmptyMessage(1);
			}
		}
	}

	@Override
	protected void initView(View fragmentRootView) {

	}

	@Override
	protected void initDate() {

	}

	@Override
	public void onLoadMore() {
		// Increments first and passes the new value on, but the search methods keep it only when
		// the list already has items.
		mCurrentPageNum = mCurrentPageNum + 1;
		if (ARROUND_SEARCH_TYPE == mCurrentSearchType) {
			searchByArround(mCurrentPageNum);
		} else {
			searchByLocal(mCurrentPageNum);
		}
	}

	@Override
	public void onDestroy() {
		// Drops pending dialog messages so none are shown for a destroyed fragment, then releases
		// the location client.
		mHandler.removeCallbacksAndMessages(null);
		stopLocation();
		super.onDestroy();
	}
}
