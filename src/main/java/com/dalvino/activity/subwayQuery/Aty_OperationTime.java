/*
 * Shows the subway operating-hours page in a WebView under an ActionBar with a fixed title. A
 * progress dialog opens before loading starts and closes when the page finishes. The left
 * ActionBar button closes the screen.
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
 * 地铁运营时间
 */
public class Aty_OperationTime extends BaseActivity {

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
		bar.settitle("地铁运营时间");
		showProgressDialog("正在加载中", true);
		WebViewUtil.loadWeb(web, CommUrl.operationTimeUrl);

		// The client is attached after the load call. Its onPageFinished is what dismisses the
		// progress dialog opened just above.
		web.setWebViewClient(new WebViewClient() {
			@Override
			public void onLoadResource(WebView webView, String s) {
				super.onLoadResource(webView, s);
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
		// bar is assigned only in initDate, so this relies on initDate having run before
		// initListener; otherwise bar would still be null here.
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
