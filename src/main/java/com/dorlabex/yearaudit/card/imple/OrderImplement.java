/*
 * Routes each order operation to NfcManager.readCard, wrapping the activity and callback in a new
 * NfcPage and passing a map of string parameters. readCard, recharge and fixOldMan differ only in
 * that map.
 */
package com.dorlabex.yearaudit.card.imple;

import android.app.Activity;
import android.content.Intent;

import com.dorlabex.yearaudit.card.NfcManager;
import com.dorlabex.yearaudit.card.interf.IlctCallBack;
import com.dorlabex.yearaudit.card.interf.OrderInterfaces;
import com.dorlabex.yearaudit.card.pboc.NfcPage;

import java.util.HashMap;
import java.util.Map;

/**
 * 读卡、充值实现类
 */
public class OrderImplement implements OrderInterfaces {

	@Override
	public void readCard(NfcManager nfcManager,Intent intent, IlctCallBack ilctCallBack,Activity activity) {
		// Only readCard builds its own map, holding just CARDTYPE set to "1". recharge and
		// fixOldMan make the same call with the caller's map, so any difference between them must
		// come from that map.
		Map<String,String> tlvMap=new HashMap<String,String>();
		tlvMap.put("CARDTYPE", "1");
		nfcManager.readCard(intent, new NfcPage(activity, ilctCallBack),tlvMap);
	}

	@Override
	public void recharge(NfcManager nfcManager, Intent intent,
			IlctCallBack ilctCallBack, Activity activity,Map<String, String> map) {
		// A new NfcPage is created on every call, so no page state is carried from one operation
		// to the next.
		nfcManager.readCard(intent, new NfcPage(activity, ilctCallBack),map);
	}

	@Override
	public void fixOldMan(NfcManager nfcManager, Intent intent,
						  IlctCallBack ilctCallBack, Activity activity, Map<String, String> map) {
		nfcManager.readCard(intent, new NfcPage(activity, ilctCallBack),map);
	}

}
