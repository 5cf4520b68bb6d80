/*
 * Subsidy detail screen. It looks up the views for the subsidy balance, today's addition, the
 * cumulative total, the card number and a list, and wires the action bar's back button to close
 * the screen. Activity_subsidies_list opens it with no extras, and initDate loads nothing.
 */
package com.dalvino.activity.home.centerAccount;

import android.widget.ListView;
import android.widget.TextView;

import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.view.ActionBar;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;

/**
 * <pre>
 *     desc   : 补贴详情
 * </pre>
 */

public class Activity_subsidies_Detail extends BaseActivity {

    private ActionBar bar;
    //补贴余额
    private TextView cansubMoney;
    //今日新增
    private TextView newaddMoney;
    //累计补贴
    private TextView totalMoney;
    //卡号
    private TextView cardNo;
    private ListView listview;
    @Override
    protected void initView() {
        setContentView(R.layout.activity_subsidies_detail);
        bar=(ActionBar)findViewById(R.id.bar);
        cansubMoney=(TextView)findViewById(R.id.cansubMoney);
        newaddMoney=(TextView)findViewById(R.id.newaddMoney);
        totalMoney=(TextView)findViewById(R.id.totalMoney);
        cardNo=(TextView)findViewById(R.id.cardNo);
        listview=(ListView)findViewById(R.id.listview);
    }

    @Override
    protected void initDate() {

    }

    @Override
    protected void initListener() {
        //左侧按钮
        bar.setLeftClickListener(new ActionBarCallBack() {
            @Override
            public void onLeftClick() {
                // Back only finishes the screen; no result is returned.
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
    }
}
