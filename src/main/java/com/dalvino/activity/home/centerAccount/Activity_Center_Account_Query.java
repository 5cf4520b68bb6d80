/*
 * Shows the user's central account: a card label built from the stored phone number, the stored
 * total balance, and a list of consumption records fetched from the server. initDate fills the
 * header from shared preferences, then calls requestData. requestData builds the parameter map,
 * signs it and posts it. On status 0 it replaces the list data and the adapter; on status 3 or 4
 * it sends the user to log in again. Every response shows the server's info text as a toast, and a
 * failed request shows the error message.
 */
package com.dalvino.activity.home.centerAccount;

import android.widget.TextView;

import com.sysatia.jni.JNIUtil;
import com.aldetor.util.GsonUtil;
import com.aldetor.util.L;
import com.aldetor.util.LoginUtil;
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
import com.dalvino.entiy.CenterAccountConsumeList;
import com.dalvino.lctUtil.LctConstants;
import com.dalvino.lctUtil.sputil.SPUtils;
import com.dalvino.lctUtil.sputil.SP_CenterAccount;
import com.dalvino.lctUtil.sputil.UserSPUtils;
import com.dalvino.lctUtil.url.TCSUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Center_Account_Query extends BaseActivity {
    private ActionBar bar;
    private TextView money, cardNo;
    private PullListView listview;

    private List<CenterAccountConsumeList> datas;
    private CommonAdapter<CenterAccountConsumeList> adapter;

    /**
     * The request always asks for page 1 with 20 rows, and loading more from the list is turned
     * off, so only that first page is shown.
     */
    int page = 1;//第几页
    int maxResult = 20;//每页返回多少条
    @Override
    protected void initView() {
        setContentView(R.layout.center_account_activity_query);
        bar = (ActionBar) findViewById(R.id.bar);
        money = (TextView) findViewById(R.id.money);
        cardNo = (TextView) findViewById(R.id.cardNo);
        listview = (PullListView) findViewById(R.id.listview);
        // The empty view is shown whenever the adapter has no rows, including before the first
        // response arrives.
        listview.setEmptyView(findViewById(R.id.empty));
        listview.setPullLoadEnable(false);
    }

    @Override
    protected void initDate() {
        String phone = (String) UserSPUtils.get(this, UserSPUtils.uPhone, "");
        cardNo.setText("中心账户:" + phone);

        String total = (String) SPUtils.get(this, SP_CenterAccount.center_total_money, "");
        money.setText("" + StrUtil.getMoneyString(total));

        // Starts with an empty list so that datas is not null before the response replaces it.
        datas=new ArrayList<>();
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

            }
        });
    }

    private void requestData() {
        HttpUtils utils = new HttpUtils();
        String mobile = (String) UserSPUtils.get(Activity_Center_Account_Query.this, UserSPUtils.uPhone, "");
        String cardType = LctConstants.userType;
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("userType", cardType);
        map.put("page", ""+page);
        map.put("maxResult", ""+maxResult);
        // addParams runs before signing, so whatever it puts in the map is part of the signed
        // input.
        utils.addParams(this, map);
        // If md5Sign throws, the exception is only printed and the request is still sent with an
        // empty sign.
        String sign = "";
        try {
            sign= SignUtil.md5Sign(this, JNIUtil.encrypt_type0,map,"UTF-8",false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The sign is added after it is computed, so it is not part of its own input.
        map.put("sign", sign);
        showProgressDialog("加载中",true);
        utils.post(TCSUrl.getConsumeList, map, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String s) {
                dissmissProgressDialog();
                L.e("test", s);
                try {
                    JSONObject fromObject = new JSONObject(s);
                    // If info, data or status is missing, a JSONException is thrown and caught
                    // below, and nothing in the list changes.
                    String info = fromObject.getString("info");
                    String data = fromObject.getString("data");
                    int status = fromObject.getInt("status");
                    ToastTool.showShortToast(Activity_Center_Account_Query.this, info);
                    if (status == 0) {
                        // Each successful response builds a new list and a new adapter instead of
                        // adding to the old ones.
                        datas=GsonUtil.jsonToList(data,CenterAccountConsumeList.class);
                        L.e("test","size:"+datas.size());
                        adapter = new CommonAdapter<CenterAccountConsumeList>(Activity_Center_Account_Query.this,datas,R.layout.item_center_account_query) {
                            @Override
                            public void convert(ViewHolder holder, CenterAccountConsumeList item) {
                                // Each row shows the time and deal type separated by two spaces,
                                // and the formatted amount followed by 元.
                                holder.setText(R.id.item_time,item.getTIME()+"  "+item.getDEAL_TYPE());
                                holder.setText(R.id.item_money, StrUtil.getMoneyString(item.getAMOUNT())+"元");

                            }
                        };
                        listview.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else if (status == 3) {
                        LoginUtil.goLoginAgain(Activity_Center_Account_Query.this, status);
                    } else if (status == 4) {
                        LoginUtil.goLoginAgain(Activity_Center_Account_Query.this, status);
                    }



                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                dissmissProgressDialog();
                ToastTool.showShortToast(Activity_Center_Account_Query.this, msg);
            }

        });


    }
}
