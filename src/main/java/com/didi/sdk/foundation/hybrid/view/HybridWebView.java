package com.didi.sdk.foundation.hybrid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view of the hybrid pages; a page may turn its loading progress bar off.
 */
public class HybridWebView extends WebView {
    private boolean needShowProgressBar = true;

    public HybridWebView(Context context) {
        super(context);
    }

    public HybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNeedShowProgressBar(boolean need) {
        needShowProgressBar = need;
    }

    public boolean isNeedShowProgressBar() {
        return needShowProgressBar;
    }
}
