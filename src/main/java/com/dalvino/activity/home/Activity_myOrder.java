/*
 * Lists the recharge orders for the phone number saved in user preferences and opens a detail
 * screen for a tapped order. requestData posts the mobile number and city code with an MD5
 * signature. It runs from initDate, from every onResume and from pull-to-refresh. A successful
 * reply replaces both datas and the adapter, and item clicks read from that current datas list.
 * Loading more is turned off, so each request reloads the whole list.
 */
package com.dalvino.activity.home;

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
import com.dalvino.config.ZzTConfig;
import com.dalvino.entiy.OrderBean;
import com.dalvino.lctUtil.ActivityResult;
import com.dalvino.lctUtil.sputil.UserSPUtils;
import com.dalvino.lctUtil.url.TFEURL;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_myOrder extends BaseActivity {
    private PullListView listview;
    private ActionBar bar;
    private CommonAdapter<OrderBean> adapter;
    private List<OrderBean> datas;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_home_myorder);
        bar = (ActionBar) findViewById(R.id.bar);
        listview = (PullListView) findViewById(R.id.listview);
        // The empty view is shown while the adapter holds no rows, for example before the first
        // reply arrives or when no orders are returned.
        listview.setEmptyView(findViewById(R.id.empty));
        listview.setPullLoadEnable(false);
    }

    @Override
    protected void initDate() {
        datas = new ArrayList<>();
        // This first adapter wraps an empty list, so its empty convert is never called. It is
        // replaced as a whole once data arrives.
        adapter = new CommonAdapter<OrderBean>(this, datas, R.layout.item_myorder) {
            @Override
            public void convert(ViewHolder holder, OrderBean bean) {

            }
        };
        listview.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        requestData();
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
                finish();
            }
        });

        // Pull-to-refresh reloads the whole list. onLoadMore is left empty because loading more
        // was disabled in initView.
        listview.setOnPullListViewListener(new PullListView.OnPullListViewListener()
        {
            @Override
            public void onRefresh()
            {
                requestData();
            }
            @Override
            public void onLoadMore()
            {

            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Activity_myOrder.this, Activity_myOrderDetail.class);
                // Positions are shifted down by one, so a tap at position 1 sends datas.get(0) and
                // passes 0 as "current". The bean is cast to Serializable so that it can go into
                // the Intent extra.
                intent.putExtra("data", (Serializable) datas.get(position-1));
                intent.putExtra("current", position-1);
                // The request code lets onActivityResult tell replies from the detail screen
                // apart, though it only logs them.
                startActivityForResult(intent, ActivityResult.MyOrder_to_MyOrderDetail);
            }
        });
    }

    private void requestData() {
        // If no phone number is stored, the default "" is sent as MOBILE.
        String mobile = (String) UserSPUtils.get(this, UserSPUtils.uPhone, "");
        Map<String, String> data = new HashMap<>();
        data.put("MOBILE", mobile);
        data.put("CITYNO", ZzTConfig.cityCode);

        String sign = "";
        try {
            // The signature is computed over MOBILE and CITYNO only, before "sign" is added, so it
            // does not cover itself. If signing throws, sign stays "" and the request is still
            // sent.
            sign = SignUtil.md5Sign(this, JNIUtil.encrypt_type0, data, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        data.put("sign", sign);
        HttpUtils util = new HttpUtils();
        L.v("myorder", "url:" + TFEURL.queryTFEByMobile);
        L.v("myorder", "data:" + data.toString());
        // Both callbacks stop the pull-refresh animation and dismiss this dialog, so neither stays
        // visible after a reply or an error.
        showProgressDialog("加载中", true);
        util.post(TFEURL.queryTFEByMobile, data, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                listview.stopRefresh();
                dissmissProgressDialog();
                L.e("demo", response);
                L.v("myorder", "data:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only RESULT "00" updates the list. Any other code keeps the previous rows
                    // and shows no message. A missing RESULT or DATA key throws JSONException,
                    // which is caught below.
                    if (jsonObject.getString("RESULT").equals("00")) {
                        // datas is reassigned instead of being filled in place, so the new adapter
                        // and the item click listener both read this new list.
                        datas = GsonUtil.jsonToList(jsonObject.getString("DATA"), OrderBean.class);
                        adapter = new CommonAdapter<OrderBean>(Activity_myOrder.this, datas, R.layout.item_myorder) {
                            @Override
                            public void convert(ViewHolder holder, OrderBean bean) {
                                holder.setText(R.id.order, "卡号：" + bean.getCARDNO());
                                // The recharge time is formatted by StrUtil.getTimeF, and the
                                // amount gets a currency suffix after getMoneyString formats it.
                                holder.setText(R.id.time, "" + StrUtil.getTimeF(bean.getRECHARGETIME()));
                                holder.setText(R.id.money, StrUtil.getMoneyString("" + bean.getAMOUNT()) + "元");
                                // Status codes map to labels, for example "51" shows the refunding
                                // label and "20" shows the refund-succeeded label. A null status
                                // or any code not listed shows the unknown label.
                                String status = bean.getSTATUS();
                                if (status != null && status.equals("00")) {
                                    holder.setText(R.id.state, "充值成功");
                                } else if (status != null && status.equals("10")) {
                                    holder.setText(R.id.state, "支付成功");
                                } else if (status != null && status.equals("02")) {
                                    holder.setText(R.id.state, "充值中");
                                } else if (status != null && status.equals("51")) {
                                    holder.setText(R.id.state, "退款中");
                                } else if (status != null && status.equals("20")) {
                                    holder.setText(R.id.state, "退款成功");
                                } else if (status != null && status.equals("50")) {
                                    holder.setText(R.id.state, "充值失败");
                                } else {
                                    holder.setText(R.id.state, "未知");
                                }
                            }
                        };
                        // A new adapter is set on the list because the old one still refers to the
                        // old list.
                        listview.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastTool.showShortToast(Activity_myOrder.this, "解析错误");
                }
            }

            @Override
            public void onError(String error) {
                // Network failures show a toast and leave the current rows unchanged.
                super.onError(error);
                listview.stopRefresh();
                dissmissProgressDialog();
                L.v("myorder", "onError");
                ToastTool.showShortToast(Activity_myOrder.this, "网络异常");
            }
        });
    }

    /**
     * Reloading here refreshes the list each time the screen comes back into view, for example on
     * return from the order detail screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        requestData();
    }

    /**
     * Results from the detail screen are only logged, and the list is reloaded by onResume
     * instead.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.v("myorder", "requestCode:" + requestCode);
        L.v("myorder", "resultCode:" + resultCode);
    }
}
