/*
 * Shows the loss-protocol page for real-name cards in a WebView. A progress dialog stays up from
 * the start of loading until the page-finished callback.
 */
package com.dalvino.activity.loss;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aldetor.util.WebViewUtil;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.view.ActionBar;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;
import com.dalvino.lctUtil.url.CommUrl;

/**
 * 公交实名制卡挂失协议
 */
public class Activity_lostCardProtocol extends BaseActivity {
    ActionBar bar;
    private WebView web;

    @Override
    protected void initView() {
        // The layout reused here must contain views with the ids bar and web, because both lookups
        // depend on them.
        setContentView(R.layout.activity_yt_qrcode_carlines);
        bar = (ActionBar) findViewById(R.id.bar);
        web = (WebView) findViewById(R.id.web);
        bar.settitle("实名制卡挂失协议");
    }

    @Override
    protected void initDate() {
        // The dialog is shown after the load starts, and the client that dismisses it is attached
        // after that.
        WebViewUtil.loadWeb(web, CommUrl.lostCardProtocol);
        showProgressDialog("加载中...", true);
        web.setWebViewClient(new WebViewClient() {
            /**
             * 页面开始加载某项资源
             */
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            /**
             * 页面加载完成调用
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished is the only place that dismisses the dialog.
                dissmissProgressDialog();
            }
        });
    }

    @Override
    protected void initListener() {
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
