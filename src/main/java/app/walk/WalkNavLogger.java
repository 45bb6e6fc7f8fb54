/*
 * Sends walk-navigation messages to a logger tagged with TAG, prefixing each message with a fixed
 * label in brackets.
 */
package app.walk;

import android.text.TextUtils;

import log.Logger2;

public class WalkNavLogger {

    public static final String TAG = "WalkNavigationLine";
    public static final Logger2 logger = com.didi.sdk.logging.LoggerFactory.getLogger(TAG);

    /**
     * Null or empty messages are dropped.
     */
    public static void logError(String log) {
        if(TextUtils.isEmpty(log)){
            return;
        }
        if (logger != null) {
            logger.info("[%s]: %s", "WALK_NAVIGATION_LINE", log);
        }
    }


}
