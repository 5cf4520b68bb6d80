/*
 * Shows a contact screen that displays the app version and places a phone call to the number in
 * ZzTConfig.phone. Tapping the phone view first asks for confirmation in a dialog, then requests
 * the CALL_PHONE permission through AcpUtil, and only its granted callback calls CallPhone.
 */
package com.dalvino.activity.home;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.aldetor.util.AppUtils;
import com.aldetor.util.acp.AcpCallBack;
import com.aldetor.util.acp.AcpUtil;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.view.ActionBar;
import com.aldetor.util.view.Dialog;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;
import com.dalvino.config.ZzTConfig;

public class Activity_linkedWays extends BaseActivity {
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 0x01;

    private ActionBar bar;
    private TextView phone, _v;

    @Override
    protected void initView() {
        // The views assigned here are used by initDate and initListener, so this must run before
        // either of them.
        setContView(R.layout.activity_home_linkedways);
        bar = findViewById(R.id.bar);
        phone = findViewById(R.id.phone);
        _v = findViewById(R.id._v);
    }

    @Override
    protected void initDate() {
        String versionName = AppUtils.getVersionName(this);
        // The version name gets a "V" prefix, so a version name of "1.2.0" is shown as "V1.2.0".
        _v.setText("V" + versionName);
    }

    /**
     * Starts a direct dial with ACTION_CALL, which needs the CALL_PHONE permission; that is why it
     * is only reached from the doAcp callback in initListener.
     */
    private void CallPhone() {
        String phoneStr = ZzTConfig.phone;
        // A null or empty configured number shows a toast and starts no call.
        if (TextUtils.isEmpty(phoneStr)) {
            Toast.makeText(this, "号码不能为空！", Toast.LENGTH_SHORT).show();
            return;
        } else {
            Intent mIntent = new Intent();
            mIntent.setAction(Intent.ACTION_CALL);
            // The "tel:" scheme lets the dialer take the number from the Uri.
            Uri data = Uri.parse("tel:" + phoneStr);
            mIntent.setData(data);
            startActivity(mIntent);
        }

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
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel branch does nothing, so dismissing the dialog leaves the screen
                // unchanged.
                Dialog.showSelectDialog(Activity_linkedWays.this, "确定拨号？", new Dialog.DialogClickListener() {
                    @Override
                    public void confirm() {
                        // CallPhone runs only after the permission is granted, so the call Intent
                        // never starts without it.
                        AcpUtil.doAcp(Activity_linkedWays.this, new AcpCallBack() {
                            @Override
                            public void doAcp() {
                                CallPhone();
                            }
                        }, Manifest.permission.CALL_PHONE);
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }
        });
    }

}
