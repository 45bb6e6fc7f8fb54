package com.didi.sdk.foundation.hybrid.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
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

    /** The activity that shows this view, or null when its context is none. */
    public Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }
}
