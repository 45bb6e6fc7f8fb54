// Stand-in for the WeChat SDK's callback page: there is no WeChat app here to answer, so the page closes at once.
package com.didi.sdk.wechatbase;

import android.app.Activity;
import android.os.Bundle;

public class WXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
