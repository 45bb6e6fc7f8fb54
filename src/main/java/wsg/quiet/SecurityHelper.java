/*
 * Builds a JSON description of the device from Build fields. The app's package name is added when
 * it is asked for and init has run first.
 */
package wsg.quiet;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describes the device's environment for the security checks of the collect flow.
 */
public class SecurityHelper {

    private static Context appContext;

    public static void init(Context context) {
        // Only the application context is kept, so the static field holds no activity; a null
        // context clears it.
        appContext = context == null ? null : context.getApplicationContext();
    }

    /**
     * The environment as JSON: device, system and, when {@code withApp}, the app's package.
     */
    public static String buildEnvInfo(boolean withApp) throws JSONException {
        JSONObject info = new JSONObject();
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        info.put("os_version", Build.VERSION.RELEASE);
        info.put("sdk_int", Build.VERSION.SDK_INT);
        // Without an earlier init the package name is left out silently, even when withApp is
        // true.
        if (withApp && appContext != null) {
            info.put("package_name", appContext.getPackageName());
        }
        return info.toString();
    }
}
