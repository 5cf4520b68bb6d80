/*
 * Shows a bank-binding HTML page, received as the "html" intent extra, in a WebView with
 * JavaScript, file access, zoom and caching enabled. Closing it from the action bar returns to the
 * caller started for a result, which for Aty_addBankCard runs its order query.
 */
package com.dalvino.activity.yingTong;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aldetor.util.L;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.view.ActionBar;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Aty_addBankCardWeb extends BaseActivity {

    private ActionBar bar;
    private WebView webView;
    @Override
    protected void initView() {
        setContentView(R.layout.activity_yt_add_bankcard_web);
        bar = (ActionBar) findViewById(R.id.bar);
        webView = (WebView) findViewById(R.id.web);
    }

    @Override
    protected void initDate() {
        String html = getIntent().getStringExtra("html");
        // The extra must be present, since copying a null string throws.
        html = new String(html);
        L.e("demo",html+"");
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setAllowFileAccess(true);
        setting.setBuiltInZoomControls(true);
        setting.setSupportZoom(true);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //设置编码
        setting.setDefaultTextEncodingName("utf-8");
        //保存缓存，离线加载
        setting.setAppCacheEnabled(true);
        // 设置缓存模式
        setting.setCacheMode( WebSettings.LOAD_DEFAULT);
        // With no base URL, the string is rendered directly as an inline UTF-8 HTML document.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        // With a WebViewClient set, links and form posts from the page load inside this WebView.
        // Both overrides only defer to the defaults.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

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
    /**
     * Returns the UTF-8 URL encoding of the input, e.g. a space becomes "+". It returns an empty
     * string if the charset is refused.
     */
    private String fmtString(String mhtml){
        String encoded = "";
        try{
            encoded = URLEncoder.encode(mhtml,"utf-8");
        }catch(UnsupportedEncodingException e){

       }
        return encoded;
    }
}
