/*
 * Shows a titled web page in a WebView, with the title and address passed in as intent extras by
 * start. Links tapped in the page are first offered to PrivacyProtocolManager.interceptUrl, and
 * those it does not claim load in the same WebView. The top-bar back button and the hardware back
 * key both step back through the WebView history first. They only close the activity when there is
 * nothing left to go back to.
 */
package com.peltelin.driver.other.privacy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.peltelin.driver.R;

public class PrivacyWebActivity extends Activity {
    public TextView titleView;
    public WebView webView;

    /**
     * A context that is not an Activity has no task to launch into, so the intent needs
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static void start(Context context, String title, String webUrl) {
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("jumpUrl", webUrl);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(context, PrivacyWebActivity.class);
        context.startActivity(intent);
    }

    /**
     * Static accessor that the back-button listener below uses to reach the web view.
     */
    public static WebView getWebView(PrivacyWebActivity activity) {
        return activity.webView;
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hh_main_activity_privacy_web);
        findViewById(R.id.layout_top_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Steps back one history entry when the page allows it; otherwise the button
                // closes the screen.
                if (PrivacyWebActivity.getWebView(PrivacyWebActivity.this) != null && PrivacyWebActivity.getWebView(PrivacyWebActivity.this).canGoBack()) {
                    PrivacyWebActivity.getWebView(PrivacyWebActivity.this).goBack();
                } else {
                    PrivacyWebActivity.this.finish();
                }
            }
        });
        this.webView = (WebView) findViewById(R.id.web_page);
        this.titleView = (TextView) findViewById(R.id.layout_top_middle);
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        Intent intent = getIntent();
        final String title = intent.getStringExtra("title");
        final String url = intent.getStringExtra("jumpUrl");
        this.titleView.setText(title);
        // The client is attached after loadUrl, so it handles only navigations started from within
        // the page.
        this.webView.loadUrl(url);
        this.webView.setWebViewClient(new WebViewClient() {
            // Always returns true, so the WebView never navigates on its own: either interceptUrl
            // handles the address, or it is loaded here explicitly.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!PrivacyProtocolManager.Companion.getInstance().interceptUrl(PrivacyWebActivity.this, url)) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only when the page can go back, otherwise the
        // default handling closes the activity.
        if (!(keyCode != KeyEvent.KEYCODE_BACK || this.webView == null || !this.webView.canGoBack())) {
            this.webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
