/*
 * Shows a menu screen with two text entries that open the immediate reservation recharge screen
 * and the reservation record screen, under an action bar whose left button closes this activity.
 * initView binds the layout and the three views, and initListener then attaches click handlers to
 * those same views, so the binding must happen first.
 */
package com.dalvino.activity.ReservationRecharge;

import android.view.View;
import android.widget.TextView;

import com.aldetor.util.ActivityUtil;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.view.ActionBar;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;

public class Activity_ReservationRecharge extends BaseActivity {

    private ActionBar bar;
    private TextView reservationRechargeImmediately;
    private TextView reservationRechargeRecord;

    @Override
    protected void initView() {
        setContView(R.layout.activity_reservation_recharge);//设置主布局文件
        bar = (ActionBar) findViewById(R.id.bar);//初始化Toolbar
        reservationRechargeImmediately = (TextView)findViewById(R.id.reservation_recharge_immediately);
        reservationRechargeRecord = (TextView)findViewById(R.id.reservation_recharge_record);
    }

    @Override
    protected void initDate() {

    }

    @Override
    protected void initListener() {
        // Only the left button does anything; the right callback is empty, so tapping it has no
        // effect.
        bar.setLeftClickListener(new ActionBarCallBack() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        // Each entry just launches its target screen through ActivityUtil, passing this activity
        // as the starting context.
        reservationRechargeImmediately.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.jumpActivity(Activity_ReservationRecharge.this,Activity_ReservationRecharge_immediately.class);
            }
        });
        reservationRechargeRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.jumpActivity(Activity_ReservationRecharge.this,Activity_ReservationRecharge_record.class);
            }
        });
    }


}
