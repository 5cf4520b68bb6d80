/*
 * Builds the page address from the app code that Transit.getAppCode returns, loads it into the web
 * view, and tracks the load on a progress bar. The app code comes back through a callback, so
 * loading the page and showing the failure toast are both posted to the UI thread through
 * mActivity. If the app code is null or empty, or the lookup fails, a toast is shown and the web
 * view stays empty. Each of the three controls only pops this page off the back stack.
 */
package com.elterix.transit.ui.card;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.navigation.Navigation;

import com.elterix.transit.Transit;
import com.elterix.transit.TransitCallback;
import com.elterix.transit.TransitException;
import com.elterix.transit.model.AppInfo;
import com.elterix.transit.ui.BaseFragment;
import com.elterix.transit.ui.Utils;
import com.elterix.transit.ui.databinding.TransitFragmentAgreementBinding;

/**
 * 开卡协议: the issuer's card agreement as a web page, from the same site as the FAQ. Accepting,
 * refusing and cancelling all return to the no-card page, where the user ticks the agreement.
 */
public class AgreementFragment extends BaseFragment {
    private TransitFragmentAgreementBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = TransitFragmentAgreementBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All three controls share back(), so nothing here records whether the user accepted or
        // refused.
        binding.btnAccept.setOnClickListener(v -> back());
        binding.btnRefuse.setOnClickListener(v -> back());
        binding.textCancel.setOnClickListener(v -> back());
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                binding.progressBar.setProgress(newProgress);
                // INVISIBLE rather than GONE keeps the bar's space in the layout, so the page does
                // not shift when loading finishes at 100.
                binding.progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.INVISIBLE);
            }
        });
        // The lookup runs on each onViewCreated, so a recreated view asks for the app code again.
        Transit.getAppCode(new TransitCallback<AppInfo>() {
            @Override
            public void onSuccess(AppInfo appInfo) {
                // A null answer or an empty app code is handled the same way as onError.
                if (appInfo != null && !TextUtils.isEmpty(appInfo.getAppCode())) {
                    mActivity.runOnUiThread(() -> binding.webView.loadUrl("https://mobile-uat.transit.example/app/android_transit_service/v1/" + appInfo.getAppCode() + "/agreement.html"));
                } else {
                    failed();
                }
            }

            @Override
            public void onError(TransitException e) {
                failed();
            }
        });
    }

    private void failed() {
        // getContext() is read when the posted task runs; if the fragment has left by then it is
        // null, and showToast shows nothing.
        mActivity.runOnUiThread(() -> Utils.showToast(getContext(), "加载失败"));
    }

    private void back() {
        // Pops one entry, which is this page, so the screen below it shows again.
        Navigation.findNavController(binding.getRoot()).popBackStack();
    }

    @Override
    protected Toolbar getToolbar() {
        // No toolbar is handed to BaseFragment for this page.
        return null;
    }

    @Override
    protected boolean isActionBarLight() {
        return true;
    }
}
