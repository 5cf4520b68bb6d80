/*
 * Shows the outcome of a successful recharge: card number, recharged amount, resulting balance and
 * payment method. initDate takes all of these from intent extras and writes them into the views
 * that initView looks up. The action bar's back button simply finishes the page.
 */
package com.dalvino.activity.home.nfc;

import android.os.Bundle;
import android.widget.TextView;

import com.aldetor.util.StrUtil;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.view.ActionBar;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;
import com.dalvino.lctUtil.LctConstants;

/**
 * nfc充值成功页面
 */
public class Aty_nfc_recharge_success extends BaseActivity {
    private ActionBar bar;
    private TextView mCardNum;//卡号
    private TextView mMoney;//充值金额
    private TextView mBalance;//账户余额
    private TextView mPayType;//支付方式

    @Override
    protected void initView() {
        setContentView(R.layout.activity_nfc_recharge_success);
        bar = (ActionBar) findViewById(R.id.bar);
        mCardNum = (TextView) findViewById(R.id.cardNum);
        mMoney = (TextView) findViewById(R.id.money);
        mBalance = (TextView) findViewById(R.id.balance);
        mPayType = (TextView) findViewById(R.id.paytype);
    }

    @Override
    protected void initDate() {
        Bundle bundle = getIntent().getExtras();
        String balance = bundle.getString("balance");
        String cardNo = bundle.getString("cardNo");
        String money = bundle.getString("money");
        // The pay type comes under "payType", the key Aty_nfc puts it under.
        String ptytype = bundle.getString("payType");
        // Both extras are parsed as whole integers and added, treating balance as the amount
        // before this recharge. For example, balance "1000" with money "500" gives 1500 before
        // money formatting. A missing or non-numeric value makes parseInt throw
        // NumberFormatException.
        int balanceSum = Integer.parseInt(balance) + Integer.parseInt(money);

        mCardNum.setText("" + cardNo);
        mMoney.setText(StrUtil.getMoneyString("" + money) + "元");
        mBalance.setText(StrUtil.getMoneyString("" + balanceSum) + "元");

        // Each known pay-type constant maps to a label. A non-null value that matches none of them
        // leaves the view's text unchanged, while null shows 未知.
        if (ptytype != null) {
            if (ptytype.equals(LctConstants.payType_wx)) {
                mPayType.setText("微信");
            } else if (ptytype.equals(LctConstants.payType_alipay)) {
                mPayType.setText("支付宝");
            } else if (ptytype.equals(LctConstants.payType_centerAcccount)) {
                mPayType.setText("中心账户支付");
            } else if (ptytype.equals(LctConstants.payType_subsidyConfirm)) {
                mPayType.setText("文化补贴支付");
            } else if (ptytype.equals(LctConstants.payType_nopay)) {
                mPayType.setText("优惠券");
            }
        } else {
            mPayType.setText("未知");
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
    }
}
