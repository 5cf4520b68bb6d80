/*
 * Lists the user's reservation recharge records page by page and lets the user cancel one.
 * requestData posts a signed query for the current page and appends the parsed records to
 * recordList, which the adapter shares. It then passes the outcome to the handler, which redraws,
 * advances the page and turns load-more on or off. Pull-to-refresh and a successful cancel both
 * reset to page 1, clear the list and query again, while load-more only asks for the next page.
 * initDate must run before initListener, because it assigns the list view used there.
 */
package com.dalvino.activity.ReservationRecharge;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sysatia.jni.JNIUtil;
import com.aldetor.util.GsonUtil;
import com.aldetor.util.L;
import com.aldetor.util.SignUtil;
import com.aldetor.util.StrUtil;
import com.aldetor.util.ToastTool;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.http.HttpUtils;
import com.aldetor.util.view.ActionBar;
import com.aldetor.util.view.Dialog;
import com.aldetor.util.view.listview.PullListView;
import com.dalvino.R;
import com.dalvino.adapter.ReservationRechargeRecordAdpater;
import com.dalvino.base.BaseActivity;
import com.dalvino.entiy.ReservationRechargeRecord;
import com.dalvino.lctUtil.sputil.UserSPUtils;
import com.dalvino.lctUtil.url.YFEURL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_ReservationRecharge_record extends BaseActivity {

    private ActionBar bar;
    private PullListView listview;
    private String mobile;
    private ReservationRechargeRecordAdpater adapter;
    /**
     * Backing list shared with the adapter; it is changed in place with addAll and clear, never
     * replaced, so the adapter keeps seeing the same list.
     */
    private List<ReservationRechargeRecord> recordList = new ArrayList<>();
    /**
     * Page number for the next request, starting at 1; it moves on only after a full page arrives.
     */
    private int m_currentPage = 1;
    /**
     * A returned page shorter than this is treated as the last one.
     */
    private int m_pageSize = 10;

    /**
     * Receives the outcome codes sent by requestData: 1 for a full page, 2 for a short or empty
     * page, 3 for a failure flag from the server.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Full page: more may follow, so load-more stays on and the counter advances, e.g.
                // 10 rows on page 1 make the next load ask for page 2.
                case 1:
                    adapter.notifyDataSetChanged();
                    m_currentPage++;
                    endList();
                    break;
                // Last page: show the new rows but turn load-more off; the page number is not
                // advanced.
                case 2:
                    adapter.notifyDataSetChanged();
                    listview.setPullLoadEnable(false);
                    endList();
                    break;
                // Server failure: nothing was added, so only load-more is turned off and the pull
                // indicators are reset.
                case 3:
                    listview.setPullLoadEnable(false);
                    endList();
                    break;

            }

        }
    };

    /**
     * Cancel-button callback from the adapter rows: asks for confirmation, then cancels the record
     * at that position.
     */
    private ReservationRechargeRecordAdpater.MyClickListener mListener = new ReservationRechargeRecordAdpater.MyClickListener() {
        @Override
        public void myOnClick(final int position, View v) {
            Dialog.showSelectDialog(Activity_ReservationRecharge_record.this, "提示", "撤销预约申请", "确认", new Dialog.DialogClickListener() {
                @Override
                public void confirm() {
                    showProgressDialog("正在撤销", false);
                    // The row is looked up by its position in recordList, and its applyNo is sent
                    // as the yktSeq field of the cancel request.
                    ReservationRechargeRecord s =recordList.get(position) ;

                    requestCancel(mobile, s.getAmount(), s.getCardFaceNo(), s.getApplyNo());

                }

                @Override
                public void cancel() {

                }
            });

        }
    };

    @Override
    protected void initView() {
        setContView(R.layout.activity_reservation_recharge_record);//设置主布局文件
        bar = (ActionBar) findViewById(R.id.bar);//初始化Toolbar
    }

    @Override
    protected void initDate() {
        // Mobile number of the logged-in user, read from preferences with an empty-string default;
        // both the query and the cancel request send it.
        mobile = (String) UserSPUtils.get(this, UserSPUtils.loginName, "");
        listview = (PullListView) findViewById(R.id.listview);
        // The empty view shows whenever the adapter has no rows, including before the first
        // response.
        listview.setEmptyView(findViewById(R.id.empty));// 设置listview空内容
        listview.setPullLoadEnable(true);
        adapter = new ReservationRechargeRecordAdpater(Activity_ReservationRecharge_record.this, recordList, mListener);
        listview.setAdapter(adapter);
        listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        adapter.notifyDataSetChanged();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        // The first page is requested as soon as the list is set up.
        requestData();//请求数据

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
        listview.setOnPullListViewListener(new PullListView.OnPullListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh starts over with page 1, an empty list and load-more turned back on,
                // since an earlier short page may have turned it off.
                m_currentPage = 1;
                recordList.clear();
                adapter.notifyDataSetChanged();
                listview.setPullLoadEnable(true);
                requestData();
            }

            @Override
            public void onLoadMore() {
                // Load-more requests m_currentPage, which the handler already advanced after the
                // last full page.
                requestData();
            }
        });
    }


    private void endList() {
        listview.stopRefresh();
        listview.stopLoadMore();
    }

    /**
     * Builds the query from the mobile number, the page number and a date range from StrUtil,
     * signs it and posts it; the results go to the handler.
     */
    private void requestData() {//获取数据
        Map map = new HashMap();
        String sign = "";
        map.put("mobile", ""+mobile);
        map.put("pageNum", "" + m_currentPage);
        map.put("startDate", "" + StrUtil.getYMDbeforeYear());
        map.put("endDate", "" + StrUtil.getYMD());//StrUtil.getYMD()系统获取时间
        // The signature is computed over the map before the sign entry is added, so it never
        // covers itself; if signing throws, the trace is printed and the request still goes out
        // with sign at its initial value.
        try {
            sign = SignUtil.md5Sign(this, JNIUtil.encrypt_type0, map, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("sign", sign);
        L.v("appointment",map.toString());
        HttpUtils utils = new HttpUtils();
        showProgressDialog("加载中", true);
        utils.post(YFEURL.jtbRechargeAppointmentListQuery, map, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String t) {//请求返回
                L.v("appointment", t);
                dissmissProgressDialog();
                // The indicators are stopped before parsing, so they end even when the response
                // cannot be parsed.
                listview.stopRefresh();
                listview.stopLoadMore();
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    int flag = jsonObject.getInt("flag");
                    String message = jsonObject.getString("message");
                    if (flag == 0) {
                        JSONObject dataJson = jsonObject.getJSONObject("data");
                        String arrObj = dataJson.getString("list");
                        // A list string of five characters or fewer is treated as holding no
                        // records, e.g. an empty array "[]" of length 2 leads to code 2.
                        if (arrObj != null && arrObj.length() > 5) {
                            List<ReservationRechargeRecord> list = GsonUtil.jsonToList(arrObj, ReservationRechargeRecord.class);
                            recordList.addAll(list);
                            // With m_pageSize 10, a page of 10 rows sends code 1 and paging
                            // continues, while a page of 7 rows sends code 2 and paging ends.
                            if (list.size() < m_pageSize) {
                                handler.sendEmptyMessage(2);
                            } else {
                                handler.sendEmptyMessage(1);
                            }
                        } else {
                            handler.sendEmptyMessage(2);
                        }
                    } else {
                        // A nonzero flag shows the server's message and sends code 3; the list
                        // stays as it was.
                        ToastTool.showShortToast(Activity_ReservationRecharge_record.this, message + "");
                        handler.sendEmptyMessage(3);
                    }
                } catch (JSONException e) {
                    // Malformed JSON only shows a toast; no handler code is sent, so load-more
                    // keeps its current state.
                    e.printStackTrace();
                    ToastTool.showShortToast(Activity_ReservationRecharge_record.this, "解析错误");
                }
            }

            @Override
            public void onError(String strMsg) {
                // On a network failure the list and the load-more state stay unchanged; only the
                // indicators and the dialog are closed.
                super.onError(strMsg);
                listview.stopRefresh();
                listview.stopLoadMore();
                dissmissProgressDialog();
                L.v("appointment", "onError:" + strMsg);
            }
        });
    }

    /**
     * Posts a signed cancel request with the arguments sent under mobile, amount, cardFaceNo and
     * yktSeq; as in requestData, the map is signed before the sign entry is added.
     */
    private void requestCancel(String cardfaceyotu, String endmoney, String cardNo, String yktSeq){//请求撤销
        Map map = new HashMap();
        String sign="";
        map.put("mobile", ""+cardfaceyotu);
        map.put("amount",""+ endmoney);
        map.put("cardFaceNo",""+ cardNo);
        map.put("yktSeq", ""+yktSeq);
        try {
            sign = SignUtil.md5Sign(this,JNIUtil.encrypt_type0,map,"UTF-8",false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("sign", sign);
        L.v("appointment",map.toString());
        HttpUtils utils = new HttpUtils();
        showProgressDialog("加载中",true);
        utils.post(YFEURL.jtbRechargeAppointmentCancelApply, map, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String t) {//请求返回
                L.v("appointment",t);
                dissmissProgressDialog();
                listview.stopRefresh();
                listview.stopLoadMore();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(t);
                    int flag = jsonObject.getInt("flag");
                    String message = jsonObject.getString("message");
                    // A successful cancel reloads from page 1 the same way pull-to-refresh does,
                    // so the list is fetched again rather than edited locally.
                    if(flag == 0){
                        m_currentPage = 1;
                        recordList.clear();
                        adapter.notifyDataSetChanged();
                        listview.setPullLoadEnable(true);
                        requestData();
                        ToastTool.showShortToast(Activity_ReservationRecharge_record.this,message);
                    }else{
                        ToastTool.showShortToast(Activity_ReservationRecharge_record.this, message+"");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastTool.showShortToast(Activity_ReservationRecharge_record.this,"解析错误");
                }
            }
            @Override
            public void onError(String strMsg) {
                super.onError(strMsg);
                // On failure only the dialog is closed; the list is not reloaded.
                dissmissProgressDialog();

                L.v("appointment","onError:"+strMsg);
            }
        });
    }
}
