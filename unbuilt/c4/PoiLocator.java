/*
 * Shares one location subscription among many callbacks and relays point-of-interest results to
 * POI listeners. The first LocationCallback added starts low-frequency location updates, and
 * removing the last one stops them; a single internal listener fans each fix and status update out
 * to a copy of the callback list. Every fix pushes back a 31-second timer on the main-thread
 * handler, and if the timer fires, pollTask hands the last stored error to the callbacks. POI
 * listeners get a cached result or pending error when added, and later results are posted to them
 * on the main thread.
 */
package c4;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.loc.business.locatepoi.PoiListener;
import com.didi.loc.business.locatepoi.PoiProvider;
import com.didi.loc.business.locatepoi.PoiStatus;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.sdk.poibase.model.poi.ReverseStationsInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiLocator {
    /**
     * Used only by isDistanceExceeded, which compares strictly, so two fixes exactly 30 m apart do
     * not count as exceeded.
     */
    public static final double DISTANCE_THRESHOLD_METERS = 30.0d;
    public static final int STATUS_INVALID = -1;
    public static final int STATUS_ENABLED = 1;
    public static final int ERROR_NONE = 0;
    public static PoiLocator instance;
    public static final int STATUS_RESTRICTED = 2;
    /**
     * Silence window before pollTask reports an error; each fix restarts it, so the error comes
     * only after 31 seconds with no location.
     */
    public static final long POLL_TIMEOUT_MS = 31000L;
    public static volatile boolean sIsUseSctx = true;
    public Context context;
    /**
     * Filled by onLocationError and read by pollTask; it starts as an empty ErrInfo, so pollTask
     * has an object to read even if no error has arrived.
     */
    public ErrInfo lastError;
    /**
     * Its size drives the subscription: going from empty to one entry starts locating, and going
     * back to empty stops it.
     */
    public List<LocationCallback> locationListeners = new ArrayList();
    public DIDILocationListener locationListener = new DIDILocationListener() {
        @Override
        public void onLocationChanged(DIDILocation dIDILocation) {
            // Cancel and re-post rather than just post, so only one pending pollTask exists and
            // its deadline always counts from the latest fix.
            PoiLocator.this.mainHandler.removeCallbacks(PoiLocator.this.pollTask);
            PoiLocator.this.mainHandler.postDelayed(PoiLocator.this.pollTask, PoiLocator.POLL_TIMEOUT_MS);
            // Iterating over a copy lets a callback add or remove listeners during delivery
            // without a ConcurrentModificationException.
            for (LocationCallback locationCallback : new ArrayList<LocationCallback>(PoiLocator.this.locationListeners)) {
                locationCallback.onLocationChanged(dIDILocation);
            }
        }

        @Override
        public void onLocationError(int i, ErrInfo errInfo) {
            // Errors are not forwarded here; they are only remembered until pollTask fires.
            PoiLocator.this.lastError = errInfo;
        }

        @Override
        public void onStatusUpdate(String str, int i, String str2) {
            for (LocationCallback locationCallback : new ArrayList<LocationCallback>(PoiLocator.this.locationListeners)) {
                locationCallback.onStatusUpdate(str, i, str2);
            }
        }
    };
    public List<PoiListener> mPoiListeners;
    public Handler mainHandler;
    public PoiProvider poiProvider;
    // Runs when no location arrived in time and reports the last error to the listeners.
    public Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            // Falls back to 1000 when the stored error reports code 0: a stored code of 0 gives
            // onError(1000, ...), and a code of 101 gives onError(101, ...). The task does not
            // re-post itself, so it fires again only after a new fix or a new first listener.
            int i = 1000;
            if (PoiLocator.this.lastError.hundredfortysixebeuzzxc() != 0) {
                i = PoiLocator.this.lastError.hundredfortysixebeuzzxc();
            }
            for (LocationCallback locationCallback : new ArrayList<LocationCallback>(PoiLocator.this.locationListeners)) {
                locationCallback.onError(i, PoiLocator.this.lastError);
            }
        }
    };
    public final String tag = "LocationHelper";

    /**
     * onStart is called synchronously inside addListener; onError comes only from pollTask, and
     * the other two methods are forwarded from the location listener.
     */
    public interface LocationCallback {
        void onError(int i, ErrInfo errInfo);

        void onLocationChanged(DIDILocation dIDILocation);

        void onStart();

        void onStatusUpdate(String str, int i, String str2);
    }

    public PoiLocator(Context context2) {
        // Keeping the application context means the process-wide instance does not hold on to a
        // shorter-lived caller context.
        this.context = context2.getApplicationContext();
        // Bound to the main looper, so pollTask and the POI notifications always run on the main
        // thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.mPoiListeners = new ArrayList();
        this.lastError = new ErrInfo();
    }

    // Maps a provider's status code to -1, 0, 1 or 2 depending on the provider type.
    public static int mapProviderType(String str, int i) {
        // Each provider has its own code set: "gps" with 768 gives 1, "cell" with 768 gives -1
        // because cell only recognizes 0, 1 and 2, and an unknown provider name gives -1; a null
        // name throws NullPointerException in the string switch.
        switch (str) {
            case "gps":
                if (i == 0 || i == 768) {
                    return 1;
                }
                if (i == 256) {
                    return 0;
                }
                if (i == 1024) {
                    return 2;
                }
                break;
            case "cell":
                if (i == 0) {
                    return 1;
                }
                if (i == 1) {
                    return 0;
                }
                if (i == 2) {
                    return 2;
                }
                break;
            case "wifi":
                if (i == 0) {
                    return 1;
                }
                if (i == 16) {
                    return 0;
                }
                if (i == 32) {
                    return 2;
                }
                break;
            default:
                break;
        }
        return -1;
    }

    public void handlePoiStatus(PoiStatus poiStatus) {
    }

    /**
     * The context is used only on the first call; later calls return the existing instance and
     * ignore their argument.
     */
    public static PoiLocator getInstance(Context context2) {
        if (instance == null) {
            synchronized (PoiLocator.class) {
                if (instance == null) {
                    instance = new PoiLocator(context2);
                }
            }
        }
        return instance;
    }

    /**
     * Returns -1 for null, 0 for a duplicate or for any listener after the first, and otherwise
     * the result of startLocate.
     */
    public synchronized int addListener(LocationCallback locationCallback) {
        if (locationCallback == null) {
            return -1;
        }
        if (this.locationListeners.contains(locationCallback)) {
            LocLog.logVerbose("listener: " + locationCallback.hashCode() + "  has register");
            return 0;
        }
        this.locationListeners.add(locationCallback);
        locationCallback.onStart();
        // A size of exactly 1 after the add means the list was empty, so only this caller starts
        // locating and arms the timer.
        if (this.locationListeners.size() != 1) {
            return 0;
        }
        DIDILocationManager manager = DIDILocationManager.getInstance(this.context);
        DIDILocationUpdateOption option = manager.getDefaultLocationUpdateOption();
        option.setInterval(DIDILocationUpdateOption.IntervalMode.LOW_FREQUENCY);
        option.setModuleKey("home_page");
        int result = manager.startLocate(this.locationListener, option);
        this.mainHandler.postDelayed(this.pollTask, POLL_TIMEOUT_MS);
        return result;
    }

    public synchronized void removeListener(LocationCallback locationCallback) {
        if (locationCallback == null) {
            return;
        }
        if (!this.locationListeners.contains(locationCallback)) {
            LocLog.logVerbose("listener: " + locationCallback.hashCode() + " not register");
            return;
        }
        this.locationListeners.remove(locationCallback);
        // Removing the last callback unregisters from the location manager and cancels the timer,
        // so no late error reaches an empty list.
        if (this.locationListeners.size() == 0) {
            DIDILocationManager.getInstance(this.context).removeLocationListener(this.locationListener);
            this.mainHandler.removeCallbacks(this.pollTask);
        }
    }

    public synchronized void addPoiListener(PoiListener poiListener) {
        // A duplicate is ignored without a replay; a new listener first gets the cached POI, or
        // else a nonzero provider error, and gets neither if no result or error is pending.
        if (!this.mPoiListeners.contains(poiListener)) {
            ReverseStationsInfo cachedPoi = getCachedPoi();
            if (cachedPoi != null) {
                poiListener.onPoiSuccess(cachedPoi);
            } else {
                int errorCode = getPoiProvider().getErrorCode();
                if (errorCode != 0) {
                    poiListener.onPoiError(errorCode);
                }
            }
            this.mPoiListeners.add(poiListener);
        }
    }

    public synchronized void removePoiListener(PoiListener poiListener) {
        if (this.mPoiListeners.contains(poiListener)) {
            this.mPoiListeners.remove(poiListener);
        }
    }

    public final void notifyPoiError(final int i) {
        // The delivery is posted to the main thread, so it reaches the listeners registered when
        // the runnable runs, not when this is called.
        LocLog.logInfo("err: " + i);
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (PoiLocator.this.locationListeners != null) {
                    for (PoiListener poiListener : PoiLocator.this.mPoiListeners) {
                        poiListener.onPoiError(i);
                    }
                }
            }
        });
    }

    public final void notifyPoiSuccess(final ReverseStationsInfo reverseStationsInfo) {
        LocLog.logInfo("success: " + reverseStationsInfo);
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (PoiLocator.this.mPoiListeners != null) {
                    for (PoiListener poiListener : PoiLocator.this.mPoiListeners) {
                        poiListener.onPoiSuccess(reverseStationsInfo);
                    }
                }
            }
        });
    }

    public final PoiProvider getPoiProvider() {
        // Created lazily under the class lock, and getCachedPoi and addPoiListener also reach the
        // provider through here.
        if (this.poiProvider == null) {
            synchronized (PoiLocator.class) {
                if (this.poiProvider == null) {
                    this.poiProvider = new PoiProvider(this.context);
                }
            }
        }
        return this.poiProvider;
    }

    public DIDILocation getLastLocation() {
        return DIDILocationManager.getInstance(this.context).getLastKnownLocation();
    }

    public ReverseStationsInfo getCachedPoi() {
        return getPoiProvider().getCachedPoi();
    }

    public boolean isDistanceExceeded(DIDILocation dIDILocation, DIDILocation dIDILocation2) {
        // Strictly greater than 30 m: a distance of 30.0 gives false and 30.5 gives true.
        return DIDILocation.distanceBetween(dIDILocation, dIDILocation2) > DISTANCE_THRESHOLD_METERS;
    }

    public synchronized void clearListeners() {
        // Drops every callback without notifying any of them, then stops updates and the timer;
        // the next addListener counts as the first again and restarts locating.
        this.locationListeners.clear();
        DIDILocationManager.getInstance(this.context).removeLocationListener(this.locationListener);
        this.mainHandler.removeCallbacks(this.pollTask);
    }
}
