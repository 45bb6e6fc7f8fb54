/*
 * Builds the page in code: a web view, a progress bar across its top and a hidden error text.
 * Every WebViewClient and WebChromeClient event is wired into one handler chain. The order is
 * scheme handling, then the error view, then performance, then a tail that swaps the web view for
 * the error text on a load error. One runtime info object is shared by the error view handler, the
 * performance handler and the two script interfaces, so their white-screen and timing data meet.
 * The HybridContainer activity comes from Fragment's own getActivity.
 */
package com.didi.sdk.foundation.hybrid.view;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.didi.onehybrid.api.wrapper.IConsoleMessage;
import com.didi.onehybrid.devmode.FusionRuntimeInfo;
import com.didi.sdk.business.api.BusinessApi;
import com.peltelin.driver.R;

import app.fusion.settings.FusionSettingSupervisor;
import app.fusion.webview.PerformanceHandler;
import app.fusion.webview.WebChainHandler;
import app.scheme.SchemeUrlHandler;
import bridge.DomContentListener;
import bridge.FusionPerformance;
import app.webview.WebErrorViewHandler;
import app.webview2.WebResourceResponseWrapper;
import hybrid.RequestMetrics;
import hybrid.ResourceError;
import hybrid.ResourceRequest;
import hybrid.widget.WebProgressBar;

/**
 * A web page as a fragment: loads the address in its arguments (key {@link #KEY_URL}) and hands the
 * web view's calls to its handler chain, whose main-frame load errors end in its error view;
 * the page's script reaches the app through {@link JsCallHandler}.
 */
public class HybridWebFragment extends Fragment implements HybridContainer {

    public static final String KEY_URL = "url";

    private HybridWebView webView;

    private View errorPage;

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // A new view is created in each onCreateView and released in onDestroyView, so the field
        // holds one only while the view exists.
        webView = new HybridWebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.addView(webView);
        WebProgressBar progressBar = new WebProgressBar(inflater.getContext());
        // Added after the web view, so it draws over the page's top edge at its own height.
        root.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView error = new TextView(inflater.getContext());
        error.setText(R.string.hh_main_driver_sdk_local_err_network);
        error.setGravity(Gravity.CENTER);
        // Stays hidden until showErrorPage swaps it in for the web view.
        error.setVisibility(View.GONE);
        root.addView(error);
        errorPage = error;
        // Head of the chain. Every client callback below enters here.
        final WebChainHandler chain = new SchemeUrlHandler();
        FusionRuntimeInfo runtimeInfo = new FusionRuntimeInfo();
        WebChainHandler errorView = new WebErrorViewHandler(webView, progressBar, runtimeInfo);
        chain.chainTo(errorView);
        // The same supervisor is handed to the performance handler and to the FKConfig script
        // interface.
        FusionSettingSupervisor supervisor = new FusionSettingSupervisor(null, null, null, null);
        WebChainHandler performance = new PerformanceHandler(supervisor, runtimeInfo);
        errorView.chainTo(performance);
        // The last link: an error that reaches it makes the fragment show its error text.
        performance.chainTo(new WebChainHandler() {
            @Override
            public void onReceivedError(HybridWebView view, ResourceRequest request, ResourceError error) {
                showErrorPage();
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView v, String url, Bitmap favicon) {
                // Each forwarder passes the HybridWebView field rather than the callback's plain
                // WebView, since the chain takes the hybrid type.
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

            @Override
            public void onReceivedError(WebView v, WebResourceRequest request, WebResourceError error) {
                // The error is passed as an empty ResourceError. The chain sees the request, but
                // none of the error's code or text.
                chain.onReceivedError(webView, resourceRequest(request), new ResourceError() { });
            }

            @Override
            public void onReceivedHttpError(WebView v, WebResourceRequest request, WebResourceResponse errorResponse) {
                chain.onReceivedHttpError(webView, resourceRequest(request), new WebResourceResponseWrapper(errorResponse));
            }

            @Override
            public boolean onRenderProcessGone(WebView v, RenderProcessGoneDetail detail) {
                // Under the platform contract, a false return here lets the system kill the app,
                // so the chain's answer decides that. The description lambda builds a text such as
                // "didCrash=true" only when it is asked for.
                return chain.onRenderProcessGone(webView, () -> "didCrash=" + detail.didCrash());
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView v, int newProgress) {
                chain.onProgressChanged(webView, newProgress);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage message) {
                // Wraps the platform message in the hybrid SDK's interface. The level becomes the
                // enum constant's name, such as "ERROR".
                return chain.onConsoleMessage(new IConsoleMessage() {
                    @Override
                    public String message() {
                        return message.message();
                    }

                    @Override
                    public String sourceId() {
                        return message.sourceId();
                    }

                    @Override
                    public int lineNumber() {
                        return message.lineNumber();
                    }

                    @Override
                    public String messageLevel() {
                        return String.valueOf(message.messageLevel());
                    }
                });
            }
        });
        // Registered before loading, because the platform injects script objects only on the next
        // page load.
        webView.addJavascriptInterface(new JsCallHandler(this), JsCallHandler.JsCallHandlerAlias);
        // the white-screen check that WebErrorViewHandler's page script calls as whiteCheck.onDomContentLoaded()
        webView.addJavascriptInterface(new DomContentListener(webView, runtimeInfo), "whiteCheck");
        // the page's timing report that PerformanceHandler's script sends as FKConfig.sendPerformance(...)
        webView.addJavascriptInterface(new FusionPerformance(runtimeInfo, supervisor), "FKConfig");
        Bundle args = getArguments();
        // With no arguments or no url, nothing is loaded: the fragment still shows, with a blank
        // page.
        String url = args == null ? null : args.getString(KEY_URL);
        if (url != null) {
            webView.loadUrl(url);
        }
        return root;
    }

    /**
     * Adapts the platform request to the chain's type. The url and the main-frame flag pass
     * straight through, and no metrics are offered.
     */
    private static ResourceRequest resourceRequest(WebResourceRequest request) {
        return new ResourceRequest() {
            @Override
            public Uri getUrl() {
                return request.getUrl();
            }

            @Override
            public boolean isForMainFrame() {
                return request.isForMainFrame();
            }

            @Override
            public RequestMetrics getMetrics() {
                return null;
            }
        };
    }

    /** The page failed to load: the error view takes its place. */
    private void showErrorPage() {
        webView.setVisibility(View.GONE);
        errorPage.setVisibility(View.VISIBLE);
    }

    /**
     * Null after onDestroyView, so callers must check it.
     */
    @Override
    public WebView getWebView() {
        return webView;
    }

    /** The page became the one shown. */
    public void onPageShown() {
        // Reports the address from the arguments, not the page now shown, so navigation inside the
        // web view does not change what is reported.
        Bundle args = getArguments();
        BusinessApi.getInstance().onPageShow(args == null ? null : args.getString(KEY_URL));
    }

    @Override
    public void onDestroyView() {
        // Destroying and dropping the view frees its native resources. The null check makes a
        // repeated call do nothing.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
