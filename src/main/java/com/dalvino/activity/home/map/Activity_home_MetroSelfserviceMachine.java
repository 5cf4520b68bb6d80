/*
 * Shows one web page, CommUrl.MetroSelfserviceMachine, in a WebView with a progress dialog up
 * until the page finishes loading. The action bar's left button and the hardware back key both
 * step back through the WebView's own history first. Only when there is nothing to go back to do
 * they close the activity.
 */
package com.dalvino.activity.home.map;

import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aldetor.util.WebViewUtil;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.view.ActionBar;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;
import com.dalvino.lctUtil.url.CommUrl;

/**
 * 地铁自助机
 */
public class Activity_home_MetroSelfserviceMachine extends BaseActivity {

	private ActionBar bar;
	private WebView web;

	@Override
	protected void initView() {
		setContView(R.layout.activity_home_metroselfservicemachine);
		bar = (ActionBar) findViewById(R.id.bar);
		web = (WebView) findViewById(R.id.web);

	}

	@Override
	protected void initDate() {
		// The dialog is raised before loading starts, and its only dismissal in this class is in
		// onPageFinished.
		showProgressDialog("正在加载中", true);
		WebViewUtil.loadWeb(web, CommUrl.MetroSelfserviceMachine);
		web.setWebViewClient(new WebViewClient() {
			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				dissmissProgressDialog();
			}
		});

	}

	@Override
	protected void initListener() {
		bar.setLeftClickListener(new ActionBarCallBack() {
			public void onRightClick() {
			}

			public void onLeftClick() {

				if (web.canGoBack()) {
					web.goBack();
				} else {
					finish();
				}

			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (web.canGoBack()) {
				web.goBack();
			} else {
				finish();
			}

			// Returning true consumes the back key so the system does not also finish the
			// activity; every other key goes to super.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
