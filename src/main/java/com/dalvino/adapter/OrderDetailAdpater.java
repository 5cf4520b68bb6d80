/*
 * Backs a list of account orders. Each row shows a label, a one-character badge, the formatted
 * amount, the creation time and a status text. The label is the order's remark or, when the remark
 * is empty, a name taken from its trade type code. getStatus turns the status code into text. Rows
 * are inflated once and their views cached in a DHolder set as the row tag.
 */
package com.dalvino.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldetor.util.StrUtil;
import com.aldetor.util.TimeUtil;
import com.dalvino.R;
import com.dalvino.entiy.yingTong.OrdersInfo;

import java.util.List;

public class OrderDetailAdpater extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<OrdersInfo> datas;

    public OrderDetailAdpater(Context context, List<OrdersInfo> data) {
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
            convertView = layoutInflater.inflate(R.layout.item_order, null);
            holder.type = (TextView) convertView.findViewById(R.id.type);
            holder.tt = (TextView) convertView.findViewById(R.id.tt);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.result = (TextView) convertView.findViewById(R.id.result);
            convertView.setTag(holder);
        } else {
            holder = (DHolder) convertView.getTag();
        }
        OrdersInfo point = datas.get(position);
        String des="";
        String remark = point.getRemark();
        // An empty remark falls back to the name for the trade type code.
        if(StrUtil.isEmpty(remark)){
            //需要由交易类型进行转换
            remark=getTradeType(point.getTradeType());
        }
        des=remark;
        // The badge is the label's first character, or empty when the label is empty, as it is
        // for an unknown trade type.
        holder.tt.setText(remark.length() > 0 ? ""+remark.substring(0,1) : "");
        holder.type.setText(""+des);
        // Formatting of the amount and the date is left to StrUtil and TimeUtil. The "" + prefix
        // turns a null result into the text "null" instead of failing.
        holder.money.setText(""+StrUtil.getMoneyString(point.getTotalAmount()));
        holder.time.setText(""+TimeUtil.getTimeF(point.getCreateDate()));
        holder.result.setText(""+getStatus(point.getStatus()));
        return convertView;
    }

    /**
     * Maps trade type codes to names: 1001 payment, 1002 refund, 1004 top-up, 100601 transfer out
     * and 100602 transfer received. Any other code gives an empty string. The code must not be
     * null, because equals is called on it.
     */
    private String getTradeType(String tradeType) {
        if(tradeType.equals("1001")){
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
     * 0：未处理
     1：交易关闭
     2：处理中
     3：交易成功
     4：交易失败
     * @param status
     * @return
     */
    private String getStatus(String status) {
        // Codes are compared as exact strings, so "03" or " 3" matches nothing and gives an empty
        // string. status must not be null.
        if(status.equals("0")){
            return "未处理";
        }else if(status.equals("1")){
            return "交易关闭";
        }else if(status.equals("2")){
            return "处理中";
        }else if(status.equals("3")){
            return "交易成功";
        }else if(status.equals("4")){
            return "交易失败";
        }
        return "";
    }

    /**
     * tt holds the one-character badge and type holds the full label.
     */
    class DHolder {
        public TextView type;
        public TextView tt;
        public TextView result;
        public TextView money;
        public TextView time;
    }
}
