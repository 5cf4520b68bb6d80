/*
 * Shows a FAQ page in a WebView with a progress bar and a refresh menu item. When the view is
 * created, it enables JavaScript and installs page and progress clients. It then asks Transit for
 * the app code and loads a page built from a fixed base address, that code and "/FAQ.html". A null
 * response, an empty code or an error shows a load-failure toast instead, and the refresh item
 * reloads whatever page is current.
 */
package com.elterix.transit.ui.card;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import com.elterix.transit.Transit;
import com.elterix.transit.TransitCallback;
import com.elterix.transit.TransitException;
import com.elterix.transit.model.AppInfo;
import com.elterix.transit.ui.BaseFragment;
import com.elterix.transit.ui.R;
import com.elterix.transit.ui.Utils;
import com.elterix.transit.ui.databinding.TransitFragmentFaqBinding;

/**
 * faq
 */
public class FaqFragment extends BaseFragment {

    private TransitFragmentFaqBinding fragmentFaqBinding;

    public FaqFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the refresh item never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.transit_sdk_menu_faq, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The refresh item is consumed here; every other item goes to the default handling.
        if (item.getItemId() == R.id.menu_action_refresh) {
            refresh();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public Toolbar getToolbar() {
        return fragmentFaqBinding.includeActionBar.toolbar;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        fragmentFaqBinding = TransitFragmentFaqBinding.inflate(inflater, container, false);
        return fragmentFaqBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, because every setup step dereferences
        // fragmentFaqBinding.webView.
        setupWebView();
    }

    /**
     * JavaScript and both clients are installed before loadFaq, so the first page load already
     * drives the progress bar.
     */
    private void setupWebView() {
        enableJavaScript();

        setupWebClient();

        setupWebChromeClient();

        loadFaq();
    }

    private void loadFaq() {
        Transit.getAppCode(new TransitCallback<AppInfo>() {
            @Override
            public void onSuccess(AppInfo response) {
                if (response != null) {
                    String appCode = response.getAppCode();
                    if (!TextUtils.isEmpty(appCode)) {
                        // Posted through runOnUiThread so that loadUrl runs on the UI thread
                        // whatever thread delivers the callback.
                        mActivity.runOnUiThread(() -> fragmentFaqBinding.webView.loadUrl("https://mobile-uat.transit.example/app/android_transit_service/v1/" + appCode + "/FAQ.html"));
                    } else {
                        failed();
                    }
                } else {
                    failed();
                }
            }

            @Override
            public void onError(TransitException transitException) {
                failed();
            }
        });
    }

    private void failed() {
        // The toast is also posted to the UI thread, because failed() is reached from the callback
        // paths.
        mActivity.runOnUiThread(() -> Utils.showToast(getContext(), "加载失败"));
    }

    private void setupWebChromeClient() {
        // This installs the WebViewClient: the bar is shown when a page starts and hidden when it
        // finishes, and URL overriding falls through to the default.
        fragmentFaqBinding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(android.webkit.WebView view, String url, android.graphics.Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                fragmentFaqBinding.progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                super.onPageFinished(view, url);
                fragmentFaqBinding.progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    private void setupWebClient() {
        // This installs the WebChromeClient, which copies the 0–100 load percentage into the
        // progress bar.
        fragmentFaqBinding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                fragmentFaqBinding.progressBar.setProgress(newProgress);
            }
        });
    }

    private void enableJavaScript() {
        WebSettings webSettings = fragmentFaqBinding.webView.getSettings();
        // JavaScript is enabled only when settings are returned; otherwise the page loads with
        // default settings.
        if (webSettings != null) {
            webSettings.setJavaScriptEnabled(true);
        }
    }

    private void refresh() {
        // Reloads the page currently in the WebView; it does not ask for the app code again.
        fragmentFaqBinding.webView.reload();
    }

    @Override
    public boolean isActionBarLight() {
        return true;
    }
}
