/*
 * Shows a web page whose URL and a "type" tag both come from the launching intent, with a loading
 * dialog up until the WebView reports the page finished. The "type" value decides where leaving
 * goes: when it is "wel" the main tab screen is opened, otherwise this screen just closes.
 */
package com.dalvino.activity.discover;

import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aldetor.util.ActivityUtil;
import com.aldetor.util.WebViewUtil;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.view.ActionBar;
import com.dalvino.R;
import com.dalvino.activity.MainTab;
import com.dalvino.base.BaseActivity;

public class Activity_discover_web extends BaseActivity {
    private WebView web;
    private ActionBar bar;
    /**
     * Starts empty but is replaced by the intent extra, which is null when the caller sent none;
     * the checks are written as "wel".equals(type), so null simply compares false.
     */
    private String type = "";

    @Override
    protected void initView() {
        setContentView(R.layout.activity_discover_web);
    }

    @Override
    protected void initDate() {
        web = (WebView) findViewById(R.id.web);
        bar = (ActionBar) findViewById(R.id.bar);
        type = getIntent().getStringExtra("type");
        String url = getIntent().getStringExtra("url");

        // Shown before loading starts; the client set below dismisses it once onPageFinished
        // fires.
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
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initListener() {
        bar.setLeftClickListener(new ActionBarCallBack() {
            @Override
            public void onLeftClick() {
                // With "wel" this opens MainTab but does not call finish, unlike the back-key path
                // below, which does both.
                if ("wel".equals(type)){
                    ActivityUtil.jumpActivity(Activity_discover_web.this, MainTab.class);
                }else{
                    finish();
                }
            }

            @Override
            public void onRightClick() {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if ("wel".equals(type)){
                ActivityUtil.jumpActivity(Activity_discover_web.this, MainTab.class);
                finish();
            }else{
                finish();
            }
        }
        // Returns true for every key code, so no key, back or otherwise, reaches the default
        // handling in super.
        return true;
    }
}
