/*
 * Extends the platform WebView with what the hybrid handlers read through FusionView. That is the
 * hosting activity, its settings under another name, a callback-style script call, a script runner
 * and per-view extra data. The progress flag is only stored here; the code that draws the bar
 * reads it.
 */
package com.didi.sdk.foundation.hybrid.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import container.FusionView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The web view of the hybrid pages; a page may turn its loading progress bar off.
 */
public class HybridWebView extends WebView implements FusionView {
    /**
     * True by default, so the bar shows unless a page turns it off.
     */
    private boolean needShowProgressBar = true;
    private final BridgeInvoker bridgeInvoker = new BridgeInvoker();
    /**
     * A concurrent map, so handlers on other threads may read it. Like any such map, it rejects
     * null keys.
     */
    private final Map<String, Object> extraData = new ConcurrentHashMap<>();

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
        // Unwraps context wrappers until it reaches an Activity. A theme wrapper around an
        // activity yields that activity, while an application context yields null.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** This view's settings, under the name the handler chain uses. */
    public WebSettings getWebSettings() {
        return getSettings();
    }

    /** Runs a script in the page and hands its result to the callback. */
    public void evaluateJavascript(String script, hybrid.ResultCallback<String> callback) {
        // Bridges the SDK callback to the platform's ValueCallback. A null callback runs the
        // script with no result delivered.
        evaluateJavascript(script, callback == null ? null : callback::onReceiveValue);
    }

    /** Runs scripts in the page. */
    public BridgeInvoker getBridgeInvoker() {
        return bridgeInvoker;
    }

    /** The view itself, for posting work on it. */
    @Override
    public View getView() {
        return this;
    }

    /** What the page's handlers keep with this view (its delegate, its white-screen checker), or null. */
    @Override
    public Object getExtraData(String key) {
        return extraData.get(key);
    }

    public class BridgeInvoker {
        public void loadJavascript(String script) {
            // The cast selects the platform overload, because a bare null would also match this
            // class's ResultCallback overload.
            evaluateJavascript(script, (android.webkit.ValueCallback<String>) null);
        }
    }
}
