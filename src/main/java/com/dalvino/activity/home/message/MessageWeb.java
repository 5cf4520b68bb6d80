/*
 * Opens a web page in a WebView under a title bar, taking the address from the intent extra "url"
 * and using a fixed page when it is empty. A progress dialog covers the load until the page
 * finishes. Both the bar's left button and the back key leave by opening MainTab and finishing
 * this activity.
 */
package com.dalvino.activity.home.message;

import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aldetor.util.ActivityUtil;
import com.aldetor.util.StrUtil;
import com.aldetor.util.WebViewUtil;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.view.ActionBar;
import com.dalvino.R;
import com.dalvino.activity.MainTab;
import com.dalvino.base.BaseActivity;

public class MessageWeb extends BaseActivity {

    // 标题栏
    private ActionBar bar;
    //webView
    private WebView web;
    @Override
    protected void initView() {
        setContView(R.layout.activity_web_message);
        bar = (ActionBar) findViewById(R.id.bar);
        web = (WebView) findViewById(R.id.web);
    }

    @Override
    protected void initDate() {
        String url = getIntent().getStringExtra("url");
        // When StrUtil reports the extra as empty, the fixed page is loaded instead.
        if (StrUtil.isEmpty(url))
            url = "http://www.baidu.com";

        // Dismissed in onPageFinished below, so the dialog stays up until the WebView reports that
        // the page has finished.
        showProgressDialog("正在加载中", true);
        WebViewUtil.loadWeb(web, url);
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
                ActivityUtil.jumpActivity(MessageWeb.this, MainTab.class);
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens MainTab and returns true, consuming the key so the default back handling does
        // not also run; every other key goes to the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                ActivityUtil.jumpActivity(MessageWeb.this, MainTab.class);
                finish();
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
