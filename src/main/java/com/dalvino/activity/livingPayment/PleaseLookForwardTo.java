/*
 * Shows a fixed layout titled with LivingPaymentString.livingPaymentName and closes when the
 * action bar's left button is tapped. The right button does nothing.
 */
package com.dalvino.activity.livingPayment;

import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.view.ActionBar;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;

public class PleaseLookForwardTo extends BaseActivity{

    private ActionBar bar ;
    @Override
    protected void initView() {
        setContentView(R.layout.activity_please_look_forward_to);
    }

    @Override
    protected void initDate() {
        // bar is assigned here, not in initView, so initListener needs initDate to have run first
        // or setLeftClickListener is called on null.
        bar = findViewById(R.id.bar);
        bar.settitle(LivingPaymentString.livingPaymentName);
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
