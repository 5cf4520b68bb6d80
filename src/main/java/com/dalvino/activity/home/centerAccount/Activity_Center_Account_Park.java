/*
 * Shows a fixed web page in a WebView, with a loading dialog that stays up until the page reports
 * it has finished. initView binds the views, initDate starts the load and then sets up the WebView
 * settings and both clients, and initListener makes the bar's left button close the screen. When
 * the page asks for a file, the chrome client keeps the page's callback in one of two fields and
 * opens a system chooser with request code 1002. onActivityResult then hands the picked Uri, or
 * null, to whichever callback is set and clears that field. JavaScript alerts appear as native
 * dialogs, and geolocation requests are granted.
 */
package com.dalvino.activity.home.centerAccount;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aldetor.util.WebViewUtil;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.view.ActionBar;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;
import com.dalvino.base.LollipopFixedWebView;
import com.dalvino.lctUtil.url.CommUrl;

public class Activity_Center_Account_Park extends BaseActivity {

    private ActionBar bar;
    private LollipopFixedWebView web;
    /**
     * Holds the single-Uri callback from the openFileChooser overloads until onActivityResult
     * answers it. That method checks this field before mUploadMessageAboveL, so only one of the
     * two is answered per result.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Holds the Uri-array callback from onShowFileChooser until onActivityResult answers it and
     * sets the field back to null.
     */
    private ValueCallback<Uri[]> mUploadMessageAboveL;
    @Override
    protected void initView() {
        setContentView(R.layout.center_account_activity_park);
        bar = (ActionBar) findViewById(R.id.bar);
        web = (LollipopFixedWebView) findViewById(R.id.web);
    }

    @Override
    protected void initDate() {
        String url=CommUrl.CenterParkUrl;
        WebViewUtil.loadWeb(web,url);
        // This dialog is dismissed only from onPageFinished, so it stays up for as long as the
        // page is loading.
        showProgressDialog("加载中",true);

        WebSettings webSetting = web.getSettings();
        webSetting.setJavaScriptEnabled(true);

        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAllowFileAccess(true);



        // A wide viewport together with overview mode lets a page laid out for a desktop width
        // shrink to fit the screen.
        webSetting.setUseWideViewPort(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setDefaultTextEncodingName("utf-8");
        // A fixed zoom of 100 stops the system font-size setting from rescaling the page's text.
        webSetting.setTextZoom(100);
        web.setHorizontalScrollBarEnabled(false);
        web.setVerticalScrollBarEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode blocks insecure scripts on a secure page.
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webSetting.getUserAgentString();

        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Closes the loading dialog that initDate opened.
                dissmissProgressDialog();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时拒绝加载
                handler.cancel();
            }
        });




        web.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Shows the page's alert text in a native dialog. The page's script stays blocked
                // until result.confirm() is called.
                final AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Center_Account_Park.this)
                        .setTitle("提示").setMessage(message)
                        .setPositiveButton("ok",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The OK button is the only way to close the dialog,
                                        // because it is not cancelable, so this confirm is always
                                        // reached.
                                        result.confirm();
                                    }
                                });
                builder.setCancelable(false);
//点击空白处不会关闭
                builder.create();
                builder.show();
                // Returning true tells the WebView that the alert has been handled here, so it
                // shows no dialog of its own.
                return true;
            }

            // These overloads have no @Override because they are not in the public WebChromeClient
            // API; older WebView versions find them by signature. Each stores the callback and
            // opens a chooser with the shared request code 1002.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                mUploadMessage = valueCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(
                        Intent.createChooser(i, "File Chooser"),
                        1002);
            }

            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                mUploadMessage = valueCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // Unlike the other chooser paths, this overload lets the user pick any type of
                // file, not just images.
                intent.setType("*/*");
                startActivityForResult(
                        Intent.createChooser(intent, "File Browser"),
                        1002);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                mUploadMessage = valueCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(
                        Intent.createChooser(i, "File Chooser"),
                        1002);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                // The page's requested accept types in fileChooserParams are ignored, and the
                // filter is fixed to images.
                mUploadMessageAboveL = filePathCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(
                        Intent.createChooser(i, "File Chooser"),
                        1002);
                // Returning true commits to calling filePathCallback later; onActivityResult does
                // this on both success and cancel.
                return true;
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants location access to this origin for this request only; the last argument
                // false means the grant is not remembered.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only results from the file chooser are handled here; other request codes pass through to
        // the superclass alone.
        if (requestCode == 1002) {
            Uri[] results = new Uri[0];
            try {
                if (resultCode == Activity.RESULT_OK) {
                    // A successful result with no intent or no data yields null. For the array
                    // callback, one picked image becomes, for example, Uri[]{content-uri}, and no
                    // pick becomes null rather than an empty array.
                    Uri result = intent == null ? null : intent.getData();
                    if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(result);
                        mUploadMessage = null;
                    } else if (mUploadMessageAboveL != null) {
                        results = result == null ? null : new Uri[]{result};
                        mUploadMessageAboveL.onReceiveValue(results);
                        mUploadMessageAboveL = null;
                    }
                }else{
                    // On cancel, the pending callback still gets null, so the page's file request
                    // is released even though no file was picked.
                    if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(null);
                        mUploadMessage = null;
                    } else if (mUploadMessageAboveL != null) {
                        mUploadMessageAboveL.onReceiveValue(null);
                        mUploadMessageAboveL = null;
                    }
                }
            } catch (Exception e) {

            }
        }

    }

}
