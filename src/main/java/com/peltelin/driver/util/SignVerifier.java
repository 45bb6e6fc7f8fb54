/*
 * Each instance is bound to one package name. check compares the config's expected hash with the
 * installed one, and start shows a blocking notice. The caller decides whether to call start after
 * a failed check.
 */
package com.peltelin.driver.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.peltelin.driver.R;

import java.util.Map;

/**
 * Checks the installed package's signature against the signature hashes the config names (package
 * name to hash); a package the config does not name passes. When the check fails the driver is
 * told to install the app from an official channel.
 */
public class SignVerifier {

    public final String packageName;

    public SignVerifier(String packageName) {
        this.packageName = packageName;
    }

    /** Whether the signature matches the config's hash for this package. */
    public boolean check(Activity activity, Map<String, String> config) {
        // A null config and a missing or empty entry both lead to the pass below.
        String expected = config == null ? null : config.get(packageName);
        if (TextUtils.isEmpty(expected)) {
            return true;
        }
        // equalsIgnoreCase accepts upper- or lower-case hex, and a null hash from the helper fails
        // the check.
        return expected.equalsIgnoreCase(SystemInfoHelper.getSignatureHash(activity, packageName));
    }

    /** Tells the driver that the installed package is not the official one. */
    public void start(Activity activity) {
        // No dialog is shown for a finishing activity, whose window may already be going away.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The dialog cannot be cancelled, so back or an outside tap can't dismiss it; the button's
        // null listener only closes it.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.hh_main_sign_check_failed)
                .setCancelable(false)
                .setPositiveButton(R.string.confirm, null)
                .show();
    }
}
