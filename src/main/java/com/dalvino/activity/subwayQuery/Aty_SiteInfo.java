/*
 * Shows the subway station information page in a WebView titled for it. A progress dialog covers
 * the load until the page finishes. The left ActionBar button closes the screen.
 */
package com.dalvino.activity.subwayQuery;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aldetor.util.WebViewUtil;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.view.ActionBar;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;
import com.dalvino.lctUtil.url.CommUrl;

/**
 * 地铁站点信息
 */
public class Aty_SiteInfo extends BaseActivity {

	private WebView web;
	private ActionBar bar;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_catcommonsense);

	}

	@Override
	protected void initDate() {
		web = (WebView) findViewById(R.id.web);
		bar = (ActionBar) findViewById(R.id.bar);
		bar.settitle("地铁站点信息");
		showProgressDialog("正在加载中", true);
		// The page comes from CommUrl.siteInfoUrl, the only thing besides the title that differs
		// from the other subway info screens.
		WebViewUtil.loadWeb(web, CommUrl.siteInfoUrl);

		web.setWebViewClient(new WebViewClient() {
			@Override
			public void onLoadResource(WebView webView, String s) {
				super.onLoadResource(webView, s);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Closes the dialog opened before loadWeb, once the page reports it has finished.
				dissmissProgressDialog();
			}
		});
	}

	@Override
	protected void initListener() {
		// Uses bar from initDate, which must already have run, or this call hits a null field.
		bar.setLeftClickListener(new ActionBarCallBack() {
			@Override
			public void onLeftClick() {
				finish();
			}

			@Override
			public void onRightClick() {

			}
		});
	}

}
