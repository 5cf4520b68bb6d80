/*
 * Backs a list of points history entries. Each row shows a signed amount colored by its sign, the
 * time the entry was added and a label for the source type code. Rows are inflated once and their
 * views cached in a DHolder kept as the row tag. The adapter reads straight from the list it was
 * given.
 */
package com.dalvino.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvino.R;
import com.dalvino.entiy.PointsDetail;

import java.util.List;

public class IntegralDetailAdpater extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<PointsDetail> datas;

    public IntegralDetailAdpater(Context context, List<PointsDetail> data) {
        this.context = context;
        this.datas = data;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        DHolder holder;
        if (convertView == null) {
            holder = new DHolder();
            convertView = layoutInflater.inflate(R.layout.item_integral_detail, null);
            holder.type = (TextView) convertView.findViewById(R.id.scoreSource);
            holder.point = (TextView) convertView.findViewById(R.id.score);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        } else {
            holder = (DHolder) convertView.getTag();
        }
        PointsDetail point = datas.get(position);

        int pt = point.getPoint();
        // Zero counts as a gain, so it shows as +0 in red_nav. For a negative value the sign is
        // removed and "-" is put back in front, so -15 shows as -15 in red.
        if (pt >= 0) {
            holder.point.setText("+" + pt);
            holder.point.setTextColor(context.getResources().getColor(R.color.red_nav));
        } else {
            holder.point.setText("-" + (-pt));
            holder.point.setTextColor(context.getResources().getColor(R.color.red));
        }
        holder.time.setText("" + point.getAddTime());
        String type = point.getType();
        // Codes "01" to "07" map to fixed labels: registration, sign-in, first card binding,
        // account top-up, NFC top-up, scan-to-pay and sharing the app link. A null type clears the
        // text.
        if (type != null) {
            if ("01".equals(type)) {
                holder.type.setText("注册");
            } else if ("02".equals(type)) {
                holder.type.setText("签到");
            } else if ("03".equals(type)) {
                holder.type.setText("第一次绑卡");
            } else if ("04".equals(type)) {
                holder.type.setText("账户充值");
            } else if ("05".equals(type)) {
                holder.type.setText("NFC充值");
            } else if ("06".equals(type)) {
                holder.type.setText("扫码支付");
            } else if ("07".equals(type)) {
                holder.type.setText("分享app地址链接");
            }
        } else {
            holder.type.setText("");
        }
        return convertView;
    }

    /**
     * Child views of one row; type is filled from the scoreSource view and point from the score
     * view.
     */
    class DHolder {
        public TextView type;
        public TextView point;
        public TextView time;
    }
}
