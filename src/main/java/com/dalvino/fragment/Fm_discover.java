/*
 * Shows a paged list of news items that loads from a signed HTTP POST and opens the chosen item's
 * link in a web activity. requestNews sends the current page number, and its callback fills the
 * shared datas list, which the adapter also reads. It then posts a message to handler, which
 * redraws the list, moves pageInt on and turns load-more on or off by comparing the list size with
 * totalSum. The pull listeners set pageInt and refreshType before each request, and refreshType
 * decides both whether datas is cleared and which pull indicator is stopped.
 */
package com.dalvino.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.sysatia.jni.JNIUtil;
import com.aldetor.util.Constants;
import com.aldetor.util.GsonUtil;
import com.aldetor.util.L;
import com.aldetor.util.SignUtil;
import com.aldetor.util.StrUtil;
import com.aldetor.util.ToastTool;
import com.aldetor.util.http.HttpUtils;
import com.aldetor.util.view.listview.PullListView;
import com.dalvino.R;
import com.dalvino.activity.discover.Activity_discover_web;
import com.dalvino.adapter.DiscoverAdpater;
import com.dalvino.base.BaseFragment;
import com.dalvino.entiy.NewsBean;
import com.dalvino.lctUtil.APPVersionUtil;
import com.dalvino.lctUtil.url.TCSUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发现(资讯)
 */
public class Fm_discover extends BaseFragment {

    private PullListView listview;
    private DiscoverAdpater adpater;
    private List<NewsBean> datas;
    private String log = "discover";
    /**
     * Page number the next request will send. It is reset to 1 on refresh and raised by one after
     * each successful load.
     */
    private int pageInt = 1;//下一页

    /**
     * Item count reported by the server. Load-more stays enabled until datas reaches exactly this
     * size.
     */
    private int totalSum;// 消息总个数
    private int totalPage;// 总页数
    private View emptyView;// 没有内容显示的布局
    /**
     * Also chooses between stopRefresh and stopLoadMore in stopReflush.
     */
    private int refreshType = 1;// 1刷新2加载更多
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Example: a refresh asks for page 1, so after success pageInt becomes 2, and the
                // next load-more asks for page 2.
                case 0:// 刷新adapter数据
                    adpater.notifyDataSetChanged();
                    pageInt++;
                    if (datas.size() == totalSum) {
                        listview.setPullLoadEnable(false);
                        // The end-of-list toast is shown only when the total is above 20, so a
                        // list that fits in one load gets no toast.
                        if (totalSum > 20) {
                            ToastTool.showShortToast(getActivity(), "已到最后一页");
                        }
                    } else {
                        listview.setPullLoadEnable(true);
                    }
                    if (datas.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                    }
                    break;
                // Sent for a non-zero status or a JSON error. Here datas still holds the previous
                // items, so the empty view is hidden only if some exist.
                case 1:// 没有内容显示
                    if (datas.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                    }
                    ToastTool.showShortToast(getActivity(), "未加载到数据");
                    listview.setEmptyView(emptyView);
                    break;
                default:
                    break;
            }
        }
    };
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view is inflated and set up only on the first call. Later calls return the cached
        // view, so the list, adapter and listeners are not built twice.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fm_discover, container, false);
            initView(rootView);
            initDate();
            initListener();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initView(View view) {
        listview = (PullListView) view.findViewById(R.id.listview);
        emptyView = view.findViewById(R.id.emptyView);
        // The view with id ee is shown only when APPVersionUtil.isLarge() is true.
        if (APPVersionUtil.isLarge()) {
            view.findViewById(R.id.ee).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.ee).setVisibility(View.GONE);
        }
    }

    @Override
    protected void initDate() {
        // This list object is shared with the adapter, so later changes reach the screen only
        // through notifyDataSetChanged in handler.
        datas = new ArrayList<NewsBean>();
        adpater = new DiscoverAdpater(getActivity(), datas);
        listview.setAdapter(adpater);
        requestNews();
    }

    @Override
    protected void initListener() {
        listview.setOnPullListViewListener(new PullListView.OnPullListViewListener() {

            @Override
            public void onRefresh() {
                // The request starts after a 500 ms delay. pageInt is reset here because the page
                // number is read when requestNews builds its parameters.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        pageInt = 1;
                        refreshType = 1;
                        requestNews();
                    }
                }.sendEmptyMessageDelayed(0, 500);
            }

            @Override
            public void onLoadMore() {
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // pageInt is not changed here; it already points at the page after the
                        // last one loaded.
                        refreshType = 2;
                        requestNews();
                    }
                }.sendEmptyMessageDelayed(0, 500);
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (datas.size() == 0) {
                    return;
                }
                try {
                    Intent intent = new Intent(getActivity(),
                            Activity_discover_web.class);
                    // Positions are one higher than indexes into datas, so row 1 opens
                    // datas.get(0).
                    intent.putExtra("url", datas
                            .get(position - 1).getNewsLink());
                    intent.putExtra("type", "discover");
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });

        emptyView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retries with whatever pageInt and refreshType are current.
                requestNews();
            }
        });
    }

    private void requestNews() {
        HttpUtils utils = new HttpUtils();
        Map<String, String> map = new HashMap<String, String>();
        map.put("cityCode", Constants.cityCode);
        map.put("appNo", Constants.cityCode);
        // The parameters are put in the map before signing, so the sign covers cityCode, appNo and
        // page but not itself.
        map.put("page", "" + pageInt);
        String md5sign = "";
        try {
            md5sign = SignUtil.md5Sign(getActivity(),
                    JNIUtil.encrypt_type0, map, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("sign", md5sign);
        // Every exit from the callback (success, bad status, JSON error or network error)
        // dismisses this dialog.
        showProgressDialog("加载中...", true);
        utils.post(TCSUrl.getNewsList, map,
                new HttpUtils.HttpCallback() {
                    @Override
                    public void onSuccess(String t) {
                        dissmissProgressDialog();
                        stopReflush();
                        L.e("demo", "发现页面" + t);
                        try {
                            JSONObject json = new JSONObject(t);
                            int status = json.getInt("status");
                            // A status of 0 means success; any other value goes to handler message
                            // 1 with datas left as it was.
                            if (status == 0) {// Http请求成功
                                String str = json.getString("data");
                                String totalPageStr = json.getString("totalPage");
                                // An empty totalPage or totalSum string is treated as 0.
                                if (StrUtil.isEmpty(totalPageStr)) {
                                    totalPage = 0;
                                } else {
                                    totalPage = Integer.parseInt(totalPageStr);
                                }
                                String totalSumStr = json.getString("totalSum");
                                if (StrUtil.isEmpty(totalSumStr)) {
                                    totalSum = 0;
                                } else {
                                    totalSum = Integer.parseInt(totalSumStr);
                                }

                                List<NewsBean> list = GsonUtil.jsonToList(str, NewsBean.class);
                                // Only a refresh clears the old items, while load-more appends the
                                // new page to them.
                                if (refreshType == 1) {// 刷新
                                    datas.clear();
                                    if (list.size() < 1) {// 没有数据
                                        listview.setEmptyView(emptyView);
                                    }
                                }
                                datas.addAll(list);
                                handler.sendEmptyMessage(0);
                            } else {
                                handler.sendEmptyMessage(1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(1);
                        }
                    }

                    @Override
                    public void onError(String strMsg) {
                        super.onError(strMsg);
                        L.e(log, strMsg);
                        dissmissProgressDialog();
                        stopReflush();
                        ToastTool.showShortToast(getActivity(), "网络异常");
                    }
                });
    }

    /**
     * 停止下拉刷新与加载更多
     */
    private void stopReflush() {
        // Stops whichever indicator the last pull started, based on refreshType.
        if (refreshType == 1) {
            listview.stopRefresh();
        } else {
            listview.stopLoadMore();
        }
    }

}
