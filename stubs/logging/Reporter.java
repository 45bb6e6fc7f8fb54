// Stand-in for the logging SDK's reporter: writes debug, info and error lines to the Android log under their tags.
package logging;

import android.util.Log;

public class Reporter {
    private static final Reporter INSTANCE = new Reporter();

    public static Reporter getInstance() {
        return INSTANCE;
    }

    /** The tag the reporter writes a component's lines under. */
    public static String tag(String name) {
        return "Ultron-" + name;
    }

    public void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
