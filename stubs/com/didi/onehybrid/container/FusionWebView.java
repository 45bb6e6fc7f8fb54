// Stand-in for the hybrid SDK's web view: a plain WebView; the SDK's bridge and caches are not rebuilt, so release has nothing to free.
package com.didi.onehybrid.container;

import android.content.Context;
import android.webkit.WebView;

import com.didi.onehybrid.jsbridge.JsBridge;

public class FusionWebView extends WebView {

    public FusionWebView(Context context) {
        super(context);
    }

    /** The script bridge of this view's page. */
    public JsBridge getJavascriptBridge() {
        return new JsBridge(this);
    }

    /** Frees the SDK's bridge of this view; the stand-in holds none. */
    public void release() {
    }
}
