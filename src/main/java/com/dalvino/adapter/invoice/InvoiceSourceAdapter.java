/*
 * Lists invoice sources as recharge amount and time rows. It ignores convertView and keeps one
 * inflated view per position in viewArray. A position therefore always gets back its own view, and
 * the text is rebound on each call.
 */
package com.dalvino.adapter.invoice;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldetor.util.StrUtil;
import com.dalvino.R;
import com.dalvino.entiy.invoice.InvoiceSourceVo;

import java.util.List;

/**发票来源适配器*/
public class InvoiceSourceAdapter extends BaseAdapter {
	
	/**
	 * Maps each position to its own view. Entries are added but never removed, so each position
	 * asked for keeps a view for the adapter's lifetime.
	 */
	private SparseArray<View> viewArray = null;
	
	private Context context;
	private List<InvoiceSourceVo> datas;
	private LayoutInflater layoutInflater;
	
	public InvoiceSourceAdapter(Context context,List<InvoiceSourceVo> datas){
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
		InvoiceSourceVo invoice = datas.get(position);
		ViewHolder viewHolder;
		View v;
		// 每个位置的视图单独缓存
		if(viewArray.get(position, null)==null){
			viewHolder = new ViewHolder();
			v = layoutInflater.inflate(R.layout.item_invoice_source, null);
			viewHolder.rechargeMoney = (TextView) v.findViewById(R.id.rechargeMoney);
			viewHolder.rechargeTime = (TextView) v.findViewById(R.id.rechargeTime);
			v.setTag(viewHolder);
			viewArray.put(position, v);
		}else{
			v = viewArray.get(position);
			viewHolder = (ViewHolder) v.getTag();
		}

		// The amount is turned into a string with +"" before getMoneyString formats it.
		viewHolder.rechargeMoney.setText(StrUtil.getMoneyString(invoice.getAmount()+"")+"元");
		viewHolder.rechargeTime.setText(""+invoice.getTransTime());
		
		return v;
	}

	class ViewHolder{
		//a:充值金额
		public TextView rechargeMoney;
		//b:充值时间
		public TextView rechargeTime;
	}

}
