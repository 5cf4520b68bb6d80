/*
 * Shows a paged, date-filtered list of the user's orders fetched from the server, and opens a
 * detail screen for a tapped row. initView binds the widgets. initDate, which relies on those
 * widgets, sets the default range from the first of the current month to now and loads page one.
 * initListener wires the back button, row taps, pull-to-refresh and load-more, and the two date
 * pickers; each picker rewrites one bound and reloads. requestData signs the query, posts it, and
 * replaces or extends the shared datas list that the adapter shows, advancing pageIndex only after
 * a full page of 20 rows.
 */
package com.dalvino.activity.yingTong;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sysatia.jni.JNIUtil;
import com.aldetor.util.ActivityUtil;
import com.aldetor.util.GsonUtil;
import com.aldetor.util.L;
import com.aldetor.util.SignUtil;
import com.aldetor.util.StrUtil;
import com.aldetor.util.TimeUtil;
import com.aldetor.util.ToastTool;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.http.HttpUtils;
import com.aldetor.util.view.ActionBar;
import com.aldetor.util.view.listview.PullListView;
import com.dalvino.R;
import com.dalvino.activity.me.Aty_login;
import com.dalvino.adapter.OrderDetailAdpater;
import com.dalvino.base.BaseActivity;
import com.dalvino.config.ZzTConfig;
import com.dalvino.entiy.yingTong.OrdersInfo;
import com.dalvino.lctUtil.LctUtil;
import com.dalvino.lctUtil.sputil.UserSPUtils;
import com.dalvino.lctUtil.url.YTURL;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Aty_OrderList extends BaseActivity {


    private ActionBar bar;
    private TextView startTime;
    private ImageView startImg;
    private TextView endTime;
    private ImageView endImg;
    private PullListView listview;
    /**
     * Backing list of the adapter; requestData clears and appends to this same instance so that
     * notifyDataSetChanged shows the change.
     */
    private List<OrdersInfo> datas;
    private OrderDetailAdpater adapter;
    /**
     * Range bounds sent to the server as digit strings: date digits followed by a six-digit time,
     * 000000 for a start and 235959 for an end.
     */
    private String startDate;
    private String endDate;


    @Override
    protected void initView() {
        setContView(R.layout.activity_center_orderlist);
        bar = (ActionBar) findViewById(R.id.bar);
        startTime = findViewById(R.id.startTime);
        startImg = findViewById(R.id.startImg);
        endTime = findViewById(R.id.endTime);
        endImg = findViewById(R.id.endImg);
        listview = findViewById(R.id.listview);
    }

    @Override
    protected void initDate() {
        // Result code 1 goes back to the caller; onDestroy sets it again.
        setResult(1);
        datas = new ArrayList<>();
        adapter = new OrderDetailAdpater(this, datas);
        listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listview.setAdapter(adapter);
        // Default start: the year-month digits from TimeUtil, then day 01 and time 000000, i.e.
        // the first of this month at midnight.
        startDate = TimeUtil.getDataNumberYM(new Date()) + "01" + "000000";
        endDate=TimeUtil.getDataNumber(new Date());
        endTime.setText(""+TimeUtil.getDataStrYMD(new Date()));
        // The labels show dashed dates, while startDate and endDate keep the compact digit form
        // used in requests.
        startTime.setText(TimeUtil.getDataStrYM(new Date()) + "-01");
        requestData(1);
    }

    DatePickerDialog starttime;//开始及结束时间对话框
    DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // DatePicker months are zero-based, so month 2 and day 5 become "03" and "05", giving
            // year + "0305" + "000000".
            startDate = "" + year + getStr(month + 1) + getStr(dayOfMonth) + "000000";
            startTime.setText(year + "-" + getStr(month + 1) + "-" + getStr(dayOfMonth));
            // The list reloads from page one only when the other bound is present.
            if (!StrUtil.isEmpty(endDate)) {
                requestData(1);
            }
        }
    };
    DatePickerDialog.OnDateSetListener onEndDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // Ending at 235959 includes the whole chosen day in the range.
            endDate = "" + year + getStr(month + 1) + getStr(dayOfMonth) + "235959";
            endTime.setText(year + "-" + getStr(month + 1) + "-" + getStr(dayOfMonth));
            if (!StrUtil.isEmpty(startDate)) {
                requestData(1);
            }
        }
    };
    DatePickerDialog endtime;//开始及结束时间对话框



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
                Intent intent = new Intent(Aty_OrderList.this, Aty_OrderDetail.class);
                // The position is reduced by one before indexing datas, so the list's first row is
                // treated as not belonging to the data. The order is passed to Aty_OrderDetail as
                // a Serializable extra under "data".
                intent.putExtra("data", (Serializable) datas.get(position - 1));
                startActivity(intent);
            }
        });
        listview.setOnPullListViewListener(new PullListView.OnPullListViewListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                requestData(1);
            }

            @Override
            public void onLoadMore() {
                // Type 2 keeps the current pageIndex, so the next page is appended to the rows
                // already shown.
                requestData(2);
            }
        });
        startImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date date = new Date();
                // Date.getYear counts from 1900, hence the +1900; getMonth is zero-based like the
                // dialog's month. The dialog always opens on today, not on the previously chosen
                // date.
                starttime = new DatePickerDialog(Aty_OrderList.this, onDateSetListener, date.getYear() + 1900, date.getMonth(), date.getDate());
                starttime.show();
            }
        });
        endImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date date = new Date();
                endtime = new DatePickerDialog(Aty_OrderList.this, onEndDateSetListener, date.getYear() + 1900, date.getMonth(), date.getDate());
                endtime.show();
            }
        });
    }


    /**
     * Pads a month or day to two digits: 5 gives "05", 12 gives "12".
     */
    public String getStr(int month) {
        if (month < 10) {
            return "0" + month;
        } else {
            return "" + month;
        }
    }


    /**
     * Next page to request. Type-1 loads reset it to 1, and it is incremented only after a full
     * page arrives.
     */
    int pageIndex = 1;

    /**
     * Type 1 replaces the list starting from page one; any other type appends the page at
     * pageIndex.
     */
    private void requestData(final int type) {
        if (type == 1) {
            pageIndex = 1;
        }
        HttpUtils httpUtils = new HttpUtils();
        String token = (String) com.dalvino.lctUtil.sputil.UserSPUtils.get(Aty_OrderList.this, UserSPUtils.token, "");
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("appID", ZzTConfig.AppID);
        stringStringMap.put("token", token);
        stringStringMap.put("pageIndex", pageIndex + "");
        stringStringMap.put("startDate", startDate);
        stringStringMap.put("endDate", endDate);
        L.e("demo", "请求参数：" + stringStringMap.toString());
        // If signing throws, the request still goes out with an empty sign.
        String sign = "";
        try {
            // The signature covers appID, token, pageIndex and both dates; "sign" is added to the
            // map only after it is computed.
            sign = SignUtil.md5Sign(Aty_OrderList.this, JNIUtil.encrypt_type0, stringStringMap, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        stringStringMap.put("sign", sign);
        showProgressDialog("加载中", true);
        httpUtils.post(YTURL.getOrdersInfo, stringStringMap, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                dissmissProgressDialog();
                // Both pull states are stopped, whichever gesture started the request.
                listview.stopRefresh();
                listview.stopLoadMore();
                L.e("demo", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    final String info = jsonObject.getString("info");
                    int status = jsonObject.getInt("status");
                    // Status 0 carries data.resultData as a JSON array of orders; status 2 means
                    // the login expired; any other status shows the server's info text.
                    if (status == 0) {
                        final String data = jsonObject.getJSONObject("data").getString("resultData");
                        List<OrdersInfo> ordersInfos = GsonUtil.jsonToList(data, OrdersInfo.class);
                        if (ordersInfos != null && ordersInfos.size() > 0) {
                            if (type == 1) {
                                // A fresh load re-enables load-more before the page-size check
                                // below may disable it again.
                                listview.setPullLoadEnable(true);
                                datas.clear();
                            }
                            datas.addAll(ordersInfos);
                            adapter.notifyDataSetChanged();
                            // A short page marks the end. With 20 rows, pageIndex goes from 1 to 2
                            // and load-more requests page 2. With 7 rows, load-more is turned off
                            // and pageIndex stays.
                            if (ordersInfos.size() <20) {
                                listview.setPullLoadEnable(false);
                            } else {
                                pageIndex++;
                            }
                        } else {
                            // An empty first page clears the rows and shows the empty view. An
                            // empty load-more page leaves the list as it is.
                            if (type == 1) {
                                listview.setPullLoadEnable(true);
                                datas.clear();
                                adapter.notifyDataSetChanged();
                                listview.setEmptyView(findViewById(R.id.emptyView));

                            }
                        }
                    } else if (status == 2) {
                        showToast("登陆失效，请重新登录");
                        // Stored session data is cleared before the login screen opens.
                        LctUtil.clearSpDate(Aty_OrderList.this);
                        ActivityUtil.jumpActivity(Aty_OrderList.this, Aty_login.class);
                    } else {
                        ToastTool.showShortToast(Aty_OrderList.this, "" + info);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastTool.showShortToast(Aty_OrderList.this, "数据解析失败");
                }
            }

            @Override
            public void onError(String error) {
                // Stops both pull indicators and shows the error text as a toast.
                super.onError(error);
                dissmissProgressDialog();
                listview.stopLoadMore();
                listview.stopRefresh();
                ToastTool.showShortToast(Aty_OrderList.this, error);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setResult(1);
    }
}
