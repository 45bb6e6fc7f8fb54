// Stand-in for the POI SDK core's log: writes tagged info lines to the Android log.
package poicore;

import android.util.Log;

public class PoiLogger {
    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
