/*
 * Holds the process-wide current fix, a short history of recent fixes, the last reverse-geocoded
 * address and one pending order's start and end points. New fixes enter through
 * updateCurrentLocation, which replaces the current fix and broadcasts it. Unless the fix repeats
 * the previous one, it then also feeds the history, the address manager, the monitor and the
 * location cache. The readers for the current fix, the address and the platform's last known
 * location return null while location is disabled. Order points are stored by setOrderStartEnd and
 * persisted later by updateOrderState when the same order reaches a qualifying state.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDISceneHelper;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.OmegaUtils;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.geo.GeoAddressManager;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.monitor.LocMonitorManager;
import com.peltelin.driver.util.SystemServiceHelper;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

public class LocationStorage {
    public static final String ACTION_UPDATE_CURRENT_LOCATION = "com.didichuxing.bigdata.dp.locsdk.LocationStorage.ACTION_UPDATE_CURRENT_LOCATION";
    public static final String INTENT_EXTRA_DATA_LOCATION = "com.didichuxing.bigdata.dp.locsdk.LocationStorage.INTENT_EXTRA_DATA_LOCATION";
    /**
     * Set from the app context when the instance is built, then replaced by the application
     * context passed to init.
     */
    public Context context;
    /**
     * Volatile so that readers on other threads see the newest fix reference without locking.
     */
    public volatile DIDILocation currentLocation = null;
    /**
     * Used only while no address manager exists; it is handed to the manager when the manager is
     * created.
     */
    public volatile ReverseGeoResult reverseGeoResult = null;
    public LocMonitorManager monitorManager;
    public GeoAddressManager geoAddressManager;
    public final int maxLocations = 20;
    /**
     * Bounded to maxLocations entries, with the oldest fix at the head.
     */
    public Queue<DIDILocation> recentLocations = new ArrayBlockingQueue<>(maxLocations);
    public OrderPoi orderPoi = null;
    /**
     * When this is null, the address manager is never created and the plain reverseGeoResult field
     * serves instead.
     */
    public int[] geoConfig;
    public LocationManager locationManager;

    /**
     * Runs once, when SingletonHolder is first loaded, so the geo config is read at that moment.
     */
    private LocationStorage() {
        context = DIDILocationManagerImpl.getAppContext();
        geoConfig = ApolloProxy.getInstance().getGeoConfig();
    }

    /**
     * The JVM loads this holder on the first getInstance call, which creates the instance lazily
     * and only once.
     */
    public static class SingletonHolder {
        public static LocationStorage instance = new LocationStorage();

        private SingletonHolder() {}
    }

    public static LocationStorage getInstance() {
        return LocationStorage.SingletonHolder.instance;
    }

    public void init(@NonNull Context context) {
        this.context = context.getApplicationContext();
        // monitorManager is created only here, and updateCurrentLocation uses it without a null
        // check, so init must run before the first fix arrives.
        monitorManager = new LocMonitorManager(this.context);
    }

    public final void broadcastLocation(DIDILocation didiLocation) {
        Intent intent = new Intent(ACTION_UPDATE_CURRENT_LOCATION);
        intent.putExtra(INTENT_EXTRA_DATA_LOCATION, didiLocation);
        // LocalBroadcastManager delivers the intent only to receivers inside this app process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void updateCurrentLocation(@NonNull DIDILocation didiLocation, String from) {
        // The previous fix is kept for the change report and for the duplicate check below.
        DIDILocation origin = currentLocation;
        currentLocation = didiLocation;
        broadcastLocation(currentLocation);
        // Receives the new fix.
        DIDISceneHelper.onLocationChanged(currentLocation);
        OmegaUtils.reportLocationChange(origin, currentLocation, from);

        // An unchanged position, accuracy and type is not added to the history again
        if (origin != null) {
            // Double.compare treats NaN as equal to NaN but 0.0 as different from -0.0, unlike ==.
            if (Double.compare(origin.getLatitude(), didiLocation.getLatitude()) == 0
                    && Double.compare(origin.getLongitude(), didiLocation.getLongitude()) == 0
                    && Float.compare(origin.getAccuracy(), didiLocation.getAccuracy()) == 0
                    && origin.getType() == didiLocation.getType()) {
                // By this point the broadcast, scene update and report have already run for the
                // repeated fix.
                return;
            }
        }

        if (recentLocations == null) {
            recentLocations = new ArrayBlockingQueue<>(maxLocations);
        }
        // ArrayBlockingQueue.offer rejects when full, so the oldest entry is dropped first; with
        // 20 stored, the head goes and the new fix becomes the 20th.
        if (recentLocations.size() == maxLocations) {
            recentLocations.remove();
        }
        recentLocations.offer(didiLocation);
        LogHelper.log("updateCurrentLocation => " + didiLocation.getLatitude() + "," + didiLocation.getLongitude() + "," + didiLocation.getType());

        // The address manager is created lazily by the reverse-geo methods, so early fixes may not
        // reach it.
        if (geoAddressManager != null) {
            geoAddressManager.onLocationUpdate(didiLocation);
        }
        monitorManager.onLocation(didiLocation);
        LocCacheManager.getInstance().saveLocation(didiLocation);
    }

    public void updateWifiLoc(DIDILocation didiLocation) {
        // Wifi fixes are only cached while the remote config is open; they never change
        // currentLocation or the history.
        if (!ApolloProxy.getConfig().isOpen) {
            LogHelper.log("updateWifiLoc fail: isOpen = false didiLocation:" + didiLocation.toString());
            return;
        }

        LogHelper.log("updateWifiLoc success: didiLocation:" + didiLocation.toString());
        LocCacheManager.getInstance().saveWifiLocation(didiLocation);
    }

    public DIDILocation getCurrentLocation() {
        // Null is returned while location is disabled, even if a cached fix exists.
        if (Utils.checkLocationDisabled(context)) {
            return null;
        }

        // Locations older than 30 seconds are flagged before being returned
        if (currentLocation != null && System.currentTimeMillis() - currentLocation.getTimestamp() > 30 * 1000L) {
            currentLocation.markStale(false);
        }
        return currentLocation;
    }

    public List<DIDILocation> getRecentLocations(int count) {
        // Takes a snapshot of the queue in oldest-to-newest order, so later updates do not affect
        // the returned list.
        List<DIDILocation> list = new ArrayList<DIDILocation>(Arrays.asList(recentLocations.toArray(new DIDILocation[0])));
        logRecentLocations(list);

        int size = list.size();
        if (size > 0) {
            // A count larger than the history is clamped; for example, count 30 with 12 stored
            // becomes 12.
            if (count >= size) {
                count = size;
            }
            // Keeps the newest count entries; with size 20 and count 5 this is subList(15, 20).
            list = list.subList(size - count, size);
        }

        // An empty history yields an empty list whatever count is.
        return list;
    }

    public final void logRecentLocations(List<DIDILocation> list) {
        final StringBuilder sb = new StringBuilder();
        for (DIDILocation l : list) {
            sb.append(l.getLatitude()).append(",").append(l.getLongitude()).append(",").append(l.getSpeed()).append(",")
                    .append(l.getType()).append(",").append(l.getTimestamp()).append(";");
        }
        LogHelper.log("getRecentLocations => " + sb.toString());
    }

    @Nullable
    public ReverseGeoResult getReverseGeoResult() {
        if (Utils.checkLocationDisabled(context)) {
            return null;
        }

        // Creating the manager first makes its answer take priority over the fallback field
        // whenever geoConfig allows a manager.
        initGeoAddressManager();
        if (geoAddressManager != null) {
            return geoAddressManager.getLastReverseResult();
        }
        return reverseGeoResult;
    }

    /**
     * The result goes into the manager when one can exist; otherwise it is held in the field until
     * a manager is created.
     */
    public void updateReverseGeoResult(@NonNull ReverseGeoResult reverseGeoResult, @NonNull String source) {
        initGeoAddressManager();
        if (geoAddressManager != null) {
            geoAddressManager.setLastKnownAddress(reverseGeoResult, source);
        } else {
            this.reverseGeoResult = reverseGeoResult;
        }
    }

    public final void initGeoAddressManager() {
        // The manager is built at most once, and only when a geo config was loaded.
        if (geoAddressManager == null && geoConfig != null) {
            geoAddressManager = new GeoAddressManager(DIDILocationManagerImpl.getAppContext(), geoConfig);
            // Carries over an address that was stored before the manager existed, so it is not
            // lost.
            if (reverseGeoResult != null) {
                geoAddressManager.setLastKnownAddress(reverseGeoResult, "LocationStorage-init");
            }
        }
    }

    /**
     * Persists the stored start and end only when orderId matches the one given to
     * setOrderStartEnd and state is 3, 4 or 5.
     */
    public void updateOrderState(String orderId, int state) {
        if (!ApolloProxy.getConfig().isOpen) {
            LogHelper.log("updateOrderState fail: isOpen = false orderId:" + orderId + " orderState:" + state);
            return;
        }

        if (TextUtils.isEmpty(orderId)) {
            LogHelper.log("updateOrderState fail: orderId isEmpty");
            return;
        }

        if (orderPoi == null) {
            LogHelper.log("updateOrderState fail: mOrderPoi == null  orderId:" + orderId + " orderState:" + state);
            return;
        }

        // Updates for a different order are logged and ignored, and the stored points stay as they
        // are.
        if (orderPoi.orderId.equals(orderId)) {
            if (state == 3 ||
                    state == 4 ||
                    state == 5) {
                LocCacheManager.getInstance().saveOrderLocation(orderPoi.start, orderPoi.end);
                LogHelper.log("updateOrderPoiLocation success start:" + orderPoi.start.toString() + " end:" + orderPoi.end.toString());
            } else {
                LogHelper.log("updateOrderPoiLocation fail orderId:" + orderId + " orderState:" + state);
            }
        } else {
            LogHelper.log("updateOrderState fail: orderId!=mOrderPoi.orderId");
        }
    }

    /**
     * Replaces any previously stored order; the config must be open, orderId non-empty, and both
     * start and end non-null.
     */
    public void setOrderStartEnd(String orderId, RpcPoiBaseInfo start, RpcPoiBaseInfo end, List<RpcPoiBaseInfo> enterRecommendPoints) {
        if (!ApolloProxy.getConfig().isOpen) {
            LogHelper.log("setOrderStartEnd fail: isOpen = false orderId:" + orderId);
            return;
        }

        if (TextUtils.isEmpty(orderId)) {
            LogHelper.log("setOrderStartEnd fail: orderId isEmpty");
            return;
        }

        if (start == null || end == null) {
            LogHelper.log("setOrderStartEnd fail: start == null || end == null");
            return;
        }

        if (orderPoi == null) {
            orderPoi = new OrderPoi();
        }
        orderPoi.orderId = orderId;
        // Stores clones of start and end rather than the caller's references.
        orderPoi.start = start.clone();
        orderPoi.end = end.clone();

        LogHelper.log("setOrderStartEnd success: start:" + orderPoi.start.toString() + " end:" + orderPoi.end.toString());
    }

    /**
     * Holds the single order whose points updateOrderState may later save.
     */
    public static class OrderPoi {
        public String orderId = null;
        public RpcPoiBaseInfo start = null;
        public RpcPoiBaseInfo end = null;
    }

    @SuppressLint("MissingPermission")
    public Location getLastLocation(@NonNull String provider) {
        if (Utils.checkLocationDisabled(context)) {
            return null;
        }

        if (TextUtils.isEmpty(provider)) {
            return null;
        }
        // The system LocationManager is looked up once and then reused.
        if (locationManager == null) {
            locationManager = (LocationManager) SystemServiceHelper.getSystemService(context,
                    Context.LOCATION_SERVICE);
        }
        // Returns the platform's cached fix for this provider, which may be null.
        return locationManager.getLastKnownLocation(provider);
    }
}
