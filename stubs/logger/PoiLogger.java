// Stand-in for the POI SDK's logger: writes its lines to the Android log under the given tag.
package logger;

import android.util.Log;

public class PoiLogger {

    public static void log(String tag, String message) {
        Log.d(tag == null ? "PoiLogger" : tag, message == null ? "" : message);
    }

    public static void info(String tag, String message) {
        Log.i(tag == null ? "PoiLogger" : tag, message == null ? "" : message);
    }
}
