/*
 * Polls a network-location subscriber on a caller-supplied Handler and turns its results into
 * single filtered locations for a listener. setHandler and setSubscriber must come first: start
 * only schedules the poll when a handler exists, and setSubscriber registers netCallback so
 * results flow back. While started, PollRunnable pushes the last known Location to the subscriber
 * every postInterval ms and reposts itself. Results arrive in netCallback, are moved onto the
 * handler thread, picked by LocationSelector and the filter, then delivered. Repeated error 0
 * pauses polling and schedules a single delayed push instead.
 */
package app.location.nlp;

import android.location.Location;
import android.os.Handler;

import com.didi.flp.data_structure.NetLocation;
import com.didi.flp.utils.FlpLogUtils;

import java.util.List;

import d1.DetailQuery;

public class NlpLocationProvider extends DetailQuery {

    private volatile static NlpLocationProvider instance;
    private volatile Handler handler;

    /**
     * True while a PollRunnable is scheduled; it guards startRequestLoop and stopRequestLoop
     * against double starts and stops.
     */
    private volatile boolean requesting = false;
    private volatile boolean started = false;
    private Location lastLocation = null;
    /**
     * Poll period in ms, 20 s by default; PollRunnable reads it on every run, so a new value
     * applies from the next repost.
     */
    private long postInterval = 20000;
    /**
     * Holds the current PollRunnable so stopRequestLoop can cancel that exact instance.
     */
    private Runnable requestTask;
    private LocationListener locationListener;
    private Subscriber subscriber;

    /**
     * Counts consecutive error-0 reports; any successful result resets it.
     */
    private int wifiRetryCount = 0;
    private static final long WIFI_RETRY_DELAY_MS = 1000 * 60 * 10L;

    private final DetailQuery.QueryResultCallback netCallback = new QueryResultCallback() {
        @Override
        public void onResult(final long timestamp, final List<NetLocation> locations) {
            // Results are only handled when a handler is set; all state changes below then run on
            // the handler thread.
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        FlpLogUtils.logInfo("[FLP.NLP] --> onNLPResult " + timestamp);
                        wifiRetryCount = 0;
                        // A result restarts polling that was paused by the error-0 branch.
                        if (started && !requesting) {
                            startRequestLoop();
                        }
                        // Checked inside the posted task because stop may have run between the
                        // callback and this task.
                        if (started) {
                            deliverResult(timestamp, locations);
                        }
                    }
                });
            }
        }

        @Override
        public void onNetError(int error) {
            // Only error 0 is handled. The first two are merely counted, and the third pauses
            // polling. The count stays at 2, so each later error 0 takes the pausing branch again
            // until a result arrives.
            if (error == 0) {
                if (wifiRetryCount < 2) {
                    wifiRetryCount++;
                } else {
                    // wifi stays off: pause polling and try again after a longer delay
                    stopRequestLoop();
                    i1.NlpStatusMonitor.getInstance().onWifiNotOpen();
                    FlpLogUtils.logWarn("[FLP.NLP] --> Wifi Not Open " + wifiRetryCount);

                    // requesting is false right after stopRequestLoop, so in practice this posts
                    // whenever a handler exists and the provider is started. periodicTask pushes
                    // the last location once, 10 minutes later.
                    if (handler != null && started && !requesting) {
                        handler.postDelayed(periodicTask, WIFI_RETRY_DELAY_MS);
                    }
                }
            }
        }
    };

    private g1.LocationFilter filter;

    /**
     * Lazily creates the shared instance with double-checked locking over the volatile field; the
     * public constructor still allows separate instances.
     */
    public static NlpLocationProvider getInstance() {
        if (instance == null) {
            synchronized (NlpLocationProvider.class) {
                if (instance == null) {
                    instance = new NlpLocationProvider();
                }
            }
        }
        return instance;
    }

    private Runnable periodicTask = new Runnable() {
        @Override
        public void run() {
            if (started) {
                pushLastLocation();
            }
        }
    };

    public NlpLocationProvider() {
        this.filter = new g1.LocationFilter();
    }

    public void start() {
        if (started) {
            return;
        }
        FlpLogUtils.logInfo("[FLP.NLP]: START !");
        startRequestLoop();

       // Set after the first poll is posted; the poll only reposts itself if it sees started as
       // true.
       started = true;
    }

    /**
     * Clears session state (retry count, filter), cancels the poll and any pending wifi-retry
     * push; it calls the handler directly, so one must have been set.
     */
    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        FlpLogUtils.logInfo("[FLP.NLP]: STOP !");
        wifiRetryCount = 0;
        filter.reset();
        stopRequestLoop();
        handler.removeCallbacks(periodicTask);
    }

    public boolean isRunning() {
        return started;
    }

    private void startRequestLoop() {
        if (requesting) {
            return;
        }
        if (handler != null) {
            requestTask = new PollRunnable();
            handler.post(requestTask);

            requesting = true;
            FlpLogUtils.logInfo("[FLP.NLP] --> start request with interval" + postInterval);
        }
    }

    private void stopRequestLoop() {
        if (!requesting) {
            return;
        }
        if (handler != null) {
            handler.removeCallbacks(requestTask);
        }
        requesting = false;

        FlpLogUtils.logInfo("[FLP.NLP] --> stop request with interval" + postInterval);
    }

    /**
     * An empty list or a rejected pick delivers nothing. Otherwise the chosen location's timestamp
     * is overwritten with the callback's timestamp.
     */
    private void deliverResult(long timestampMs, List<NetLocation> locations) {
        if (locations.size() > 0) {
            NetLocation loc = pickBestLocation(locations);
            if (loc != null) {
                loc.setTimeStamp(timestampMs);
                if (locationListener != null) {
                    locationListener.onLocation(loc);
                }
            }

        }
    }

    /**
     * Takes the selector's best candidate and discards it, returning null, when the filter reports
     * it invalid.
     */
    private NetLocation pickBestLocation(List<NetLocation> locations) {

        NetLocation loc = g1.LocationSelector.selectBest(locations);
        if (filter.isInvalid(loc)) {
            loc = null;
        }

        return loc;
    }

    private class PollRunnable implements Runnable {

        @Override
        public void run() {

            // The subscriber receives the current wall-clock time alongside the stored location,
            // not that location's own time.
            if (lastLocation != null && subscriber != null) {
                subscriber.onLocation(System.currentTimeMillis(), lastLocation);
                FlpLogUtils.logWarn("[FLP.NLP] --> request is post" + lastLocation.getSpeed() + " , " + lastLocation.getLongitude() + " , " + lastLocation.getLatitude());
            }

            // Reschedules the same stored task, so stopRequestLoop's removeCallbacks cancels the
            // chain.
            if (started && requesting && handler != null) {
                handler.postDelayed(requestTask, postInterval);
            }
        }

    }

    @Override
    public void setSubscriber(DetailQuery.Subscriber subscriber) {
        this.subscriber = subscriber;
        if (this.subscriber != null) {
            this.subscriber.query(netCallback);
        } else {
            FlpLogUtils.logWarn("[FLP] --> init error : NLP model is null");
        }
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }


    public void setLocationListener(LocationListener listener) {
        this.locationListener = listener;
    }

    /**
     * Null is ignored, so the previous location stays in use.
     */
    public void setLastLocation(Location loc) {
        if (loc != null) {
            lastLocation = loc;
        }
    }

    public void setPostInterval(long interval) {

        if (postInterval != interval) {
            FlpLogUtils.logInfo("[FLP.NLP]: setPostInterval " + interval);
            postInterval = interval;
        }
    }

    /**
     * Runs only from periodicTask, once started, to push the stored location a single time.
     */
    private void pushLastLocation() {
        if (lastLocation != null) {
            subscriber.onLocation(System.currentTimeMillis(), lastLocation);
        }
    }

    public interface LocationListener {
        void onLocation(NetLocation netLocation);
    }
}
