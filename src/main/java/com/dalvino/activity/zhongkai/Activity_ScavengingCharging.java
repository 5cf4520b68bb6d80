/*
 * Shows the charging entry screen: an action bar and two buttons. The scan button asks AcpUtil for
 * camera, vibrate and storage permissions, then opens Aty_QRScan_zhongkai with a bundle holding
 * the ScavengingCharging key. That key makes the scanner treat its result as a charging pile code
 * instead of a payment code. The check button opens the charge record page. The bar's left button
 * closes the screen and its right button opens the instructions page.
 */
package com.dalvino.activity.zhongkai;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.aldetor.util.ActivityUtil;
import com.aldetor.util.FastClickCheckUtils;
import com.aldetor.util.acp.AcpCallBack;
import com.aldetor.util.acp.AcpUtil;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.view.ActionBar_back;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;

public class Activity_ScavengingCharging extends BaseActivity {
    private Button btnScavengingCharging;
    private Button btnScavengingChargingCheck;
    private ActionBar_back bar;
    /**
     * Used as both key and value of the bundle extra. The scanner looks the extra up by this
     * constant and only tests it for null, so the key string is what matters.
     */
    public static String ScavengingCharging = "ScavengingCharging";

    @Override
    protected void initView() {
        setContentView(R.layout.activity_scavenging_charging);
        bar = findViewById(R.id.bar);
        btnScavengingCharging = findViewById(R.id.btn_scavenging_charging);
        btnScavengingChargingCheck = findViewById(R.id.btn_scavenging_charging_check);
    }

    @Override
    protected void initDate() {

    }

    @Override
    protected void onResume() {
        super.onResume();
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
                //使用说明
                ActivityUtil.jumpActivity(Activity_ScavengingCharging.this, Activity_ScavengingCharging_Instructions.class);
            }
        });

        btnScavengingCharging.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when FastClickCheckUtils reports a fast click for a 1000 ms
                // window, so a double tap does not open two scanners.
                if (FastClickCheckUtils.isFastClick(1000)) {
                    return;
                }
                // The jump sits in the doAcp callback handed to AcpUtil together with the
                // permission list, rather than running directly in the click.
                AcpUtil.doAcp(Activity_ScavengingCharging.this, new AcpCallBack() {
                    @Override
                    public void doAcp() {
                        Bundle bundle = new Bundle();
                        bundle.putString(ScavengingCharging, ScavengingCharging);
                        ActivityUtil.jumpActivity(Activity_ScavengingCharging.this, bundle, Aty_QRScan_zhongkai.class);
                    }
                }, Manifest.permission.CAMERA, Manifest.permission.VIBRATE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                );

            }
        });
        btnScavengingChargingCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickCheckUtils.isFastClick(1000)) {
                    return;
                }
                // Opens the charge record page without any extra; that page gets the user from
                // stored preferences itself.
                ActivityUtil.jumpActivity(Activity_ScavengingCharging.this, Activity_ScavengingChargingCheck.class);
            }
        });
    }
}
