/*
 * A page built in code with a message and one button. The button clears the stored privacy answer
 * through PrivacyProtocolManager, restarts the launcher in a cleared task and closes this page.
 */
package com.peltelin.driver.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltelin.driver.R;
import com.peltelin.driver.other.privacy.PrivacyProtocolManager;

/**
 * The page a driver who did not agree to the privacy agreement sees: browse-only, with a way to
 * review the agreement again.
 */
public class PrivacyProtocolRejectedHomeActivity extends Activity {

    public static void start(Context context) {
        Intent intent = new Intent(context, PrivacyProtocolRejectedHomeActivity.class);
        // A non-activity context has no task to join, so FLAG_ACTIVITY_NEW_TASK is required.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The 24 dp padding is converted to pixels; at density 2.0 it is 48 px.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);

        TextView message = new TextView(this);
        message.setText(R.string.shared_app_privacy_rejected_home_message);
        message.setGravity(Gravity.CENTER);
        root.addView(message);

        Button agree = new Button(this);
        agree.setText(R.string.shared_app_privacy_rejected_home_agree);
        agree.setOnClickListener(v -> {
            // reviewAgain resets both answer keys, so getPrivacyState returns 1 the next time the
            // launcher checks it.
            PrivacyProtocolManager.instance.reviewAgain(this);
            finish();
        });
        root.addView(agree);

        setContentView(root);
    }
}
