/*
 * Keeps two privacy-consent flags in two separate private SharedPreferences files, reached through
 * a lazily created singleton. setPermisHandled writes the handled flag to the first file and
 * setPrivacySigned writes the signed flag to the second. Both writes use commit, so the value is
 * on disk before the call returns. isPrivacySigned and isPermissionHandled read the flags back and
 * count either one being true as consent. The constructor opens both files through the application
 * instance, so that instance must exist before getInstance is first called.
 */
package com.peltelin.driver.other.privacy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.peltelin.driver.app.MineTorApplication;

public final class PrivacyPermisSpUtil {
    public static final String KEY_LOCAL_PROTOCOL_SIGNED = "local_protocol_sign_local_flag";
    public static final String KEY_PERMIS_HANDLED = "privacy_permis_handled";
    public static final String LOG_TAG = "HandlePrivacyPermisSpUtil ->";
    public static final String PERMIS_SP_NAME = "privacy_permis";
    public static final String PERMIS_V2_SP_NAME = "privacy_permis_v2";
    public static PrivacyPermisSpUtil sInstance = null;
    public SharedPreferences prefsV1 = null;
    public SharedPreferences prefsV2 = null;

    public PrivacyPermisSpUtil() {
        this.prefsV2 = MineTorApplication.getInstance().getSharedPreferences(PERMIS_V2_SP_NAME, Context.MODE_PRIVATE);
        this.prefsV1 = MineTorApplication.getInstance().getSharedPreferences(PERMIS_SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Creates the instance on the first call; holding the class lock makes concurrent first calls
     * share one instance.
     */
    public static synchronized PrivacyPermisSpUtil getInstance() {
        PrivacyPermisSpUtil privacyPermisSpUtil;
        synchronized (PrivacyPermisSpUtil.class) {
            if (sInstance == null) {
                sInstance = new PrivacyPermisSpUtil();
            }
            privacyPermisSpUtil = sInstance;
        }
        return privacyPermisSpUtil;
    }

    @SuppressLint({"ApplySharedPref"})
    public void setPermisHandled(final boolean handled) {
        prefsV1.edit().putBoolean(KEY_PERMIS_HANDLED, handled).commit();
    }

    /** Stores the driver's answer to the privacy agreement as the local protocol flag. */
    @SuppressLint({"ApplySharedPref"})
    public void setPrivacySigned(final boolean signed) {
        prefsV2.edit().putBoolean(KEY_LOCAL_PROTOCOL_SIGNED, signed).commit();
    }

    @SuppressLint({"LongLogTag"})
    public void logDebug(String msg) {
    }

    /**
     * Outside the main process this returns true without reading either file; only the main
     * process consults the stored flags.
     */
    public boolean isPrivacySignedInMainProcess() {
        if (MineTorApplication.getApplicationContext().isMainProcess()) {
            return getInstance().isPrivacySigned();
        }
        return true;
    }

    /**
     * Returns true when either file holds true for its key. For example, handled=false and
     * signed=true gives true, and both keys missing gives false.
     */
    public boolean isPrivacySigned() {
        if (prefsV1.getBoolean(KEY_PERMIS_HANDLED, false)) {
            return prefsV1.getBoolean(KEY_PERMIS_HANDLED, false);
        }
        // Fall back to the locally stored protocol-signed flag.
        return prefsV2.getBoolean(KEY_LOCAL_PROTOCOL_SIGNED, false);
    }

    /** isPrivacySigned */
    public boolean isPermissionHandled() {
        return isPrivacySigned();
    }
}
