/*
 * Shows the charging usage instructions in a WebView; it is reached from the entry screen's right
 * action-bar button. initView turns on wide viewport and overview mode so the page is scaled to
 * the screen width. initDate shows a progress dialog, loads the fixed instructions page and
 * dismisses the dialog when the page finishes.
 */
package com.dalvino.activity.zhongkai;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aldetor.util.WebViewUtil;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.view.ActionBar;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;

public class Activity_ScavengingCharging_Instructions extends BaseActivity {

    private WebView web;
    private ActionBar bar;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_scavenging_charging_instructions);
        bar = findViewById(R.id.bar);
        web = findViewById(R.id.web);
        //设置自适应屏幕，两者合用
        web.getSettings().setUseWideViewPort(true);
        //设置为使用webview推荐的窗口
        web.getSettings().setLoadWithOverviewMode(true);
    }

    @Override
    protected void initDate() {
        showProgressDialog("正在加载中", true);
        WebViewUtil.loadWeb(web,  "http://charging.example:9998/instructions.html");
        // onLoadResource only defers to super. onPageFinished is the one place this class closes
        // the loading dialog shown just above.
        web.setWebViewClient(new WebViewClient(){
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url){
                super.onPageFinished(view, url);
                dissmissProgressDialog();
            }

        });

    }

    @Override
    protected void onResume() {
        super.onResume();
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
