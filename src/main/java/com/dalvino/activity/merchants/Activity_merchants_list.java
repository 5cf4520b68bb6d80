/*
 * Lists merchants of one type fetched from a server and opens a detail screen when an entry is
 * tapped. initDate picks the type from the intent, installs an empty adapter and calls
 * requestData. requestData signs the parameters and posts them; on a status of 0 it replaces both
 * datas and the adapter with the parsed list. Pull-to-refresh repeats the same request. Item
 * clicks read the datas field, so they use the most recently loaded list. Paging is switched off,
 * so only refresh triggers new loads.
 */
package com.dalvino.activity.merchants;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sysatia.jni.JNIUtil;
import com.aldetor.util.GsonUtil;
import com.aldetor.util.L;
import com.aldetor.util.SignUtil;
import com.aldetor.util.StrUtil;
import com.aldetor.util.ToastTool;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.http.HttpUtils;
import com.aldetor.util.view.ActionBar;
import com.aldetor.util.view.listview.CommonAdapter;
import com.aldetor.util.view.listview.PullListView;
import com.aldetor.util.view.listview.ViewHolder;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;
import com.dalvino.entiy.MerchantBean;
import com.dalvino.lctUtil.url.TCSUrl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_merchants_list extends BaseActivity {
    private PullListView listview;
    private CommonAdapter<MerchantBean> adpater;
    private List<MerchantBean> datas;

    private ActionBar bar;
    /**
     * This default holds only until initDate, which overwrites it with the intent's "merchantType"
     * extra or with "08".
     */
    String merchantType = "05";

    @Override
    protected void initView() {
        setContentView(R.layout.merchants_activity_detail);
        bar = (ActionBar) findViewById(R.id.bar);
        listview = (PullListView) findViewById(R.id.listview);
        // Load-more is disabled, matching the empty onLoadMore callback below, so only
        // pull-to-refresh fetches again.
        listview.setPullLoadEnable(false);
    }

    @Override
    protected void initDate() {

        merchantType = getIntent().getStringExtra("merchantType");
        // An empty type value falls back to "08"; for example, an intent without the extra
        // requests type 08.
        if (StrUtil.isEmpty(merchantType)) {
            merchantType = "08";
        }

        datas = new ArrayList<>();
        // An adapter over an empty list, with a no-op convert, gives the view an adapter before
        // the first response arrives; it is replaced once data comes back.
        adpater = new CommonAdapter<MerchantBean>(this, datas, R.layout.item_merchants) {
            @Override
            public void convert(ViewHolder holder, MerchantBean item) {
            }
        };

        listview.setAdapter(adpater);

        // The first load starts here with the resolved type, and every refresh reuses that same
        // type.
        requestData(merchantType);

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

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Activity_merchants_list.this,Activity_merchantDetail.class);
                // Positions run one ahead of datas, so the row at position 1 opens datas index 0.
                // The bean is passed as a Serializable under the key "data", which the detail
                // screen reads.
                intent.putExtra("data", (Serializable) datas.get(position-1));
                startActivity(intent);
            }
        });

        listview.setOnPullListViewListener(new PullListView.OnPullListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh re-requests the whole list for the same type rather than appending to
                // it.
                requestData(merchantType);
            }

            @Override
            public void onLoadMore() {

            }
        });

    }


    /**
     * Shows a progress dialog, signs and posts the request, then handles the reply. Each callback
     * path dismisses the dialog and stops the refresh indicator, so neither stays on screen.
     */
    private void requestData(String merchantType) {
        showProgressDialog("加载中", true);
        String sign = "";
        Map<String, String> params = new HashMap<>();
        params.put("merchantType", merchantType);
        try {
            // The signature is computed before "sign" is added, so it covers only merchantType. If
            // signing throws, sign stays the empty string and the request is still sent.
            sign = SignUtil.md5Sign(this, JNIUtil.encrypt_type0, params, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("sign", sign);

        new HttpUtils().post(TCSUrl.queryMerchatByType, params, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String s) {
                dissmissProgressDialog();
                listview.stopRefresh();
                L.e("test", s);
                try {
                    JSONObject json = new JSONObject(s);
                    // Only status 0 counts as success; any other status shows the server's "info"
                    // message and leaves the current list as it is.
                    int code = json.getInt("status");
                    if (code == 0) {
                        String data = json.getString("data");
                        // datas is replaced by the newly parsed list, and a new adapter is built
                        // over it and set on the view. The click listener reads this field, so
                        // taps map onto the newly loaded entries.
                        datas = GsonUtil.jsonToList(data, MerchantBean.class);
                        adpater = new CommonAdapter<MerchantBean>(Activity_merchants_list.this, datas, R.layout.item_merchants) {
                            @Override
                            public void convert(ViewHolder holder, MerchantBean item) {
                                // Each row shows the merchant's image and name; appending an empty
                                // string turns a null name into the text null.
                                holder.setUILImage(R.id.mImage,item.getMercImg());
                                holder.setText(R.id.mTitle,item.getMercName()+"");
                            }
                        };

                        listview.setAdapter(adpater);
                        adpater.notifyDataSetChanged();
                    } else {
                        dissmissProgressDialog();
                        listview.stopRefresh();
                        ToastTool.showShortToast(Activity_merchants_list.this, json.getString("info"));
                    }

                    // The empty view is attached after every response that parses as JSON, success
                    // or not, so an empty result shows the placeholder.
                    listview.setEmptyView(findViewById(R.id.empty));

                } catch (JSONException e) {
                    // Malformed JSON or a missing status, data or info field ends up here, and the
                    // list keeps its previous contents.
                    e.printStackTrace();
                    dissmissProgressDialog();
                    listview.stopRefresh();
                }

            }

            @Override
            public void onError(String s) {
                super.onError(s);
                // After the dialog and refresh indicator are cleared, the error text passed in by
                // HttpUtils is shown as a toast.
                dissmissProgressDialog();
                listview.stopRefresh();
                ToastTool.showShortToast(Activity_merchants_list.this, s);
            }
        });
    }
}
