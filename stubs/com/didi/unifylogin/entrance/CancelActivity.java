// Stand-in for the sign-in SDK's "注销账号" screen: a plain screen saying the service is not available here; it returns "cancelled".
package com.didi.unifylogin.entrance;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class CancelActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("注销账号暂不可用");
        setContentView(text);
        setResult(RESULT_CANCELED);
    }
}
