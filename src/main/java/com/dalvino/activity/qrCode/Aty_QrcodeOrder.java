/*
 * Lists the logged-in card's QR-code traffic orders within a date range, fetched 20 at a time from
 * YTCODEURL.queryQrcodeTrafficOrder with an MD5-signed parameter map. initDate sets the default
 * range to the first day of the current month through now and loads page 1. The two date pickers
 * change one bound each and reload once both bounds exist. Pull-to-refresh reloads page 1, and
 * load-more appends the next page. The datas list backing the adapter, pageIndex and the
 * startDate/endDate strings are shared by every path, and tapping a row opens Aty_QrOrderDetail
 * with that order.
 */
package com.dalvino.activity.qrCode;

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
import com.dalvino.adapter.QrOrderAdpater;
import com.dalvino.base.BaseActivity;
import com.dalvino.config.ZzTConfig;
import com.dalvino.entiy.yingTong.QrOrderInfos;
import com.dalvino.lctUtil.LctUtil;
import com.dalvino.lctUtil.sputil.UserSPUtils;
import com.dalvino.lctUtil.url.YTCODEURL;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Aty_QrcodeOrder extends BaseActivity {
    private ActionBar bar;
    private TextView startTime;
    private TextView endTime;
    private PullListView listview;
    private QrOrderAdpater adapter;
    /**
     * This is the same list instance handed to the adapter; requestData changes it in place and
     * then calls notifyDataSetChanged, so it must not be reassigned.
     */
    private List<QrOrderInfos> datas;
    private ImageView startImg;
    private ImageView endImg;
    private DatePickerDialog starttime;
    private DatePickerDialog endtime;
    private String startDate;
    private String endDate;

    /**
     * Builds the start bound as year, two-digit month and day plus "000000", and shows it as
     * yyyy-MM-dd. It reloads page 1 only when an end bound is already set.
     */
    DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker dp, int year, int monthOfYear, int dayOfMonth) {

            // DatePicker months are zero-based, so monthOfYear 0 becomes "01" after the +1 and
            // padding.
            startDate = year + getStr((monthOfYear + 1)) + getStr(dayOfMonth) + "000000";
            startTime.setText(year + "-" + getStr((monthOfYear + 1)) + "-" + getStr(dayOfMonth));
            if (!StrUtil.isEmpty(endDate)) {
                requestData(1);
            }
        }
    };
    DatePickerDialog.OnDateSetListener onEndDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker dp, int year, int monthOfYear, int dayOfMonth) {

            // The end bound uses "235959" so that the whole chosen day is included in the range.
            endDate = year + getStr((monthOfYear + 1)) + getStr(dayOfMonth) + "235959";
            endTime.setText(year + "-" + getStr((monthOfYear + 1)) + "-" + getStr(dayOfMonth));
            if (!StrUtil.isEmpty(startDate)) {
                requestData(1);
            }
        }
    };

    @Override
    protected void initView() {
        setContView(R.layout.activity_yt_qrcode_order);
        bar = (ActionBar) findViewById(R.id.bar);
        startTime = (TextView) findViewById(R.id.startTime);
        startImg = (ImageView) findViewById(R.id.startImg);
        endTime = (TextView) findViewById(R.id.endTime);
        endImg = (ImageView) findViewById(R.id.endImg);
        listview = (PullListView) findViewById(R.id.listview);
    }

    @Override
    protected void initDate() {
        datas = new ArrayList<>();
        adapter = new QrOrderAdpater(this, datas);
        listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listview.setAdapter(adapter);
        // The start bound gets day "01" and time "000000" appended to the TimeUtil year-month
        // value; the end bound is whatever TimeUtil.getDataNumber gives for now.
        startDate = TimeUtil.getDataNumberYM(new Date()) + "01" + "000000";
        endDate = TimeUtil.getDataNumber(new Date());
        endTime.setText(TimeUtil.getDataStrYMD(new Date()) + "");
        startTime.setText(TimeUtil.getDataStrYM(new Date()) + "-01");
        requestData(1);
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
                Intent intent = new Intent(Aty_QrcodeOrder.this, Aty_QrOrderDetail.class);
                // position 0 is the pull-to-refresh header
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
                // Type 2 keeps pageIndex, which requestData advanced after the last full page, so
                // the next page is appended.
                requestData(2);
            }
        });
        startImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date date = new Date();
                // Date.getYear counts from 1900, hence the +1900; getMonth is zero-based like the
                // month the dialog expects, so the picker opens on today.
                starttime = new DatePickerDialog(Aty_QrcodeOrder.this, onDateSetListener, date.getYear() + 1900, date.getMonth(), date.getDate());
                starttime.show();
            }
        });
        endImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date date = new Date();
                endtime = new DatePickerDialog(Aty_QrcodeOrder.this, onEndDateSetListener, date.getYear() + 1900, date.getMonth(), date.getDate());
                endtime.show();
            }
        });
    }

    /**
     * Pads to two digits for the date strings: 3 gives "03", 12 gives "12".
     */
    public String getStr(int i) {
        if (i < 10) {
            return "0" + i;
        } else {
            return i + "";
        }
    }

    /**
     * The next page to request. It is reset to 1 by a type 1 request and raised only after a full
     * page of 20 arrives.
     */
    int pageIndex = 1;

    /**
     * Type 1 resets to page 1 and replaces the list; type 2 requests pageIndex and appends.
     */
    private void requestData(final int type) {
        if (type == 1) {
            pageIndex = 1;
        }
        HttpUtils utils;
        Map<String, String> map;
        utils = new HttpUtils();
        map = new HashMap<>();
        String token = "";
        String phone = "";
        // The token and card number come from UserSPUtils, with an empty string when they are
        // absent.
        token = (String) UserSPUtils.get(this, UserSPUtils.token, "");
        phone = (String) UserSPUtils.get(this, UserSPUtils.qrCardNumber, "");
        map.put("appID", ZzTConfig.AppID);
        map.put("token", token);
        map.put("cardNumber", phone);
        map.put("pageIndex", pageIndex + "");
        map.put("startTime", startDate);
        map.put("endTime", endDate);
        map.put("isPaging", "1");
        map.put("pageSize", "20");
        String sign = "";
        // The logged copy drops the token so it does not appear in the log output.
        Map<String, String> logMap = new HashMap<>(map);
        logMap.remove("token");
        L.e("demo", "请求参数：" + logMap.toString());
        try {
            // The signature covers every parameter put so far, and "sign" is added only
            // afterwards. If signing throws, the request still goes out with an empty sign.
            sign = SignUtil.md5Sign(this, JNIUtil.encrypt_type0, map, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("sign", sign);
        // The progress dialog is dismissed in both onSuccess and onError.
        showProgressDialog("加载中", true);
        utils.post(YTCODEURL.queryQrcodeTrafficOrder, map, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String string) {
                dissmissProgressDialog();
                // Both the refresh and the load-more indicators are stopped, whichever gesture
                // started the request.
                listview.stopRefresh();
                listview.stopLoadMore();
                L.e("demo", string);
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    String msg = jsonObject.getString("info");
                    int s = jsonObject.getInt("status");
                    // Status 0 means data, 2 means the login has expired, and anything else shows
                    // the server's info text.
                    if (s == 0) {
                        JSONObject obj = jsonObject.getJSONObject("data");
                        // resultData is itself a JSON string inside data, and it is parsed into
                        // the list by GsonUtil.
                        List<QrOrderInfos> datas2 = GsonUtil.jsonToList(obj.getString("resultData"), QrOrderInfos.class);
                        if (datas2 != null && datas2.size() > 0) {
                            // A first-page load turns load-more back on, since an earlier short
                            // page may have turned it off, and clears the old rows before
                            // appending.
                            if (type == 1) {
                                listview.setPullLoadEnable(true);
                                datas.clear();
                            }
                            datas.addAll(datas2);
                            adapter.notifyDataSetChanged();
                            // A page shorter than 20 marks the end. For 45 orders: page 1 gives 20
                            // and pageIndex becomes 2, page 2 gives 20 and pageIndex becomes 3,
                            // and page 3 gives 5, so load-more is disabled and pageIndex stays 3.
                            if (datas2.size() < 20) {
                                listview.setPullLoadEnable(false);
                            } else {
                                pageIndex++;
                            }
                        } else {
                            // An empty first page clears the list and shows emptyView; an empty
                            // load-more leaves the list as it is.
                            if (type == 1) {
                                listview.setPullLoadEnable(true);
                                datas.clear();
                                adapter.notifyDataSetChanged();
                                listview.setEmptyView(findViewById(R.id.emptyView));
                            }
                        }
                    } else if (s == 2) {
                        showToast("登陆失效，请重新登录");
                        // Expired login clears the stored preferences through LctUtil.clearSpDate
                        // before jumping to the login screen.
                        LctUtil.clearSpDate(Aty_QrcodeOrder.this);
                        ActivityUtil.jumpActivity(Aty_QrcodeOrder.this, Aty_login.class);
                    } else {
                        ToastTool.showShortToast(Aty_QrcodeOrder.this, "获取失败" + msg);
                    }

                } catch (JSONException e) {
                    // Malformed JSON is only printed; the dialog and indicators were already
                    // stopped above.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                // On failure the dialog and both indicators are stopped, and the error text is
                // shown as a toast.
                dissmissProgressDialog();
                listview.stopLoadMore();
                listview.stopRefresh();
                ToastTool.showShortToast(Aty_QrcodeOrder.this, error);
            }
        });

    }
}
