/*
 * Shows one invoice handed over in the intent's "data" extra: its header, number, total amount
 * with a 元 suffix, and issue time. initView binds the views, initDate reads the invoice and fills
 * them, and initListener wires the back button and the source row. The source row's handler reads
 * the invoice field that initDate sets, so initDate must have run before that row is clicked.
 */
package com.dalvino.activity.invoice;

import android.content.Intent;
import android.widget.TextView;

import com.aldetor.util.StrUtil;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.callback.ActionMenuCallBack;
import com.aldetor.util.view.ActionBar;
import com.aldetor.util.view.MenuItemMy;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;
import com.dalvino.entiy.invoice.InvoiceVo;

/**
 * One issued invoice, passed in as the "data" extra (an InvoiceVo) by Aty_Invoice_MyInvoice; its
 * source transactions open in Aty_Invoice_Source with the same extra.
 */
public class Aty_Invoice_Detail extends BaseActivity {

    private ActionBar bar;
    private TextView invoiceHead, invoiceNum, invoiceMoney, openInvoiceTime;
    private MenuItemMy invoiceSource;
    /**
     * This field is set in initDate from the intent and is passed on unchanged to the source
     * screen.
     */
    private InvoiceVo vo;

    @Override
    protected void initView() {
        setContentView(R.layout.invoice_aty_detail);
        bar = (ActionBar) findViewById(R.id.bar);
        invoiceHead = (TextView) findViewById(R.id.invoiceHead);
        invoiceNum = (TextView) findViewById(R.id.invoiceNum);
        invoiceMoney = (TextView) findViewById(R.id.invoiceMoney);
        openInvoiceTime = (TextView) findViewById(R.id.openInvoiceTime);
        invoiceSource = (MenuItemMy) findViewById(R.id.invoiceSource);
    }

    @Override
    protected void initDate() {
        // The extra must be an InvoiceVo; any other serializable type makes this cast throw a
        // ClassCastException.
        vo = (InvoiceVo) getIntent().getSerializableExtra("data");
        invoiceHead.setText(vo.getInvoiceHead());
        invoiceNum.setText(vo.getInvoiceNum());
        // The total amount is formatted by StrUtil.getMoneyString, and only then is the unit
        // appended.
        invoiceMoney.setText(StrUtil.getMoneyString(vo.getTotalAmount()) + "元");
        openInvoiceTime.setText(vo.getAddTime());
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
        invoiceSource.setClickListener(new ActionMenuCallBack() {
            @Override
            public void onClick() {
                Intent intent = new Intent(Aty_Invoice_Detail.this, Aty_Invoice_Source.class);
                // Forwards the same invoice object under the same key, so the source screen can
                // read it the same way this screen does.
                intent.putExtra("data", vo);
                startActivity(intent);
            }
        });
    }
}
