/*
 * Final screen of the card-loss flow: shows the reported card number and the receipt number taken
 * from intent extras. It adds itself to the shared Activity_loss_Main.activities list. The back
 * arrow, the hardware back key and both buttons all call close, which finishes every activity in
 * that list. One button opens the outlet map after a location-permission request; the other
 * returns to MainTab.
 */
package com.dalvino.activity.loss;

import android.Manifest;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.aldetor.util.ActivityUtil;
import com.aldetor.util.GsonUtil;
import com.aldetor.util.acp.AcpCallBack;
import com.aldetor.util.acp.AcpUtil;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.view.ActionBar;
import com.dalvino.R;
import com.dalvino.activity.MainTab;
import com.dalvino.activity.home.map.Activity_BusinessOutlets;
import com.dalvino.base.BaseActivity;
import com.dalvino.entiy.ReceiptNumber;

import java.util.ArrayList;
import java.util.List;

public class Activity_loss_Success extends BaseActivity {

    private ActionBar bar;

    private Button btn;

    private Button btnHome;

    private TextView cardInstro;

    private TextView cardReturnNo;

    private List<ReceiptNumber> datas = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_loss_getlosssuccess);
        bar = findViewById(R.id.bar);
        cardInstro = findViewById(R.id.cardInstro);
        cardReturnNo = findViewById(R.id.cardReturnNo);
        btn = findViewById(R.id.btn);
        btnHome = findViewById(R.id.btnHome);

        // Registered so that close finishes this screen together with the earlier screens of the
        // flow.
        Activity_loss_Main.activities.add(this);
    }

    @Override
    protected void initDate() {
        // data is a JSON array of ReceiptNumber entries; only the first receipt is shown.
        String data = getIntent().getStringExtra("data");
        String cardNo = getIntent().getStringExtra("cardNo");

        // Any exception, such as a missing extra or an empty list, is printed and skipped; because
        // get(0) comes first, neither text view is then set.
        try {
            datas = GsonUtil.jsonToList(data,ReceiptNumber.class);

            ReceiptNumber receiptNumber = datas.get(0);
            String recNo = receiptNumber.getReceiptNumber();
            cardInstro.setText("您挂失的卡号是："+cardNo);
            cardReturnNo.setText("回执编号："+recNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {
        bar.setLeftClickListener(new ActionBarCallBack() {
            @Override
            public void onLeftClick() {
                close();
            }

            @Override
            public void onRightClick() {

            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The jump happens only inside the callback handed to AcpUtil, together with the
                // coarse and fine location permissions.
                AcpUtil.doAcpWithMessage(Activity_loss_Success.this, "定位权限", new AcpCallBack() {
                    @Override
                    public void doAcp() {
                        ActivityUtil.jumpActivity(Activity_loss_Success.this, Activity_BusinessOutlets.class);
                        // The new screen is started before the flow is finished, so the app keeps
                        // a visible activity.
                        close();
                    }
                }, Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION);
            }
        });

        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.jumpActivity(Activity_loss_Success.this, MainTab.class);
                close();
            }
        });
    }

    /**
     * Calls finish on each non-null entry by index and does not remove entries itself; screens
     * such as Activity_loss_cardDetail remove themselves in onDestroy.
     */
    public void close() {
        for (int i = 0; i < Activity_loss_Main.activities.size(); i++) {
            if(Activity_loss_Main.activities.get(i) != null){
                Activity_loss_Main.activities.get(i).finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//不让手机按键返回
        // Back finishes the whole flow rather than just this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
        }
        // Returning true for every key code consumes all key events, not just back.
        return true;
    }

}
