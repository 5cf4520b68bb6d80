/*
 * Shows the open bus-lines page from CommUrl.openlines in a WebView, keeping a progress dialog up
 * until the page reports that loading has finished. The action bar's left button closes the
 * screen. Both the activation and main ride-code screens open it.
 */
package com.dalvino.activity.qrCode;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aldetor.util.WebViewUtil;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.view.ActionBar;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;
import com.dalvino.lctUtil.url.CommUrl;

public class Aty_QrCarLines extends BaseActivity {
    private WebView web;
    ActionBar bar;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_yt_qrcode_carlines);
        bar = (ActionBar) findViewById(R.id.bar);
        web = (WebView) findViewById(R.id.web);
    }

    @Override
    protected void initDate() {
        // Loading starts before the dialog and client are set, but all of this runs on the main
        // thread, so the finish callback cannot arrive in between.
        WebViewUtil.loadWeb(web, CommUrl.openlines);
        showProgressDialog("加载中...", true);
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
