/*
 * Shows a card read passed in the extras as a serialized "cardForRead": the card number, the
 * formatted balance and a list of transaction records. The list starts with trade records, and two
 * buttons swap its contents between trade records and recharge records. All three fillings refill
 * the same datas list behind one adapter and then notify it.
 */
package com.dalvino.activity.home.nfc;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.aldetor.util.StrUtil;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.view.ActionBar;
import com.aldetor.util.view.listview.CommonAdapter;
import com.aldetor.util.view.listview.ViewHolder;
import com.pelberel.lct.bean.CardForRead;
import com.pelberel.lct.bean.CardTransactionRecord;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

//绿城通读取及显示
public class Aty_nfc_readcard extends BaseActivity {
    private ActionBar bar;
    private ListView list;
    private Button mConsumption, mRecharge;
    private TextView tvCardNo, tvCardBalance;

    private CardForRead cardForRead;
    private List<CardTransactionRecord> datas;
    private CommonAdapter<CardTransactionRecord> adpater;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_nfc_readcard);
        bar = (ActionBar) findViewById(R.id.bar);
        list = (ListView) findViewById(R.id.list);
        tvCardNo = (TextView) findViewById(R.id.tv_card_no);
        tvCardBalance = (TextView) findViewById(R.id.tv_card_balance);
        mConsumption = (Button) findViewById(R.id.btn_nfc_readcard_consumption);
        mRecharge = (Button) findViewById(R.id.btn_nfc_readcard_recharge);
        // Expects extras that carry a CardForRead; nothing here handles a missing one.
        cardForRead = (CardForRead) getIntent().getExtras().getSerializable("cardForRead");
        tvCardNo.setText("绿城通卡号：" + cardForRead.getCardNo());
        tvCardBalance.setText("" + StrUtil.getMoneyString(cardForRead.getBalance()));

        datas = new ArrayList<CardTransactionRecord>();
        // Trade records are shown first, matching what the consumption button loads.
        datas.addAll(cardForRead.getTradeRecord());
        adpater = new CommonAdapter<CardTransactionRecord>(Aty_nfc_readcard.this, datas, R.layout.item_creditcard_recard) {
            @Override
            public void convert(ViewHolder holder, CardTransactionRecord item) {
                holder.setText(R.id.time, item.getDate());
                // getMoneyString formats the amount, and every non-"02" type is shown as spending
                // with a minus sign.
                if (item.getTpye().equals("02")) { //如果是充值记录
                    holder.setText(R.id.money, "+" + StrUtil.getMoneyString(item.getMoney()) + "元");
                    holder.setImageResource(R.id.type, R.mipmap.recharge_n3x);
                } else {
                    holder.setText(R.id.money, "-" + StrUtil.getMoneyString(item.getMoney()) + "元");
                    holder.setImageResource(R.id.type, R.mipmap.spend_n3x);
                }
            }
        };
        list.setAdapter(adpater);
        adpater.notifyDataSetChanged();
    }

    @Override
    protected void initDate() {

    }

    @Override
    protected void initListener() {
        bar.setLeftClickListener(new ActionBarCallBack() {
            @Override
            public void onRightClick() {
            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });

        mConsumption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refills datas in place rather than assigning a new list, so the adapter built on
                // datas sees the new records once notified.
                datas.clear();
                datas.addAll(cardForRead.getTradeRecord());
                list.setAdapter(adpater);
                adpater.notifyDataSetChanged();
            }
        });

        mRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datas.clear();
                // Same refill as the consumption button, from the recharge records instead.
                datas.addAll(cardForRead.getRechargeRecord());
                list.setAdapter(adpater);
                adpater.notifyDataSetChanged();
            }
        });
    }
}
