/*
 * Shows the current user's used vouchers (isUsed 1) in a pull-to-refresh list, and marks each row
 * with a used or expired image. onCreateView runs initView, initDate and initListener once.
 * initDate sends the first requestData, and its callback appends each page to voucherDatas, the
 * same list the adapter reads. Pull-down reloads from page 1, and pull-up fetches further pages
 * until the page count derived from the server total is passed. The confirm button starts hidden;
 * its handler posts on EventBus under "nfc_voucherPostion" and finishes the activity.
 */
package com.dalvino.activity.home.voucher;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sysatia.jni.JNIUtil;
import com.aldetor.util.GsonUtil;
import com.aldetor.util.L;
import com.aldetor.util.SignUtil;
import com.aldetor.util.StrUtil;
import com.aldetor.util.ToastTool;
import com.aldetor.util.http.HttpUtils;
import com.aldetor.util.view.listview.PullListView;
import com.dalvino.R;
import com.dalvino.base.BaseFragment;
import com.dalvino.config.ZzTConfig;
import com.dalvino.entiy.voucherSetListBean;
import com.dalvino.lctUtil.sputil.UserSPUtils;
import com.dalvino.lctUtil.url.VoucherUrl;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class Fm_unavailable extends BaseFragment {//不可使用
    private View rootView;
    private PullListView listview;
    private Button sure;
    /**
     * Created in initDate around voucherDatas itself, so changes to that list appear after
     * notifyDataSetChanged.
     */
    ListAdapter adapter;
    private List<voucherSetListBean> voucherDatas = new ArrayList<>();
    private List beSelectedData = new ArrayList();
    /**
     * Keys are row positions. The response callback sets each one to false, and rows here have no
     * checkbox.
     */
    private Map<Integer, Boolean> isSelected;//用于记录每一项的选中状态，并保证只可选一个
    private EventBus eventBus;
    private int voucherPostion;

    /**
     * 分页
     */
    private int m_currentPage = 1;
    /**
     * Used with m_total to derive the page count. m_currentPage above advances only after a
     * successful response.
     */
    private int m_pageSize = 10;
    private int m_total = 0;
    /**
     * Set in onLoadMore as ceil(m_total / m_pageSize), so 41 items at 10 per page give 5 pages.
     */
    private int m_totalPage = 0;

    //ProgressDialog实例
    private ProgressDialog pBar;//网络加载框

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // rootView is reused, so setup and the first request happen once per fragment instance.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fm_voucher, container, false);

            initView(rootView);
            initDate();
            initListener();
        }
        return rootView;
    }

    @Override
    protected void initView(View rootView) {
        eventBus = EventBus.getDefault();
        // Undone in onDestroyView.
        eventBus.register(this);
        listview = (PullListView) rootView.findViewById(R.id.listview);
        View emptyView = rootView.findViewById(R.id.empty);
        listview.setEmptyView(emptyView);
        // Enables pull-up loading, which calls onLoadMore.
        listview.setPullLoadEnable(true);
        sure = (Button) rootView.findViewById(R.id.btn_sure);
        sure.setVisibility(View.GONE);
    }

    @Override
    protected void initDate() {
        isSelected = new HashMap<Integer, Boolean>();
        //防止多次添加重复累加数据
        if (beSelectedData.size() > 0) {
            beSelectedData.clear();
        }
        adapter = new ListAdapter(getActivity(), voucherDatas);
        listview.setAdapter(adapter);
        listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        adapter.notifyDataSetChanged();
        // Rows are display only, so clicks are ignored.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                            @Override
                                            public void onItemClick(AdapterView<?> parent,
                                                                    View view, int position, long id) {
                                                //点击列表项不做处理
                                            }
                                        }
        );
        // Sent after the adapter is attached so the response can refresh the list.
        requestData();
    }

    @Override
    protected void initListener() {
        listview.setOnPullListViewListener(new PullListView.OnPullListViewListener() {
            @Override
            public void onRefresh() {
                // 刷新数据
                m_currentPage = 1;
                // Emptied before page 1 is fetched again, so a refresh does not stack copies of
                // the same rows.
                voucherDatas.clear();
                adapter.notifyDataSetChanged();
                requestData();
            }

            @Override
            public void onLoadMore() {
                // 加载更多数据
                L.v("voucher", "m_totalPage:" + m_totalPage);

                // Recomputed from the current total before the check, while the log above prints
                // the old value. With 41 items, after five pages m_currentPage is 6, which is
                // above 5, so loading stops.
                m_totalPage = (int) Math.ceil((float) m_total / m_pageSize);// 总页数
                // 当前页不大于总页数时继续加载

                if (m_currentPage <= m_totalPage) {
                    requestData();
                } else {
                    listview.stopLoadMore();
                    ToastTool.showShortToast(getActivity(), "数据已经全部加载完毕");
                }
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isSelecte = false;
                // Looks for any true entry among the loaded rows.
                for (int i = 0; i < voucherDatas.size(); i++) {
                    if (isSelected.get(i)) {
                        isSelecte = true;
                        break;
                    }
                }
                if (isSelecte) {
                    eventBus.post(voucherDatas.get(voucherPostion), "nfc_voucherPostion");
                    getActivity().finish();
                } else {//没有勾选时发送空对象
                    // A new, unfilled bean stands for no selection.
                    voucherSetListBean voucher = new voucherSetListBean();
                    eventBus.post(voucher, "nfc_voucherPostion");
                    getActivity().finish();
                }
            }
        });

    }

    private void requestData() {
        // Stored user id and phone, empty strings when absent.
        String userId = (String) UserSPUtils.get(getActivity(),
                UserSPUtils.uId, "");
        String phone = (String) UserSPUtils.get(getActivity(),
                UserSPUtils.uPhone, "");

        String timestamp = StrUtil.dateTranStr(new Date());
        Map<String, String> data = new HashMap<String, String>();
        data.put("page", "" + m_currentPage);
        data.put("pageSize", "" + m_pageSize);
        data.put("ticketType", "00");
        data.put("userId", "" + userId);
        data.put("mobile", "" + phone);
        // 1 requests used or expired vouchers. Fm_available sends 0 with otherwise identical
        // fields.
        data.put("isUsed", "1");//是否已经使用
        data.put("companyId", ZzTConfig.companyId);
        data.put("timestamp", timestamp);
        String sign = "";
        try {
            // Signs the fields gathered so far, and the result is added as "sign". If signing
            // throws, the exception is printed and the request is sent anyway.
            sign = SignUtil.md5Sign(getActivity(),
                    JNIUtil.encrypt_type0, data, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        data.put("sign", sign);
        HttpUtils httputils = new HttpUtils();

        L.v("voucher", "data:" + data.toString());
        // Closed in both onSuccess and onError.
        showProgressDialog("加载中", false);
        httputils.post(VoucherUrl.getVoucher, data,
                new HttpUtils.HttpCallback() {
                    @Override
                    public void onSuccess(String t) {
                        dissmissProgressDialog();
                        // Stops both pull spinners, since either gesture may have triggered this
                        // request.
                        listview.stopRefresh();
                        listview.stopLoadMore();
                        L.v("voucher", t);

                        try {
                            JSONObject all = new JSONObject(t);
                            String flag = all.getString("flag");

                            // Any flag other than 00 shows a toast and changes no data or paging.
                            if (flag.equals("00")) {
                                JSONObject jb = all.getJSONObject("data");
                                String total = jb.getString("total");
                                // Full item count used later by onLoadMore.
                                m_total = Integer.parseInt(total);
                                // Moving to the next page only on success means a failed page is
                                // requested again on the next pull.
                                m_currentPage = m_currentPage + 1;
                                String dataStr = jb.getString("voucherSetList");
                                List<voucherSetListBean> tempList = GsonUtil.jsonToList(dataStr, voucherSetListBean.class);

                                // New rows are appended after those already loaded.
                                voucherDatas.addAll(tempList);
                                //默认全部不选中
                                for (int i = 0; i < voucherDatas.size(); i++) {
                                    // Resets every position, including rows from earlier pages.
                                    isSelected.put(i, false);
                                }
                                adapter.notifyDataSetChanged();
                                if (voucherDatas.size() > 0) {
                                }
                            } else {
                                ToastTool.showShortToast(getActivity(), "获取数据失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String errMsg) {
                        // Paging is untouched here, so a retry asks for the same page.
                        super.onError(errMsg);
                        listview.stopRefresh();
                        listview.stopLoadMore();
                        dissmissProgressDialog();
                        L.v("myorder", "onError");
                    }
                }
        );
    }


    /**
     * Binds each voucher to a read-only row with a status image. cs is the fragment's voucherDatas
     * reference.
     */
    class ListAdapter extends BaseAdapter {

        private List<voucherSetListBean> cs;// 显示数据
        private LayoutInflater inflater;
        private Context context;

        public ListAdapter(Context ct, List<voucherSetListBean> cs) {
            context = ct;
            this.cs = cs;
            initLayoutInflater();
        }

        void initLayoutInflater() {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return cs.size();
        }

        @Override
        public Object getItem(int position) {
            return cs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A row is inflated and its ViewHolder attached only when there is no recycled view to
            // reuse.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_coupon, null);
                holder = new ViewHolder();

                holder.voucher_money = (TextView) convertView.findViewById(R.id.voucher_money);//金额
                holder.voucher_time = (TextView) convertView.findViewById(R.id.voucher_time);//截止日期
                holder.voucher_type = (TextView) convertView.findViewById(R.id.voucher_type);//卷的类型充值卷/抵扣卷
                holder.voucher_des = (TextView) convertView.findViewById(R.id.voucher_des);//充值卷立即使用/抵扣卷充值立减
                // The image that marks the voucher as used or expired.
                holder.voucher_overdue = (ImageView) convertView.findViewById(R.id.overdue);//是否过期/是否使用
                convertView.setTag(holder);
            } else { // 有直接获得ViewHolder
                holder = (ViewHolder) convertView.getTag();
            }

            voucherSetListBean bean = cs.get(position);

            holder.voucher_money.setText(""+ StrUtil.getMoneyString(""+bean.getAmount()));

            String voucherType = bean.getVoucherType();
            // Type 01 reads as a recharge voucher valid forever and always gets the used image.
            // Type 02 reads as a deduction coupon with its deadline, and its image depends on
            // status.
            if (voucherType != null && voucherType.equals(SP_voucher.voucherType_voucher)) {
                holder.voucher_type.setText("充值券");
                holder.voucher_des.setText("立即使用");
                holder.voucher_time.setText("有效期:永久有效");
                holder.voucher_overdue.setBackgroundResource(R.mipmap.used);
            } else if (voucherType != null && voucherType.equals(SP_voucher.voucherType_coupon)) {
                holder.voucher_type.setText("抵扣券");
                holder.voucher_des.setText("充值立减");
                holder.voucher_time.setText("有效期:" + bean.getDeadline());
                //conversionType  01充值卷 02抵扣卷   //status  01已使用 02已过期
                String status = bean.getStatus();

                // Status 01 picks the used image and 02 the expired one. A null or other status
                // sets no image.
                if (status != null && status.equals(SP_voucher.voucher_alreadyuse)) {
                    holder.voucher_overdue.setBackgroundResource(R.mipmap.used);
                } else if (status != null && status.equals(SP_voucher.voucher_outofdate)) {
                    holder.voucher_overdue.setBackgroundResource(R.mipmap.overdue);
                }
            }
            return convertView;
        }

        class ViewHolder {
            TextView voucher_des;
            TextView voucher_money;
            TextView voucher_time;
            TextView voucher_type;
            ImageView voucher_overdue;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
//反注册
        if (eventBus != null) {
            // Matches the register call in initView.
            eventBus.unregister(this);
        }
    }
}
