// Stand-in for the analytics SDK's listen-mode tracker: writes the tracked events to the Android log.
package fl;

import android.util.Log;

/**
 * Tracks what the driver sees and taps on the listen-mode (order taking) cards. The scene tells
 * which list the card is in; the item is the card's state or code.
 */
public class DriverListenTracker {

    private static final String TAG = "DriverListenTracker";

    public static void trackExposure(int scene, Object item) {
        Log.d(TAG, "exposure scene=" + scene + " item=" + item);
    }

    public static void trackView(int scene, Object item) {
        Log.d(TAG, "view scene=" + scene + " item=" + item);
    }

    public static void trackClick(int scene, Object item, String text) {
        Log.d(TAG, "click scene=" + scene + " item=" + item + " text=" + text);
    }
}
