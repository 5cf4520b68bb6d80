/*
 * Lets the user type a keyword, shows live place suggestions from the AMap Inputtips service, and
 * returns the chosen one to the calling activity. Each text change sends a new request. The reply
 * rebuilds three index-aligned lists of names, adcodes and districts and feeds names and districts
 * to the list adapter. An item click reads all three lists at the tapped position and finishes
 * with result code 100.
 */
package com.amap.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.amap.adapter.KeywordSearchListAdapter;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.aldetor.util.L;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.view.ActionBar;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class CATKeywordSearchActivity extends BaseActivity {
	protected static Dialog mProgressDialog;

	private EditText mEditTextStartPoint;
	private ImageView IVCatinputStartClear;

	/**
	 * These three lists are always rebuilt together from one tip list, so position i in each
	 * refers to the same tip. They stay null until the first successful reply.
	 */
	private ArrayList<String> mResultListString;
	private ArrayList<String> mAdcodeListString;
	private ArrayList<String> mDistrictListString;
	private ListView mSearchResultListview;
	private ActionBar bar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		// 设置页面
		setContentView(R.layout.amap_keyword_search);
		bar = (ActionBar) findViewById(R.id.bar);
		// A missing title extra leaves title null, and concatenating it with an empty string shows
		// the text null.
		String title = getIntent().getStringExtra("title");
		bar.settitle(title + "");

		mEditTextStartPoint = (EditText) findViewById(R.id.aty_catinput_start);

		mEditTextStartPoint.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
		setUpInteractiveControls();
	}

	@Override
	protected void initListener() {
		// 设置返回按钮确定按钮点击事件
		bar.setLeftClickListener(new ActionBarCallBack() {

			@Override
			public void onRightClick() {

			}

			@Override
			public void onLeftClick() {
				// Finishes without setting a result, so the caller receives the default canceled
				// result.
				finish();
			}
		});
	}

	@Override
	protected void initDate() {
	}

	// 交互控制
	private void setUpInteractiveControls() {
		IVCatinputStartClear = (ImageView) findViewById(R.id.iv_aty_catinput_start_clear_input);
		// The clear icon starts hidden; the text watcher shows it only while the field holds text.
		IVCatinputStartClear.setVisibility(View.GONE);

		mSearchResultListview = (ListView) findViewById(R.id.search_result_listview);
		mSearchResultListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions come from the adapter built on mResultListString, so the same position
				// indexes all three lists in step.
				returnIndexWithResult(mResultListString.get(position), mAdcodeListString.get(position),
						mDistrictListString.get(position));
			}
		});

		mEditTextStartPoint.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				L.v("demo", "onTextChanged");
				if (s.toString().length() != 0) {
					IVCatinputStartClear.setVisibility(View.VISIBLE);
				} else {
					IVCatinputStartClear.setVisibility(View.GONE);
				}

				// The trimmed text is captured so the asynchronous reply can be compared with what
				// the field holds when the reply arrives.
				final String newText = s.toString().trim();
				Inputtips inputTips = new Inputtips(CATKeywordSearchActivity.this, new Inputtips.InputtipsListener() {
					@Override
					public void onGetInputtips(List<Tip> tipList, int rCode) {
						// Drops replies for text that is no longer in the field, so a late reply
						// to an earlier keystroke cannot replace suggestions for the latest one.
						if (!newText.equals(mEditTextStartPoint.getText().toString().trim())) {
							return;
						}
						if (rCode == AMapException.CODE_AMAP_SUCCESS) {// 正确返回
							// A null list shows a no-data message and leaves the previous lists
							// and adapter in place.
							if (tipList == null) {
								Toast.makeText(
										CATKeywordSearchActivity.this, getResources().getString(R.string.there_is_no_data),
										Toast.LENGTH_SHORT).show();
								return;
							}

							mResultListString = new ArrayList<String>();
							mAdcodeListString = new ArrayList<String>();
							mDistrictListString = new ArrayList<String>();
							// Each tip adds exactly one entry to every list, keeping all three the
							// same length.
							for (int i = 0; i < tipList.size(); i++) {
								Tip tipTest = tipList.get(i);
								mResultListString.add(tipTest.getName());
								mAdcodeListString.add(tipTest.getAdcode());
								mDistrictListString.add(tipTest.getDistrict());
								L.v("demo", "Name：" + tipTest.getName() + "----" + "Adcode:" + tipTest.getAdcode());
							}

							KeywordSearchListAdapter mKeywordSearchListAdapter = new KeywordSearchListAdapter(
									CATKeywordSearchActivity.this, mResultListString, mDistrictListString);
							mSearchResultListview.setAdapter(mKeywordSearchListAdapter);
							mKeywordSearchListAdapter.notifyDataSetChanged();
						} else {
							// Any result code other than success is reported as a network error.
							Toast.makeText(CATKeywordSearchActivity.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT)
									.show();
						}

					}
				});
				try {
					// Every keystroke creates and sends its own request. A thrown AMapException is
					// only printed, leaving the current suggestions unchanged.
					inputTips.requestInputtips(newText, "0371");// 第一个参数为提示关键字，第二个参数为城市区号
				} catch (AMapException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				L.v("demo", "beforeTextChanged");
			}

			@Override
			public void afterTextChanged(Editable s) {
				L.v("demo", "afterTextChanged");

			}
		});

	}

	/**
	 * Sends the chosen name, adcode and district back under the extras poi_item, abcode and
	 * district with result code 100, then finishes. The caller must read those exact keys.
	 */
	protected void returnIndexWithResult(String Result, String Adcode, String District) {
		Intent data = new Intent();
		data.putExtra("poi_item", Result);
		data.putExtra("abcode", Adcode);
		data.putExtra("district", District);
		setResult(100, data);

		this.finish();
	}

}
