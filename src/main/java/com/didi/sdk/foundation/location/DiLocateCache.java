/*
 * Keeps the latest driver position and an HDNS JSON string in the key-value store named by
 * LocateData.STORE_NAME, through one process-wide instance. saveDriverPosition writes latitude,
 * longitude and the current time as one JSON string under DRIVER_POSITION_KEY. getDriverPosition
 * reads that string back only when location permission holds and the entry is younger than
 * CACHE_VALID_MS, and it clears an entry that has expired. LocalCachedLocation carries the decoded
 * fields, and LocateData wraps the store that both paths share.
 */
package com.didi.sdk.foundation.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.didi.sdk.business.api.AppContextHolder;
import com.didi.sdk.business.api.ConfigCenter2;
import com.didi.sdk.business.api.KVStorageApi;
import com.didi.sdk.business.api.StorageFactory;
import com.didi.sdk.tools.utils.DateUtils;

import org.json.JSONObject;

final class DiLocateCache {

    public static final String DRIVER_POSITION_KEY = "driver_position";

    /**
     * 30 * 60 * 1000 = 1,800,000 ms, so a saved position is served only while it is under thirty
     * minutes old.
     */
    public final static long CACHE_VALID_MS = 30 * 60 * 1000;

    /**
     * The store handle is opened once, when the singleton is constructed, and every read and write
     * goes through it.
     */
    public final LocateData locateData = new LocateData();

    /**
     * Holder class: INSTANCE is created when the holder is first initialized, which happens on the
     * first getInstance call.
     */
    public static class Singleton {
        public static final DiLocateCache INSTANCE = new DiLocateCache();

        private Singleton() {
        }

        public static DiLocateCache getInstance() {
            return INSTANCE;
        }
    }

    public static DiLocateCache getInstance() {
        return Singleton.getInstance();
    }

    private DiLocateCache() {
    }

    public void setHdnsJson(String hdnsJson) {
        locateData.setString("hdns_json_string", hdnsJson);
    }

    public String getHdnsJson() {
        return locateData.getString("hdns_json_string", "");
    }

    /**
     * JSONObject.put throws on a NaN or infinite coordinate; the exception is printed and
     * swallowed, so the previously stored entry stays unchanged.
     */
    public void saveDriverPosition(double lat, double lng) {
        try {
            JSONObject m = new JSONObject();
            m.put(LocalCachedLocation.LAT_KEY, lat);
            m.put(LocalCachedLocation.LNG_KEY, lng);
            m.put(LocalCachedLocation.SAVE_TIME_KEY, DateUtils.nowMillis());
            locateData.setString(DRIVER_POSITION_KEY, m.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A permission status of 0 from ConfigCenter2 means no permission without asking Android.
     * Otherwise only fine location is checked, and any result other than PERMISSION_DENIED counts
     * as granted.
     */
    public final boolean hasLocationPermission() {
        if (ConfigCenter2.getInstance().getPermissionStatus() == 0) return false;
        Context c = AppContextHolder.getInstance().getAppContext();
        int result = ContextCompat.checkSelfPermission(c, Manifest.permission.ACCESS_FINE_LOCATION);
        return result != PackageManager.PERMISSION_DENIED;
    }

    @Nullable
    public LocalCachedLocation getDriverPosition() {
        // Without permission nothing is read, so an expired entry is not cleared here either.
        if (!hasLocationPermission()) return null;
        try {
            String position = locateData.getString(DRIVER_POSITION_KEY, "");
            if (!TextUtils.isEmpty(position)) {
                JSONObject jsonObject = new JSONObject(position);
                LocalCachedLocation locateInfo = new LocalCachedLocation();
                locateInfo.saveTime = jsonObject.optLong(LocalCachedLocation.SAVE_TIME_KEY, 0);
                // A missing save time defaults to 0, which gives a huge age and an expired entry.
                // A save time in the future gives a negative age, and that is rejected too.
                long millis = DateUtils.nowMillis() - locateInfo.saveTime;
                // Example: an entry saved at 1,000,000 and read at 2,500,000 is 1,500,000 ms old,
                // below 1,800,000, so it is returned. Read at 2,900,000 it is 1,900,000 ms old and
                // gets cleared.
                if (millis < CACHE_VALID_MS && millis >= 0) {
                    locateInfo.lat = jsonObject.optDouble(LocalCachedLocation.LAT_KEY, 0);
                    locateInfo.lng = jsonObject.optDouble(LocalCachedLocation.LNG_KEY, 0);
                    return locateInfo;
                } else {
                    // The empty string makes later reads skip parsing through the isEmpty check.
                    locateData.setString(DRIVER_POSITION_KEY, "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static class LocalCachedLocation {
        public final static String LAT_KEY = "driver_position_lat";
        public final static String LNG_KEY = "driver_position_lng";
        public final static String SAVE_TIME_KEY = "driver_position_save_time";

        public long saveTime;
        public double lat;
        public double lng;
    }

    /**
     * Thin wrapper over the store obtained from StorageFactory under STORE_NAME.
     */
    public final static class LocateData {
        public static final String STORE_NAME = "locate_data";
        public final KVStorageApi.Store preferences;

        public LocateData() {
            preferences = StorageFactory.getInstance().getStorage(STORE_NAME);
        }

        public void setString(String key, String value) {
            preferences.putString(key, value);
        }

        public String getString(String key, String defaultValue) {
            return preferences.getString(key, defaultValue);
        }
    }
}
