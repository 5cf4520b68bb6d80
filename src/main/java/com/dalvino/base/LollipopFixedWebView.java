/*
 * WebView whose four constructors all pass the context through getFixedContext first. On API 21
 * and 22 it substitutes a configuration context built from an empty Configuration; on every other
 * level the given context is used unchanged.
 */
package com.dalvino.base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class LollipopFixedWebView extends WebView {
    public LollipopFixedWebView(Context context) {
        super(getFixedContext(context));
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyle) {
        super(getFixedContext(context), attrs, defStyle);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(getFixedContext(context), attrs, defStyle, defStyleRes);
    }

    //Android 5.x 上用新的配置上下文创建 WebView
    private static Context getFixedContext(Context context) {
        // LOLLIPOP is API 21 and M is API 23, so only 21 and 22 match; the method runs before
        // super(), so it must stay static.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return context.createConfigurationContext(new Configuration());
        return context;
    }
}
