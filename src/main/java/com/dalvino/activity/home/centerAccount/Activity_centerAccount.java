/*
 * Account home screen: shows a header that depends on login state, fetches the wallet balance over
 * EventBus, and routes grid taps to the account features. initView registers this activity on the
 * default bus, and initDate posts a request on tag getBalanceAndSubsidy. onBalanceReceived takes
 * the reply on getBalanceAndSubsidyBack and sets balanceLoaded, and the query tile opens only
 * after that flag is set. onResume re-reads the login state on every return, and onDestroy
 * unregisters the bus.
 */
package com.dalvino.activity.home.centerAccount;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldetor.util.ActivityUtil;
import com.aldetor.util.LogUtil;
import com.aldetor.util.LoginUtil;
import com.aldetor.util.StringUtil;
import com.aldetor.util.ToastUtil;
import com.aldetor.util.listener.OnActionBarClickListener;
import com.aldetor.util.permission.PermissionCallback;
import com.aldetor.util.permission.PermissionUtil;
import com.aldetor.util.view.ActionBar;
import com.aldetor.util.view.gridview.HomeGridView;
import com.dalvino.R;
import com.dalvino.adapter.CenterAccountGridAdapter;
import com.dalvino.activity.home.qr.Activity_Center_QRScan;
import com.dalvino.activity.me.Aty_login;
import com.dalvino.activity.yingTong.Aty_SelectMoneyAndType;
import com.dalvino.base.BaseActivity;
import com.dalvino.lctUtil.sputil.UserSPUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class Activity_centerAccount extends BaseActivity{

    private ActionBar actionBar;

    private TextView userPhone;
    private TextView moneyText;
    private LinearLayout moneyLayout;
    private LinearLayout headLayout;
    private Button loginButton;
    private HomeGridView gridView;// 功能Button
    /**
     * Set true only by a parsed balance reply and reset by initDate; the query tile checks it
     * before opening.
     */
    private boolean balanceLoaded = false;
    private EventBus eventBus;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_center_account);
        actionBar = (ActionBar) findViewById(R.id.bar);
        userPhone = (TextView) findViewById(R.id.userPhone);
        moneyText = (TextView) findViewById(R.id.moneyText);
        moneyLayout = (LinearLayout) findViewById(R.id.moneyLayout);
        headLayout = (LinearLayout) findViewById(R.id.headLayout);
        loginButton = (Button) findViewById(R.id.loginORregister);
        gridView = (HomeGridView) findViewById(R.id.gridview);
        gridView.setAdapter(new CenterAccountGridAdapter(this));

        // initDate posts through this field, so initView has to run first or the post hits a null
        // bus.
        eventBus = EventBus.getDefault();
        eventBus.register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //  设置登录成功显示部分
        if (LoginUtil.isLogin(this)){
            userPhone.setVisibility(View.VISIBLE);
            moneyLayout.setVisibility(View.VISIBLE);
            headLayout.setVisibility(View.GONE);
            //  获取用户手机号
            String phone = (String) UserSPUtils.get(this, UserSPUtils.loginName,"");
            userPhone.setText(phone);
        }else {
            userPhone.setVisibility(View.GONE);
            moneyLayout.setVisibility(View.GONE);
            headLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reply to the "getBalanceAndSubsidy" post from initDate. An empty payload toasts. Malformed
     * JSON or a missing TOTAL leaves balanceLoaded false, so the query stays blocked.
     */
    @Subscriber(tag = "getBalanceAndSubsidyBack")
    public void onBalanceReceived(String json) {
        //  显示钱包余额
        if (StringUtil.isEmpty(json)){
            ToastUtil.show(Activity_centerAccount.this,"获取失败");
        }else{
            try {
                JSONObject jsonObject = new JSONObject(json);
                String total = jsonObject.getString("TOTAL");
                moneyText.setText(""+StringUtil.formatMoney(total));
                balanceLoaded = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initDate() {
        //  获取钱包余额
        balanceLoaded = false;
        // The flag was cleared just above, so a balance from an earlier load cannot open the query
        // while this request is pending. The string payload is only a marker; the reply comes back
        // on tag getBalanceAndSubsidyBack.
        eventBus.post("post请求", "getBalanceAndSubsidy");
        LogUtil.debug("test", "post请求");
    }

    @Override
    protected void initListener() {
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.startActivity(Activity_centerAccount.this, Aty_login.class);
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                // Positions follow the item order of CenterAccountGridAdapter; the label on each
                // case names its tile.
                switch (position) {
                    case 0:// 二维码乘车
                        //  动态权限申请
                        PermissionUtil.request(Activity_centerAccount.this, new PermissionCallback() {
                            // The scanner opens only from onGranted; this callback defines nothing
                            // for a refusal.
                            @Override
                            public void onGranted() {
                                ActivityUtil.startActivity(Activity_centerAccount.this, Activity_Center_QRScan.class);
                            }
                        },"android.permission.CAMERA","android.permission.VIBRATE","android.permission.FLASHLIGHT","android.permission.WRITE_EXTERNAL_STORAGE");

                        break;
                    case 1:// 账户充值
                        // Opens Aty_SelectMoneyAndType from the yingTong package, as imported, not
                        // the Activity_SelectMoneyAndType in this package.
                        ActivityUtil.startActivity(Activity_centerAccount.this, Aty_SelectMoneyAndType.class);
                        break;
                    case 2:// 账户查询
                        // Blocks the query screen until a balance reply has been parsed; before
                        // that, or after a failed reply, only a toast appears.
                        if (balanceLoaded){
                            ActivityUtil.startActivity(Activity_centerAccount.this, Activity_Center_Account_Query.class);
                        }else{
                            ToastUtil.show(Activity_centerAccount.this,"未获取到金额");
                        }
                        break;
                    case 3:// 电子卡包
                        ActivityUtil.startActivity(Activity_centerAccount.this, Activity_myCard.class);

                        break;
                    case 4: // 营业网点
                        ActivityUtil.startActivity(Activity_centerAccount.this, Activity_center_networkPoint.class);
                        break;
                    // Positions past 4 do nothing.
                    default:
                        break;
                }
            }
        });

        actionBar.setLeftClickListener(new OnActionBarClickListener() {

            @Override
            public void onRightClick() {
            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against onDestroy running when initView never assigned the bus.
        if (eventBus != null)
            eventBus.unregister(this);
    }
}
