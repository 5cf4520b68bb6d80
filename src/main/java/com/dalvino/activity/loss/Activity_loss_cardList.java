/*
 * Lists the cards registered to the user's stored ID number so that one can be chosen for a loss
 * report. initDate sends a signed POST and builds an adapter over the datas list. The response
 * callback appends parsed LossCard items to that list, then posts a code to opeHandler, which
 * either refreshes the adapter or reveals the empty view. Tapping a card whose state is "00" hands
 * it to Activity_loss_cardDetail; any other state only shows a toast. The screen adds itself to
 * Activity_loss_Main.activities when built, and removes itself on back or on destroy.
 */
package com.dalvino.activity.loss;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sysatia.jni.JNIUtil;
import com.aldetor.util.Constants;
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
import com.dalvino.entiy.LossCard;
import com.dalvino.lctUtil.sputil.UserSPUtils;
import com.dalvino.lctUtil.url.YFEURL;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名卡列表，选择要挂失的卡
 */
public class Activity_loss_cardList extends BaseActivity {
    private ActionBar bar;
    private ListView listview;
    private CommonAdapter<LossCard> adapter;
    /**
     * The adapter keeps this same list instance, and the request callback adds to it, so the field
     * must not be reassigned once the adapter exists.
     */
    private List<LossCard> datas;
    private TextView empty;

    @Override
    protected void initView() {
        setContView(R.layout.activity_loss_cardlist);
        bar = (ActionBar) findViewById(R.id.bar);
        listview = (ListView) findViewById(R.id.listview);
        empty = (TextView) findViewById(R.id.empty);
        // Removal from this shared list happens both in onLeftClick and in onDestroy, so a back
        // press triggers two removals.
        Activity_loss_Main.activities.add(this);
    }

    @Override
    protected void initDate() {
        request();
        datas = new ArrayList<>();
        adapter = new CommonAdapter<LossCard>(this, datas, R.layout.item_loss_recard_list) {
            @Override
            public void convert(ViewHolder viewHolder, LossCard item) {
                // Each row shows the card number, the sell time formatted by StrUtil.getTimeF, and
                // a state label from LossUtil.getStateByCode; for example, a code of "11" shows
                // "状态：挂失".
                viewHolder.setText(R.id.cardNo, "卡号："+item.getCardNo());
                viewHolder.setText(R.id.time, "时间：" + StrUtil.getTimeF(item.getSellTime()));
                viewHolder.setText(R.id.statu, "状态："+LossUtil.getStateByCode(item.getCardState()));
            }
        };
        listview.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        bar.setLeftClickListener(new ActionBarCallBack() {
            @Override
            public void onLeftClick() {
                Activity_loss_Main.activities.remove(Activity_loss_cardList.this);
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });

        //item点击
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String cardState = datas.get(position).getCardState();
                // Only the exact code "00" opens the detail page. A null state falls through to
                // the toast because it is checked first, and "0", although LossUtil labels it
                // normal, is also refused here.
                if (cardState != null && cardState.equals("00")) {
                    Intent intent = new Intent(Activity_loss_cardList.this, Activity_loss_cardDetail.class);
                    // The chosen LossCard travels as a Serializable extra under the key "data".
                    intent.putExtra("data", (Serializable) datas.get(position));
                    startActivity(intent);
                } else {
                    ToastTool.showShortToast(Activity_loss_cardList.this, "非正常状态卡，无法申请挂失");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        Activity_loss_Main.activities.remove(this);
        super.onDestroy();
    }

    /**
     * 根据身份证号查询实名卡信息
     */
    private void request() {
        // paperNo is only the preference key; the ID number itself is the value stored under it,
        // and an empty string is used when nothing is saved.
        String paperNo= UserSPUtils.paperNo;
        String idcardNo = (String) UserSPUtils.get(this,paperNo, "");
        Map<String,Object> maps = new HashMap<>();
        maps.put("idcardNo",idcardNo);
        maps.put("cityNo", Constants.cityCode);
        // The sign is computed over idcardNo and cityNo before "sign" is put in the map, so it
        // never signs itself. If signing throws, the request still goes out with the initial empty
        // sign.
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
        httpUtils.post(YFEURL.queryByIdno, maps, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String t) {
                // The dialog is dismissed first on both the success and the error path, so it
                // closes whatever the flag turns out to be.
                dissmissProgressDialog();
                L.e("demo", "通过身份证号码查询实名卡信息返回：" + t);

                try {
                    JSONObject jsonObject = new JSONObject(t);
                    String flag = jsonObject.getString("flag");
                    // "00" parses the data, while "02" and "03" toast and show the empty view. Any
                    // other flag leaves the screen as it is. A reply without "flag" throws
                    // JSONException and only shows "数据异常".
                    if (flag.equals("00")) {//查询成功
                        String data = jsonObject.getString("data");
                        List<LossCard> datas2 = GsonUtil.jsonToList(data, LossCard.class);
                        // New results are appended to the list, not swapped in, so the adapter's
                        // reference stays valid.
                        datas.addAll(datas2);

                        // Message codes: 1 refreshes the list, 2 shows the empty view with its
                        // layout text, and 3 shows it with a failure text.
                        opeHandler.sendEmptyMessage(1);
                    } else if (flag.equals("02")) {//没有卡记录
                        ToastTool.showShortToast(Activity_loss_cardList.this, "没有该身份证挂失记录");

                        opeHandler.sendEmptyMessage(2);
                    } else if (flag.equals("03")) {//查询失败
                        ToastTool.showShortToast(Activity_loss_cardList.this, "查询失败");

                        opeHandler.sendEmptyMessage(3);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastTool.showShortToast(Activity_loss_cardList.this, "数据异常");
                }
            }

            @Override
            public void onError(String e) {
                super.onError(e);
                L.e("demo", "根据身份证号查询错误信息：" + e);
                dissmissProgressDialog();
                ToastTool.showShortToast(Activity_loss_cardList.this, "网络异常");
            }

        });
    }

    /**
     * This Handler has no Looper argument, so it binds to the looper of the thread that creates
     * the activity, which is the main thread; handleMessage therefore touches views on the UI
     * thread.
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
                    // Case 2 keeps whatever text the layout gives the empty view, while case 3
                    // replaces it.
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
