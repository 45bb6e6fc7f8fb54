/*
 * Singleton holding four newest-first lists of gps_info_t, each capped at MAX_SIZE by push: the
 * app's own fixes, valid fixes, Wi-Fi fixes and order endpoints. init must get a context before
 * saveLocation can persist the newest fix to SharedPreferences. getCachedGpsList falls back to
 * that stored value when this process has saved none. All methods lock the instance, and the
 * getters return copies so callers iterate outside the lock.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.content.SharedPreferences;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Recent points the drift filter compares against, newest first: the app's fixes, the fixes
 * judged valid, the Wi-Fi fixes and the order's start and end. The newest fix is also kept in
 * the app's preferences so a new process starts from it.
 */
public class LocCacheManager {
    /**
     * Cap for each list; the oldest entry is dropped once it is exceeded.
     */
    public static final int MAX_SIZE = 10;
    public static final String PREFS = "locsdk_loc_cache";

    private static final LocCacheManager INSTANCE = new LocCacheManager();

    private final LinkedList<gps_info_t> recent = new LinkedList<>();
    private final LinkedList<gps_info_t> valid = new LinkedList<>();
    private final LinkedList<gps_info_t> wifi = new LinkedList<>();
    private final LinkedList<gps_info_t> order = new LinkedList<>();
    private SharedPreferences prefs;

    public static LocCacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only the first non-null context takes effect; later calls are ignored.
     */
    public synchronized void init(Context context) {
        if (prefs == null && context != null) {
            prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }
    }

    /**
     * Copies position, bearing, accuracy, coordinate type, speed and time; l must not be null.
     */
    public static gps_info_t toGpsInfo(DIDILocation l) {
        gps_info_t info = new gps_info_t();
        info.lon = l.getLongitude();
        info.lat = l.getLatitude();
        info.dir = l.getBearing();
        info.acy = l.getAccuracy();
        info.coordinate = l.getCoordType();
        info.spd = l.getSpeed();
        info.ts = l.getTime();
        return info;
    }

    private static void push(LinkedList<gps_info_t> list, gps_info_t info) {
        // The newest entry goes first; with 10 entries, an 11th push evicts the oldest and the
        // size stays 10.
        list.addFirst(info);
        while (list.size() > MAX_SIZE) {
            list.removeLast();
        }
    }

    public synchronized void saveLocation(DIDILocation location) {
        if (location == null) {
            return;
        }
        gps_info_t info = toGpsInfo(location);
        push(recent, info);
        if (prefs != null) {
            // apply() writes asynchronously. parse later reads this string expecting at least
            // seven comma-separated fields in the order lat, lon, dir, acy, coordinate, spd, ts.
            prefs.edit().putString("last", info.toLogString()).apply();
        }
    }

    public synchronized void saveWifiLocation(DIDILocation location) {
        if (location != null) {
            push(wifi, toGpsInfo(location));
        }
    }

    public synchronized void addValidLocation(DIDILocation location) {
        if (location != null) {
            push(valid, toGpsInfo(location));
        }
    }

    public synchronized void saveOrderLocation(RpcPoiBaseInfo start, RpcPoiBaseInfo end) {
        // Each call replaces both points. end is pushed before start, so start ends up at the
        // head; null points are skipped, and ts is the save time rather than a fix time.
        order.clear();
        for (RpcPoiBaseInfo poi : new RpcPoiBaseInfo[]{end, start}) {
            if (poi != null) {
                gps_info_t info = new gps_info_t();
                info.lon = poi.lng;
                info.lat = poi.lat;
                info.ts = System.currentTimeMillis();
                push(order, info);
            }
        }
    }

    /** The newest fix of this or an earlier process, or an empty list. */
    public synchronized List<gps_info_t> getCachedGpsList() {
        List<gps_info_t> out = new ArrayList<>();
        if (!recent.isEmpty()) {
            // Only the single newest entry is returned, never the whole list.
            out.add(recent.getFirst());
        } else if (prefs != null) {
            // The persisted value is read only when this process has saved nothing; a missing or
            // malformed value gives an empty list.
            gps_info_t info = parse(prefs.getString("last", null));
            if (info != null) {
                out.add(info);
            }
        }
        return out;
    }

    public synchronized List<gps_info_t> getRecentGpsList() {
        return new ArrayList<>(recent);
    }

    public synchronized List<gps_info_t> getValidGpsList() {
        return new ArrayList<>(valid);
    }

    public synchronized List<gps_info_t> getWifiGpsList() {
        return new ArrayList<>(wifi);
    }

    private static gps_info_t parse(String s) {
        if (s == null) {
            return null;
        }
        String[] p = s.split(",");
        // Fewer than seven fields, or any number that fails to parse, yields null instead of an
        // exception.
        if (p.length < 7) {
            return null;
        }
        try {
            gps_info_t info = new gps_info_t();
            info.lat = Double.parseDouble(p[0]);
            info.lon = Double.parseDouble(p[1]);
            info.dir = Double.parseDouble(p[2]);
            info.acy = Double.parseDouble(p[3]);
            info.coordinate = Integer.parseInt(p[4]);
            info.spd = Double.parseDouble(p[5]);
            info.ts = Long.parseLong(p[6]);
            return info;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
