/*
 * Binds a list of reservation recharge records to rows showing card face number, amount, date and
 * status, with a cancel control that shows only for records with status "0". Each bind hands the
 * cancel view the shared listener and tags it with the row position. MyClickListener reads that
 * tag back and passes the position to myOnClick. Rows are recycled through a ViewHolder kept in
 * the row's tag.
 */
package com.dalvino.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldetor.util.StrUtil;
import com.dalvino.R;
import com.dalvino.entiy.ReservationRechargeRecord;

import java.util.List;

public class ReservationRechargeRecordAdpater extends BaseAdapter{

	private Context context;
	private LayoutInflater inflater;
	private List<ReservationRechargeRecord> records;
	private MyClickListener mListener;
	
	/**
	 * The list is stored as given, and getCount and getView read it on every call.
	 */
	public ReservationRechargeRecordAdpater(Context context, List<ReservationRechargeRecord> records, MyClickListener mListener) {
		this.context = context;
		this.records = records;
		initLayoutInflater();
		this.mListener = mListener;
	}

	void initLayoutInflater(){
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means a fresh row: inflate it, look up its child views once and keep
		// them in the tag. Otherwise reuse the holder already in the tag.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.item_reservation_recharge_record_list, null); // 取得item布局
			holder = new ViewHolder();
			holder.cardFaceNo = (TextView) convertView
					.findViewById(R.id.cardFaceNo);
			holder.amount = (TextView) convertView.findViewById(R.id.amount);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.status = (TextView) convertView.findViewById(R.id.status);
			holder.cancel = (TextView) convertView.findViewById(R.id.cancel);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both are set on every bind because a recycled row may still carry an earlier position.
		// The tag must stay an Integer, since MyClickListener casts it.
		holder.cancel.setOnClickListener(mListener);
		holder.cancel.setTag(Integer.valueOf(position));

		// 通过record对象，获取数据
		ReservationRechargeRecord record = records.get(position);
		String cardFaceNo = record.getCardFaceNo();		//卡号
		String amount = record.getAmount();				//金额(元)
		String date = record.getDate();					//日期
		String status = record.getStatus();				//状态
		// 加载数据
		holder.cardFaceNo.setText(""+cardFaceNo);
		holder.amount.setText(StrUtil.getMoneyString(amount)+"元");
		holder.date.setText(""+date);
		holder.status.setText(""+status);
		// Hide first so a recycled row never keeps a cancel control from its last record. For
		// example, status "1" shows "交易成功(写卡完成)" with no cancel, and an unmatched status such as
		// "2" keeps its raw text.
		holder.cancel.setVisibility(View.GONE);
		if(status!=null){
			if(status.equals("0"))
			{
			    holder.cancel.setVisibility(View.VISIBLE);
				holder.status.setText("预约申请成功");
			}
			else if(status.equals("1"))
			{
				holder.status.setText("交易成功(写卡完成)");
				holder.cancel.setVisibility(View.GONE);
			}
			else if(status.equals("4"))
			{
				holder.status.setText("交易撤销");
				holder.cancel.setVisibility(View.GONE);
			}
		}
		else
			holder.status.setText("异常");
		
		return convertView;
	}
	
	class ViewHolder {
		TextView cardFaceNo;		//卡号
		TextView amount;		//金额(元)
		TextView date;		//日期
		TextView status;		//状态
		TextView cancel;		//取消
	}
	
	/**
	 * onClick unboxes the view's tag, so any view given this listener must carry an Integer tag,
	 * as the cancel views get in getView.
	 */
	public abstract static class MyClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			myOnClick((Integer) v.getTag(), v);
		}

		public abstract void myOnClick(int position, View v);
	}


}
