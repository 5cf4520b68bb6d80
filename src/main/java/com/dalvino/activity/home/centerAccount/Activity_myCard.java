/*
 * Lists the user's cards with their claimable subsidy and passes a tapped card on to the subsidy
 * confirm screen. Every onResume calls requestData, which posts the signed mobile number to
 * TCSUrl.getBalance. A status 0 reply stores the total and subsidy amounts in SPUtils and rebuilds
 * the list from the CARDSUBSIDY array; status 3 or 4 sends the user to log in again, and any other
 * status shows the server's info text. The item click reads the subsidy amount written by the last
 * successful reply.
 */
package com.dalvino.activity.home.centerAccount;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sysatia.jni.JNIUtil;
import com.aldetor.util.ActivityUtil;
import com.aldetor.util.GsonUtil;
import com.aldetor.util.L;
import com.aldetor.util.LoginUtil;
import com.aldetor.util.SignUtil;
import com.aldetor.util.StrUtil;
import com.aldetor.util.ToastTool;
import com.aldetor.util.http.HttpUtils;
import com.aldetor.util.view.listview.CommonAdapter;
import com.aldetor.util.view.listview.ListViewUtil;
import com.aldetor.util.view.listview.ViewHolder;
import com.dalvino.R;
import com.dalvino.activity.home.AtyCardAdd;
import com.dalvino.activity.home.nfc.Activity_myCard_SubsidyConfirm;
import com.dalvino.base.BaseActivity;
import com.dalvino.entiy.CardListBean;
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

/**
 * <pre>
 *     desc   : 我的卡片
 * </pre>
 */

public class Activity_myCard extends BaseActivity {
    private LinearLayout mBack;
    private Button mAddLayout;
    private ListView mList;
    /**
     * Rebuilt on each successful load over the new datas list.
     */
    private CommonAdapter<CardListBean> adpater;

    /**
     * Rows shown in the list. Each successful load replaces it with the parsed CARDSUBSIDY list,
     * and the item click reads it by position.
     */
    private List<CardListBean> datas;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_home_mycard);
        mBack = (LinearLayout) findViewById(R.id.back);
        mAddLayout = (Button) findViewById(R.id.addLayout);
        mList = (ListView) findViewById(R.id.list);

    }

    @Override
    protected void initDate() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded on every resume, so a card added through AtyCardAdd shows up on
        // return. Until the response arrives, datas keeps the rows the list still shows.
        if (datas == null) {
            datas=new ArrayList<CardListBean>();
        }
        requestData();
    }
    @Override
    protected void initListener() {
        //返回
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //添加卡
        mAddLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.jumpActivity(Activity_myCard.this, AtyCardAdd.class);
            }
        });
        //卡列表点击
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                L.v("demo","setOnItemClickListener:"+position);
                // Subsidy amount saved by the last successful requestData.
                String subsidy = (String) SPUtils.get(Activity_myCard.this, SP_CenterAccount.center_subsidy_money,"");
                String card_SUBSIDY=datas.get(position).getCARD_SUBSIDY();
                String PRINT_NO=datas.get(position).getPRINT_NO();
                //***使用Bundle打包。
                Bundle bundle = new Bundle();
                // The extras are keyed with the SP_CenterAccount names. Appending "" turns null
                // into text, so a card whose getPRINT_NO() returns null is passed as "null".
                bundle.putString(SP_CenterAccount.center_subsidy_money, subsidy + "");
                bundle.putString(SP_CenterAccount.center_card_subsidy_money, card_SUBSIDY + "");
                bundle.putString(SP_CenterAccount.center_print_no,PRINT_NO+"");
                //使用Intent带上Bundle成功传值
                Intent intent = new Intent(Activity_myCard.this, Activity_myCard_SubsidyConfirm.class);
                //将打包的bundle加入intent
                intent.putExtras(bundle);
                startActivity(intent);
                // This screen closes after starting the confirm screen, so going back from there
                // does not land on this list.
                finish();
            }
        });
    }
    /**
     * 查询余额
     */
    private void requestData() {
        showProgressDialog("加载中", true);
        // The phone number saved under UserSPUtils.uPhone is the only field set here. addParams
        // receives the map before signing, so any entries it adds are signed too.
        String mobile = (String) UserSPUtils.get(Activity_myCard.this, UserSPUtils.uPhone, "");
        HttpUtils http = new HttpUtils();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", mobile);
        http.addParams(Activity_myCard.this, params);
        String sign = "";
        try {
            // If signing throws, the stack trace is printed and the request still goes out with
            // sign left at its initial value.
            sign = SignUtil.md5Sign(Activity_myCard.this, JNIUtil.encrypt_type0, params, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("sign", sign);
        http.post(TCSUrl.getBalance, params, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String s) {
                // The dialog is dismissed first, so it also closes when the parsing below throws
                // JSONException.
                dissmissProgressDialog();
                L.e("test", s);
                try {
                    JSONObject object = new JSONObject(s);
                    int status = object.getInt("status");
                    if (status == 0) {
                        String data = object.getString("data");
                        JSONObject obj = new JSONObject(data);
                        String total = obj.getString("TOTAL");
                        String subsidy = obj.getString("SUBSIDY");
                        // TOTAL and SUBSIDY are stored as strings; the item click later reads
                        // SUBSIDY back from here.
                        SPUtils.put(Activity_myCard.this, SP_CenterAccount.center_total_money, total + "");
                        SPUtils.put(Activity_myCard.this, SP_CenterAccount.center_subsidy_money, subsidy + "");
                        String cardSubsidy = obj.getString("CARDSUBSIDY");
                        // A value of five characters or fewer counts as no cards. For example,
                        // "[]" (length 2) shows the toast and keeps the rows already on screen.
                        if (cardSubsidy != null && cardSubsidy.length() > 5) {
                            // datas now points to the parsed list, which the item click indexes
                            // with the list position.
                            datas=GsonUtil.jsonToList(cardSubsidy, CardListBean.class);
                            L.e("test", "size:" + datas.size());
                            adpater = new CommonAdapter<CardListBean>(Activity_myCard.this, datas,R.layout.item_home_mycard) {
                                @Override
                                public void convert(ViewHolder holder, CardListBean model) {
                                    holder.setText(R.id.cardNo, "No:" + model.getPRINT_NO());
                                    holder.setText(R.id.butie, "可领补贴:" + StrUtil.getMoneyString(model.getCARD_SUBSIDY()));
                                }
                            };
                            mList.setAdapter(adpater);
                            adpater.notifyDataSetChanged();
                            // Runs after the adapter is set, so it works on the new rows.
                            ListViewUtil.setListViewHeight(mList);
                        } else {
                            ToastTool.showShortToast(Activity_myCard.this, "没有数据");
                        }
                    } else {
                        // Statuses 3 and 4 both go to LoginUtil.goLoginAgain with the status code.
                        if (status == 3) {
                            LoginUtil.goLoginAgain(Activity_myCard.this, status);
                        } else if (status == 4) {
                            LoginUtil.goLoginAgain(Activity_myCard.this, status);
                        } else {
                            ToastTool.showShortToast(Activity_myCard.this, object.getString("info"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String e) {
                super.onError(e);
                // On a transport error the dialog closes and the error text is shown; datas and
                // the list keep their earlier content.
                dissmissProgressDialog();
                ToastTool.showShortToast(Activity_myCard.this, e);
            }
        });
    }

}
