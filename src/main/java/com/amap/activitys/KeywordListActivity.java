/*
 * Fills a list with place tips for whatever the user types, searching in the city from the
 * default_city string, and returns the chosen tip's name to the caller. Every text change starts
 * its own tip request; a reply is shown only if the trimmed text still equals the keyword it was
 * asked for. The tips are copied into two parallel lists that the adapter was built on, so showing
 * new tips means refilling those lists and notifying the adapter.
 */
package com.amap.activitys;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.amap.adapter.KeywordSearchListAdapter;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.amap.util.ToastUtil;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.view.ActionBar;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keyword input of the outlet list: input tips in the default city as the user types; a tip
 * chosen goes back as result 1001 with its name under "poi_item".
 */
public class KeywordListActivity extends BaseActivity implements Inputtips.InputtipsListener {
    private ActionBar bar;
    private EditText mInput;
    private ImageView mClear;
    private ListView mResultList;
    /**
     * Index i of mNames and mDistricts is the same tip; the list row at position i shows it.
     */
    private final ArrayList<String> mNames = new ArrayList<String>();
    private final ArrayList<String> mDistricts = new ArrayList<String>();

    @Override
    protected void initView() {
        setContentView(R.layout.amap_keyword_search);
        bar = (ActionBar) findViewById(R.id.bar);
        mInput = (EditText) findViewById(R.id.aty_catinput_start);
        mClear = (ImageView) findViewById(R.id.iv_aty_catinput_start_clear_input);
        mResultList = (ListView) findViewById(R.id.search_result_listview);
        mResultList.setAdapter(new KeywordSearchListAdapter(this, mNames, mDistricts));
    }

    @Override
    protected void initDate() {
    }

    @Override
    protected void initListener() {
        bar.setLeftClickListener(new ActionBarCallBack() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });
        mClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInput.setText("");
            }
        });
        mResultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // Only the name goes back; the tip's district is not returned.
                data.putExtra("poi_item", mNames.get(position));
                // 1001 is the result code the caller must check for.
                setResult(1001, data);
                finish();
            }
        });
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                final String keyword = s.toString().trim();
                // Uses the untrimmed length, so text of only spaces shows the clear button yet
                // asks for no tips.
                mClear.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
                if (keyword.length() == 0) {
                    // An empty keyword empties the list instead of sending a request.
                    showTips(new ArrayList<Tip>());
                    return;
                }
                try {
                    new Inputtips(KeywordListActivity.this, new Inputtips.InputtipsListener() {
                        @Override
                        public void onGetInputtips(List<Tip> tipList, int rCode) {
                            // Drops replies to older keywords, which could otherwise arrive after
                            // a newer reply and overwrite its tips.
                            if (keyword.equals(mInput.getText().toString().trim())) {
                                KeywordListActivity.this.onGetInputtips(tipList, rCode);
                            }
                        }
                    }).requestInputtips(keyword, getString(R.string.default_city));
                } catch (AMapException e) {
                    // A request that fails to start shows the library's error message and leaves
                    // the current tips.
                    ToastUtil.show(getApplicationContext(), e.getErrorMessage());
                }
            }
        });
    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            showTips(tipList);
        } else {
            ToastUtil.show(getApplicationContext(), R.string.network_error);
        }
    }

    private void showTips(List<Tip> tips) {
        // Both lists are cleared and refilled together to keep their indices matched.
        mNames.clear();
        mDistricts.clear();
        for (Tip tip : tips) {
            mNames.add(tip.getName());
            mDistricts.add(tip.getDistrict());
        }
        ((KeywordSearchListAdapter) mResultList.getAdapter()).notifyDataSetChanged();
    }
}
