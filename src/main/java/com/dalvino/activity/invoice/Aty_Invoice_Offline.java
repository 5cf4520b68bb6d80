/*
 * Hosts an H5 invoice page in a WebView, appending the stored session id as the "s" query
 * parameter, and keeps a progress dialog up until the page finishes loading. Any navigation whose
 * URL contains "&_tar=app" is handed to the system as an ACTION_VIEW intent instead of being
 * loaded inside the WebView.
 */
package com.dalvino.activity.invoice;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aldetor.util.AtyUtil;
import com.aldetor.util.L;
import com.aldetor.util.WebViewUtil;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.view.ActionBar;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;
import com.dalvino.lctUtil.sputil.UserSPUtils;
import com.dalvino.lctUtil.url.InvoiceUrl;

public class Aty_Invoice_Offline extends BaseActivity {

    private ActionBar bar;
    private WebView webView;

    @Override
    protected void initView() {
        setContentView(R.layout.invoice_aty_offline_invoice);
        AtyUtil.assistActivity(this);
        bar = findViewById(R.id.bar);
        webView = findViewById(R.id.webView);
    }

    @Override
    protected void initDate() {
        // If no session id is stored, an empty string is used, and it is appended to the URL
        // without encoding.
        String sessionId = (String) UserSPUtils.get(this, "sessionId", "");
        showProgressDialog("正在加载中", true);
        WebViewUtil.loadWebNoZoom(webView, InvoiceUrl.invoidcH5 + "?s=" + sessionId);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The dialog shown before the load is dismissed here, so it stays up until the
                // WebView reports that the page has finished.
                dissmissProgressDialog();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                L.e("demo", "拿到的路径：" + url);
                // Returning true tells the WebView not to load the URL itself; returning false
                // lets it continue normally inside the page.
                if (url.indexOf("&_tar=app") != -1) {
                    // 用隐式意图打开该地址
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;// 拦截,不继续执行web加载
                } else {
                    return false;
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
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
