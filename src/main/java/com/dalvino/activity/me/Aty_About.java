/*
 * Shows the app's version and lets the user place a phone call to a configured number. The call
 * goes through two gates first: a confirmation dialog, then a CALL_PHONE permission request. Only
 * after both does CallPhone run. initListener uses the phone view that initView assigns, so
 * initView must run first.
 */
package com.dalvino.activity.me;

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
import com.dalvino.BuildConfig;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;
import com.dalvino.config.ZzTConfig;

public class Aty_About extends BaseActivity {
    private ActionBar bar;
    private TextView apk_;
    private TextView phone;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_me_about);
        apk_ = (TextView) findViewById(R.id.apk_);
        phone = (TextView) findViewById(R.id.phone);
        // The version text gets a "V" prefix, so a version name of 1.2 shows as V1.2.
        String versionName = AppUtils.getVersionName(this, BuildConfig.IS_DEBUG);
        apk_.setText("V" + versionName);
        bar = (ActionBar) findViewById(R.id.bar);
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
    protected void initListener() {
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only confirm leads on, because cancel is left empty and just closes the dialog.
                Dialog.showSelectDialog(Aty_About.this, "确定拨号？", new Dialog.DialogClickListener() {
                    @Override
                    public void confirm() {
                        // CallPhone is invoked only from inside the permission callback, so
                        // ACTION_CALL is never fired before CALL_PHONE has been requested.
                        AcpUtil.doAcp(Aty_About.this, new AcpCallBack() {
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

    /**
     * The number is read from ZzTConfig each time, not cached. A null or empty value shows a toast
     * instead of starting any call.
     */
    private void CallPhone() {
        String phone = ZzTConfig.phone;
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(Aty_About.this, "号码不能为空！", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            // ACTION_CALL places the call directly rather than opening the dialer, which is why
            // the CALL_PHONE permission gate above is needed.
            intent.setAction(Intent.ACTION_CALL);
            // The number becomes a tel: URI, so 12345 turns into tel:12345.
            intent.setData(Uri.parse("tel:" + phone));
            startActivity(intent);
        }
    }

}
