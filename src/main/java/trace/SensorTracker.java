/*
 * Process-wide holder of a handler and an upload interval, both set by callers after getInstance.
 */
package trace;

import android.content.Context;
import android.os.Handler;

/**
 * Schedules the upload of recorded sensor traces: the thread its work runs on and how often it
 * uploads.
 */
public class SensorTracker {
    private static SensorTracker instance;

    private final Context context;
    private Handler handler;
    /**
     * The default is 24*60*60*1000 = 86,400,000 ms, which is one day.
     */
    private long uploadIntervalMs = 24 * 60 * 60 * 1000L;

    private SensorTracker(Context context) {
        // Keeps the application context, which lives as long as the process, whatever kind of
        // context was passed in.
        this.context = context.getApplicationContext();
    }

    public static synchronized SensorTracker getInstance(Context context) {
        if (instance == null) {
            instance = new SensorTracker(context);
        }
        return instance;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setUploadInterval(long intervalMs) {
        uploadIntervalMs = intervalMs;
    }
}
