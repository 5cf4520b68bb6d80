/*
 * Shows a web page for heating payment inside a WebView, with a loading dialog that closes when a
 * page finishes loading. Links starting with the WeChat pay scheme are passed to Android as a view
 * intent so an installed app can handle them. Every other link stays in the WebView. The action
 * bar's left button closes the screen. initDate looks up bar, so initListener depends on initDate
 * having run first; otherwise bar is null.
 */
package com.dalvino.activity.livingPayment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aldetor.util.WebViewUtil;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.view.ActionBar;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;
import com.dalvino.lctUtil.url.CommUrl;

public class Heating extends BaseActivity {

    private ActionBar bar ;
    private WebView web ;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_catcommonsense);
    }

    @Override
    protected void initDate() {
        web = findViewById(R.id.web) ;
        bar = findViewById(R.id.bar);
        bar.settitle("暖气");
        showProgressDialog("正在加载中",true);
        WebViewUtil.loadWeb(web, CommUrl.heatingUrl);
        // The client is attached after loadWeb has been called, so it only affects callbacks that
        // arrive after this point.
        web.setWebViewClient(new WebViewClient(){
            //重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The check is a plain prefix match on the URL, so it also catches pay links that
                // carry extra query text after "pay?".
                if (url.startsWith("weixin://wap/pay?")) {
                    //调起微信客户端支付
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No installed app handles this link; keep the WebView as it is.
                    }
                    // Returning true tells the WebView not to load the pay URL itself, whether or
                    // not an app was found to open it.
                    return true;
                } else {
                    // The default returns false, so the WebView loads the link in place instead of
                    // handing it to a browser.
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This runs on each finished page load, so the dialog shown in initDate is closed
                // after the first page and any later navigation.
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
