/*
 * Opens the charging web page in a WebView, passing the logged-in user's login name, converted by
 * StrUtil, as the userId query parameter. A progress dialog stays up from the start of loading
 * until the page reports it has finished. Geolocation is switched on, and every page's position
 * request is answered yes without prompting the user. The action bar's back button closes the
 * screen.
 */
package com.dalvino.activity;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aldetor.util.StrUtil;
import com.aldetor.util.WebViewUtil;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.view.ActionBar;
import com.dalvino.BuildConfig;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;
import com.dalvino.lctUtil.sputil.UserSPUtils;

/**
 * The EV-charging entry page (BuildConfig.ScavengingChargingUrl) for the logged-in user. Fm_Home
 * asks for the location permission before opening it: the page may ask for the position.
 */
public class WebAct4Charge extends BaseActivity {

    private ActionBar bar;
    private WebView web;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_web_charge);
        bar = (ActionBar) findViewById(R.id.bar);
        web = (WebView) findViewById(R.id.web);
    }

    @Override
    protected void initDate() {
        // An empty login name is the fallback when none is stored, and it is still passed through
        // StrUtil before being appended.
        String url = BuildConfig.ScavengingChargingUrl + "?userId=" + StrUtil.getScavengingChargingPhone((String) UserSPUtils.get(this, UserSPUtils.loginName, ""));
        showProgressDialog("正在加载中", true);
        web.getSettings().setGeolocationEnabled(true);
        WebViewUtil.loadWeb(web, url);
        // The progress dialog shown above is dismissed only here, when the WebView reports that a
        // page has finished loading.
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dissmissProgressDialog();
            }
        });
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants the request for this origin (second argument true) without keeping the
                // grant (third argument false), so the page's next position request comes back
                // here again.
                callback.invoke(origin, true, false);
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
