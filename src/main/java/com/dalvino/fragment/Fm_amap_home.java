/*
 * Shows a searchable, pageable list of cloud-table points of interest for one table, chosen from
 * the launching arguments or intent, and lets the user narrow it by city, district or keyword. The
 * flow starts in init, which picks the table and starts location updates. The first location
 * callback stops updates and runs either a radius search around the fix or a city-wide search.
 * onCloudSearched appends each page to mCoudItemList, which the list adapter shares, and
 * onLoadMore requests the next page of whichever search ran last. The city popup, the city list
 * activity and the keyword activity all reset that list and run a local search from page 0.
 */
package com.dalvino.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.activitys.CityListActivity;
import com.amap.activitys.KeywordListActivity;
import com.amap.activitys.MapActivity;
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
import com.dalvino.base.BaseFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fm_amap_home extends BaseFragment implements CloudSearch.OnCloudSearchListener, AbsListView.OnScrollListener, AMapLocationListener, PullListView.OnPullListViewListener {

    /**
     * Request codes told apart in onActivityResult; both result screens must answer with result
     * code 1001 for their choice to be used.
     */
    private final int CITY_CHOOSE_REQUEST_CODE = 10;
    private final int POI_CHOOSE_REQUEST_CODE = 20;
    private static final String WHOLE_CITY = "全城";
    /**
     * Values of mCurrentSearchType; onLoadMore reads it to decide which search fetches the next
     * page.
     */
    private static final int LOCAL_SEARCH_TYPE = 1;
    private static final int ARROUND_SEARCH_TYPE = 2;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Keys of the "city" object in city.json, in display order; dealWithJson walks them in this
     * order, so the city list and its letter index follow it too.
     */
    private String[] mLetterStrs = new String[]{"常", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private ArrayList<String> mCityLetterList;
    private ArrayList<City> mCityList;
    private HashMap<String, Integer> mCityMap;
    private String mCurrentCity;
    private String mCurrentDistrict;
    private TextView mCurrentCityDistrictTextview;
    private ImageView mUpDownArrow;
    private LinearLayout mBtnAreaChoose;
    private ImageView mBtnMap;
    private EditText minputEditText;
    private RelativeLayout mSearchBarLinearLayout;
    /**
     * Default centre for the radius search, replaced only when a fix falls in the wanted province.
     */
    private LatLonPoint mCenterPoint = new LatLonPoint(39.911823, 116.394829);
    private String mKeywords = "";
    /**
     * The same list instance is handed to the adapter in setUpInteractiveControls, so it must be
     * cleared and appended in place, never reassigned, or the list view stops tracking it.
     */
    private ArrayList<CloudItem> mCoudItemList = new ArrayList<CloudItem>();
    /**
     * One random picture index per entry, appended in onCloudSearched and passed to the adapter
     * with the item list.
     */
    private List<Integer> mListImage = new ArrayList<>();
    /**
     * 显示城市和地区。
     */
    private CityChoosePopupWindow mPopupWindow;
    private View rootView;
    private Dialog mProgressDialog = null;
    /**
     * Zero-based page counter; the search methods pass it plus one to the query.
     */
    private int mCurrentPageNum = 0;
    private CloudSearch.Query mQuery;
    private CloudSearch mCloudSearch;
    private int mCurrentSearchType = ARROUND_SEARCH_TYPE;
    private PullListView mPullRefreshListView;
    private CloudItemListAdapter mAdapter;
    /**
     * Stays empty unless init matches a known table number or tag is above 0.
     */
    private String mTableID = "";
    private Context mApplicationContext;
    private String[] mDistrictsOfCurrentCity;
    /**
     * 0 means the table number comes from the activity's intent extras; above 0 means the
     * arguments supply the table id directly.
     */
    private int tag = 0;
    private int mTempTableID;
    private String tabId_xx = "";
    private LinearLayout mLLYNoData;
    private ActionBar bar;

    /**
     * Stores the three values under the same keys that init reads back from getArguments.
     */
    public static Fm_amap_home newInstance(int tempTableId, String tabId, int tag) {
        Fm_amap_home fragment = new Fm_amap_home();
        Bundle bundle = new Bundle();
        bundle.putInt("mTempTableID", tempTableId);
        bundle.putString("tabId_xx", tabId);
        bundle.putInt("tag", tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The inflated view is cached in rootView, so the setup below runs only the first time a view
     * is made for this instance; later calls return the same view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		super.onCreateView(inflater,container,savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.amap_fm_home, container, false);
			// initView must run before init, because init sets the title on bar and the search
			// setup uses views found there.
			initView(rootView);
            init();
			initListener();
        }
        return rootView;
    }

	@Override
	protected void initView(View view) {
		// The application context is kept for toasts and the adapter, so they don't hold on to the
		// activity.
		mApplicationContext = getActivity().getApplicationContext();
		bar = (ActionBar)view.findViewById(R.id.bar);
		setUpInteractiveControls(view);
		initListener();
	}

	@Override
	protected void initListener() {
		// The left action-bar button closes the hosting activity; the right one does nothing.
		bar.setLeftClickListener(new ActionBarCallBack() {
			@Override
			public void onLeftClick() {
				getActivity().finish();
			}

			@Override
			public void onRightClick() {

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
		// The text field acts as a button: tapping it opens the keyword screen, whose answer
		// arrives in onActivityResult.
		minputEditText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoKeywordInputActivity();
			}
		});
	}

	@Override
	protected void initDate() {

	}

	@Override
	public void onDestroy() {
        // Destroys the location client and drops queued handler messages, so no location or error
        // dialog runs after the fragment is gone.
        stopLocation();
        mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void init() {

        // Reads back the values stored by newInstance; without arguments tag stays 0 and the table
        // number comes from the intent.
        if (getArguments() != null) {
            tag = getArguments().getInt("tag");
            mTempTableID = getArguments().getInt("mTempTableID");
            tabId_xx = getArguments().getString("tabId_xx");
        }
        Bundle bundle = getActivity().getIntent().getExtras();
        int tableId;
        // With tag 0 the intent's "tableid" extra picks the table; for example 4 sets the
        // bike-station title, its table id, and stores 4 in preferences for onCloudSearched to
        // read. A number with no branch leaves the title and mTableID unchanged.
        if (tag == 0) {
            tableId = bundle.getInt("tableid");
        } else {
            tableId = 0;
        }
        if (1 == tableId) {
            mTableID = "583e7b05afdf520ea853c275";
            SPUtilsAmap.put(getActivity(), "tableid", 1);
            bar.settitle("直营店");
        } else if (4 == tableId) {
            bar.settitle("自行车网点");
            mTableID = "583e61c72376c11121f28cc8";
            SPUtilsAmap.put(getActivity(), "tableid", 4);
        } else if (2 == tableId) {
            bar.settitle("代理充值点");
            mTableID = "583e7b1bafdf520ea853c310";
            SPUtilsAmap.put(getActivity(), "tableid", 2);
        } else if (3 == tableId) {
            bar.settitle("地铁自助机");
            mTableID = "57bfd8ebafdf525542c31460";
            SPUtilsAmap.put(getActivity(), "tableid", 3);
        } else if (6 == tableId)  {
            bar.settitle("绿城购书");
            mTableID = "5847ca97afdf520ea8a3cdb4";
            SPUtilsAmap.put(getActivity(), "tableid", 6);
        } else if (7 == tableId) {
            bar.settitle("绿城充电");
            mTableID = "5847cbda7bbf195ae8f682ef";
            SPUtilsAmap.put(getActivity(), "tableid", 7);
        } else if (8 == tableId) {
            bar.settitle("绿城洗衣");
            mTableID = "5847cc8bafdf520ea8a3dcbf";
            SPUtilsAmap.put(getActivity(), "tableid", 8);
        } else if (9 == tableId) {
            bar.settitle("绿城洗车");
            mTableID = "5847ce4e7bbf195ae8f69733";
            SPUtilsAmap.put(getActivity(), "tableid", 9);
        } else if (10 == tableId) {
            bar.settitle("绿城购药");
            mTableID = "5847cefc7bbf195ae8f69d34";
            SPUtilsAmap.put(getActivity(), "tableid", 10);
        } else if (11 == tableId) {
            bar.settitle("吃在绿城");
            mTableID = "5847cf81305a2a6810fc7471";
            SPUtilsAmap.put(getActivity(), "tableid", 11);
        } else if (12 == tableId) {
            bar.settitle("其他应用");
            mTableID = "5847d0047bbf195ae8f6a8d9";
            SPUtilsAmap.put(getActivity(), "tableid", 12);
        }
        else if (15 == tableId) {
            bar.settitle("郑州银行");
            mTableID = "586b66a4afdf520ea8f2c8d0";
            SPUtilsAmap.put(getActivity(), "tableid", 15);
        }
         else if (20 == tableId) {
            bar.settitle("博雅");
            mTableID = "586b674c2376c111219f7fb0";
            SPUtilsAmap.put(getActivity(), "tableid", 20);
        }
         else if (16 == tableId) {
            bar.settitle("交通银行");
            mTableID = "586b66c62376c111219f7771";
            SPUtilsAmap.put(getActivity(), "tableid", 16);
        } else if (17 == tableId) {
            bar.settitle("建设银行");
            mTableID = "586b66f52376c111219f7a5e";
            SPUtilsAmap.put(getActivity(), "tableid", 17);
        } else if (18 == tableId) {
            bar.settitle("工商银行");
            mTableID = "586b671aafdf520ea8f2cfe7";
            SPUtilsAmap.put(getActivity(), "tableid", 18);
        } else if (19 == tableId) {
            bar.settitle("拾米");
            mTableID = "586b67302376c111219f7e3c";
            SPUtilsAmap.put(getActivity(), "tableid", 19);
        } else if (21 == tableId) {
            bar.settitle("利安");
            mTableID = "586b67502376c111219f7fe0";
            SPUtilsAmap.put(getActivity(), "tableid", 21);
        } else if (22 == tableId) {
            bar.settitle("郑州移动");
            mTableID = "586b6752afdf520ea8f2d324";
            SPUtilsAmap.put(getActivity(), "tableid", 22);
        } else if (23 == tableId) {
            bar.settitle("地铁站点");
            mTableID = "586b6755afdf520ea8f2d349";
            SPUtilsAmap.put(getActivity(), "tableid", 23);
        } else if (24 == tableId) {
            bar.settitle("其它");
            mTableID = "586b67962376c111219f8382";
            SPUtilsAmap.put(getActivity(), "tableid", 24);
        }
        // Embedded use (tag above 0) hides the action bar and takes the table id and stored number
        // from the arguments, overriding whatever the chain above chose.
        if (tag > 0) {
            bar.setVisibility(View.GONE);
            mTableID = tabId_xx;
            SPUtilsAmap.put(getActivity(), "tableid", mTempTableID);
        }

        // The fragment is the search listener, so every query, radius or local, reports back
        // through onCloudSearched.
        mCloudSearch = new CloudSearch(getActivity());
        mCloudSearch.setOnCloudSearchListener(this);

        this.showProgressDialog("定位中...", true);
        //初始化定位
        locationClient = new AMapLocationClient(getActivity().getApplicationContext());
        // 设置定位参数
        locationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位监听
        locationClient.setLocationListener(this);
        //是否只定位一次
        locationOption.setOnceLocation(false);
        // 设置是否返回地址信息
        locationOption.setNeedAddress(true);
        // 设置是否优先返回GPS定位结果
        locationOption.setGpsFirst(true);
        //设置发起定位请求的间隔，单位ms
        locationOption.setInterval((long) 2000);
        // Updates repeat every 2000 ms, but onLocationChanged destroys the client on the first
        // callback, so one result is normally acted on.
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
        // 默认城市
        mCurrentCity = getResources().getString(R.string.default_city);
    }

    @Override
    public void onPause() {
        super.onPause();
        // After the first fix the client is null, so pausing and resuming no longer touch
        // location.
        if (null != locationClient) {
            locationClient.stopLocation();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != locationClient) {
            locationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        // 停止定位
        if (null != locationClient) {
            // Nulling the fields makes a repeated call a no-op, because both onDestroy and
            // onLocationChanged call this method.
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * Resets the city to the default and runs a local search for the given page.
     */
    private void searchDefault(int pageNum) {
        mCurrentCity = getResources().getString(R.string.default_city);
        searchByLocal(pageNum);
    }


    /**
     * Keeps the requested page only if items are already shown; with an empty list it starts over
     * at page 0.
     */
    private void searchByArround(int pageNum) {
        mCurrentSearchType = ARROUND_SEARCH_TYPE;
        if (mCoudItemList != null && mCoudItemList.size() != 0) {
            mCurrentPageNum = pageNum;
        } else {
            mCurrentPageNum = 0;
        }
        showProgressDialog(getString(R.string.loading), true);

        LatLonPoint point = new LatLonPoint(mCenterPoint.getLatitude(), mCenterPoint.getLongitude());
        // A circular bound of radius 50000 metres around a copy of the current centre; the page
        // size of 100 is larger than the local search's 10.
        CloudSearch.SearchBound bound = new CloudSearch.SearchBound(new LatLonPoint(point.getLatitude(), point.getLongitude()), 50000);

        try {
            mQuery = new CloudSearch.Query(mTableID, mKeywords, bound);
            mQuery.setPageSize(100);
            mQuery.setPageNum(mCurrentPageNum + 1); // the served SDK counts pages from 1
            mCloudSearch.searchCloudAsyn(mQuery);// 异步搜索
        } catch (AMapException e) {
            e.printStackTrace();
            mPullRefreshListView.stopLoadMore();
            dissmissProgressDialog();
            ToastUtil.show(mApplicationContext, mApplicationContext.getString(R.string.error_other) + e.getErrorMessage());
        }
    }

    /**
     * Same page rule as searchByArround: an empty list forces page 0.
     */
    private void searchByLocal(int pageNum) {
        mCurrentSearchType = LOCAL_SEARCH_TYPE;
        if (mCoudItemList == null || mCoudItemList.size() == 0) {
            pageNum = 0;
        }
        mCurrentPageNum = pageNum;
        showProgressDialog(getString(R.string.loading), true);
        // The whole country until an area is picked (a district, or a city from the city list);
        // then that city, or the district of it.
        CloudSearch.SearchBound bound = new CloudSearch.SearchBound(mCurrentDistrict == null ? "全国"
                : getCurrentCity() + (WHOLE_CITY.equals(mCurrentDistrict) ? "" : mCurrentDistrict));
        try {
            mQuery = new CloudSearch.Query(mTableID, mKeywords, bound);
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

    /**
     * Finds the views and wires the pull list; pull-to-refresh is disabled, so only load-more
     * paging reaches this fragment.
     */
    private void setUpInteractiveControls(View viewRoot) {
        mLLYNoData = (LinearLayout) viewRoot.findViewById(R.id.lly_noData);
        minputEditText = (EditText) viewRoot.findViewById(R.id.input_edittext);
        mSearchBarLinearLayout = (RelativeLayout) viewRoot.findViewById(R.id.search_bar_layout);
        mCurrentCityDistrictTextview = (TextView) viewRoot.findViewById(R.id.current_city_district_textview);
        mUpDownArrow = (ImageView) viewRoot.findViewById(R.id.up_down_arrow);
        mBtnAreaChoose = (LinearLayout) viewRoot.findViewById(R.id.btn_area_choose);
        mBtnMap = (ImageView) viewRoot.findViewById(R.id.btn_map);
        mPullRefreshListView = (PullListView) viewRoot.findViewById(R.id.pull_refresh_list);

        registerForContextMenu(mPullRefreshListView);
        mAdapter = new CloudItemListAdapter(mApplicationContext, mCoudItemList, mListImage);
        mPullRefreshListView.setAdapter(mAdapter);
        mPullRefreshListView.setOnPullListViewListener(this);
        mPullRefreshListView.setPullRefreshEnable(false);
    }

    private void gotoKeywordInputActivity() {
        Intent intent = new Intent(getActivity(), KeywordListActivity.class);
        startActivityForResult(intent, POI_CHOOSE_REQUEST_CODE);
    }

    /**
     * Copies the shown items into a new list so they can travel to the map screen as a parcelable
     * extra.
     */
    private void gotoMapActivity() {
        ArrayList<CloudItem> itemList = new ArrayList<CloudItem>();
        for (int i = 0; i < mCoudItemList.size(); i++) {
            itemList.add(mCoudItemList.get(i));
        }
        Intent intent = new Intent(getActivity(), MapActivity.class);
        intent.putParcelableArrayListExtra("cloud_item_list", itemList);
        startActivity(intent);
    }

    /**
     * Only the popup's change-city row is handled; it opens the city list.
     */
    private View.OnClickListener mPopupWindowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.change_city_linearlayout: {
                    gotoCityListActivity();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * A new popup is built on each tap; the arrow image flips while it is open and flips back on
     * dismiss.
     */
    private void showAreaPopupWindow() {
        mPopupWindow = new CityChoosePopupWindow(getActivity(), mPopupWindowClickListener);
        mPopupWindow.showAsDropDown(mSearchBarLinearLayout);
        mUpDownArrow.setBackgroundResource(R.mipmap.arrow_down_white);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mUpDownArrow.setBackgroundResource(R.mipmap.arrow_up_white);
            }
        });
        // 第一次调用时，初始化数据。
        if (mCityLetterList == null || mCityList == null || mCityMap == null) {
            createCityListForCityChoose();
        }
        // Must run after mPopupWindow is assigned, because updatePopupWindowData fills its grid
        // and city label.
        updatePopupWindowData();
    }

    /**
     * Gives the district grid the current city's districts and the remembered choice, so a
     * reopened popup shows the last pick.
     */
    private void updatePopupWindowData() {
        mDistrictsOfCurrentCity = getDistrictsBasedonCityName(getCurrentCity());
        mPopupWindow.getDistrictGridView().setAdapter(
                new DistrictListAdapter(getActivity(), mDistrictsOfCurrentCity, mChosenDistrictIndex));
        mPopupWindow.getDistrictGridView().setOnItemClickListener(mGridViewItemListener);
        mPopupWindow.getCurrentCityTextView().setText(getCurrentCity());
        mCurrentCityDistrictTextview.setText(getCurrentCity());
    }

    /**
     * Picking a district replaces the shown items with a fresh local search for city plus district
     * from page 0, then closes the popup.
     */
    private AdapterView.OnItemClickListener mGridViewItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            mChosenDistrictIndex = i;
            mCurrentDistrict = mDistrictsOfCurrentCity[i];
            mCurrentCityDistrictTextview.setText(getCurrentCity() + mCurrentDistrict);
            // 清除新的城市和区域中找不到的多余图标
            mCoudItemList.clear();
            mAdapter.notifyDataSetChanged();
            searchByLocal(0);
            mPopupWindow.dismiss();
        }
    };
    /**
     * -1 means no district is chosen; setCity resets to it when the city changes.
     */
    private int mChosenDistrictIndex = -1;
    /**
     * Cache of district names per city name, filled on demand by getDistrictsBasedonCityName.
     */
    private HashMap<String, String[]> mDistrictsOfcityMap = new HashMap<String, String[]>();

    /**
     * A read failure is only logged, leaving the city fields null so the next popup tries again.
     */
    private void createCityListForCityChoose() {
        try {
            String city = Utils.getAssetsFie(getActivity(), "city.json");
            dealWithJson(city);
        } catch (IOException e) {
            Log.e("aaa", "city init failed", e);
        }
    }

    /**
     * 处理返回的JSON字符串。
     */
    private void dealWithJson(String str) {
        // Expects a "status" of "200" and a result.city object with one array per letter key; a
        // missing letter is skipped and not added to the letter list.
        try {
            JSONObject resultObject = new JSONObject(str);
            JSONObject districtJSONobject;
            String retCode = resultObject.getString("status");
            if ("200".equals(retCode)) {
                L.v("demo","定位成功");
                districtJSONobject = resultObject.getJSONObject("result");
                districtJSONobject.optInt("version");
                districtJSONobject = districtJSONobject.getJSONObject("city");
                HashMap<String, Integer> cityHashMap = new HashMap<String, Integer>();
                // ArrayList.要记录map中字母，然后依次插入listview
                ArrayList<String> cities = new ArrayList<String>();
                ArrayList<City> list = new ArrayList<City>();
                int length = mLetterStrs.length;
                for (int i = 0; i < length; i++) {
                    String letter = mLetterStrs[i];
                    JSONArray array = districtJSONobject.optJSONArray(letter);
                    if (array != null) {
                        cities.add(letter);
                        int len = array.length();
                        for (int j = 0; j < len; j++) {
                            JSONObject jsonObject = array.getJSONObject(j);
                            City city = new City();
                            city.name = jsonObject.optString("name");
                            city.code = jsonObject.optString("cityCode");
                            // Only the first city of each letter carries the letter, and the map
                            // records its position; for example if "常" holds 3 cities, "A"'s first
                            // city is at index 3.
                            if (j == 0) {
                                city.letter = letter;
                                cityHashMap.put(letter, list.size());
                            }
                            list.add(city);
                        }
                    }
                }
                // The parsed lists are adopted only when no city list exists yet, so a second
                // parse never replaces working data.
                if (mCityList == null || mCityList.size() <= 0) {
                    mCityList = list;
                    mCityMap = cityHashMap;
                    mCityLetterList = cities;
                }
            } else {
                L.v("demo","定位:" + retCode);
                // The error dialog appears only when there is no city list to fall back on.
                if (mCityList == null || mCityList.size() <= 0) {// 获取失败
                    String errorMessage = this.getString(R.string.city_get_error);
                    showErrorDialog(errorMessage);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showErrorDialog(String s) {

        Dialog dialog = new Dialog(getActivity());
        dialog.setTitle(s);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        dialog.show();
    }

    /**
     * Sends the city list, letter list and letter-to-position map so the city screen can build its
     * index; they are null if the asset failed to load.
     */
    private void gotoCityListActivity() {
        Intent intent = new Intent(getActivity(), CityListActivity.class);
        intent.putExtra("city_list", mCityList);
        intent.putStringArrayListExtra("city_letters", mCityLetterList);
        intent.putExtra("city_map", mCityMap);
        startActivityForResult(intent, CITY_CHOOSE_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1001: the city list's or the keyword list's choice; the list is emptied and searched again.
        if (CITY_CHOOSE_REQUEST_CODE == requestCode && resultCode == 1001) {
            // A null city keeps the current city, but the list is still cleared and searched
            // again.
            City city = (City) data.getSerializableExtra("city_model");
            if (city != null) {
                setCity(city);
            }
            mCoudItemList.clear();
            mAdapter.notifyDataSetChanged();
            // An empty district makes the local bound the whole chosen city and takes the search
            // out of the country-wide case.
            mCurrentDistrict = "";
            searchByLocal(0);
        } else if (requestCode == POI_CHOOSE_REQUEST_CODE && resultCode == 1001) {
            // The keyword also applies to later radius searches, because both query builders read
            // mKeywords.
            mKeywords = data.getStringExtra("poi_item");
            mCoudItemList.clear();
            mAdapter.notifyDataSetChanged();
            searchByLocal(0);
            minputEditText.setText(mKeywords);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Changing city clears the district choice and refreshes the popup, which must already exist;
     * the city screen is only reachable from it.
     */
    private void setCity(City city) {
        mChosenDistrictIndex = -1;
        setCurrentCity(city.name.toString());
        updatePopupWindowData();
    }


    /**
     * The first lookup for a city asks CityUtil and stores the array; later lookups return that
     * same array.
     */
    private String[] getDistrictsBasedonCityName(String cityName) {
        if (mDistrictsOfcityMap.containsKey(cityName)) {
            return mDistrictsOfcityMap.get(cityName);
        } else {
            CityUtil cityUtil = new CityUtil(getActivity(), cityName);
            List<String> districtsList = cityUtil.getItsDistricts();
            String[] districts = (String[]) (districtsList.toArray(new String[districtsList.size()]));
            mDistrictsOfcityMap.put(cityName, districts);
            return districts;
        }
    }

    @Override
    public void onCloudSearched(CloudResult result, int rCode) {
        // Done first so the footer and dialog close on every outcome, including errors and empty
        // pages.
        mPullRefreshListView.stopLoadMore();
        dissmissProgressDialog();
        if (rCode == AMapException.CODE_AMAP_SUCCESS && result != null) {
            ArrayList<CloudItem> cloudResult = result.getClouds();
            if (cloudResult != null && cloudResult.size() > 0) {
                L.v("cloudResult.size():" + cloudResult.size());
                // New results are appended, so load-more pages build on earlier ones; the callers
                // clear the list when a new search replaces it.
                mCoudItemList.addAll(cloudResult);
                //随机产生图片
                int len = mCoudItemList.size();
                if (len > 0) {
                    //找的是自行车网点
                    int TableId = (int) SPUtilsAmap.get(mApplicationContext, "tableid", 0);
                    if (TableId == 4) {
                        // One random index is appended for each of the len items counted after the
                        // append.
                        for (int i = 0; i < len; i++) {
                            int image = (int) (Math.random() * 10);
                            mListImage.add(image);
                        }
                    } else {
                        for (int i = 0; i < len; i++) {
                            int image = (int) (Math.random() * 20);
                            mListImage.add(image);
                        }
                    }
                }
                L.v("demo", mListImage.size() + "----" + mCoudItemList.size());
                mAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(mApplicationContext, R.string.error_no_more_item, Toast.LENGTH_SHORT).show();
            }
        } else if (rCode == 23) {
            ToastUtil.show(mApplicationContext, R.string.error_socket_timeout);
        } else if (rCode == 27) {
            ToastUtil.show(mApplicationContext, R.string.error_network);
        } else if (rCode == 32) {
            ToastUtil.show(mApplicationContext, R.string.error_amapkey);
        } else if (rCode == 33) {
            ToastUtil.show(mApplicationContext, R.string.error_scode);
        } else if (rCode == 34) {
            ToastUtil.show(mApplicationContext, R.string.error_table_id);
        } else {
            ToastUtil.show(mApplicationContext, mApplicationContext.getString(R.string.error_other) + rCode);
        }

        // The no-data layout is hidden once there are items; an empty list leaves its visibility
        // as it was.
        if (mCoudItemList != null && mCoudItemList.size() != 0) {
            mLLYNoData.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCloudItemDetailSearched(CloudItemDetail detail, int rCode) {

    }

    public String getCurrentCity() {
        return mCurrentCity;
    }

    /**
     * A null name becomes a fixed placeholder, and every "市" character is removed before the name
     * is shown and stored.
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

    private int mVisibleItemCount,
            mFirstVisibleItem;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        mFirstVisibleItem = firstVisibleItem;
        mVisibleItemCount = visibleItemCount;
    }

    /**
     * 定位回调
     */
    @Override
    public void onLocationChanged(AMapLocation loc) {
        // The client is destroyed here, so later location updates and onResume no longer reach
        // this method.
        this.dissmissProgressDialog();
        stopLocation();
        L.v("demo","" + loc.toString());
        // 定位回调信息
        if (loc.getErrorCode() == 0) {
            String province = loc.getProvince();
            if(province == null || !province.startsWith("河南")){
                setCurrentCity(getResources().getString(R.string.default_city));
                mCurrentSearchType = LOCAL_SEARCH_TYPE;
                searchByLocal(0);
            }else {
                double lat = loc.getLatitude();
                double lon = loc.getLongitude();
                mCenterPoint = new LatLonPoint(lat, lon);
                setCurrentCity(loc.getCity());
                mCurrentSearchType = ARROUND_SEARCH_TYPE;
                searchByArround(0);
            }
        } else if (loc.getErrorCode() == 4) {
            mHandler.sendEmptyMessage(2);
        } else {
            // 定位失败
            mHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Dialogs go through this handler, so onDestroy can drop pending ones with
     * removeCallbacksAndMessages.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://定位失败
                    L.v("demo","定位失败");
                    com.aldetor.util.view.Dialog.showRadioDialog(getActivity(), getActivity().getString(R.string.map_location_failed), new com.aldetor.util.view.Dialog.DialogClickListener() {
                        @Override
                        public void confirm() {

                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    break;
                case 2://网络错误
                    L.v("demo","网络错误");
                    com.aldetor.util.view.Dialog.showRadioDialog(getActivity(), getActivity().getString(R.string.network_disconnection), new com.aldetor.util.view.Dialog.DialogClickListener() {
                        @Override
                        public void confirm() {

                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    break;
                case 3:
                    com.aldetor.util.view.Dialog.showRadioDialog(getActivity(), "暂无搜索结果，请稍后再试", new com.aldetor.util.view.Dialog.DialogClickListener() {
                        @Override
                        public void confirm() {

                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    @Override
    public void onLoadMore() {
        // The counter moves first, so the next page is requested; with an empty list the search
        // methods reset it to page 0.
        mCurrentPageNum++;
        if (mCurrentSearchType == ARROUND_SEARCH_TYPE) {
            searchByArround(mCurrentPageNum);
        } else {
            searchByLocal(mCurrentPageNum);
        }
    }



}
