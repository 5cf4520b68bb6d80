/*
 * Shows the payment-failed page, opened by Activity_center_QRPay when RETURN_CODE is not "0"; it
 * loads no data, and the action bar's left button simply closes it.
 */
package com.dalvino.activity.home.qr;

import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.view.ActionBar;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;

/***
 掌城通二维码支付 失败

 */
public class Activity_center_QRPay_failure extends BaseActivity {

    private ActionBar bar;

    @Override
    protected void initView() {
        setContentView(R.layout.center_qrpay_activity_failure);
        bar = (ActionBar) findViewById(R.id.bar);
    }

    @Override
    protected void initDate() {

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
    }
}
