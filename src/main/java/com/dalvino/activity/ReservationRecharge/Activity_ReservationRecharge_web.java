/*
 * Shows the page at CommUrl.LocalquestionUrl in a WebView under an action bar, with a progress
 * dialog that stays up until loading finishes. initDate binds both views and starts the load.
 * initListener uses bar, which initDate assigns, so initDate must run first.
 */
package com.dalvino.activity.ReservationRecharge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aldetor.util.WebViewUtil;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.view.ActionBar;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;
import com.dalvino.lctUtil.url.CommUrl;

public class Activity_ReservationRecharge_web extends BaseActivity {

    private WebView web;
    private ActionBar bar;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_catcommonsense);
    }

    @Override
    protected void initDate() {
        web = (WebView)findViewById(R.id.web);
        bar = (ActionBar)findViewById(R.id.bar);
        // The dialog is shown before loading starts and is closed only in onPageFinished.
        showProgressDialog("正在加载中",true);
        WebViewUtil.loadWeb(web, CommUrl.LocalquestionUrl);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Each finished page load, including later navigation inside the WebView, closes
                // the progress dialog.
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
                // The left action-bar button simply closes this screen; the right button does
                // nothing.
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
    }
}
