/*
 * Opens the recharge web page, taking its query string from the "data" extra of the launching
 * intent. A loading dialog stays up until the page finishes, JavaScript alerts appear as native
 * dialogs, and the bar's left button closes the screen.
 */
package com.dalvino.activity.home.centerAccount;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aldetor.util.L;
import com.aldetor.util.WebViewUtil;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.view.ActionBar;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;
import com.dalvino.lctUtil.url.CommUrl;

public class Activity_Center_Account_Recharge extends BaseActivity {

    private ActionBar bar;
    private WebView web;

    @Override
    protected void initView() {
        setContentView(R.layout.center_account_activity_recharge);
        bar = (ActionBar) findViewById(R.id.bar);
        web = (WebView) findViewById(R.id.web);
    }

    @Override
    protected void initDate() {
        // If the intent has no "data" extra, this is null, and string concatenation then ends the
        // address with "?null".
        String data=getIntent().getStringExtra("data");

        // For example, a data value of a=1&b=2 gives CenterRechargeUrl?a=1&b=2.
        String url=CommUrl.CenterRechargeUrl+"?"+data;
        L.e("test","---->"+url);
        WebViewUtil.loadWeb(web,url);
        showProgressDialog("加载中",true);
        // The client is attached after loadWeb is called; its onPageFinished is what closes the
        // loading dialog.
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

        web.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // The page's script stays blocked until result.confirm() is called from the
                // dialog's only button. The dialog cannot be cancelled, so that button is always
                // the way out.
                final AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Center_Account_Recharge.this)
                        .setTitle("提示").setMessage(message)
                        .setPositiveButton("ok",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.confirm();
                                    }
                                });
                builder.setCancelable(false);
//点击空白处不会关闭
                builder.create();
                builder.show();
                // Returning true tells the WebView the alert was handled, so it shows no dialog of
                // its own.
                return true;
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
