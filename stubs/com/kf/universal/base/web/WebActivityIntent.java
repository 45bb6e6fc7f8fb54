// Stand-in for the pay SDK's web page intent: opens the URL in the phone's browser.
package com.kf.universal.base.web;

import android.content.Intent;
import android.net.Uri;

public class WebActivityIntent extends Intent {

    public WebActivityIntent() {
        super(Intent.ACTION_VIEW);
    }

    public void setWebUrl(String url) {
        setData(Uri.parse(url));
    }
}
