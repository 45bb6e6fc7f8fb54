/*
 * Writes every message passed in as an info log under the DomainService tag.
 */
package storage;

import android.util.Log;

/**
 * Log of the domain service.
 */
public class LogUtil {
    public static final String TAG = "DomainService";

    public static void setName(String msg) {
        Log.i(TAG, msg);
    }
}
