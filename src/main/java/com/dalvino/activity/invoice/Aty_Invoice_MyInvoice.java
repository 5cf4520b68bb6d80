/*
 * Shows the signed-in user's invoices as a paged list, fetched by a signed POST that sends the
 * stored phone number, page number and page size. Pull-to-refresh and the first load both call
 * requestDatas(1), which restarts at page one and replaces the list. Load-more calls
 * requestDatas(2), which appends the next page. The pageNum field is shared between the request
 * builder and the response callback: it moves forward only after a full page arrives, and a short
 * page turns load-more off. Tapping a row opens the detail screen only when that invoice's status
 * is "00".
 */
package com.dalvino.activity.invoice;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sysatia.jni.JNIUtil;
import com.aldetor.util.GsonUtil;
import com.aldetor.util.L;
import com.aldetor.util.SignUtil;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.http.HttpUtils;
import com.aldetor.util.view.ActionBar;
import com.aldetor.util.view.listview.PullListView;
import com.dalvino.R;
import com.dalvino.adapter.invoice.MyInvoiceAdapter;
import com.dalvino.base.BaseActivity;
import com.dalvino.entiy.invoice.InvoiceVo;
import com.dalvino.lctUtil.sputil.UserSPUtils;
import com.dalvino.lctUtil.url.InvoiceUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Aty_Invoice_MyInvoice extends BaseActivity {

    private ActionBar bar;
    private PullListView listView;
    /**
     * Backing list handed to the adapter in initDate; it is changed in place and then followed by
     * notifyDataSetChanged, so it must never be replaced by a new list.
     */
    List<InvoiceVo> datas = new ArrayList<>();
    MyInvoiceAdapter adapter;

    /**
     * Page number sent with the next request; requestDatas(1) resets it to 1 and each full page
     * received adds one.
     */
    int pageNum = 1;
    int pageSize = 10;

    @Override
    protected void initView() {
        setContentView(R.layout.invoice_aty_my_invoice);
        bar = findViewById(R.id.bar);
        listView = findViewById(R.id.listView);
    }

    @Override
    protected void initDate() {
        // The adapter must exist before requestDatas runs, because the response callback calls
        // adapter.notifyDataSetChanged().
        adapter = new MyInvoiceAdapter(this, datas);
        listView.setAdapter(adapter);
        requestDatas(1);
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
        listView.setOnPullListViewListener(new PullListView.OnPullListViewListener() {
            @Override
            public void onRefresh() {
                requestDatas(1);
            }

            @Override
            public void onLoadMore() {
                requestDatas(2);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position is shifted down by one before indexing datas, so list position
                // 1 maps to datas[0].
                InvoiceVo vo = datas.get(position - 1);
                if (vo.getStatus().equals("00")) {
                    Intent intent = new Intent(Aty_Invoice_MyInvoice.this, Aty_Invoice_Detail.class);
                    intent.putExtra("data", vo);
                    startActivity(intent);
                }else{
                    showToast("只有开票成功的才能查看发票");
                }
            }
        });
    }

    /**
     * A type of 1 reloads from the first page and a type of 2 appends the next page; any other
     * value still sends a request, but a successful response only triggers a redraw and leaves
     * datas unchanged.
     */
    private void requestDatas(int type) {
        if (type == 1) {
            pageNum = 1;
            // Load-more is switched back on because an earlier short page may have switched it
            // off.
            listView.setPullLoadEnable(true);
        }
        String uPhone = UserSPUtils.uPhone;
        // The phone number is read from preferences under the key held in UserSPUtils.uPhone.
        String phone = (String) UserSPUtils.get(this, uPhone, "");
        HttpUtils utils = new HttpUtils();
        Map<String, String> params = new HashMap<>();
        utils.addParams(this, params);
        params.put("mobile", phone + "");
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        String sign = "";
        try {
            // The signature covers the map as it stands at this point, so every request parameter
            // must be put before this call and "sign" only after it; if signing throws, "sign"
            // keeps its initial value.
            sign = SignUtil.md5Sign(this, JNIUtil.encrypt_type0, params, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("sign", sign);
        showProgressDialog("正在加载", true);
        utils.post(InvoiceUrl.queryInvoiceList, params, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                L.e("invoice", "获取到开票数据:" + result);
                dissmissProgressDialog();
                // Both stop calls run on every response, whichever gesture started the request.
                listView.stopLoadMore();
                listView.stopRefresh();
                try {
                    JSONObject object = new JSONObject(result);
                    String flag = object.getString("flag");
                    if (flag.equals("0")) {
                        String data = object.getString("data");
                        List<InvoiceVo> list = GsonUtil.jsonToList(data, InvoiceVo.class);
                        if (type == 1) {
                            datas.clear();
                            if (list.size() == 0) {
                                // On a reload that returns nothing, datas has already been
                                // cleared, so the empty view appears in place of the old rows.
                                listView.setEmptyView(findViewById(R.id.emptyView));
                            } else {
                                // Example with pageSize 10: a page of 10 rows moves pageNum from 1
                                // to 2 for the next load-more, while a page of 7 rows disables
                                // load-more and leaves pageNum at 1.
                                if (list.size() < pageSize) {
                                    listView.setPullLoadEnable(false);
                                } else {
                                    pageNum++;
                                }
                                datas.addAll(list);
                            }
                        } else if (type == 2) {
                            if (list.size() < pageSize) {
                                listView.setPullLoadEnable(false);
                            } else {
                                pageNum++;
                            }
                            datas.addAll(list);
                        }
                        adapter.notifyDataSetChanged();
                    } else if (flag.equals("1")) {
                        showToast("系统异常失败");
                        // Flag "1" also blocks further load-more until the next refresh turns it
                        // back on.
                        listView.setPullLoadEnable(false);
                    } else if (flag.equals("17")) {
                        // Flag "17" sets the empty view but does not clear datas, so rows from an
                        // earlier load stay visible.
                        listView.setEmptyView(findViewById(R.id.emptyView));
                    } else {
                        showToast("业务异常，请稍后再试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("查询失败");
                    dissmissProgressDialog();
                    listView.stopLoadMore();
                    listView.stopRefresh();
                }
            }

            @Override
            public void onError(String ex) {
                super.onError(ex);
                L.e("invoice", "失败:" + ex);
                showToast("网络异常");
                dissmissProgressDialog();
                listView.stopLoadMore();
                listView.stopRefresh();
            }
        });
    }
}
