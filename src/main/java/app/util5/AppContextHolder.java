/*
 * Singleton that looks up the telephony service through the application context held by
 * common.AppContextHolder.
 */
package app.util5;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The running application's context for this utility library, and the system services read through it.
 */
public final class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    /** The phone service of the running app; null before the app has started. */
    public TelephonyManager getTelephonyManager() {
        // That is a different class with the same simple name, so it is written fully qualified;
        // its context is read anew on every call.
        Context context = common.AppContextHolder.getAppContext();
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
