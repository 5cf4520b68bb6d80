/*
 * Lets a logged-in user pick a top-up amount from two rows of radio buttons and a payment way from
 * a list, then opens a confirmation screen with the order parameters. Each time the screen
 * resumes, request() posts appID, token and a sign to fetch the payment list. An "ACCOUNT" entry
 * only supplies the balance text, and the rest fill datas, which PayWaysAdpater shows. The button
 * builds a parameter map from money and datas[selectPosition] and starts one of two screens by
 * picCode. Their results, and the add-card result, are handled in onActivityResult.
 */
package com.dalvino.activity.yingTong;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sysatia.jni.JNIUtil;
import com.aldetor.util.ActivityUtil;
import com.aldetor.util.FastClickCheckUtils;
import com.aldetor.util.GsonUtil;
import com.aldetor.util.L;
import com.aldetor.util.SignUtil;
import com.aldetor.util.StrUtil;
import com.aldetor.util.ToastTool;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.http.HttpUtils;
import com.aldetor.util.view.ActionBar;
import com.aldetor.util.view.listview.ListViewUtil;
import com.dalvino.R;
import com.dalvino.activity.me.Aty_CATCommonSense;
import com.dalvino.activity.me.Aty_login;
import com.dalvino.adapter.PayWaysAdpater;
import com.dalvino.base.BaseActivity;
import com.dalvino.config.ZzTConfig;
import com.dalvino.entiy.yingTong.PayWay;
import com.dalvino.lctUtil.LctUtil;
import com.dalvino.lctUtil.sputil.UserSPUtils;
import com.dalvino.lctUtil.url.YTURL;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Aty_SelectMoneyAndType extends BaseActivity {

    private ActionBar bar;
    private RadioGroup moneyFirstline;
    private RadioGroup moneySecondline;
    private TextView question;
    private RadioButton money1, money10, money20, money30, money50, money100, money200, money300, money500;
    /**
     * Sent as totalAmount. Each choice stores the number in its view id times 100, except money_1,
     * which stores 1; the default 5000 matches money50 being preselected.
     */
    private int money = 5000;
    private Button but;
    private List<PayWay> datas;
    /**
     * Index into datas of the chosen way; the adapter only learns it when constructed, so any
     * change rebuilds the adapter.
     */
    private int selectPosition = 0;
    private ListView listView;
    private PayWaysAdpater adpater;
    /**
     * Keeps the last "ACCOUNT" entry seen and is never reset, so a later list without one leaves
     * the old balance on screen.
     */
    private PayWay account;
    private TextView moneyTextView;
    private TextView cardNoText;

    @Override
    protected void initView() {
        setContentView(R.layout.center_account_activity_select);
        bar = (ActionBar) findViewById(R.id.bar);
        cardNoText = (TextView) findViewById(R.id.cardNoText);
        question = (TextView) findViewById(R.id.question);
        moneyTextView = (TextView) findViewById(R.id.money);
        moneyFirstline = (RadioGroup) findViewById(R.id.group_money_firstline);
        moneySecondline = (RadioGroup) findViewById(R.id.group_money_secondline);
        money1 = (RadioButton) findViewById(R.id.money_1);
        money10 = (RadioButton) findViewById(R.id.money_10);
        money20 = (RadioButton) findViewById(R.id.money_20);
        money30 = (RadioButton) findViewById(R.id.money_30);
        money50 = (RadioButton) findViewById(R.id.money_50);
        money100 = (RadioButton) findViewById(R.id.money_100);
        money200 = (RadioButton) findViewById(R.id.money_200);
        money300 = (RadioButton) findViewById(R.id.money_300);
        money500 = (RadioButton) findViewById(R.id.money_500);
        but = (Button) findViewById(R.id.but);
        listView = (ListView) findViewById(R.id.listView);
        // Preselects the button that matches the default money of 5000.
        money50.setChecked(true);
    }


    @Override
    protected void initDate() {
        String name = (String) UserSPUtils.get(this, UserSPUtils.loginName, "");
        cardNoText.setText(name + "");
        datas = new ArrayList<>();
        // The adapter holds the same datas list that request() clears and refills in place, so
        // notifyDataSetChanged is enough when the selection stays valid.
        adpater = new PayWaysAdpater(this, datas, selectPosition);
        listView.setAdapter(adpater);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every resume, so the list and balance are current after returning from
        // other screens.
        request();
    }

    @Override
    protected void initListener() {
        moneyFirstline.setOnCheckedChangeListener(new MyRadioGroupOnCheckedChangedListener());
        moneySecondline.setOnCheckedChangeListener(new MyRadioGroupOnCheckedChangedListener());
        bar.setLeftClickListener(new ActionBarCallBack() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 1000 ms of the previous one are ignored.
                if (FastClickCheckUtils.isFastClick(1000L))
                    return;
                // datas excludes the ACCOUNT entry, so with no other way the user is sent to add a
                // card under request code 2.
                if (datas.size() < 1) {
                    showToast("未绑定银行卡,请先绑定银行卡");
                    ActivityUtil.jumpActivityForResult(Aty_SelectMoneyAndType.this, Aty_addBankCard.class, 2);
                } else {
                    String token = (String) UserSPUtils.get(Aty_SelectMoneyAndType.this, UserSPUtils.token, "");
                    Map<String, String> map = new HashMap<>();
                    map.put("appID", ZzTConfig.AppID);
                    map.put("token", token);
                    // money goes out as a decimal string, e.g. 5000 becomes "5000".
                    map.put("totalAmount", money + "");
                    map.put("orderID", LctUtil.getOrderId());
                    map.put("depositAcctType", "10");
                    map.put("paymentID", datas.get(selectPosition).getPaymentID());
                    map.put("paymentType", datas.get(selectPosition).getPaymentType());
                    // "ZZBANK" ways go to Aty_centerPayCommit and all others to
                    // Aty_centerPayMessage; both get the map as extra "data" under request code 1.
                    if ("ZZBANK".equals(datas.get(selectPosition).getPicCode())) {
                        Intent intent = new Intent(Aty_SelectMoneyAndType.this, Aty_centerPayCommit.class);
                        intent.putExtra("data", (Serializable) map);
                        // Logged through withoutToken so the token stays out of the log.
                        L.e("demo", "充值：" + withoutToken(map));
                        startActivityForResult(intent, 1);
                    } else {
                        Intent intent = new Intent(Aty_SelectMoneyAndType.this, Aty_centerPayMessage.class);
                        intent.putExtra("data", (Serializable) map);
                        L.e("demo", "银联充值：" + withoutToken(map));
                        startActivityForResult(intent, 1);
                    }
                }
            }
        });
        question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.jumpActivity(Aty_SelectMoneyAndType.this, Aty_CATCommonSense.class);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                L.e("demo", "点击了--->" + position);
                selectPosition = position;
                // Rebuilt with the new position because the adapter takes selectPosition only in
                // its constructor.
                adpater = new PayWaysAdpater(Aty_SelectMoneyAndType.this, datas, selectPosition);
                listView.setAdapter(adpater);
                adpater.notifyDataSetChanged();
            }
        });
    }

    /**
     * Text of the order parameters for logging, with the login token left out.
     */
    private static String withoutToken(Map<String, String> map) {
        // Works on a copy so removing the token never alters the map passed to the pay screen.
        Map<String, String> copy = new HashMap<>(map);
        copy.remove("token");
        return copy.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Only resultCode 1 from the pay screen is passed up as 1 and closes this screen;
                // other codes keep it open.
                if (resultCode == 1) {
                    setResult(1);
                    finish();
                }
                break;
            case 2:
                // After the add-card screen returns, whatever its result code, this reports 1
                // upward and reloads the list.
                setResult(1);
                request();
                break;
        }
    }

    /**
     * Keeps at most one button checked across the two groups and sets money from the checked id;
     * both groups get their own instance but share the activity field changeedGroup.
     */
    class MyRadioGroupOnCheckedChangedListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // clearCheck on the other group fires that group's listener re-entrantly; the flag
            // makes that nested call return at once. Example: tapping money_100 sets the flag,
            // clears the first row, whose listener then skips, and money becomes 10000.
            if (!changeedGroup) {
                changeedGroup = true;
                if (group == moneyFirstline) {
                    moneySecondline.clearCheck();
                    // Ids not in the switch, such as -1 from a cleared group, leave money
                    // unchanged.
                    switch (checkedId) {
                        case R.id.money_1:
                            moneySecondline.clearCheck();
                            money = 1;
                            break;
                        case R.id.money_10:
                            moneySecondline.clearCheck();
                            money = 1000;
                            break;
                        case R.id.money_20:
                            moneySecondline.clearCheck();
                            money = 2000;
                            break;
                        case R.id.money_30:
                            moneySecondline.clearCheck();
                            money = 3000;
                            break;
                        case R.id.money_50:
                            moneySecondline.clearCheck();
                            money = 5000;
                            break;

                    }
                } else if (group == moneySecondline) {
                    moneyFirstline.clearCheck();
                    switch (checkedId) {
                        case R.id.money_100:
                            moneyFirstline.clearCheck();
                            money = 10000;
                            break;
                        case R.id.money_200:
                            moneyFirstline.clearCheck();
                            money = 20000;
                            break;
                        case R.id.money_300:
                            moneyFirstline.clearCheck();
                            money = 30000;
                            break;
                        case R.id.money_500:
                            moneyFirstline.clearCheck();
                            money = 50000;
                            break;
                    }
                }
                changeedGroup = false;
            }
        }
    }

    /**
     * Boxed but initialised to false, so unboxing in the listener never sees null.
     */
    private Boolean changeedGroup = false;

    /**
     * 获取支付方式列表
     */
    private void request() {
        String token = (String) UserSPUtils.get(this, UserSPUtils.token, "");
        Map<String, String> params = new HashMap<>();
        String sign = "";
        // The sign covers only appID and token, so it is computed before "sign" itself is put in
        // the map.
        params.put("appID", ZzTConfig.AppID);
        params.put("token", token);
        try {
            // If signing throws, sign stays "" and the request is still sent.
            sign = SignUtil.md5Sign(this, JNIUtil.encrypt_type0, params, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("sign", sign);
        // Both callbacks dismiss this dialog.
        showProgressDialog("加载中...", true);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.post(YTURL.appGetPayWayList, params, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String t) {
                dissmissProgressDialog();
                L.e("demo", t);
                try {
                    JSONObject object = new JSONObject(t);
                    // status 0 fills the list, 2 means the login expired, 7 shows info in a
                    // dialog, and any other value shows info as a toast. A JSONException is only
                    // printed, with the dialog already dismissed.
                    int status = object.getInt("status");
                    String info = object.getString("info");
                    if (status == 0) {

                        JSONObject object2 = object.getJSONObject("data");
                        // paymentList is read as a string and parsed into PayWay objects.
                        List<PayWay> bankCards = GsonUtil.jsonToList(object2.getString("paymentList"), PayWay.class);
                        // Cleared and refilled in place so the adapter, which holds this list,
                        // sees the new entries.
                        datas.clear();
                        for (int i = 0; i < bankCards.size(); i++) {
                            PayWay way = bankCards.get(i);
                            if (way.getPicCode().equals("ACCOUNT")) {
                                account = way;
                            } else {
                                datas.add(way);
                            }
                        }
                        if (account != null) {
                            moneyTextView.setText(StrUtil.getMoneyString("" + account.getBalance()));
                        }
                        // A selection past the new end is reset to 0, and the adapter is rebuilt
                        // to carry it. Example: with selectPosition 2 and only two ways left, 2 >=
                        // 2 resets it; an empty list also resets, since 0 >= 0.
                        if (selectPosition >= datas.size()) {
                            selectPosition = 0;
                            adpater = new PayWaysAdpater(Aty_SelectMoneyAndType.this, datas, selectPosition);
                            listView.setAdapter(adpater);
                        }
                        adpater.notifyDataSetChanged();
                        // Recomputed after every refill because the row count may have changed.
                        ListViewUtil.setListViewHeight(listView);
                    } else if (status == 2) {
                        showToast("登陆失效，请重新登录");
                        // Stored data is cleared before going to login so the expired token is not
                        // reused; this screen then closes.
                        LctUtil.clearSpDate(Aty_SelectMoneyAndType.this);
                        ActivityUtil.jumpActivity(Aty_SelectMoneyAndType.this, Aty_login.class);
                        finish();
                    } else if (status == 7) {
                        showDialogMessage(info);
                    } else {
                        ToastTool.showShortToast(Aty_SelectMoneyAndType.this, "" + info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String result) {
                super.onError(result);
                dissmissProgressDialog();
                // Any transport failure shows the generic network error string; datas keeps its
                // previous contents.
                ToastTool.showShortToast(Aty_SelectMoneyAndType.this, Aty_SelectMoneyAndType.this.getString(R.string.network_error));
            }
        });
    }
}
