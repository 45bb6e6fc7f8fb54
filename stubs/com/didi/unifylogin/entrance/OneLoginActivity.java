// Stand-in for the sign-in SDK's login screen: a plain screen saying sign-in is not available here; it returns "cancelled".
package com.didi.unifylogin.entrance;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class OneLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("登录服务暂不可用");
        setContentView(text);
        setResult(RESULT_CANCELED);
    }
}
