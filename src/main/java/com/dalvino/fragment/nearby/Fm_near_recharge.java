/*
 * Shows a list of points from an AMap cloud table, searched around the device position. On first
 * view creation it wires the list and adapter, then starts AMap location. The first location
 * callback destroys the location client, stores the fix as the search centre and city, and runs a
 * 50 km around-search. Cloud results arrive in onCloudSearched, which appends them to the shared
 * item list and to a parallel list of random image indices, both read by the adapter. onLoadMore
 * advances the zero-based page counter and repeats whichever search type last ran, and location
 * failures reach dialogs through mHandler.
 */
package com.dalvino.fragment.nearby;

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
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.cloud.CloudItem;
import com.amap.api.services.cloud.CloudItemDetail;
import com.amap.api.services.cloud.CloudResult;
import com.amap.api.services.cloud.CloudSearch;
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

/**
 * 充值点
 */

public class Fm_near_recharge extends BaseFragment implements CloudSearch.OnCloudSearchListener,
        AbsListView.OnScrollListener, AMapLocationListener, PullListView.OnPullListViewListener {

    /**
     * Table id passed as the first argument to every CloudSearch.Query built in searchByArround
     * and searchByLocal.
     */
    private String mTableID = "YOUR_AMAP_CLOUD_TABLE_ID";
    /**
     * When mCurrentDistrict holds this label, searchByLocal searches the whole city and adds no
     * district.
     */
    private static final String WHOLE_CITY = "全城";

    private EditText minputEditText;

    private PullListView mPullRefreshListView;
    private int mFirstVisibleItem;
    private int mVisibleItemCount;
    private RelativeLayout mSearchBarLinearLayout;
    private TextView mCurrentCityDistrictTextview;
    private ImageView mUpDownArrow;
    private LinearLayout mBtnAreaChoose;
    private ImageView mBtnMap;

    private String mCurrentCity; // 当前城市
    private CityChoosePopupWindow mPopupWindow; // 城市辖区列表PopupWindow
    private String mCurrentDistrict;
    private int mChosenDistrictIndex = -1;
    private String[] mDistrictsOfCurrentCity;
    /**
     * Request code passed to startActivityForResult when CityListActivity is opened.
     */
    private final int CITY_CHOOSE_REQUEST_CODE = 10;
    private final int POI_CHOOSE_REQUEST_CODE = 20;
    private ArrayList<City> mCityList;
    private ArrayList<String> mCityLetterList;
    /**
     * Maps a first-letter key to the index in mCityList of the first city under that letter;
     * dealWithJson fills it.
     */
    private HashMap<String, Integer> mCityMap;
    private View rootView;
    private Context mApplicationContext;
private LinearLayout mLLYNoData;


    private Dialog mProgressDialog;
    private CloudSearch mCloudSearch;
    private CloudSearch.Query mQuery;
    /**
     * Search centre used until a successful fix in onLocationChanged replaces it.
     */
    private LatLonPoint mCenterPoint = new LatLonPoint(39.911823, 116.394829);
    /**
     * Zero-based page index; each query sends this value plus one.
     */
    private int mCurrentPageNum;
    private String mKeywords = "";
    /**
     * Accumulates results across pages. mAdapter holds this same list, so appending to it and then
     * calling notifyDataSetChanged updates the view.
     */
    private ArrayList<CloudItem> mCoudItemList = new ArrayList<CloudItem>();
    private CloudItemListAdapter mAdapter;
    /**
     * Random image indices that onCloudSearched adds to and mAdapter reads alongside the items.
     */
    private List<Integer> mListImage = new ArrayList<>();
    /**
     * onLoadMore reads this to decide which search to repeat.
     */
    private int mCurrentSearchType = 2;// 1本地搜索，2周边搜索
    /**
     * Cache of district arrays keyed by city name, filled lazily by getDistrictsBasedonCityName.
     */
    private HashMap<String, String[]> mDistrictsOfcityMap = new HashMap<String, String[]>();


    /**
     * 启动定位
     */
    private AMapLocationClient locationClient = null;
    /**
     * Built in init and cleared together with locationClient in stopLocation.
     */
    private AMapLocationClientOption locationOption = null;


    /**
     * 城市列表按首字母分组的键，"常"在最前
     */
    private String[] mLetterStrs = {"常", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public Fm_near_recharge() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // rootView survives view re-creation, so inflation and init run only the first time and
        // later calls return the same view.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fm_nearby, container, false);
            initView(rootView);
            init();
            initListener();
        }
        return rootView;
    }


    /**
     * Order matters: mApplicationContext must be set before setUpInteractiveControls, because the
     * adapter is built with it. The cloud search listener is set before location starts, because
     * the first fix triggers a search.
     */
    private void init() {

        // Stores 13 under "tableid". onCloudSearched compares the stored value with 4 to pick the
        // image range, so with 13 it draws from 0 to 19.
        SPUtilsAmap.put(getActivity(), "tableid", 13);
        mApplicationContext = getActivity().getApplicationContext();
        setUpInteractiveControls();
        initListener();

        mCloudSearch = new CloudSearch(getActivity());
        mCloudSearch.setOnCloudSearchListener(this);

        // 初始化定位

        showProgressDialog("定位中...", true);

        // 当前位置作为中心点进行周边搜索
        locationClient = new AMapLocationClient(getActivity().getApplicationContext());
        locationOption = new AMapLocationClientOption();
        // 使用高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationClient.setLocationListener(this);
        // Requests continuous fixes every 2 s, but onLocationChanged destroys the client on its
        // first callback, so only one fix is ever used.
        locationOption.setOnceLocation(false);
        locationOption.setNeedAddress(true);
        // 优先使用GPS，gps不可用网络定位
        locationOption.setGpsFirst(true);
        // 2秒间隔进行gps、网络定位
        locationOption.setInterval(2000);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();

        // Default city until a fix replaces it through setCurrentCity.
        mCurrentCity = getResources().getString(R.string.default_city);


    }

    @Override
    public void onPause() {
        super.onPause();
        // Location pauses when the fragment pauses and starts again in onResume() if no fix has
        // been used yet.
        if (locationClient != null) {
            // Only pauses updates; the client object stays so onResume can restart it.
            locationClient.stopLocation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After the first fix, stopLocation has set locationClient to null, so this no longer
        // restarts location.
        if (locationClient != null) {
            locationClient.startLocation();
        }
    }

    /**
     * 销毁定位服务
     */
    private void stopLocation() {
        // The null check lets this be called from both onDestroy() and onLocationChanged() in any
        // order.
        if (locationClient != null) {
            // onDestroy releases the client, and nulling both fields makes any repeat call a
            // no-op.
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;

        }
    }


    /**
     * 默认搜索设置
     */
    private void searchDefault(int pageNum) {
        // Resets the city to the default string resource before running a city-bounded search.
        mCurrentCity = getResources().getString(R.string.default_city);
        searchByLocal(pageNum);
    }

    /**
     * 以当前中心点进行周边搜索，半径50公里，每页100条
     */
    private void searchByArround(int pageNum) {
        mCurrentSearchType = ARROUND_SEARCH_TYPE;
        // When nothing has been loaded yet, the requested page is ignored and the search starts
        // from page 0.
        if (mCoudItemList == null || mCoudItemList.size() == 0) {
            mCurrentPageNum = 0;
        } else {
            mCurrentPageNum = pageNum;
        }
        // The dialog is dismissed in onCloudSearched, or in the catch below if the query cannot be
        // built.
        showProgressDialog("正在加载中...", true);
        // Circle of radius 50000 around a new point copied from mCenterPoint.
        SearchBound mSearchBound = new SearchBound(new LatLonPoint(
                mCenterPoint.getLatitude(), mCenterPoint.getLongitude()),
                50000);
        try {
            mQuery = new CloudSearch.Query(mTableID, mKeywords, mSearchBound);
            mQuery.setPageSize(100);
            // Example: the first search has mCurrentPageNum 0 and asks for page 1; after one
            // onLoadMore it is 1 and asks for page 2.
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
     * 按当前城市（及所选辖区）进行本地搜索
     */
    private void searchByLocal(int pageNum) {
        mCurrentSearchType = LOCAL_SEARCH_TYPE;
        if (mCoudItemList == null || mCoudItemList.size() == 0) {
            mCurrentPageNum = 0;
        } else {
            mCurrentPageNum = pageNum;
        }
        showProgressDialog("正在加载中...", true);
        SearchBound mSearchBound;
        String district = "";
        // Example: city "X" with district "Y" gives the bound "XY"; a null, empty or WHOLE_CITY
        // district gives "X" alone.
        if (mCurrentDistrict != null
                && (!mCurrentDistrict.equals(""))
                && !mCurrentDistrict.equals(WHOLE_CITY)) {
            district = getCurrentCity() + mCurrentDistrict;
        } else {
            district = getCurrentCity();
        }
        mSearchBound = new SearchBound(district);


        try {
            mQuery = new CloudSearch.Query(mTableID, mKeywords, mSearchBound);
            // 设置分页下每页显示的结果数目
            mQuery.setPageSize(10);
            // 设置查询页码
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
     * Description: 绑定控件id
     */
    private void setUpInteractiveControls() {
        // Every lookup goes through rootView, so this must run after onCreateView has assigned it.
        mLLYNoData = (LinearLayout) rootView.findViewById(R.id.lly_noData);
        minputEditText = (EditText) rootView.findViewById(R.id.input_edittext);

        mSearchBarLinearLayout = (RelativeLayout) rootView.findViewById(R.id.search_bar_layout);
        mCurrentCityDistrictTextview = (TextView) rootView.findViewById(R.id.current_city_district_textview);
        mUpDownArrow = (ImageView) rootView.findViewById(R.id.up_down_arrow);

        // 城市选择
        mBtnAreaChoose = (LinearLayout) rootView.findViewById(R.id.btn_area_choose);

        mBtnMap = (ImageView) rootView.findViewById(R.id.btn_map);


        mPullRefreshListView = (PullListView) rootView.findViewById(R.id.pull_refresh_list);
        registerForContextMenu(mPullRefreshListView);

        // The adapter gets the same list objects that onCloudSearched appends to.
        mAdapter = new CloudItemListAdapter(mApplicationContext,
                mCoudItemList, mListImage);
        mPullRefreshListView.setAdapter(mAdapter);

        mPullRefreshListView.setOnPullListViewListener(this);
        // Only load-more is used: pull-to-refresh is disabled and onRefresh is empty.
        mPullRefreshListView.setPullRefreshEnable(false);


    }

    /**
     * Description: 创建城市列表
     */
    private void createCityListForCityChoose() {
        // A read failure is only logged and leaves mCityList unchanged.
        try {
            dealWithJson(Utils.getAssetsFie(getActivity(), "city.json"));
        } catch (IOException e) {
            Log.e("aaa", "city init failed", e);
        }
    }

    /**
     * Description: 解析JSON文件
     *
     * @param content ：文件内容
     */
    private void dealWithJson(String content) {

        try {
            JSONObject json = new JSONObject(content);
            // getString throws JSONException if "status" is absent; the catch below swallows it
            // and updates no list.
            String status = json.getString("status");
            if ("200".equals(status)) {
                L.v("demo", "定位成功");
                JSONObject result = json.getJSONObject("result");
                int version = result.optInt("version");
                JSONObject city = result.getJSONObject("city");
                HashMap<String, Integer> cityMap = new HashMap<String, Integer>();// <首字母,该字母下第一个城市在城市list中的索引>
                ArrayList<String> cityLetterList = new ArrayList<String>();
                ArrayList<City> cityList = new ArrayList<City>();
                // Letters are walked in mLetterStrs order, so cityList is grouped with "常" first
                // and then A to Z. Letters with no array in the JSON are skipped.
                for (int j = 0; j < mLetterStrs.length; j++) {
                    String firstLetter = mLetterStrs[j];
                    JSONArray cityname = city.optJSONArray(firstLetter); // 获取对应首字母的城市
                    if (cityname != null) {
                        cityLetterList.add(firstLetter);
                        for (int i = 0; i < cityname.length(); i++) {  // 将城市名和城市码设置到各个City对象中
                            JSONObject cityObject = cityname.getJSONObject(i);
                            City currentcity = new City();
                            currentcity.name = cityObject.optString("name");
                            currentcity.code = cityObject.optString("cityCode");
                            // Only the first city of each group gets its letter and a map entry.
                            // Example: two cities under "常" then three under "A" give the map
                            // {常:0, A:2} and the letter list [常, A].
                            if (i == 0) {
                                currentcity.letter = firstLetter;
                                cityMap.put(firstLetter, cityList.size());
                            }
                            cityList.add(currentcity); // 把对应的城市都添加到cityList中
                        }
                    }

                }
                // An already filled list is kept, and the freshly parsed one is discarded.
                if (mCityList == null || mCityList.size() <= 0) { // 当前城市列表为空时，更新城市列表
                    mCityList = cityList;
                    mCityMap = cityMap;
                    mCityLetterList = cityLetterList;
                }
            } else {
                L.v("demo", "定位:" + status);
                if (mCityList == null || mCityList.size() <= 0) {
                    // The error dialog appears only when no earlier city list exists.
                    showErrorDialog(getString(R.string.city_get_error));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Description: Error Dialog
     *
     * @param error ：错误信息
     */
    private void showErrorDialog(String error) {
        Dialog dialog = new Dialog(getActivity());
        dialog.setTitle(error);
        // The cancel listener is empty, so cancelling just closes the dialog.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialogInterface) {
            }
        });
        dialog.show();
    }


    /**
     * Description: 跳转到城市选择Activity
     */
    private void gotoCityListActivity() {
        Intent cityListIntent = new Intent (getActivity(), CityListActivity.class);
        // Passes mCityList, mCityLetterList and mCityMap as extras; they stay null until
        // dealWithJson assigns them.
        cityListIntent.putExtra("city_list", mCityList);
        cityListIntent.putStringArrayListExtra("city_letters", mCityLetterList);
        cityListIntent.putExtra("city_map", mCityMap);
        startActivityForResult(cityListIntent, CITY_CHOOSE_REQUEST_CODE);
    }

    /**
     * Description: 根据City取得其对应的区县列表
     *
     * @param cityName ：切换到的城市
     * @return districtList ： 区县列表
     */
    private String[] getDistrictsBasedonCityName(String cityName) {
        // Cached per city name, so CityUtil is consulted once per city and later calls return the
        // same array instance.
        if (mDistrictsOfcityMap.containsKey(cityName)) {
            return mDistrictsOfcityMap.get(cityName);
        } else {
            CityUtil cityUtil = new CityUtil(getActivity(), cityName);
            List<String> districtList = cityUtil.getItsDistricts();
            String[] districtsOfCurrentCity = (String[]) districtList
                    .toArray(new String[districtList.size()]);
            mDistrictsOfcityMap.put(cityName, districtsOfCurrentCity);
            return districtsOfCurrentCity;
        }
    }


    /**
     * Description: 返回某个覆盖物搜索结果
     */
    @Override
    public void onCloudItemDetailSearched(CloudItemDetail cloudItemDetail, int rCode) {

    }

    /**
     * Description: 返回所有覆盖物搜索结果
     *
     * @param result ：搜索结果
     * @param rcode  ：搜索状态码
     */
    @Override
    public void onCloudSearched(CloudResult result, int rcode) {
        // Runs first so the footer and dialog close for every result code.
        mPullRefreshListView.stopLoadMore();
        dissmissProgressDialog();
        if (rcode == AMapException.CODE_AMAP_SUCCESS && result != null) {
            if (result.getClouds() != null && result.getClouds().size() > 0) {
                L.v("cloudResult.size():" + result.getClouds().size());
                mCoudItemList.addAll(result.getClouds());
                for (int i = 0; i < mCoudItemList.size(); i++) {
                    // The stored "tableid" sets the random range: 4 gives 0 to 9, any other value
                    // 0 to 19.
                    if ((int) SPUtilsAmap.get(mApplicationContext, "tableid", 0) == 4) {
                        int key = (int) (Math.random() * 10);
                        mListImage.add(key);
                    } else {
                        int key = (int) (Math.random() * 20);
                        mListImage.add(key);
                    }
                }
                L.v("demo", mListImage.size()+"----"+mCoudItemList.size());

                mAdapter.notifyDataSetChanged();
            } else {
                // Success with no items is reported as no more items.
                Toast.makeText(mApplicationContext, R.string.error_no_more_item,
                        Toast.LENGTH_SHORT).show();
            }

        } else if (rcode == 23) {
            ToastUtil
                    .show(mApplicationContext, R.string.error_socket_timeout);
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
        // The no-data view is hidden once any item exists; nothing here shows it again.
        if (mCoudItemList != null && mCoudItemList.size() != 0) {
            mLLYNoData.setVisibility(View.GONE);

        }


    }

    /**
     * 返回当前城市名称
     *
     * @return cityName
     */
    public String getCurrentCity() {
        return mCurrentCity;
    }

    /**
     * A null city becomes a notice string. Then every "市" is removed, so "X市" becomes "X", and the
     * result is shown and stored.
     */
    private void setCurrentCity(String currentCity) {
        if (currentCity == null) {
            currentCity = "未能定位当前城市";
        }
        currentCity = currentCity.replace("市", "");
        mCurrentCityDistrictTextview.setText(currentCity);
        mCurrentCity = currentCity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Stores the latest first visible position and visible count.
        mFirstVisibleItem = firstVisibleItem;
        mVisibleItemCount = visibleItemCount;
    }

    /**
     * 高德的定位结果回调
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Closes the dialog shown in init. stopLocation here makes this callback run only once.
        dissmissProgressDialog();
        stopLocation();
        L.v("demo", "" + aMapLocation.toString());
        // Error code 0 is treated as success; the fix becomes the centre and its city the current
        // city.
        if (aMapLocation.getErrorCode() == 0) {
            Double geoLat = aMapLocation.getLatitude();
            Double geoLng = aMapLocation.getLongitude();
            mCenterPoint = new LatLonPoint(geoLat, geoLng);
            setCurrentCity(aMapLocation.getCity());
            mCurrentSearchType = ARROUND_SEARCH_TYPE;
            searchByArround(0);
        } else {
            // Code 4 leads to the network-error dialog and any other nonzero code to the
            // location-failure dialog, both posted through mHandler.
            if (aMapLocation.getErrorCode() == 4)
                mHandler.sendEmptyMessage(MSG_NETWORK_ERROR);// 网络错误，请求无法发送出去
            else {
                mHandler.sendEmptyMessage(MSG_LOCATION_FAIL);// 定位失败
            }

        }
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initDate() {

    }

    @Override
    protected void initListener() {

    }


    @Override
    public void onLoadMore() {
        // Increments before searching; both search methods reset the page to 0 if the list is
        // still empty.
        mCurrentPageNum += 1;
        if (mCurrentSearchType == ARROUND_SEARCH_TYPE) {
            searchByArround(mCurrentPageNum);
        } else {
            searchByLocal(mCurrentPageNum);
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onDestroy() {
        // Drops pending dialog messages so none runs after destruction, then releases location.
        mHandler.removeCallbacksAndMessages(null);
        stopLocation();
        super.onDestroy();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment;
     * handleMessage runs the dialogs there.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOCATION_FAIL:
                    L.v("demo", "定位失败");
                    // Both dialog callbacks are empty, so the dialog only informs.
                    com.aldetor.util.view.Dialog.showRadioDialog(getActivity(), "定位失败，请检查是否打开GPS定位", new com.aldetor.util.view.Dialog.DialogClickListener() {
                        @Override
                        public void confirm() {
                        }

                        @Override
                        public void cancel() {
                        }

                    });
                    break;

                case MSG_NETWORK_ERROR:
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
                    super.handleMessage(msg);
                    break;
            }
        }
    };
    /**
     * LOCAL_SEARCH_TYPE and MSG_LOCATION_FAIL share 1, and the other pair shares 2. They are
     * compared in separate places (mCurrentSearchType versus msg.what), so the overlap does not
     * mix them.
     */
    private static final int LOCAL_SEARCH_TYPE = 1;
    private static final int MSG_LOCATION_FAIL = 1;
    private static final int MSG_NETWORK_ERROR = 2;
    private static final int ARROUND_SEARCH_TYPE = 2;
}
