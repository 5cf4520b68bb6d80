/*
 * Lists the available payment ways, each row showing a PayWay's payment name and a checked or
 * unchecked mark. The selected row is fixed by the index passed to the constructor, and no method
 * here changes it, so showing a different choice needs a new adapter.
 */
package com.dalvino.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvino.R;
import com.dalvino.entiy.yingTong.PayWay;

import java.util.List;

/**
 * The ways to pay in Aty_SelectMoneyAndType: each row shows the pay way's name and is ticked when
 * it is the chosen one (the position given to the constructor).
 */
public class PayWaysAdpater extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private List<PayWay> datas;
    /**
     * A position outside the list, such as -1, leaves every row unchecked.
     */
    private int selectPosition;

    public PayWaysAdpater(Context context, List<PayWay> datas, int selectPosition) {
        this.datas = datas;
        this.selectPosition = selectPosition;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // The two views are found once per new row and kept in a Holder tag, so recycled rows skip
        // the lookups and only get a new name and mark.
        if (convertView == null) {
            holder = new Holder();
            convertView = layoutInflater.inflate(R.layout.item_pay_way, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.payName);
            holder.select = (ImageView) convertView.findViewById(R.id.paySelect);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.name.setText(datas.get(position).getPaymentName());
        holder.select.setImageResource(position == selectPosition ? R.mipmap.login_check : R.mipmap.login_uncheck);
        return convertView;
    }

    class Holder {
        TextView name;
        ImageView select;
    }
}
