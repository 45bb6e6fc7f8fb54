/*
 * Runs one process-wide location session on the SDK's DIDILocationManager and passes each fix on
 * to registered listeners. startLocate configures the SDK from ConfigCenter2's LocateConfig and
 * starts it with the shared locationListener. updateLocateFrequency restarts the session with a
 * new interval mode, and stopLocate detaches it. Each fix passes through overrideCoordinates,
 * which can put in coordinates from an optional CoordinateProviderRef; it is then cached in
 * DiLocateCache at most once per 300 ms and sent to every listener. getCoordinate resolves a
 * position from the provider first, then the SDK's last fix, then the cached driver position.
 */
package com.didi.sdk.foundation.location;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.AppContextHolder;
import com.didi.sdk.business.api.AppInfo;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.ConfigCenter2;
import com.didi.sdk.business.api.LocateConfig;
import com.didi.sdk.business.api.LocationProviderApi;
import com.didi.sdk.business.api.SdkEnvironment;
import com.didi.sdk.business.api.TimeSource;
import com.didi.sdk.foundation.protobuf.CoordinateType;
import com.didi.sdk.foundation.protobuf.SourceType;
import com.didi.sdk.tools.utils.GeoUtil;
import com.didi.sdk.tools.utils.TextUtil;
import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption.IntervalMode;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class DiLocateManager {

    public static final String TAG = "LocationService -> ";
    public final DIDILocationManager locationManager;
    /**
     * This is the mode used by every start call. The constructor chooses it from power state and
     * config, and updateLocateFrequency replaces it.
     */
    public IntervalMode intervalMode;
    /**
     * Set by startLocate and cleared by stopLocate, both under the instance lock. isLocating also
     * asks the SDK whether it is running.
     */
    public boolean locating;

    /**
     * Backed by a ConcurrentHashMap, so listeners can be added or removed while a dispatch loop is
     * iterating, without a ConcurrentModificationException. A listener added twice is kept once.
     */
    public final Set<DIDILocationListener> listeners = Collections.newSetFromMap(new ConcurrentHashMap<>());
    /**
     * When set, a valid coordinate from this provider replaces the SDK's coordinates in every fix
     * passed on. When it is null, fixes pass through unchanged.
     */
    public LocationProviderApi.CoordinateProviderRef coordinateProvider;
    /**
     * The only listener handed to the SDK. It relays each callback to the listeners set.
     */
    public final DIDILocationListener locationListener = new DIDILocationListener() {
        public static final long MIN_INTERVAL_MS = 300;
        // Advances only when a fix is accepted for caching; forwarding to listeners does not
        // depend on it.
        public long lastUpdateTime;

        @Override
        public void onLocationChanged(DIDILocation location) {
            // overrideCoordinates returns null only when the SDK passes null, and that case is
            // reported to listeners as error 0 with an ErrInfo of -1.
            DIDILocation loc = overrideCoordinates(location);
            if (loc != null) {
                logInfo("onLocationChanged lat = " + loc.getLatitude()+", lng = "+loc.getLongitude()+", localTime = "+loc.getLocalTime());
                // Throttled by shouldAccept, so fixes closer together than 300 ms are still
                // forwarded but not cached.
                cacheDriverPosition(loc);
                for (final Iterator<DIDILocationListener> iterator = listeners.iterator();
                     iterator.hasNext(); ) {
                    DIDILocationListener listener = iterator.next();
                    if (listener == null) {
                        iterator.remove();
                    } else {
                        listener.onLocationChanged(loc);
                    }
                }
            } else {
                logInfo("onLocationChanged loc err: location is null");
                onLocationError(0, new ErrInfo(-1));
            }

        }

        public final void cacheDriverPosition(DIDILocation location) {
            if (shouldAccept(location)) {
                DiLocateCache.getInstance().saveDriverPosition(location.getLatitude(), location.getLongitude());
            }
        }

        // Example: with fixes at clock times 10,000, 10,200 and 10,400 ms, the first is accepted,
        // the second is rejected (200 < 300), and the third is accepted (400 ≥ 300), because
        // lastUpdateTime stays at 10,000 after a rejection.
        public final boolean shouldAccept(DIDILocation location) {
            if (location == null) return false;
            long now = TimeSource.getInstance().getClock().nowMillis();
            if (now - lastUpdateTime < MIN_INTERVAL_MS) {
                return false;
            } else {
                lastUpdateTime = now;
                return true;
            }
        }

        @Override
        public void onLocationError(int errNo, ErrInfo errInfo) {
            String msg = "onLocationError loc err:" + errNo + " reason:";
            msg = msg + errNo + ", ";
            if (errInfo != null) {
                msg = msg + errInfo.getSubErrNo() + ", " + errInfo.getErrMsg();
            }
            logInfo(msg);
            // Errors are forwarded unchanged, including a null errInfo.
            for (final Iterator<DIDILocationListener> iterator = listeners.iterator();
                 iterator.hasNext(); ) {
                DIDILocationListener listener = iterator.next();
                if (listener == null) {
                    iterator.remove();
                } else {
                    listener.onLocationError(errNo, errInfo);
                }
            }
        }

        @Override
        public void onStatusUpdate(String provider, int status, String desc) {
            logInfo("onStatusUpdate: name=" + provider + ", status=" + status + ", desc=" + desc);
            // Status updates are forwarded unchanged, in set iteration order.
            for (final Iterator<DIDILocationListener> iterator = listeners.iterator();
                 iterator.hasNext(); ) {
                DIDILocationListener listener = iterator.next();
                if (listener == null) {
                    iterator.remove();
                } else {
                    listener.onStatusUpdate(provider, status, desc);
                }
            }
        }
    };

    public static final class Singleton {
        public static final DiLocateManager INSTANCE = new DiLocateManager();

        private Singleton() {
        }
    }

    /**
     * The constructor runs on the first call and reads the app context from AppContextHolder at
     * that point.
     */
    public static DiLocateManager getInstance() {
        return Singleton.INSTANCE;
    }

    public static void logInfo(String msg) {
        log(msg, null);
    }

    /**
     * Each message goes to the app logger at both info and error level, with the optional
     * throwable attached.
     */
    public static void log(String msg, Throwable err) {
        AppLogger.getLogger().info(TAG, msg, err);
        AppLogger.getLogger().error(TAG, msg, err);
    }

    private DiLocateManager() {
        locationManager = DIDILocationManager.getInstance(AppContextHolder.getInstance().getAppContext());
        intervalMode = SdkEnvironment.getInstance().getPowerState().isPowerSave() ?
                IntervalMode.BATTERY_SAVE : IntervalMode.MORE_BATTERY_SAVE;
        locating = false;
        AppLogger.getLogger()
                .debug(TAG, "定位模块创建 -> sdk版本："
                        + locationManager.getVersion() + ", 构建分支：" + locationManager.getLocateId() +
                        ", 构建版本：" + locationManager.getBuildVersion());

        // Final mode: under power save it is NORMAL when the config reports normal locate mode and
        // BATTERY_SAVE otherwise. Without power save it is always MORE_BATTERY_SAVE.
        if (!ConfigCenter2.getInstance().isLocateNormalMode()) {
            intervalMode = SdkEnvironment.getInstance().getPowerState().isPowerSave() ?
                    IntervalMode.BATTERY_SAVE : IntervalMode.MORE_BATTERY_SAVE;
        } else {
            intervalMode = SdkEnvironment.getInstance().getPowerState().isPowerSave() ?
                    IntervalMode.NORMAL : IntervalMode.MORE_BATTERY_SAVE;
        }
    }

    /**
     * Maps the configured value: 1 becomes BD_09, 2 becomes GCJ_02, and anything else, including
     * 0, becomes WGS_84.
     */
    public static @NonNull
    CoordinateType toCoordinateType(@LocationProviderApi.CoordinateTypeValue int type) {
        switch (type) {
            case 1:
                return CoordinateType.BD_09;
            case 2:
                return CoordinateType.GCJ_02;
            default:
                return CoordinateType.WGS_84;
        }
    }

    @NonNull
    public CoordinateType getCoordinateType() {
        final LocateConfig config = ConfigCenter2.getInstance().getLocateConfig();
        // A missing LocateConfig falls back to 2, which gives GCJ_02.
        int type = 2;
        if (config != null) {
            type = config.getCoordinateType();
        }
        return toCoordinateType(type);
    }

    /**
     * Sets the tag only when the config has a non-empty one; otherwise the SDK's default tag
     * applies.
     */
    public final DIDILocationUpdateOption buildLocationOption(IntervalMode mode) {
        DIDILocationUpdateOption option = new DIDILocationUpdateOption();
        option.setIntervalMode(mode);
        LocateConfig config = ConfigCenter2.getInstance().getLocateConfig();
        if (config != null && !TextUtil.isEmpty(config.getTag())) {
            option.setTag(config.getTag());
        }
        return option;
    }

    /**
     * Calls the SDK manager's declared removeAllListeners method through reflection, so even a
     * non-public method is reached. A missing method or a failed call is only logged.
     */
    public final void removeAllListenersByHook() {
        final Class<? extends DIDILocationManager> clazz = locationManager.getClass();
        Method method = null;
        try {
            method = clazz.getDeclaredMethod("removeAllListeners");
            method.setAccessible(true);
            method.invoke(locationManager);
        } catch (Exception e) {
            log("Failed to removeAllListenersByHook. ", e);
        }
    }

    @Nullable
    public DIDILocation getLastLocation() {
        // Unlike getLocation, this applies the coordinate override.
        return overrideCoordinates(locationManager.getDIDILocation());
    }

    @Nullable
    public DIDILocation getLocation() {
        return locationManager.getDIDILocation();
    }

    public void setCoordinateProvider(LocationProviderApi.CoordinateProviderRef ref) {
        coordinateProvider = ref;
    }

    @Nullable
    public LocationProviderApi.Coordinate getCoordinate() {
        // A provider coordinate is returned as is, without the validity check used below.
        final LocationProviderApi.Coordinate coord = getCoordinateProvider();
        if (coord != null) return coord;

        double lng = 0;
        double lat = 0;

        final DIDILocation location = getLastLocation();
        if (location != null) {
            lng = location.getLongitude();
            lat = location.getLatitude();
        } else {
            // This returns null without location permission or when the entry is 30 minutes old or
            // older.
            final DiLocateCache.LocalCachedLocation cached = DiLocateCache.getInstance().getDriverPosition();
            if (cached != null) {
                lng = cached.lng;
                lat = cached.lat;
            }
        }

        // If neither source has a position, lat and lng stay at 0 and are checked like any other
        // pair.
        if (GeoUtil.isValidLocation(lat, lng)) {
            return new LocationProviderApi.Coordinate(lat, lng);
        }
        return null;
    }

    public final boolean isOverrideDisabled() {
        return false;
    }

    @Nullable
    public final LocationProviderApi.Coordinate getCoordinateProvider() {
        // The field is read once into a local, so a concurrent setCoordinateProvider(null) cannot
        // take effect between the null check and get().
        final LocationProviderApi.CoordinateProviderRef ref = coordinateProvider;
        if (ref != null) {
            return ref.get();
        }
        return null;
    }

    @Nullable
    public final DIDILocation overrideCoordinates(@Nullable DIDILocation location) {
        if (location != null) {
            final LocationProviderApi.Coordinate coordinate = getCoordinateProvider();
            // An invalid provider coordinate is ignored, and the SDK's fix is returned unchanged.
            if (coordinate != null && GeoUtil.isValidLocation(coordinate.lat, coordinate.lng)) {
                // Write the provided coordinates into a copy of the location via reflection
                DIDILocation mocked = DIDILocation.copy(location);
                try {
                    Field field = DIDILocation.class.getDeclaredField("longtitude");
                    field.setAccessible(true);
                    field.set(mocked, coordinate.lng);

                    field = DIDILocation.class.getDeclaredField("latitude");
                    field.setAccessible(true);
                    field.set(mocked, coordinate.lat);
                    return mocked;
                } catch (Exception e) {
                    log("Failed to modify location.", e);
                }
            }
        }
        return location;
    }

    /**
     * Changes the mode under the lock. When nothing is running this is just startLocate, which
     * still returns early if there is no config. Otherwise the SDK is started again with the same
     * listener and a freshly built option.
     */
    public void updateLocateFrequency(IntervalMode mode) {
        synchronized (this) {
            logInfo("updateLocateFrequency: " + mode);
            intervalMode = mode;
            if (!isLocating()) {
                startLocate();
            } else {
                locationManager.setAppKey(SdkEnvironment.getInstance().getAppKey());
                locationManager.start(locationListener, buildLocationOption(intervalMode));
            }
        }
    }

    public final void addListener(DIDILocationListener listener) {
        listeners.add(listener);
    }

    public final void removeListener(DIDILocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * Does nothing when there is no config or when a session is already running here or in the
     * SDK, so repeated calls start the SDK at most once.
     */
    public void startLocate() {
        synchronized (this) {
            // Logs the full call stack on every call, even ones that return early.
            logInfo("startLocate method stack" + Log.getStackTraceString(new Throwable()));
            final LocateConfig config = ConfigCenter2.getInstance().getLocateConfig();
            if (config == null) return;

            if (isLocating()) return;

            locating = true;

            // Tells the SDK whether the configured source type is SourceTypeHonghu.
            final boolean user_honghu = config.getSourceType() == SourceType.SourceTypeHonghu;
            logInfo("startLocate " + intervalMode + ", user_honghu: " + user_honghu);
            locationManager.setHonghu(user_honghu, AppContextHolder.getInstance().getAppContext());
            locationManager.setAppKey(SdkEnvironment.getInstance().getAppKey());
            locationManager.setVersion(AppInfo.getInstance().getVersionName());
            locationManager.setLocateMode(config.getLocateMode());
            locationManager.setTimeout(config.getTimeout());
            locationManager.setPermissionStrategy(Config.LocatePermissonStrategy.LOCATE_IF_ALL_PERMISSION_ALLOWED);
            locationManager.setAppId(SdkEnvironment.getInstance().getPhone());

            // Debuggable builds always turn GPS on.
            if (AppInfo.getInstance().isDebuggable()) {
                locationManager.setUseGps(true);
            }
            locationManager.start(locationListener, buildLocationOption(intervalMode));
        }
    }

    /**
     * Runs only while a session is active and a config exists. The tagged request reports to the
     * shared listener, so the coordinate override and cache throttling apply to its fix too.
     */
    public void requestLocateOnce() {
        if (!isLocating()) return;
        final LocateConfig config = ConfigCenter2.getInstance().getLocateConfig();
        if (config == null) return;
        logInfo("requestLocateOnce");
        locationManager.startTaggedLocate(locationListener, ConfigCenter2.getInstance().getLocateConfig().getTag());
    }

    /**
     * Clears the flag first, then detaches the shared listener and invokes the reflective removal.
     * isLocating can still return true afterwards if the SDK reports itself running.
     */
    public void stopLocate() {
        synchronized (this) {
            if (!isLocating()) return;
            logInfo("stopLocate");
            locating = false;
            locationManager.removeListener(locationListener);
            removeAllListenersByHook();
        }
    }

    /**
     * This is also true when the SDK was started by another caller; startLocate then skips its own
     * start, and updateLocateFrequency restarts with this class's listener.
     */
    public boolean isLocating() {
        return locating || locationManager.isRunning();
    }

    /** True while a session started here runs (not counting one started elsewhere on the manager). */
    public boolean isActive() {
        return locating;
    }
}
