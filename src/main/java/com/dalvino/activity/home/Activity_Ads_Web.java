/*
 * Shows an advertisement page in a WebView, taking the URL from the intent and falling back to a
 * fixed ads address when none is given. The toolbar button and the back key both step back through
 * the page's own history before closing the screen. A "type" of "wel" also sends the user to the
 * main tab screen.
 */
package com.dalvino.activity.home;

import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aldetor.util.ActivityUtil;
import com.aldetor.util.L;
import com.aldetor.util.StrUtil;
import com.aldetor.util.WebViewUtil;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.view.ActionBar;
import com.dalvino.R;
import com.dalvino.activity.MainTab;
import com.dalvino.base.BaseActivity;
import com.dalvino.lctUtil.url.CommUrl;

public class Activity_Ads_Web extends BaseActivity {

    private ActionBar bar;
    private WebView web;
    private String type = "";

    @Override
    protected void initView() {
        setContView(R.layout.activity_web_message);
        bar = (ActionBar) findViewById(R.id.bar);
        web = (WebView) findViewById(R.id.web);
        // Together with overview mode, lets the page lay out at its own viewport width and then
        // zooms out so that whole width fits on screen.
        web.getSettings().setUseWideViewPort(true);
        web.getSettings().setLoadWithOverviewMode(true);
        bar.settitle("广告");
    }

    @Override
    protected void initDate() {
        type = getIntent().getStringExtra("type");
        String url = getIntent().getStringExtra("url");
        // Covers both a missing extra and an empty string, so a launch without a usable URL shows
        // the default ads page.
        if (StrUtil.isEmpty(url))
        {
            url = CommUrl.adsUrl;
        }
        L.e("demo", "加载的地址:"+url);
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
                // Each press steps back one page while the WebView has history; closing happens
                // only once that history is used up.
                if (web.canGoBack()){
                    web.goBack();
                    return;
                }else{
                    finish();
                }

                // Reached only after finish() above has run; with "wel" it then opens MainTab as
                // well.
                if ("wel".equals(type)){
                    ActivityUtil.jumpActivity(Activity_Ads_Web.this, MainTab.class);
                }else {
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

        if (keyCode== KeyEvent.KEYCODE_BACK){
            // Unlike the button path, the "wel" jump to MainTab happens on every back press,
            // before the history check, even when the WebView then only goes back one page.
            if ("wel".equals(type)){
                ActivityUtil.jumpActivity(Activity_Ads_Web.this, MainTab.class);
            }
            if (web.canGoBack()){
                web.goBack();
            }else{
                finish();
            }
            return true;
        }
        // Keys other than back get the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
