/*
 * Hosts a Youzan storefront in a WebView built in code under an inflated action bar. initView
 * builds the layout and shows a progress dialog. initDate wires the SDK client around that WebView
 * and loads YouzanConstants.HOME_URL, and PageClient closes the dialog when a page finishes. The
 * back key and the action bar's left button both step back through web history before finishing,
 * and activity results go to the SDK client first.
 */
package com.dalvino.activity.home.youzan;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.aldetor.util.listener.OnActionBarClickListener;
import com.aldetor.util.view.ActionBar;
import com.youzan.sdk.e;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;

public class H5Activity extends BaseActivity {

    /**
     * Set by initSdk from the WebView; onActivityResult reads it.
     */
    private e sdkClient;
    private WebView webView;
    private ActionBar actionBar;

    private ChromeClient chromeClient = new ChromeClient();

    private class ChromeClient extends com.youzan.sdk.web.plugin.a {


        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
        }
    }

    private class PageClient extends com.youzan.sdk.web.plugin.b {


        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            return super.shouldOverrideUrlLoading(webView, s);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            // Pairs with showProgressDialog in initView. It runs after each page load, so later
            // navigations call it again.
            dissmissProgressDialog();
        }

    }


    @Override
    protected void initView() {
        // Inflating with a null root drops the layout root's params, so addView gives the bar
        // LinearLayout defaults. The bar is added first, so the WebView fills the space below it.
        LinearLayout linearLayout = new LinearLayout(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.activity_actionbar_youzan,null);
        actionBar = (ActionBar) view.findViewById(R.id.bar);
        webView = new WebView(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(view);
        linearLayout.addView(webView,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(linearLayout);
        showProgressDialog("正在加载",true);
    }

    @Override
    protected void initDate() {
        // initSdk has to come before loadPageUrl so the first page loads with PageClient and
        // chromeClient attached; both use the WebView made in initView.
        initSdk();
        loadPageUrl();
    }

    @Override
    protected void initListener() {
        actionBar.setLeftClickListener(new OnActionBarClickListener() {
            @Override
            public void onRightClick() {
            }

            @Override
            public void onLeftClick() {
                // Follows the same rule as the back key in onKeyDown.
                if (webView.canGoBack()){
                    webView.goBack();
                }else {
                    finish();
                }
            }
        });
    }

    private void loadPageUrl() {
        if (webView != null) {
            webView.loadUrl(YouzanConstants.HOME_URL);
        }
    }

    private void initSdk() {
        sdkClient = e.a(this, webView).a(new PageClient()).a(chromeClient).a();
        sdkClient.a(true);
    }

    /**
     * Null until initDate has run. LoginWebActivity calls this right after super.onCreate.
     */
    public e getSdkClient() {
        return sdkClient;
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isConsumed = false;
        // Back is always consumed: it steps back in history, or finishes the activity when there
        // is none. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            finish();
            isConsumed = true;
        } else {
            isConsumed = super.onKeyDown(keyCode, event);
        }
        return isConsumed;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 把返回结果交给 SDK 处理
        if (sdkClient.a(requestCode, data)) {
            // The return only leaves this method; a subclass that calls super still runs its own
            // checks afterwards.
            return;
        }

    }
}
