/*
 * Shows a card that was read over NFC: its number, its balance and a list of its transaction
 * records, all taken from a serializable CardForRead passed in the fragment arguments. initView
 * fills the widgets and one shared record list behind a single adapter, and the two buttons swap
 * that list between trade records and recharge records. The fragment registers with the default
 * EventBus in initView and unregisters in onDestroyView. Its back button posts an event tagged
 * "nfc_backtoMain", so whoever subscribes to that tag decides where to go next.
 */
package com.dalvino.activity.home.nfcnew;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.dalvino.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class Fm_nfc_showcard extends BaseFragment {

    private View rootView;
    private ProgressDialog pBar;

    /**
     * Compared with "02" at the end of initView to decide whether the record toggle buttons are
     * shown.
     */
    private String cardType;//卡的类型
    private EventBus eventBus;
    private CommonAdapter<CardTransactionRecord> adpater;
    /**
     * The one list the adapter holds; the button handlers clear and refill this same object rather
     * than building a new list, so the adapter keeps pointing at live data.
     */
    private List<CardTransactionRecord> datas;
    private CardForRead cardForRead;

    private Button mConsumption;
    private Button mRecharge;
    private TextView tvCardNo;
    private TextView tvCardBalance;
    private ListView list;
    private ActionBar bar;

    /**
     * Use  new instance to create
     *
     * @return A new instance of fragment Fm_nfc_showcard.
     */
    public static Fm_nfc_showcard newInstance(Bundle b) {
        // The bundle must carry a CardForRead under the key "cardForRead", because initView reads
        // it from the arguments without checking.
        Fm_nfc_showcard fragment = new Fm_nfc_showcard();
        fragment.setArguments(b);
        return fragment;
    }

    public Fm_nfc_showcard() {
        // 必须要一个空构造
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // rootView is kept across calls, so inflation, view lookup, EventBus registration and
        // listener setup happen only on the first call; later calls return the same view tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_nfc_readcard, container, false);
            initView(rootView);
            initListener();
        }

        return rootView;
    }

    @Override
    protected void initView(View view) {
        // Registration here pairs with the unregister in onDestroyView.
        eventBus = EventBus.getDefault();
        eventBus.register(this);
        bar = (ActionBar) view.findViewById(R.id.bar);
        list = (ListView) view.findViewById(R.id.list);
        tvCardNo = (TextView) view.findViewById(R.id.tv_card_no);
        tvCardBalance = (TextView) view.findViewById(R.id.tv_card_balance);
        mConsumption = (Button) view.findViewById(R.id.btn_nfc_readcard_consumption);
        mRecharge = (Button) view.findViewById(R.id.btn_nfc_readcard_recharge);

        Bundle b = getArguments();
        // Precondition: the fragment was created through newInstance with a bundle holding a
        // CardForRead; a missing bundle or key makes the next lines fail.
        cardForRead = (CardForRead) b.getSerializable("cardForRead");
        tvCardNo.setText("绿城通卡号：" + cardForRead.getCardNo());
        tvCardBalance.setText(StrUtil.getMoneyString(cardForRead.getBalance()) + "");
        datas = new ArrayList<>();
        // The list starts with trade records, the same set the consumption button restores.
        datas.addAll(cardForRead.getTradeRecord());
        adpater = new CommonAdapter<CardTransactionRecord>(getActivity(), datas, R.layout.item_creditcard_recard) {
            @Override
            public void convert(ViewHolder holder, CardTransactionRecord o) {
                holder.setText(R.id.time, o.getDate());
                // A record of type "02" is drawn as income, with a plus sign and the recharge
                // icon; any other type is drawn with a minus sign and the spend icon.
                if (o.getTpye().equals("02")) {
                    holder.setText(R.id.money, "+" + StrUtil.getMoneyString(o.getMoney()) + "元");
                    holder.setImageResource(R.id.type, R.mipmap.recharge_n3x);
                } else {
                    holder.setText(R.id.money, "-" + StrUtil.getMoneyString(o.getMoney()) + "元");
                    holder.setImageResource(R.id.type, R.mipmap.spend_n3x);
                }
            }
        };
        list.setAdapter(adpater);
        adpater.notifyDataSetChanged();


        // A null type, or any value other than "02", leaves both toggle buttons visible.
        cardType = cardForRead.getType();
        //卡类型为02时，隐藏消费/充值记录切换按钮
        if (cardType != null && cardType.equals("02")) {
            mConsumption.setVisibility(View.GONE);
            mRecharge.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initListener() {
        bar.setLeftClickListener(new ActionBarCallBack() {
            @Override
            public void onLeftClick() {
                // The tag equals eventbus_nfc.nfc_backtoMain; only subscribers registered for that
                // tag receive it, and the string payload is not otherwise used here.
                eventBus.post("post发送请求", "nfc_backtoMain");
            }

            @Override
            public void onRightClick() {
            }
        });
        mConsumption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing before adding prevents the two record sets from piling up when the
                // buttons are pressed repeatedly; notifyDataSetChanged then redraws the rows.
                datas.clear();
                datas.addAll(cardForRead.getTradeRecord());
                list.setAdapter(adpater);
                adpater.notifyDataSetChanged();
            }
        });
        mRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same refill as the consumption button, but with the recharge records.
                datas.clear();
                datas.addAll(cardForRead.getRechargeRecord());
                list.setAdapter(adpater);
                adpater.notifyDataSetChanged();
            }
        });
    }


    /**
     * Nothing to load here, because initView already reads all data from the arguments.
     */
    @Override
    protected void initDate() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // eventBus is only assigned in initView, so the null check covers a view that was
        // destroyed before initView ran.
        if (eventBus != null) {
            eventBus.unregister(this);
        }
    }
}
