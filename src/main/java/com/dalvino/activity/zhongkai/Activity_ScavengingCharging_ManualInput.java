/*
 * Lets the user type a charging pile number instead of scanning. The confirm button accepts only a
 * trimmed six-character entry. It then opens Aty_QrWeb with a charging page address built from the
 * user id, that number and pageType=0, and closes; any other entry shows a toast. Tapping the QR
 * area requests the scanner permissions, reopens the scanner with the ScavengingCharging extra and
 * closes this screen. The scanner's manual-input button also finishes itself when it opens this
 * screen, so the two screens replace each other rather than stacking.
 */
package com.dalvino.activity.zhongkai;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.aldetor.util.ActivityUtil;
import com.aldetor.util.FastClickCheckUtils;
import com.aldetor.util.StrUtil;
import com.aldetor.util.ToastTool;
import com.aldetor.util.acp.AcpCallBack;
import com.aldetor.util.acp.AcpUtil;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.view.ActionBar;
import com.dalvino.R;
import com.dalvino.activity.yingTong.Aty_QrWeb;
import com.dalvino.base.BaseActivity;
import com.dalvino.lctUtil.sputil.UserSPUtils;

public class Activity_ScavengingCharging_ManualInput extends BaseActivity{
    private ActionBar bar;
    private Button btn_sure;
    private LinearLayout ly_qr;
    private EditText deviceId;
    /**
     * Same key and value as Activity_ScavengingCharging.ScavengingCharging. The scanner reads the
     * extra by that other constant, so the two strings must stay equal for the charging mode to be
     * detected.
     */
    public static String ScavengingCharging = "ScavengingCharging";


    @Override
    protected void initView() {
        setContentView(R.layout.activity_scavenging_charging_manualinput);
        bar = findViewById(R.id.bar);
        ly_qr = findViewById(R.id.ly_qr);
        btn_sure = findViewById(R.id.btn_sure);
        deviceId = findViewById(R.id.deviceId);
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

            }
        });

        ly_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickCheckUtils.isFastClick(1000)) {
                    return;
                }
                AcpUtil.doAcp(Activity_ScavengingCharging_ManualInput.this, new AcpCallBack() {
                    @Override
                    public void doAcp() {
                        Bundle bundle = new Bundle();
                        // Without this extra the scanner would fall into its payment path and send
                        // the scanned code to the payment endpoint.
                        bundle.putString(ScavengingCharging, ScavengingCharging);
                        ActivityUtil.jumpActivity(Activity_ScavengingCharging_ManualInput.this, bundle, Aty_QRScan_zhongkai.class);
                        // finish follows the jump, so backing out of the scanner does not return
                        // to this input screen.
                        finish();
                    }
                }, Manifest.permission.CAMERA, Manifest.permission.VIBRATE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                );
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickCheckUtils.isFastClick(1000)) {
                    return;
                }
                // trim strips surrounding spaces before the length check, so "  123456 " counts as
                // six characters.
                String deviceGun = deviceId.getText().toString().trim();
                // Length is the only check: "12345" shows the toast, while "A1B2C3" passes because
                // the characters themselves are not inspected.
                if (deviceGun != null && 6 == deviceGun.length()){
                    // Derives the userId the same way the record page and the scanner do, with an
                    // empty string as the default when no login name is stored.
                    String phone = StrUtil.getScavengingChargingPhone((String) UserSPUtils.get(Activity_ScavengingCharging_ManualInput.this, UserSPUtils.loginName, ""));
                    Intent intent = new Intent(Activity_ScavengingCharging_ManualInput.this, Aty_QrWeb.class);
                    // pageType=0 matches the marker the scanner requires in scanned charging
                    // codes. Typed and scanned numbers therefore open the same kind of charging
                    // page.
                    intent.putExtra("url", "http://charging.example:9998/index.html?userId="+phone+"&deviceId="+deviceGun+"&pageType=0");
                    startActivity(intent);
                    finish();
                }else {
                    ToastTool.showShortToast(Activity_ScavengingCharging_ManualInput.this, "请输入6位正确的充电桩编号");
                }
            }
        });
    }
}
