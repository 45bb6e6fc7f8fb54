// Stand-in for the POI SDK's short log: writes tagged lines to the Android log.
package poiutil;

import android.util.Log;

public class PoiLog {
    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
