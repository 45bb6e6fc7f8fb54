package com.didi.sdk.business.core.statedetection;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.peltelin.driver.R;

/**
 * The driver state check page: the check needs the camera, which this device does not give, so
 * the page says so.
 */
public class NewStateDetectActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(R.string.hh_main_state_detect_unavailable);
        setContentView(text);
    }
}
