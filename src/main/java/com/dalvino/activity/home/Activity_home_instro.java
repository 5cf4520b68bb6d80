/*
 * Shows the page at CommUrl.business in a WebView behind a loading dialog that closes when the
 * page finishes. The toolbar button and the hardware back key behave alike: step back through the
 * WebView's history while there is any, then close the screen.
 */
package com.dalvino.activity.home;

import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aldetor.util.WebViewUtil;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.view.ActionBar;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;
import com.dalvino.lctUtil.url.CommUrl;

public class Activity_home_instro extends BaseActivity {
    private ActionBar bar;
    private WebView web;

    @Override
    protected void initView() {
        setContView(R.layout.activity_home_instro);
        bar = (ActionBar) findViewById(R.id.bar);
        web = (WebView) findViewById(R.id.web);
    }

    @Override
    protected void initDate() {
        // The client set just below dismisses this in onPageFinished.
        showProgressDialog("正在加载中", true);
        WebViewUtil.loadWeb(web, CommUrl.business);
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
                if (web.canGoBack()){
                    web.goBack();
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
        if (keyCode== KeyEvent.KEYCODE_BACK){
            if (web.canGoBack()){
                web.goBack();
            }else{
                finish();
            }
            // The back key is always consumed here, whether it went back a page or closed the
            // screen.
            return true;
        }
        // Other keys fall through to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
