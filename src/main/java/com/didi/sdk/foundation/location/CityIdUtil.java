/*
 * A process-wide singleton that keeps the city ID in memory and in a key-value store, hands it to
 * callers, and notifies listeners when saveLocation changes it. Creating it hooks every activity
 * start. If permission is granted and the interval has passed or no ID is cached, it asks
 * ConfigCenter2 for a location; otherwise it runs a permission check, whose positive result
 * repeats that test. Location updates then call requestLocation, which asks LocationFlavor for a
 * city ID. Answers return through onCityIdFetched or onFailed, which release waiting callbacks and
 * clear inFlight.
 */
package com.didi.sdk.foundation.location;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.BusinessApi;
import com.didi.sdk.business.api.ConfigCenter2;
import com.didi.sdk.business.api.KVStorageApi;
import com.didi.sdk.business.api.LocateConfig;
import com.didi.sdk.business.api.LocationPermissionApi;
import com.didi.sdk.business.api.LocationProviderApi;
import com.peltelin.driver.util.SimpleActivityLifecycleCallbacks;
import com.didi.sdk.business.api.StorageFactory;
import com.didi.sdk.business.api.TimeSource;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.utils.TimeUtil;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.Nullable;

/**
 * 地址工具类，用于获取地址信息
 */
public final class CityIdUtil implements LocationProviderApi.CityIdCallback, LocationPermissionApi.Checker.Callback, LocationFlavor.RetryCallback {

    public static final String KEY_COUNTRY = "location_country";
    public static final String KEY_CITY_ID = "new_city_id";
    public static final String KEY_CITY_NAME = "city_name";
    public static final String KEY_COUNTY_ID = "location_countyid";
    public static final String KEY_COUNTY_NAME = "location_county_name";

    public static final String KEY_DISTRICT_CODE = "district_code";
    public static final String DEFAULT_CITY_ID = "0";

    /**
     * Clock seconds of the last successful lookup. While it is 0, the elapsed time equals the
     * current clock value, so the first relocation test passes once permission is granted.
     */
    public long lastLocateTime = 0;

    public static volatile CityIdUtil instance = null;

    /**
     * "0" means nothing is known in memory, and getCachedCityId then reloads the value from the
     * store.
     */
    public volatile String cityId = DEFAULT_CITY_ID;

    public final KVStorageApi.Storage prefs;
    public final LocationListener locationListener = new LocationListener();
    /**
     * Passed to LocationFlavor and then decremented by requestLocation. Lookups triggered by
     * location updates stop once it drops below 0.
     */
    public volatile int retryCount = 0;
    /**
     * Set on each relocation request so that the first location update always starts a lookup.
     */
    public boolean needsLookup = true;
    public boolean locating = false;
    public LocationProviderApi.CityIdCallback pendingCallback = null;
    /**
     * Lets at most one LocationFlavor lookup run at a time; onCityIdFetched and onFailed clear it.
     */
    public boolean inFlight = false;
    public final Set<LocationProviderApi.CityIdListener> listeners = Collections.newSetFromMap(new ConcurrentHashMap<>());

    /**
     * Double-checked locking. The volatile field makes other threads see a fully built instance.
     */
    public static CityIdUtil getInstance() {
        if (instance == null) {
            synchronized (CityIdUtil.class) {
                if (instance == null) {
                    instance = new CityIdUtil();
                }
            }
        }
        return instance;
    }

    private CityIdUtil() {
        prefs = StorageFactory.getInstance().getStorage("city_id_config");
        // Building the singleton is what registers the activity hooks, so relocation checks begin
        // only after the first getInstance call.
        registerActivityCallbacks(AppContextProvider.getInstance().getApplication());
    }

    /**
     * 返回缓存的城市ID，没有则返回空串
     */
    public String getCachedCityId() {
        // A real ID already in memory skips the store read. The empty-string result covers both a
        // missing ID and a stored "0".
        if (TextUtil.equalsText(cityId, DEFAULT_CITY_ID)) {
            cityId = prefs.getString(KEY_CITY_ID, DEFAULT_CITY_ID);
        }
        return TextUtil.isEmpty(cityId) || cityId.equals(DEFAULT_CITY_ID) ? "" : cityId;
    }

    /**
     * 持久化 Location 信息
     */
    public void saveLocation(@Nullable String country, @NonNull String cityId, @Nullable String cityName, @Nullable String countyId, @Nullable String countyName, @Nullable String districtCode) {
        // Listeners run before the new ID is stored, so during notification getCachedCityId still
        // returns the old value. Saving "12" over a cached "12" notifies nobody, while saving it
        // over nothing compares it with "" and notifies.
        if (!TextUtil.equalsText(cityId, getCachedCityId())) {
            notifyListeners(cityId);
        }

        this.cityId = cityId;
        prefs.putString(KEY_COUNTRY, country);
        prefs.putString(KEY_CITY_ID, cityId);
        prefs.putString(KEY_CITY_NAME, cityName);
        prefs.putString(KEY_COUNTY_ID, countyId);
        prefs.putString(KEY_COUNTY_NAME, countyName);

        prefs.putString(KEY_DISTRICT_CODE, districtCode);
    }

    public String getCityName() {
        return prefs.getString(KEY_CITY_NAME, "");
    }

    public String getCountyId() {
        return prefs.getString(KEY_COUNTY_ID, "");
    }

    public String getCountyName() {
        return prefs.getString(KEY_COUNTY_NAME, "");
    }

    public String getDistrictCode() {return prefs.getString(KEY_DISTRICT_CODE,"");}

    @Deprecated
    public String getCountry() {
        return prefs.getString(KEY_COUNTRY, "");
    }

    /**
     * 如果缓存值没有，会真实定位
     *
     * @param callback 城市ID回调
     */
    public void fetchCityId(LocationProviderApi.CityIdCallback callback) {
        String cache = getCachedCityId();
        // Only a missing ID triggers a lookup. A cached ID is answered at once, on the calling
        // thread.
        if (TextUtil.isEmpty(cache) || cache.equals("0")) { // 真实定位
            // Callers arriving during a lookup are chained, so each waiting callback is answered.
            final LocationProviderApi.CityIdCallback previous = pendingCallback;
            // If A is waiting and B arrives, the chain calls A and then B with the same result.
            // B's requestLocation does nothing while A's lookup is still in flight.
            pendingCallback = previous == null ? callback : new LocationProviderApi.CityIdCallback() {
                @Override
                public void onCityIdFetched(@NonNull String cityId) {
                    previous.onCityIdFetched(cityId);
                    callback.onCityIdFetched(cityId);
                }

                @Override
                public void onFailed() {
                    previous.onFailed();
                    callback.onFailed();
                }
            };
            requestLocation();
        } else {
            callback.onCityIdFetched(cache);
        }
    }

    /**
     * 1.监听城市ID变化
     * 2.立刻返回当前城市ID（如果有的话）
     */
    public void addListener(LocationProviderApi.CityIdListener listener) {
        // The current ID is delivered before the listener is registered, and only when one is
        // cached.
        String cached = getCachedCityId();
        if (!TextUtil.isEmpty(cached)) {
            listener.onCityIdChanged(cached);
        }
        listeners.add(listener);
    }

    public void removeListener(LocationProviderApi.CityIdListener listener) {
        listeners.remove(listener);
    }

    public final void notifyListeners(@NonNull String cityId) {
        for (LocationProviderApi.CityIdListener listener : listeners) {
            listener.onCityIdChanged(cityId);
        }
    }

    public final void requestLocation() {
        // With a configured retry count of 2, lookups receive 2, 1 and 0. The count then sits at
        // -1, and location updates stop asking.
        if (!inFlight) {
            inFlight = true;
            LocationFlavor.requestCityId(this, this, retryCount);
            retryCount--;
        }
    }

    @Override
    public void onFailed() {
        if (pendingCallback != null) {
            pendingCallback.onFailed();
            pendingCallback = null;
        }
        inFlight = false;
    }

    @Override
    public void onCityIdFetched(@NonNull String cityId) {
        // Recording the time makes checkRelocationNeeded wait a full interval before locating
        // again. The cached ID itself is not changed here.
        lastLocateTime = TimeSource.getInstance().getClock().currentSeconds();
        if (pendingCallback != null) {
            pendingCallback.onCityIdFetched(cityId);
            pendingCallback = null;
        }
        inFlight = false;
    }

    @Override
    public void onLocatingStateChanged(boolean isLocating) {
        locating = isLocating;
    }

    public class LocationListener extends LocationProviderApi.LocationCallback {
        @Override
        public void onLocationChanged(LocationProviderApi.LocationInfo location) {
            AppLogger.getInstance().info("获取到经纬度，开始反解城市id");
            // The first update after a relocation request always looks up. Later updates look up
            // only while LocationFlavor reports locating and retries remain. The lookup is posted
            // through Schedulers instead of running inside the location callback.
            if (needsLookup || (locating && retryCount >= 0)) {
                needsLookup = false;
                Schedulers.post(() -> requestLocation());
            }
        }
    }

    @Override
    public void onResult(boolean fetchRet) {
        if (fetchRet) {
            // Repeats the activity-start relocation steps once the permission check reports
            // success.
            if (checkRelocationNeeded()) {
                locating = false;
                needsLookup = true;
                retryCount = readConfigRetryCount();
                ConfigCenter2.getInstance().requestLocation(locationListener);
            }
        }
    }

    public final long getLocateInterval() {
        LocateConfig config = ConfigCenter2.getInstance().getLocateConfig();
        if (config != null && config.getData() != null && config.getData().getCityIdConfig() != null) {
            return config.getData().getCityIdConfig().getInterval();
        }
        // Falls back to 20 minutes in milliseconds, which is 1,200,000.
        return 20 * 60 * 1000;
    }

    public final int readConfigRetryCount() {
        LocateConfig config = ConfigCenter2.getInstance().getLocateConfig();
        if (config != null && config.getData() != null && config.getData().getCityIdConfig() != null) {
            return config.getData().getCityIdConfig().getRetryCount();
        }
        return 0;
    }

    /**
     * 已授权时，距上次定位超过配置的间隔（默认20分钟）或没有缓存城市ID，才重新定位。
     */
    public final boolean checkRelocationNeeded() {
        boolean featureEnabled = BusinessApi.getInstance().getLocationPermissionChecker().isGranted();
        if (!featureEnabled) {
            return false;
        }

        long interval = getLocateInterval();
        // The interval is in milliseconds but the times are in seconds. The default 1,200,000 ms
        // becomes 1,200 s, so a lookup 1,000 s ago is not repeated unless no ID is cached.
        return TimeUtil.currentSeconds() - lastLocateTime >= interval / 1000 || TextUtils.isEmpty(getCachedCityId());
    }

    public final void registerActivityCallbacks(Application app) {
        app.registerActivityLifecycleCallbacks(new SimpleActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // Each started activity re-runs the test. When no relocation is due, the
                // permission check's result arrives in onResult.
                if (checkRelocationNeeded()) {
                    locating = false;
                    needsLookup = true;
                    retryCount = readConfigRetryCount();
                    ConfigCenter2.getInstance().requestLocation(locationListener);
                } else {
                    BusinessApi.getInstance().getLocationPermissionChecker().check(CityIdUtil.getInstance());
                }
            }
        });
    }
}
