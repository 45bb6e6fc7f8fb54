/*
 * Answers whether a location provider is enabled, and caches each answer in AnrCacheValueManager
 * under a key per provider so that repeated questions skip the system service. The LocationManager
 * is held only through a WeakReference and fetched again when it has been cleared or discarded
 * after an error. The single instance comes from the nested Holder, and the synchronized method
 * lets only one caller at a time check the cache, query the service and store the answer.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.location.LocationManager;

import androidx.annotation.NonNull;

import com.peltelin.driver.util.SystemServiceUtils;

import java.lang.ref.WeakReference;

public class LocationManagerWrapper {
    public WeakReference<LocationManager> locationManagerRef;

    public synchronized boolean isProviderEnabled(@NonNull Context context, @NonNull String provider) {
        // 优先使用缓存的结果，避免频繁访问系统服务
        final String key = "LocationManagerWrapper_isProviderEnabled_" + provider;
        // While the cached entry is valid it wins, and Boolean.FALSE is the default if the stored
        // value is missing.
        if (AnrCacheValueManager.getInstance().containsValid(key)) {
            return AnrCacheValueManager.getInstance().get(key, Boolean.FALSE).booleanValue();
        }

        LocationManager locationManager = null;
        if (locationManagerRef != null) {
            locationManager = locationManagerRef.get();
        }

        // Fetched again when there was no reference yet or the referent was collected.
        if (locationManager == null) {
            locationManager = (LocationManager) SystemServiceUtils.getSystemService(context, Context.LOCATION_SERVICE);
            locationManagerRef = new WeakReference<>(locationManager);
        }

        boolean ret = false;
        if (locationManager != null) {
            try {
                ret = locationManager.isProviderEnabled(provider);
            } catch (Exception e) {
                LogHelper.logException(e);
                e.printStackTrace();

                // After a failure the reference is dropped so the next uncached call fetches a
                // fresh manager; the false result is still cached below.
                if (locationManagerRef != null) {
                    locationManagerRef.clear();
                    locationManagerRef = null;
                }
                ret = false;
            }
        }

        // Every outcome is cached, including false when no manager could be obtained.
        AnrCacheValueManager.getInstance().put(key, ret);
        return ret;
    }

    private LocationManagerWrapper() {
    }

    /**
     * The instance is created when Holder is first loaded, which the JVM does once and under its
     * own lock.
     */
    public static class Holder {
        public static final LocationManagerWrapper INSTANCE = new LocationManagerWrapper();

        private Holder() {
        }

        public static LocationManagerWrapper getInstance() {
            return INSTANCE;
        }
    }

    public static LocationManagerWrapper getInstance() {
        return Holder.getInstance();
    }
}
