/*
 * Keeps the driver's privacy answer in private shared preferences as a choice plus a count of
 * disagreements, and derives the launcher state from them. recordChoice, the reset in the reject
 * dialog and reviewAgain write both keys with commit, so getPrivacyState sees the new values at
 * once. The same instance also opens the policy page, hands non-web links to the system and
 * restarts the launcher so the driver can answer again.
 */
package com.peltelin.driver.other.privacy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.peltelin.driver.R;
import com.peltelin.driver.app.MineTorApplication;

/**
 * Remembers the driver's answer to the privacy agreement and decides what the launcher does.
 * States: 1 ask (no answer yet), 2 disagreed once (ask again with a reminder), 3 disagreed again
 * (browse-only page), 4 agreed (start the app).
 */
public class PrivacyProtocolManager {

    public static final PrivacyProtocolManager instance = new PrivacyProtocolManager();
    public static final Companion Companion = new Companion();

    /** Access to the shared manager in the companion style. */
    public static final class Companion {
        private Companion() {
        }

        public PrivacyProtocolManager getInstance() {
            return instance;
        }
    }

    public static final String PREFS = "privacy_protocol";
    public static final String KEY_CHOICE = "choice";
    public static final String KEY_REJECT_COUNT = "reject_count";
    /** Answer recorded for an agreement. */
    public static final int CHOICE_AGREE = 2;
    /** Answer recorded for a disagreement. */
    public static final int CHOICE_REJECT = 3;
    /** System property with the address of the privacy policy page; default on this machine. */
    public static final String PROTOCOL_URL_PROPERTY = "privacy.url";

    private static final String TAG = "PrivacyProtocol";
    private static final String WEB_ACTIVITY = "com.peltelin.driver.other.privacy.PrivacyWebActivity";
    private static final String LAUNCHER_ACTIVITY = "com.peltelin.driver.launcher.LauncherActivity";

    /**
     * Opened lazily through prefs(), so callers need not call init first.
     */
    private SharedPreferences prefs;

    private PrivacyProtocolManager() {
    }

    /** Opens the answer store of the running application. */
    public synchronized void init() {
        prefs = MineTorApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private SharedPreferences prefs() {
        if (prefs == null) {
            init();
        }
        return prefs;
    }

    public void logInfo(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    /**
     * Agreement wins over any count. Otherwise 0 disagreements gives 1, one gives 2, and two or
     * more give 3. Example: after two recordChoice(CHOICE_REJECT) calls the count is 2, so the
     * state is 3.
     */
    public int getPrivacyState() {
        SharedPreferences p = prefs();
        if (p.getInt(KEY_CHOICE, 0) == CHOICE_AGREE) {
            return 4;
        }
        int rejects = p.getInt(KEY_REJECT_COUNT, 0);
        if (rejects == 0) {
            return 1;
        }
        return rejects == 1 ? 2 : 3;
    }

    /**
     * Records the driver's answer: {@link #CHOICE_AGREE} or {@link #CHOICE_REJECT}.
     */
    public void recordChoice(int choice) {
        SharedPreferences p = prefs();
        SharedPreferences.Editor editor = p.edit().putInt(KEY_CHOICE, choice);
        // A disagreement adds one to the stored count and an agreement resets it; any other value
        // only overwrites the choice.
        if (choice == CHOICE_REJECT) {
            editor.putInt(KEY_REJECT_COUNT, p.getInt(KEY_REJECT_COUNT, 0) + 1);
        } else if (choice == CHOICE_AGREE) {
            editor.putInt(KEY_REJECT_COUNT, 0);
        }
        // commit writes synchronously, so a getPrivacyState call right after this sees the new
        // answer.
        editor.commit();
        logInfo("recordChoice " + choice);
    }

    /**
     * Reminds the driver that the app needs the agreement: review it again (the launcher asks
     * anew) or keep disagreeing (browse-only page).
     */
    public void showRejectDialog(final Activity activity) {
        // No dialog is built for a missing or finishing activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.shared_app_privacy_reject_title)
                .setMessage(R.string.shared_app_privacy_reject_message)
                .setCancelable(false)
                .setPositiveButton(R.string.shared_app_privacy_review, (dialog, which) -> {
                    // Clearing both keys means getPrivacyState returns 1 when the activity is
                    // recreated.
                    prefs().edit().putInt(KEY_REJECT_COUNT, 0).putInt(KEY_CHOICE, 0).commit();
                    activity.recreate();
                })
                .setNegativeButton(R.string.shared_app_privacy_still_reject, (dialog, which) -> {
                    // Counts one more disagreement; a count of 1 becomes 2, which is state 3.
                    recordChoice(CHOICE_REJECT);
                    activity.recreate();
                })
                .show();
    }

    /**
     * Opens the privacy policy page.
     */
    public void showProtocol(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, WEB_ACTIVITY);
        intent.putExtra("title", context.getString(R.string.shared_app_privacy_protocol_title));
        // The address comes from the system property, with a local default when the property is
        // unset.
        intent.putExtra("jumpUrl", System.getProperty(PROTOCOL_URL_PROPERTY, "http://127.0.0.1/privacy"));
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            logInfo("privacy page not available: " + e.getMessage());
        }
    }

    /**
     * Handles links of the privacy pages that are not web pages (phone, mail, app schemes) by
     * handing them to the system; returns false for http(s) links, which the page loads itself.
     */
    public boolean interceptUrl(Context context, String url) {
        // Null and http(s) links stay in the page; anything else, such as tel: or mailto:, goes to
        // ACTION_VIEW.
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            logInfo("no app for " + url);
            return false;
        }
    }

    /**
     * Lets the driver answer again: the next launch asks for the agreement.
     */
    public void reviewAgain(Context context) {
        // Clearing both answers makes the next getPrivacyState return 1.
        prefs().edit().putInt(KEY_REJECT_COUNT, 0).putInt(KEY_CHOICE, 0).commit();
        Intent intent = new Intent();
        intent.setClassName(context, LAUNCHER_ACTIVITY);
        // CLEAR_TASK together with NEW_TASK drops the activities of the current task, so the
        // launcher starts alone.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            logInfo("launcher not available: " + e.getMessage());
        }
    }
}
