/*
 * Backs a list of QR-code orders. Each row shows the goods description, the traffic fee formatted
 * as money, the creation time and a status text from getStatus. Rows are inflated once and their
 * views cached in a DHolder kept as the row tag. The adapter reads straight from the list it was
 * given.
 */
package com.dalvino.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldetor.util.StrUtil;
import com.aldetor.util.TimeUtil;
import com.dalvino.R;
import com.dalvino.entiy.yingTong.QrOrderInfos;

import java.util.List;

public class QrOrderAdpater extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<QrOrderInfos> datas;

    public QrOrderAdpater(Context context, List<QrOrderInfos> data) {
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
        // A null convertView means there is no recycled row, so a new one is inflated and its
        // views are looked up once. Otherwise the holder comes from the tag.
        if (convertView == null) {
            holder = new DHolder();
            // Inflated with a null parent, so the layout parameters of the XML root are not
            // applied and the list supplies its own.
            convertView = layoutInflater.inflate(R.layout.item_qrcode_order, null);
            holder.type = (TextView) convertView.findViewById(R.id.type);
            holder.tt = (ImageView) convertView.findViewById(R.id.tt);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.result = (TextView) convertView.findViewById(R.id.result);
            convertView.setTag(holder);
        } else {
            holder = (DHolder) convertView.getTag();
        }
        QrOrderInfos point = datas.get(position);

        // Each field is prefixed with "" so that a null value shows as the text "null" instead of
        // failing.
        holder.type.setText(""+point.getGoodsInfo());
        holder.money.setText(""+StrUtil.getMoneyString(point.getTrafficFee()));
        holder.time.setText(""+TimeUtil.getTimeF(point.getCreateTime()));
        holder.result.setText(""+getStatus(point.getStatus()));
        return convertView;
    }

    private String getTradeType(String tradeType) {
        if(tradeType.equals("1 ")){
            return "支付";
        }else if(tradeType.equals("1002")){
            return "退款";
        }else if(tradeType.equals("1004")){
            return "充值";
        }else if(tradeType.equals("100601")){
            return "转账到对方";
        }else if(tradeType.equals("100602")){
            return "收取对方转账";
        }
        return "";
    }

    /**
     *  1支付中 2支付失败 3成功支付 4欠款 5结清欠款
     * @param status
     * @return
     */
    private String getStatus(String status) {
        // Compared as exact strings, so only "1" to "5" produce a label. Anything else, including
        // "01", gives an empty string. status must not be null, because equals is called on it.
        if(status.equals("5")){
            return "结清欠款";
        }else if(status.equals("1")){
            return "支付中";
        }else if(status.equals("2")){
            return "支付失败";
        }else if(status.equals("3")){
            return "成功支付";
        }else if(status.equals("4")){
            return "欠款";
        }
        return "";
    }

    /**
     * Child views of one row; in this layout tt is an ImageView.
     */
    class DHolder {
        public TextView type;
        public ImageView tt;
        public TextView result;
        public TextView money;
        public TextView time;
    }
}
