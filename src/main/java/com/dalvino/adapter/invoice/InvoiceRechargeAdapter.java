/*
 * Shows recharge records in an expandable list, grouped under transit card numbers. Group i is
 * labelled by gData.get(i) and holds the children in iData.get(i). Selection lives in
 * selectedInvoices, which outlasts view recycling. Tapping a child row toggles that record in the
 * set and reports the change to the Aty_Invoice_Recharge activity through addInvoice or
 * moveInvoice. Each bind restores the CheckBox state from the set.
 */
package com.dalvino.adapter.invoice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldetor.util.L;
import com.aldetor.util.StrUtil;
import com.dalvino.R;
import com.dalvino.activity.invoice.Aty_Invoice_Recharge;
import com.dalvino.entiy.invoice.RechargeInvoiceVo;

import java.util.ArrayList;
import java.util.HashSet;

public class InvoiceRechargeAdapter extends BaseExpandableListAdapter {

	private ArrayList<String> gData;
	private ArrayList<ArrayList<RechargeInvoiceVo>> iData;
	/**
	 * Set membership uses RechargeInvoiceVo's equals and hashCode, so two equal records count as
	 * one selection.
	 */
	private HashSet<RechargeInvoiceVo> selectedInvoices = new HashSet<RechargeInvoiceVo>();
	
	private Aty_Invoice_Recharge mContext;
	
	/**
	 * gData and iData must line up index for index, because getChildrenCount and getChild index
	 * iData by group position.
	 */
	public InvoiceRechargeAdapter(ArrayList<String> gData,ArrayList<ArrayList<RechargeInvoiceVo>> iData,Aty_Invoice_Recharge mContext) {
		this.gData = gData;
		this.iData = iData;
		this.mContext = mContext;
	}
	
	@Override
	public int getGroupCount() {
		return gData.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return iData.get(groupPosition).size();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public String getGroup(int groupPosition) {
		return gData.get(groupPosition);
	}

	@Override
	public RechargeInvoiceVo getChild(int groupPosition, int childPosition) {
		return iData.get(groupPosition).get(childPosition);
	}

	class ViewHolderItem {
		public TextView rechargeMoney;
		public TextView rechargeTime;
		public CheckBox orderCheck;
		public LinearLayout layout;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ViewHolderGroup viewHolderGroup;
		if (convertView == null) {
			// Passing parent with false gives the row the parent's layout params without attaching
			// it, since the list view attaches it.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_invoice_group_cardno,parent, false);
			viewHolderGroup = new ViewHolderGroup();
			viewHolderGroup.tv_group_name = (TextView) convertView.findViewById(R.id.cardNo);
			viewHolderGroup.groupLayout = (LinearLayout) convertView.findViewById(R.id.groupLayout);
			convertView.setTag(viewHolderGroup);
		} else {
			viewHolderGroup = (ViewHolderGroup) convertView.getTag();
		}

		final String str = gData.get(groupPosition);
		viewHolderGroup.tv_group_name.setText("交通卡:"+str);
		
        return convertView;
	}
	
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		final ViewHolderItem itemHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_invoice_order_group_select,parent, false);
			itemHolder = new ViewHolderItem();

			itemHolder.rechargeMoney = (TextView) convertView.findViewById(R.id.rechargeMoney);
			itemHolder.rechargeTime = (TextView) convertView.findViewById(R.id.rechargeTime);
			itemHolder.orderCheck = (CheckBox) convertView.findViewById(R.id.orderCheck);
			itemHolder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (ViewHolderItem) convertView.getTag();
		}
		

		final RechargeInvoiceVo invoice = iData.get(groupPosition).get(childPosition);
		// Set from the set on every bind, because a recycled row's CheckBox may still show another
		// record's state.
		itemHolder.orderCheck.setChecked(selectedInvoices.contains(invoice));
		itemHolder.rechargeTime.setText(invoice.getTransTime());//压入充值时间
		itemHolder.rechargeMoney.setText(StrUtil.getMoneyString(invoice.getAmount()+"")+"元");//压入充值金额
		
		// A new listener is made on each bind and captures this record and holder, so a tap acts
		// on the record now shown in the row.
		itemHolder.layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// getSelectNumber is called on every tap, before the set and the activity are
				// changed.
				mContext.getSelectNumber();
				// A tap toggles the row. A selected record is unchecked, removed and passed to
				// moveInvoice. An unselected one is checked, added and passed to addInvoice. Two
				// taps on the same row leave the set as it was.
				if(selectedInvoices.contains(invoice)){	
					itemHolder.orderCheck.setChecked(false);
					selectedInvoices.remove(invoice);
					mContext.moveInvoice(invoice);
					L.e("invoice", "删除一条数据");
				}else{
					itemHolder.orderCheck.setChecked(true);
					selectedInvoices.add(invoice);
					mContext.addInvoice(invoice);
					L.e("invoice", "添加一条数据");
				}
			}
		});
		
        return convertView;
	}

	class ViewHolderGroup {
		public TextView tv_group_name;
		public LinearLayout groupLayout;
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
