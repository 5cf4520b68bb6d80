/*
 * Shows the points explanation page in a WebView, with a loading dialog and a back button that
 * closes the screen. The views are looked up in initDate, and initListener uses bar, so initDate
 * must run before initListener.
 */
package com.dalvino.activity.me;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aldetor.util.WebViewUtil;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.view.ActionBar;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;
import com.dalvino.lctUtil.url.PointsURL;

public class Aty_Points_Question extends BaseActivity {
    private ActionBar bar;
    private WebView web;

    @Override
    protected void initView() {
        // Reuses the activity_catcommonsense layout, which is why the title is overridden below.
        setContentView(R.layout.activity_catcommonsense);
    }

    @Override
    protected void initDate() {
        web = (WebView) findViewById(R.id.web);
        bar = (ActionBar) findViewById(R.id.bar);
        bar.settitle("积分说明");
        // This dialog is dismissed only from onPageFinished. It stays up until the WebView reports
        // the page as finished.
        showProgressDialog("正在加载中", true);
        WebViewUtil.loadWeb(web, PointsURL.lctPointsExplain);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                // This override adds nothing beyond calling super.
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
