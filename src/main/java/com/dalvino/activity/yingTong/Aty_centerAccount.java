/*
 * Shows the user's account balance above a grid of entries, and fetches the balance again each
 * time the screen resumes. request builds a map of the app ID and the stored token, signs it, and
 * posts it to the balance query URL. Its callback writes the formatted balance into moneyText and
 * saves the raw value in user preferences. Only the first grid cell leads anywhere, opening the
 * order list. The action bar's left button closes the screen.
 */
package com.dalvino.activity.yingTong;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysatia.jni.JNIUtil;
import com.aldetor.util.ActivityUtil;
import com.aldetor.util.L;
import com.aldetor.util.SignUtil;
import com.aldetor.util.StrUtil;
import com.aldetor.util.ToastTool;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.http.HttpUtils;
import com.aldetor.util.view.ActionBar;
import com.aldetor.util.view.gridview.HomeGridView;
import com.dalvino.R;
import com.dalvino.activity.me.Aty_login;
import com.dalvino.adapter.CenterAdapter;
import com.dalvino.base.BaseActivity;
import com.dalvino.config.ZzTConfig;
import com.dalvino.lctUtil.sputil.UserSPUtils;
import com.dalvino.lctUtil.url.YTURL;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Aty_centerAccount extends BaseActivity {

    private ActionBar bar;

    private HomeGridView gridview;

    /**
     * Filled only by request's success callback, so it keeps its layout text until the first
     * successful response.
     */
    private TextView moneyText;

    private LinearLayout moneyLayout;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_center_account);
        bar = (ActionBar) findViewById(R.id.bar);
        moneyText = (TextView) findViewById(R.id.moneyText);
        moneyLayout = (LinearLayout) findViewById(R.id.moneyLayout);
        gridview = (HomeGridView) findViewById(R.id.gridview);
        // The adapter decides what the cells show, but only position 0 has a click action in
        // initListener.
        gridview.setAdapter(new CenterAdapter(this));

    }

    @Override
    protected void initListener() {
        //点击事件
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on any other position do nothing.
                if (position == 0) {
                    ActivityUtil.jumpActivity(Aty_centerAccount.this, Aty_OrderList.class);
                }
            }
        });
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

    @Override
    protected void initDate() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Requesting here rather than in initDate refreshes the balance whenever the user comes
        // back, for example from the order list.
        request();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // 余额查询
    private void request() {
        // A missing token is read as the default "" and still sent; the server's status then
        // decides the outcome.
        String token = (String) UserSPUtils.get(this, UserSPUtils.token, "");
        Map map = new HashMap();
        map.put("appID", ZzTConfig.AppID);
        map.put("token", token);
        L.e("demo", "token loaded");
        String sign = "";
        try {
            // If signing throws, the exception is only printed and the request still goes out with
            // the initial sign value.
            sign = SignUtil.md5Sign(this, JNIUtil.encrypt_type0, map, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The sign is added after signing, so it is not part of the signed content.
        map.put("sign", sign);

        // Both onSuccess and onError dismiss this dialog, so every finished request closes it.
        showProgressDialog("加载中...", true);
        new HttpUtils().post(YTURL.appQueryAccountBalance, map, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String body) {
                dissmissProgressDialog();
                L.e("demo", body);
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    int status = jsonObject.getInt("status");
                    String info = jsonObject.getString("info");
                    if (status == 0) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        String balance = dataObject.getString("balance");

                        // Only the displayed text is formatted; the raw balance string is what
                        // gets stored below.
                        String moneyString = StrUtil.getMoneyString(balance);

                        moneyText.setText(moneyString);

                        //存进SP
                        UserSPUtils.put(Aty_centerAccount.this, UserSPUtils.centerMoney, balance);


                    } else if (status == 2) {
                        // On status 2 this screen closes and stored login data is not cleared,
                        // unlike the payment screen.
                        showToast("登陆失效，请重新登录");
                        ActivityUtil.jumpActivity(Aty_centerAccount.this, Aty_login.class);
                        finish();
                    } else {
                        // Any status other than 0 or 2 shows the server's info text as a short
                        // toast.
                        ToastTool.showShortToast(Aty_centerAccount.this, "" + info);
                    }
                } catch (JSONException e) {
                    // A body that is not JSON, or that lacks status, info, data or balance, ends
                    // here and shows the network error string.
                    e.printStackTrace();
                    ToastTool.showShortToast(Aty_centerAccount.this, getString(R.string.network_error));
                }
            }

            @Override
            public void onError(String ex) {
                super.onError(ex);
                dissmissProgressDialog();
                ToastTool.showShortToast(Aty_centerAccount.this, getString(R.string.network_error));
            }
        });

    }
}
