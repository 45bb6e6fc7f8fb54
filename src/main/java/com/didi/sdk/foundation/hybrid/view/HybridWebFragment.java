package com.didi.sdk.foundation.hybrid.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.didi.sdk.business.api.BusinessApi;

import app.fusion.webview.WebChainHandler;
import app.scheme.SchemeUrlHandler;

/**
 * A web page as a fragment: loads the address in its arguments (key {@link #KEY_URL}); the page's
 * script reaches the app through {@link JsCallHandler}.
 */
public class HybridWebFragment extends Fragment implements HybridContainer {

    public static final String KEY_URL = "url";

    private HybridWebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        webView = new HybridWebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        final WebChainHandler chain = new SchemeUrlHandler();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView v, String url) {
                return chain.shouldOverrideUrlLoading2(webView, url);
            }
        });
        webView.addJavascriptInterface(new JsCallHandler(this), JsCallHandler.JsCallHandlerAlias);
        Bundle args = getArguments();
        String url = args == null ? null : args.getString(KEY_URL);
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    /** The page became the one shown. */
    public void onPageShown() {
        Bundle args = getArguments();
        BusinessApi.getInstance().onPageShow(args == null ? null : args.getString(KEY_URL));
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
