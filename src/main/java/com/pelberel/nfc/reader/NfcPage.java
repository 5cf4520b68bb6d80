/*
 * Bridges reader events to an IlctCallBack. onReadEvent unpacks a FINISHED event into a read or
 * recharge result bean and hands it to the callback given at construction. The static helpers
 * recognise Intents by the READCARD_ACTION action and the READCARD_STATUS extra, and read the
 * READCARD_RESULT string extra.
 */
package com.pelberel.nfc.reader;

import android.app.Activity;
import android.content.Intent;

import com.aldetor.util.L;
import com.pelberel.lct.bean.CardForRead;
import com.pelberel.lct.bean.CardForRecharge;
import com.pelberel.lct.interfaces.IlctCallBack;
import com.pelberel.nfc.SPEC;

public final class NfcPage implements ReaderListener
{
	private final Activity activity;
	private IlctCallBack mIlctCallBack;
	private static final String TAG = "READCARD_ACTION";
	private static final String STA = "READCARD_STATUS";
	private static final String RET = "READCARD_RESULT";

	public NfcPage(Activity activity,IlctCallBack mIlctCallBack)
	{
		this.activity = activity;
		this.mIlctCallBack = mIlctCallBack;
	}

	public static boolean isSendByMe(Intent data)
	{
		return (data != null && TAG.equals(data.getAction()));
	}
	
	public static boolean isNormalInfo(Intent data)
	{
		return (data != null && data.hasExtra(STA));
	}

	/**
	 * Returns null when the result extra is missing or empty; data itself must not be null.
	 */
	public static String getContent(Activity paramActivity, Intent data)
	{
		String str = data.getStringExtra(RET);
		if ((str == null) || (str.length() == 0))
			return null;
		L.v("NfcDemo", "NfcPage:---getContent+info:"+str);
		return str;
	}
	
	@Override
	public void onReadEvent(SPEC.EVENT event, Object... msg)
	{
		if (event == SPEC.EVENT.IDLE){
		}else if(event == SPEC.EVENT.FINISHED) {
			// msg[0] must be a boxed int: 1 sends a CardForRead and 2 or 3 sends a
			// CardForRecharge. When no second argument follows, a new bean flagged "01" is sent
			// instead. Other codes and IDLE events reach no callback.
			int type = (int) msg[0];
			L.v("demo", "type:" + type);
			if (1 == type) {// 读卡
				CardForRead data = null;
				if (msg != null && msg.length > 1) {
					data = (CardForRead) msg[1];
				} else {
					data = new CardForRead();
					data.setFlag("01");
				}
				mIlctCallBack.readCardResult(data);
			} else if (2 == type || 3 == type) {// 充值初始化
				CardForRecharge data = null;
				if (msg != null && msg.length > 1) {
					data = (CardForRecharge) msg[1];
				} else {
					data = new CardForRecharge();
					data.setFlag("01");
				}
				mIlctCallBack.rechargeCardResult( data);
			}
		}
	}
}
