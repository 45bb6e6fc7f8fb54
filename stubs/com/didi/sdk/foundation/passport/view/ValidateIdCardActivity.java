// Stand-in for the passport SDK's ID-card check page: no sign-in service here, so the check is cancelled and the page closes.
package com.didi.sdk.foundation.passport.view;

import android.app.Activity;
import android.os.Bundle;

public class ValidateIdCardActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
