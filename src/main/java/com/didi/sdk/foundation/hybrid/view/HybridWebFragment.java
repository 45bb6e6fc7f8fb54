package com.didi.sdk.foundation.hybrid.view;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.didi.onehybrid.devmode.FusionRuntimeInfo;
import com.didi.sdk.business.api.BusinessApi;

import app.fusion.settings.FusionSettingSupervisor;
import app.fusion.webview.PerformanceHandler;
import app.fusion.webview.WebChainHandler;
import app.scheme.SchemeUrlHandler;
import bridge.DomContentListener;
import bridge.FusionPerformance;
import app.webview.WebErrorViewHandler;
import hybrid.widget.WebProgressBar;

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
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.addView(webView);
        WebProgressBar progressBar = new WebProgressBar(inflater.getContext());
        root.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final WebChainHandler chain = new SchemeUrlHandler();
        FusionRuntimeInfo runtimeInfo = new FusionRuntimeInfo();
        WebChainHandler errorView = new WebErrorViewHandler(webView, progressBar, runtimeInfo);
        chain.chainTo(errorView);
        FusionSettingSupervisor supervisor = new FusionSettingSupervisor(null, null, null, null);
        errorView.chainTo(new PerformanceHandler(supervisor, runtimeInfo));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView v, String url, Bitmap favicon) {
                chain.onPageStarted(webView, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView v, String url) {
                return chain.shouldOverrideUrlLoading2(webView, url);
            }

            @Override
            public void onPageFinished(WebView v, String url) {
                chain.onPageFinished(webView, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView v, int newProgress) {
                chain.onProgressChanged(webView, newProgress);
            }
        });
        webView.addJavascriptInterface(new JsCallHandler(this), JsCallHandler.JsCallHandlerAlias);
        // the white-screen check that WebErrorViewHandler's page script calls as whiteCheck.onDomContentLoaded()
        webView.addJavascriptInterface(new DomContentListener(webView, runtimeInfo), "whiteCheck");
        // the page's timing report that PerformanceHandler's script sends as FKConfig.sendPerformance(...)
        webView.addJavascriptInterface(new FusionPerformance(runtimeInfo, supervisor), "FKConfig");
        Bundle args = getArguments();
        String url = args == null ? null : args.getString(KEY_URL);
        if (url != null) {
            webView.loadUrl(url);
        }
        return root;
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
