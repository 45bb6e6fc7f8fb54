/*
 * Records whether the host app is built debuggable and, only then, shows failure messages as short
 * toasts using the context held by the SecurityTracker singleton. initDebuggable must run first;
 * until it does, isDebuggable stays false and no toast appears.
 */
package app.track.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.widget.Toast;

import com.didichuxing.tracklib.SecurityTracker;

public class DebugUtils {

    public static boolean isDebuggable;

    public static void checkFailure(boolean pass, String content) {
    }

    public static void initDebuggable(Context context) {
        try {
            // If reading the application info throws, the flag keeps its previous value, which is
            // false by default.
            isDebuggable = context.getApplicationInfo() != null
                    && (0 != (context.getApplicationInfo().flags
                    & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Throwable ignore) {
            // ignore
        }
    }

    /**
     * Nothing is shown when pass is true, when the tracker instance is not a SecurityTracker, or
     * when it has no context.
     */
    public static void showFailureToast(boolean pass, String content) {
        if (!isDebuggable) {
            return;
        }
        if (!pass) {
            if (SecurityTracker.getInstance() instanceof SecurityTracker) {
                Context context = ((SecurityTracker) SecurityTracker.getInstance()).getContext();
                if (context == null) {
                    return;
                }
                Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
