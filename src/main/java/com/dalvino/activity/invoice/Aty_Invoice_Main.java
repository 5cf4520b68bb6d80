/*
 * A menu screen with three rows, each opening another invoice screen through
 * ActivityUtil.jumpActivity: recharge invoicing, offline invoicing and the user's own invoices. It
 * loads no data of its own, so initDate is empty. All its behaviour lives in the click handlers
 * set up in initListener, and the action bar's back button closes it.
 */
package com.dalvino.activity.invoice;

import com.aldetor.util.ActivityUtil;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.callback.ActionMenuCallBack;
import com.aldetor.util.view.ActionBar;
import com.aldetor.util.view.MenuItemMy;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;

/**
 * Invoice hub (Fm_Home's invoice entry): invoice recharge orders, the H5 e-invoice page and my
 * invoices. Aty_Invoice_openResult comes back here when an invoice has been submitted.
 */
public class Aty_Invoice_Main extends BaseActivity {

    private ActionBar bar;
    private MenuItemMy rechargeInvoice, offlineInvoice, myInvoice;

    @Override
    protected void initView() {
        setContentView(R.layout.invoice_aty_main);
        bar = (ActionBar) findViewById(R.id.bar);
        rechargeInvoice = (MenuItemMy) findViewById(R.id.rechargeInvoice);
        offlineInvoice = (MenuItemMy) findViewById(R.id.offlineInvoice);
        myInvoice = (MenuItemMy) findViewById(R.id.myInvoice);
    }

    @Override
    protected void initDate() {

    }

    @Override
    protected void initListener() {
        // Only the left button acts; ActionBarCallBack requires the right button's callback, which
        // does nothing here.
        bar.setLeftClickListener(new ActionBarCallBack() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        // Each row passes ActivityUtil only this activity and the target screen's class.
        rechargeInvoice.setClickListener(new ActionMenuCallBack() {
            @Override
            public void onClick() {
                ActivityUtil.jumpActivity(Aty_Invoice_Main.this, Aty_Invoice_Recharge.class);
            }
        });
        offlineInvoice.setClickListener(new ActionMenuCallBack() {
            @Override
            public void onClick() {
                ActivityUtil.jumpActivity(Aty_Invoice_Main.this, Aty_Invoice_Offline.class);
            }
        });
        myInvoice.setClickListener(new ActionMenuCallBack() {
            @Override
            public void onClick() {
                ActivityUtil.jumpActivity(Aty_Invoice_Main.this, Aty_Invoice_MyInvoice.class);
            }
        });
    }
}
