/*
 * Receives the WeChat open SDK's callback when a payment ends and passes the result on to the rest
 * of the app. Each entry point (onCreate, onNewIntent, onStart, onResume) gives the current intent
 * to IWXAPI.handleIntent, which calls back into onReq or onResp on this handler. onResp broadcasts
 * pay results locally, shows a toast on success, finishes the activity and posts the response on
 * the EventBus.
 */
package com.dalvino.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.aldetor.util.ToastTool;
import com.dalvino.entiy.WxPayInfo;
import com.dalvino.lctUtil.ActivityHook;

import org.simple.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler
{
	
    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
    private IWXAPI api;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		ActivityHook.hookOrientation(this);
		super.onCreate(savedInstanceState);

    	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest intent, because onStart and onResume
		// hand getIntent to the SDK again.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	/**
	 * Incoming requests are ignored; only responses are acted on.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		setIntent(new Intent()); // answered once: onStart and onResume hand the same intent on again
		// Only pay responses are broadcast, under action wechatPay with errCode in
		// wechatPayResult.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			Intent intent = new Intent("wechatPay");
			intent.putExtra("wechatPayResult", resp.errCode);
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		}
		// The toast is shown for any response type whose errCode is 0, not only pay responses.
		if (resp.errCode == 0) {
			ToastTool.showShortToast(this, "支付成功");
		}
		finish();
		EventBus.getDefault().post(new WxPayInfo(resp),"wxPay");
	    Log.i("BaseResp", "onPayFinish, errCode = " + resp.errCode);
	}
}
