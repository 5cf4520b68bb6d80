/*
 * Shows a result message passed in the "tip" extra. The action-bar back button and the hardware
 * back key both open Aty_Invoice_Main and finish this screen, so going back never returns to the
 * screen that opened this one.
 */
package com.dalvino.activity.invoice;

import android.view.KeyEvent;
import android.widget.TextView;

import com.aldetor.util.ActivityUtil;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.view.ActionBar;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;

public class Aty_Invoice_openResult extends BaseActivity {

    ActionBar bar;
    TextView tip;

    @Override
    protected void initView() {
        setContentView(R.layout.invoice_open_invoice_result);
        bar = findViewById(R.id.bar);
        tip = findViewById(R.id.tip);
    }

    @Override
    protected void initDate() {
        // A missing extra gives null, which the TextView shows as empty text.
        String tips = getIntent().getStringExtra("tip");
        tip.setText(tips);
    }

    @Override
    protected void initListener() {
        bar.setLeftClickListener(new ActionBarCallBack() {
            @Override
            public void onLeftClick() {
                ActivityUtil.jumpActivity(Aty_Invoice_openResult.this, Aty_Invoice_Main.class);
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityUtil.jumpActivity(this, Aty_Invoice_Main.class);
            finish();
            // Returning true consumes the back key, so the default back handling does not run
            // after the jump.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
