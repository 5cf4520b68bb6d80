/*
 * City picker that receives a city list, a letter index and a letter-to-position map through the
 * intent, and returns the chosen City with result code 1001. onCreate reads the extras on a worker
 * thread, then posts the adapter setup to the main thread and sets mIsLoaded. The global layout
 * listener waits for that flag before building the letter index, sized to the container height.
 * Typing runs searchCity on a worker thread, tagging each search with mSearchSeq so only the
 * newest one posts its result. Tapping a list row or the shown result returns that city.
 */
package com.amap.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.adapter.CityListAdapter;
import com.amap.entity.City;
import com.amap.util.Utils;
import com.dalvino.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * 城市列表选择
 * @ClassName CityListActivity 
 */
public class CityListActivity extends Activity implements View.OnClickListener {

	private TextView mTitletv; // 标题
	
	private ListView mLvCity; // 城市列表
	private TextView mTvResult,mTvShow; // 搜索结果
	private LinearLayout mResultLayout,mLlayoutLetter; // 搜索结果布局
	private EditText mEditSearch; //搜索框
	private RelativeLayout mRlayoutCancelInput; // 取消输入
	
	private ArrayList<City> mCityList;// 城市列表
	private ArrayList<String> mLetters;// 字母列表
	private HashMap<String, Integer> mCityMap;// 城市集合
	private City mModelResult; //搜索结果

	/**
	 * Set on the main thread after the adapter is attached and cleared by the layout listener, so
	 * the letter index is built once per load.
	 */
	private boolean mIsLoaded; // 数据加载完成
	/**
	 * Incremented by each search and when the text is cleared; a posted result is shown only if
	 * its number still matches.
	 */
	private int mSearchSeq; // 最新搜索序号, only touched on the UI thread
	private Handler mHandler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.amap_aty_citylist);
		setUpInteractiveControls();
		// Extras are read off the UI thread, and the list has no adapter until the posted runnable
		// runs.
		new Thread() {
			@Override
			public void run() {
				getDataFromIntent();

				// 使用主线程刷新UI
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// 设置城市列表数据
						CityListAdapter adapter = new CityListAdapter(CityListActivity.this, mCityList);
						mLvCity.setAdapter(adapter);
						
						// 数据加载完成
						mIsLoaded = true;
					}
				});

			}
		}.start();
	}

	/**
	 * 配置标题
	 */
	private void configureTitle() {
		mTitletv = (TextView) findViewById(R.id.title_des_text);
		mTitletv.setText(getResources().getString(R.string.city_choose_title));
	}

	/**
	 * 用户选择城市，返回结果
	 * @param resultModel 城市Model
	 */
	private void setCityResult(City resultModel){
		Intent data = new Intent();
		data.putExtra("city_model", resultModel);
		// The caller receives result code 1001 and the city under "city_model".
		setResult(1001, data);
		finish();
	}
	
	/**
	 * 搜索城市
	 * @param keyWords 关键字
	 */
	private void searchCity(final String  keyWords){
		// Typing "A" then "AB" gives numbers 1 and 2; if the "A" thread finishes last, its post
		// sees 1 ≠ 2 and is dropped.
		final int seq = ++mSearchSeq;
		// 使用子线程
		new Thread(){
			@Override
			public void run() {
				// The first city whose name contains the keyword wins, and the return stops the
				// scan, so at most one match is posted.
				for(final City model:mCityList){
					if(model.name.toString().contains(keyWords)){
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								if(seq == mSearchSeq){
									showResult(model);
								}
							}
						});
						return;
					}
				}
				// With no match, null is posted and shown as the no-result text.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if(seq == mSearchSeq){
							showResult(null);
						}
					}
				});
			};
		}.start();
	}
	
	/**
	 * 显示结果
	 * @param resultModel 城市结果
	 */
	private void showResult(City resultModel){
		mResultLayout.setVisibility(View.VISIBLE);
		mModelResult = resultModel;
		// A no-result message is centred without padding, while a match is left-aligned with 50 dp
		// of padding.
		if(resultModel == null){
			mTvResult.setText(getString(R.string.city_search_none));
			mTvResult.setGravity(Gravity.CENTER);
			mTvResult.setPadding(0, 0, 0, 0);
		}else{
			mTvResult.setText(resultModel.name);
			mTvResult.setGravity(Gravity.CENTER_VERTICAL);
			mTvResult.setPadding(Utils.dip2px(this, 50), 0, 0, 0);
		}
	}
	
	
	/**
	 * 获得索引列表
	 * @param h 索引高度
	 * @param headViewCount 头部View个数
	 */
	public void getIndexView(final int h, final int headViewCount) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, h);
		for (int i = 0; i < mLetters.size(); i++) {
			TextView tv = new TextView(this);
			tv.setLayoutParams(params);
			tv.setText(mLetters.get(i));
			tv.setTextColor(getResources().getColor(R.color.gray));
			tv.getPaint().setFakeBoldText(true);
			tv.setTextSize(12);
			tv.setPadding(10, 0, 10, 0);
			mLlayoutLetter.addView(tv);
			// One touch listener on the whole letter column handles every letter; the per-letter
			// TextViews only display text.
			mLlayoutLetter.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// 计算手指触摸到Index的哪个字母
					int page = (int) (event.getY() / h);
					// Touches below the last letter are ignored, and letters missing from the map
					// do not scroll.
					if (page > -1 && page < mLetters.size()) { // 防止越界
						String key = mLetters.get(page);
						if (mCityMap.containsKey(key)) {
							// Map values are list positions; headViewCount offsets them past
							// header rows and is passed as 0 here.
							int position = mCityMap.get(key) + headViewCount;
							mLvCity.setSelectionFromTop(position, 0);
							// index滑动的时候，检索提示
							mTvShow.setVisibility(View.VISIBLE);
							// index滑动的时候，检索提示显示正在滑动的字母
							mTvShow.setText(mLetters.get(page));
						}
					}
					// The letter hint disappears when the finger lifts.
					if (event.getAction() == MotionEvent.ACTION_UP) {
						mTvShow.setVisibility(View.GONE);
					}
					// Consuming every event keeps the column receiving move events during a drag.
					return true;
				}
			});
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clear_input_layout: // 取消输入
			mEditSearch.setText("");
			break;
		case R.id.tv_result: //结果
			if(mModelResult != null){
				setCityResult(mModelResult);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 返回事件响应
	 * @param view
	 */
	public void onBackClick(View view){
		finish();
	}

	
	/**
	 * 配置搜索框
	 */
	private void configureEditText() {
		mEditSearch = (EditText) findViewById(R.id.edittext_cloud_data);
		mEditSearch.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter with non-empty text searches and consumes the key; other keys, or Enter on
				// empty text, pass through.
				if(keyCode == KeyEvent.KEYCODE_ENTER){
					String keywords = mEditSearch.getText().toString();
					if(!TextUtils.isEmpty(keywords)){
						// 搜索
						searchCity(keywords);
						return true;
					}
				}
				return false;
			}
		});
		
		mEditSearch.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			} 

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if(s.toString().length() != 0){
					mRlayoutCancelInput.setVisibility(View.VISIBLE);
					searchCity(s.toString());
				}else{
					mRlayoutCancelInput.setVisibility(View.GONE);
					// Clearing the text bumps the sequence so any search still running cannot show
					// its result.
					mSearchSeq++;
					mResultLayout.setVisibility(View.INVISIBLE);
				}
			}
		});
	}
	
	
	/**
	 * 获取从Intent传递过来的数据
	 */
	private void getDataFromIntent() {
		// 获取从Intent传递过来的数据
		mLetters = getIntent().getStringArrayListExtra("city_letters");
		mCityList = (ArrayList<City>) getIntent().getSerializableExtra("city_list");
		mCityMap = (HashMap<String, Integer>) getIntent().getSerializableExtra("city_map");
	}

	/**
	 * 设置交互控件
	 */
	private void setUpInteractiveControls() {
		// 配置标题
		configureTitle();
	    /*1.加载头部布局*/
		View.inflate(this, R.layout.amap_citylist_head, null);
		
		/*2.搜索框*/
		mLlayoutLetter = (LinearLayout) findViewById(R.id.llayout_letter);
		mTvShow = (TextView) findViewById(R.id.tv_show);
		mTvResult = (TextView) findViewById(R.id.tv_result);
		mRlayoutCancelInput = (RelativeLayout) findViewById(R.id.clear_input_layout);
		mRlayoutCancelInput.setVisibility(View.GONE);
		configureEditText();
		mResultLayout = (LinearLayout) findViewById(R.id.llayout_result);
		// The result panel consumes touches that land on it so they do not fall through to the
		// list beneath.
		mResultLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		
		/*3.城市列表*/
		mLvCity = (ListView) findViewById(R.id.lv_city);
		mLvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 设置城市名
				int index = position - mLvCity.getHeaderViewsCount();
				City cityModel = mCityList.get(index);
				setCityResult(cityModel);
			}
		});
		// 获取ListView可见区域的高度(动态计算每个字母的高度)
		final RelativeLayout rlayout_citylist = (RelativeLayout) findViewById(R.id.rlayout_citylist);
		ViewTreeObserver vto = rlayout_citylist.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				if (mIsLoaded) {
					mIsLoaded = false;
					// Per-letter height is the container height divided by the letter count: 1300
					// px over 26 letters gives 50 px.
					int h = rlayout_citylist.getHeight() / mLetters.size();
					getIndexView(h, 0);
				}
			}
		});
	}
	
}
