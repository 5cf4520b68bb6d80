/*
 * Displays the page at CommUrl.weishang in a WebView, showing a progress dialog from the start of
 * the load until onPageFinished closes it. Both back paths, the bar's left button and the hardware
 * key, go back one WebView page while history exists. Once history is exhausted, they close the
 * activity.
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
 * 微商名录
 */
public class Activity_home_weishang extends BaseActivity {

	private ActionBar bar;
	private WebView web;

	@Override
	protected void initView() {
		setContView(R.layout.activity_home_weishang);
		bar = (ActionBar) findViewById(R.id.bar);
		web = (WebView) findViewById(R.id.web);

	}

	@Override
	protected void initDate() {
		// Raised before the load begins; the client set below is what takes it down.
		showProgressDialog("正在加载中", true);
		WebViewUtil.loadWeb(web, CommUrl.weishang);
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

				// Mirrors the back-key logic below, so both paths behave the same and must be
				// changed together.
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

			// Consuming the key keeps the activity open while the WebView still has pages to go
			// back to; other keys fall through to super.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
