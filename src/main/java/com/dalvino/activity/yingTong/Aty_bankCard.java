/*
 * Lists the user's bound bank cards from a signed server request and opens the pages that add or
 * unbind a card. The list is fetched again on every resume and on pull-to-refresh, and each
 * successful reply replaces the contents of datas, the list shared with the adapter. An empty
 * result shows an empty view and offers, with one prompt open at a time, to go bind a card.
 */
package com.dalvino.activity.yingTong;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysatia.jni.JNIUtil;
import com.aldetor.util.ActivityUtil;
import com.aldetor.util.GsonUtil;
import com.aldetor.util.L;
import com.aldetor.util.SignUtil;
import com.aldetor.util.ToastTool;
import com.aldetor.util.http.HttpUtils;
import com.aldetor.util.view.Dialog;
import com.aldetor.util.view.listview.PullListView;
import com.dalvino.R;
import com.dalvino.activity.me.Aty_login;
import com.dalvino.adapter.BankCardAdpater;
import com.dalvino.base.BaseActivity;
import com.dalvino.config.ZzTConfig;
import com.dalvino.entiy.yingTong.BankCard;
import com.dalvino.lctUtil.LctUtil;
import com.dalvino.lctUtil.sputil.UserSPUtils;
import com.dalvino.lctUtil.url.YTURL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Aty_bankCard extends BaseActivity {
    /**
     * Two header variants are picked by API level in initView. Each has its own back and add
     * controls, wired to the same actions.
     */
    private LinearLayout bar;
    private LinearLayout bar1;
    private TextView add1;
    private PullListView listView;
    private LinearLayout back1;
    private LinearLayout back;
    private TextView add;
    /**
     * This is the same list instance the adapter holds. It is cleared and refilled in place and
     * only assigned in initDate, so notifyDataSetChanged sees each change.
     */
    List<BankCard> datas;
    private BankCardAdpater adpater;
    /**
     * True while the bind prompt is open. It is set before showing and cleared by either button,
     * so repeated empty replies do not stack dialogs.
     */
    boolean show = false;
    @Override
    protected void initView() {
        setContentView(R.layout.activity_yt_bankcard);
        back = (LinearLayout) findViewById(R.id.back);
        add = (TextView) findViewById(R.id.add);
        bar = (LinearLayout) findViewById(R.id.bar);
        back1 = (LinearLayout) findViewById(R.id.back1);
        add1 = (TextView) findViewById(R.id.add1);
        bar1 = (LinearLayout) findViewById(R.id.bar1);
        listView = (PullListView) findViewById(R.id.listView);
        // Only pull-to-refresh is used; loading more is switched off.
        listView.setPullLoadEnable(false);
        // API 19 and later show bar1, older versions show bar, so exactly one header is visible.
        if (Build.VERSION.SDK_INT >= 19) {
            bar.setVisibility(View.GONE);
            bar1.setVisibility(View.VISIBLE);

        } else {
            bar.setVisibility(View.VISIBLE);
            bar1.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initDate() {
        datas = new ArrayList<>();
        adpater = new BankCardAdpater(this, datas);
        listView.setAdapter(adpater);
    }

    @Override
    protected void onResume() {
        // Fetching here, not in initDate, refreshes the list each time the user comes back from
        // the add or unbind pages.
        super.onResume();
        request();
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        back1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Aty_bankCard.this,Aty_addBankCard.class);
                startActivityForResult(intent, 1);
            }
        });
        add1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Aty_bankCard.this,Aty_addBankCard.class);
                startActivityForResult(intent, 1);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Aty_bankCard.this,Aty_unbind_BankCard.class);
                // The clicked position is shifted down by one before indexing, e.g. position 1
                // opens datas.get(0). The BankCard goes to the unbind page as the "data" extra.
                intent.putExtra("data",datas.get(position-1));
                startActivityForResult(intent, 1);
            }
        });
        listView.setOnPullListViewListener(new PullListView.OnPullListViewListener() {
            @Override
            public void onRefresh() {
                request();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * Signs the app ID and stored token, posts them, and shows a progress dialog. Both callbacks
     * close that dialog and end any pull refresh in progress.
     */
    private void request() {
        String token = (String) UserSPUtils.get(this, UserSPUtils.token, "");
        String sign = "";
        Map<String, String> params = new HashMap<>();
        params.put("appID", ZzTConfig.AppID);
        params.put("token", token);
        try {
            sign = SignUtil.md5Sign(this, JNIUtil.encrypt_type0, params, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("sign", sign);
        showProgressDialog("加载中...", true);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.post(YTURL.appGetBankCardList, params, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(final String response) {
                listView.stopRefresh();
                dissmissProgressDialog();
                L.e("test", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");
                    String info = jsonObject.getString("info");
                    if (status == 0) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        List<BankCard> bankCards = GsonUtil.jsonToList(data.getString("resultData"), BankCard.class);
                        // A null or empty list both count as having no cards.
                        if(bankCards != null && bankCards.size()>0){
                            datas.clear();
                            datas.addAll(bankCards);
                            adpater.notifyDataSetChanged();
                        }else{
                            // Clearing first removes cards left over from an earlier reply before
                            // the empty view is set.
                            datas.clear();
                            adpater.notifyDataSetChanged();
                            listView.setEmptyView(findViewById(R.id.emptyView));
                            if (show){
                                return;
                            }
                            show = true;
                            Dialog.showSelectDialog(Aty_bankCard.this, "提示","立即去绑定银行卡?", new Dialog.DialogClickListener() {
                                @Override
                                public void confirm() {
                                    show = false;
                                    ActivityUtil.jumpActivity(Aty_bankCard.this, Aty_addBankCard.class);
                                }

                                @Override
                                public void cancel() {
                                    show = false;
                                }
                            });
                        }

                    } else if (status == 2) {
                        // Unlike the add page, this page finishes itself after sending the user to
                        // log in.
                        showToast("登陆失效，请重新登录");
                        LctUtil.clearSpDate(Aty_bankCard.this);
                        ActivityUtil.jumpActivity(Aty_bankCard.this, Aty_login.class);
                        finish();
                    } else {
                        showToast(info + "");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastTool.showShortToast(Aty_bankCard.this, getString(R.string.network_error));
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                dissmissProgressDialog();
                listView.stopRefresh();
                ToastTool.showShortToast(Aty_bankCard.this, getString(R.string.network_error));
            }
        });
    }
}
