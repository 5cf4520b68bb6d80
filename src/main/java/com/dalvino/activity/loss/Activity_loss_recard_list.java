/*
 * Shows the cards already reported lost for the stored ID number and phone number. initDate sends
 * a signed POST to queryReportLoss and builds an adapter over datas. The response callback appends
 * LossRecard items to that list and posts a code to opeHandler, which refreshes the list or
 * reveals the empty view. Unlike the card-selection screen, rows cannot be tapped, and the screen
 * does not register in Activity_loss_Main.activities.
 */
package com.dalvino.activity.loss;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
import com.aldetor.util.view.listview.ViewHolder;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;
import com.dalvino.entiy.LossRecard;
import com.dalvino.lctUtil.sputil.UserSPUtils;
import com.dalvino.lctUtil.url.YFEURL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已挂失公交卡列表
 */
public class Activity_loss_recard_list extends BaseActivity {
    private ActionBar bar;
    private ListView listview;
    private CommonAdapter<LossRecard> adapter;
    /**
     * The adapter keeps this instance, and the callback appends to it, so it must not be
     * reassigned after initDate.
     */
    private List<LossRecard> datas;
    private TextView empty;

    @Override
    protected void initView() {
        setContView(R.layout.activity_loss_recard_list);
        bar = (ActionBar) findViewById(R.id.bar);
        listview = (ListView) findViewById(R.id.listview);
        empty = (TextView) findViewById(R.id.empty);
    }

    @Override
    protected void initDate() {
        request();
        datas = new ArrayList<>();
        adapter = new CommonAdapter<LossRecard>(this, datas, R.layout.item_loss_recard_list) {
            @Override
            public void convert(ViewHolder viewHolder, LossRecard item) {
                viewHolder.setText(R.id.cardNo, "卡号：" + item.getCardNo());
                viewHolder.setText(R.id.time, "时间：" + StrUtil.getTimeF(item.getReportLossTime()));
                // The status is "未挂失" only for the exact string "0"; any other value shows "已挂失".
                // A null value throws NullPointerException, because equals is called on it.
                if (item.getIsReportLoss().equals("0")) {
                    viewHolder.setText(R.id.statu, "状态：未挂失");
                } else {
                    viewHolder.setText(R.id.statu, "状态：已挂失");
                }
            }
        };
        listview.setAdapter(adapter);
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

    /**
     * 根据身份证号和手机号查询挂失卡记录
     */
    private void request() {
        // Both fields are preference keys, and the real ID number and phone number are read from
        // the values stored under them, with "" as the default.
        String paperNo = UserSPUtils.paperNo;
        String idcardNo = (String) UserSPUtils.get(this, paperNo, "");

        String uPhone = UserSPUtils.uPhone;
        String uPhone1 = (String) UserSPUtils.get(this, uPhone, "");

        // Unlike the card-list query, this body sends the mobile number and no city code; "sign"
        // is added only after signing.
        Map<String,Object> maps = new HashMap<>();
        maps.put("idcardNo",idcardNo);
        maps.put("mobile",uPhone1);
        String Secret_Key = "";
        try {
            Secret_Key = SignUtil.md5Sign(this, JNIUtil.encrypt_type0,maps, "UTF-8",false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        maps.put("sign",Secret_Key);

        //异步方式请求
        HttpUtils httpUtils = new HttpUtils();
        showProgressDialog("加载中...", true);
        httpUtils.post(YFEURL.queryReportLoss, maps, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String t) {
                dissmissProgressDialog();
                L.e("demo", "通过身份证查询挂失卡卡列表：" + t);
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    String flag = jsonObject.getString("flag");
                    // "message" is read with getString for every reply, so a reply without it
                    // throws JSONException and shows "数据异常", even when the flag is "00".
                    String message = jsonObject.getString("message");

                    if (flag.equals("00")) {//查询成功
                        String data = jsonObject.getString("data");
                        List<LossRecard> datas2 = GsonUtil.jsonToList(data, LossRecard.class);
                        datas.addAll(datas2);

                        opeHandler.sendEmptyMessage(1);
                    } else if (flag.equals("02")) {//没有卡记录
                        ToastTool.showShortToast(Activity_loss_recard_list.this, "没有该身份证挂失记录");

                        opeHandler.sendEmptyMessage(2);
                    } else if (flag.equals("03")) {//查询失败
                        // For "03" the server's own message text is shown; concatenating with ""
                        // turns it into a String.
                        ToastTool.showShortToast(Activity_loss_recard_list.this, ""+message);

                        // Both "02" and "03" send code 2, so in either case the empty view keeps
                        // its layout text.
                        opeHandler.sendEmptyMessage(2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastTool.showShortToast(Activity_loss_recard_list.this, "数据异常");
                }
            }

            @Override
            public void onError(String e) {
                super.onError(e);
                L.e("demo", "根据身份证号查询错误信息：" + e);
                dissmissProgressDialog();
                ToastTool.showShortToast(Activity_loss_recard_list.this, "网络异常");
            }

        });
    }

    /**
     * Code 1 refreshes the adapter after new items have been appended; codes 2 and 3 reveal the
     * empty view, and 3 also replaces its text.
     */
    private Handler opeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://刷新数据
                    adapter.notifyDataSetChanged();

                    break;
                case 2://没有记录
                    empty.setVisibility(View.VISIBLE);
                    break;
                case 3://查询失败
                    empty.setVisibility(View.VISIBLE);
                    empty.setText("查询失败");
                    break;
            }
        }
    };

}
