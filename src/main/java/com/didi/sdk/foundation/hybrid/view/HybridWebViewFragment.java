/*
 * Leaves the layout to onCreateView, which by default returns a bare HybridWebView. In
 * onViewCreated it finds the first HybridWebView in the view tree and enables script. It then adds
 * the script bridge and a client that routes link handling to the scheme handler and load errors
 * to an overridable hook. Last, it loads the address from the arguments. Subclasses change its
 * behaviour through onCreateView, onReceivedError and onNewIntent.
 */
package com.didi.sdk.foundation.hybrid.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.fusion.webview.WebChainHandler;
import app.scheme.SchemeUrlHandler;

/**
 * A web page as a fragment: loads the address under {@link #KEY_URL} in the first
 * {@link HybridWebView} of its view (a subclass's layout may hold one), and hands load errors to
 * {@link #onReceivedError}; the page's script reaches the app through {@link JsCallHandler}.
 */
public class HybridWebViewFragment extends Fragment implements HybridContainer {

    /**
     * Differs from HybridWebFragment's key, so arguments built for one fragment are not read by
     * the other.
     */
    public static final String KEY_URL = "webview_url";

    private HybridWebView webView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // A subclass may return its own layout here instead, and onViewCreated searches it for the
        // web view.
        return new HybridWebView(inflater.getContext());
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = find(view);
        // A layout without a HybridWebView leaves the page unset and getWebView null.
        if (webView == null) {
            return;
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsCallHandler(this), JsCallHandler.JsCallHandlerAlias);
        final WebChainHandler chain = new SchemeUrlHandler();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView v, String url) {
                // The scheme handler decides whether the web view loads the address itself.
                return chain.shouldOverrideUrlLoading2(webView, url);
            }

            @Override
            public void onReceivedError(WebView v, int errorCode, String description, String failingUrl) {
                HybridWebViewFragment.this.onReceivedError(failingUrl, errorCode, description);
            }
        });
        Bundle args = getArguments();
        String url = args == null ? null : args.getString(KEY_URL);
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * Searches depth first in child order: the view itself is checked before any child, and the
     * first HybridWebView found wins.
     */
    private static HybridWebView find(View view) {
        if (view instanceof HybridWebView) {
            return (HybridWebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                HybridWebView found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Nullable
    @Override
    public HybridWebView getWebView() {
        return webView;
    }

    /** The page at url failed to load. */
    public void onReceivedError(String url, int errorCode, String description) {
    }

    /** The host activity got a new intent while this page is shown. */
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onDestroyView() {
        // Destroying and dropping the view frees its native resources, and a later getWebView
        // returns null.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
