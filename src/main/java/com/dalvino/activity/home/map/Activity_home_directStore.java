/*
 * Loads CommUrl.directStore into a WebView and keeps a progress dialog open until onPageFinished
 * dismisses it. Back navigation is handled in two places, the action bar's left button and
 * onKeyDown. Each walks the WebView history back one page at a time and calls finish only when
 * canGoBack is false.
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
 * 直营门店
 */
public class Activity_home_directStore extends BaseActivity {
	private ActionBar bar;
	private WebView web;

	@Override
	protected void initView() {
		setContView(R.layout.activity_home_directstore);
		bar = (ActionBar) findViewById(R.id.bar);
		web = (WebView) findViewById(R.id.web);

	}

	@Override
	protected void initDate() {
		// Opened before WebViewUtil.loadWeb is called, so the dialog covers the whole first load.
		showProgressDialog("正在加载中", true);
		WebViewUtil.loadWeb(web, CommUrl.directStore);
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

				// This branch repeats the one in onKeyDown; changing how back behaves means
				// editing both.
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

			// True marks the back key as handled here, so the default back handling never runs for
			// it.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
