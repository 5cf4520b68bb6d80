/*
 * Shows the riding agreement page in a WebView. initView binds the layout; initDate sets the
 * title, shows a progress dialog and starts loading CommUrl.ridingProtocol; a WebViewClient then
 * hides the dialog once the page finishes. The action bar's left button closes the screen.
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

public class Aty_QRweb extends BaseActivity {

    private ActionBar bar;
    private WebView web;

    @Override
    public void initView() {
        setContentView(R.layout.activity_yt_qrcode_web);
        web = findViewById(R.id.web);
        bar = findViewById(R.id.bar);

    }

    @Override
    protected void initDate() {
        bar.settitle("绿城通行乘车码协议");
        // The dialog stays up until onPageFinished below dismisses it.
        showProgressDialog("正在加载中", true);
        WebViewUtil.loadWeb(web, CommUrl.ridingProtocol);
        // onPageFinished can run for each page the view loads, and each run only dismisses the
        // progress dialog.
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
    public void initListener() {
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
