/*
 * Lists the user's invoices with amount, invoice header, issue time and a coloured issuing status.
 * Like the invoice source list, it caches one inflated view per position in viewArray and ignores
 * convertView. On each call it maps the status code to a label, a colour and the visibility of the
 * img view.
 */
package com.dalvino.adapter.invoice;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldetor.util.StrUtil;
import com.dalvino.R;
import com.dalvino.entiy.invoice.InvoiceVo;

import java.util.List;

/**我的发票适配器*/
public class MyInvoiceAdapter extends BaseAdapter {

	/**
	 * Holds one view per position, added on first use and never removed.
	 */
	private SparseArray<View> viewArray = null;
	
	private Context context;
	private List<InvoiceVo> datas;
	private LayoutInflater layoutInflater;
	
	public MyInvoiceAdapter(Context context,List<InvoiceVo> datas){
		this.context = context;
		this.datas = datas;
		this.layoutInflater = LayoutInflater.from(context);
		viewArray = new  SparseArray<View>();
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
		InvoiceVo invoice = datas.get(position);
		ViewHolder viewHolder;
		View v;
		// 每个位置的视图单独缓存
		if(viewArray.get(position, null)==null){
			viewHolder = new ViewHolder();
			v = layoutInflater.inflate(R.layout.item_invoice_my_invoice, null);
			viewHolder.invoiceMoney = (TextView) v.findViewById(R.id.invoiceMoney);
			viewHolder.invoiceHead = (TextView) v.findViewById(R.id.invoiceHead);
			viewHolder.openInvoiceTime = (TextView) v.findViewById(R.id.openInvoiceTime);
			viewHolder.openInvoiceStatus = (TextView) v.findViewById(R.id.openInvoiceStatus);
			viewHolder.img=(ImageView) v.findViewById(R.id.img);
			viewHolder.layout = (LinearLayout) v.findViewById(R.id.layout);
			v.setTag(viewHolder);
			viewArray.put(position, v);
		}else{
			v = viewArray.get(position);
			viewHolder = (ViewHolder) v.getTag();
		}
		String str=invoice.getStatus();
		// Hide img first, because a cached view may have shown it for an earlier record. Only
		// status "00" makes it visible again.
		viewHolder.img.setVisibility(View.GONE);
		// The codes map as follows: "00" gives 开票成功 in green, "01" gives 开票中 in red, and "02"
		// gives 开票失败 in gray. Any other code, or null, gives 未知 in black.
		if (null!=str) {
			if (str.equals("00")) {
				viewHolder.img.setVisibility(View.VISIBLE);
				viewHolder.openInvoiceStatus.setText("开票成功");
				viewHolder.openInvoiceStatus.setTextColor(Color.parseColor("#6cbb52"));
			} else if (str.equals("01")) {
				viewHolder.openInvoiceStatus.setText("开票中");
				viewHolder.openInvoiceStatus.setTextColor(Color.RED);
			} else if (str.equals("02")) {
				viewHolder.openInvoiceStatus.setText("开票失败");
				viewHolder.openInvoiceStatus.setTextColor(Color.GRAY);
			}
			else {
				viewHolder.openInvoiceStatus.setText("未知");
				viewHolder.openInvoiceStatus.setTextColor(Color.BLACK);
			}
		}else {
			viewHolder.openInvoiceStatus.setText("未知");
			viewHolder.openInvoiceStatus.setTextColor(Color.BLACK);
		}
	
		
		viewHolder.openInvoiceTime.setText(""+invoice.getAddTime());
		// The total amount goes to getMoneyString as returned and gets the 元 suffix.
		viewHolder.invoiceMoney.setText(StrUtil.getMoneyString(invoice.getTotalAmount()) + "元");
		viewHolder.invoiceHead.setText(invoice.getInvoiceHead());
		
		return v;
	}

	class ViewHolder{
		//a:发票金额
		public TextView invoiceMoney;
		//b:发票抬头
		public TextView invoiceHead;
		//c:开票时间
		public TextView openInvoiceTime;
		//d:开票状态
		public TextView openInvoiceStatus;
		public ImageView img;
		public LinearLayout layout;
	}
	
}
