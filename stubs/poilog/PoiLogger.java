// Stand-in for the POI SDK's log: writes tagged info lines to the Android log.
package poilog;

import android.util.Log;

public class PoiLogger {
    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
