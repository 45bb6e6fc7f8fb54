// Stand-in for the payment SDK's web page: shows the page of the WEB_MODEL extra (its title, and the address in a WebView).
package com.didi.payment.base.view.webview;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class PayFusionWebActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        Object extra = getIntent().getSerializableExtra("WEB_MODEL");
        if (extra instanceof WebModel) {
            WebModel model = (WebModel) extra;
            setTitle(model.title);
            if (model.url != null) {
                webView.loadUrl(model.url);
            }
        }
    }
}
