/*
 * Answers the business layer's location queries from one shared instance. Fixes come from
 * LocationStorage, the radio environment from WifiManagerWrapper and CellManager, and scans from
 * AsyncWifiManagerWrapper. init must run first: it stores the application context, which cell
 * lookups and requestWifiList use, and initializes the Wi-Fi wrapper. getNetworkInfo and
 * getRawData build one JSON object holding a "wifis" array and a "cells" array, and the two legacy
 * list methods forward to getRecentLocations.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didichuxing.bigdata.dp.locsdk.Cgi;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.IDIDILocBusinessHelper;
import com.didichuxing.bigdata.dp.locsdk.LocDataDef;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * What the business side asks of the location SDK: the current and recent fixes, the Wi-Fi access
 * points and cells in sight, and asynchronous Wi-Fi scans.
 */
public class DIDILocBusinessHelperImpl implements IDIDILocBusinessHelper {
    public static final String NAME = "DIDILocBusinessHelperImpl";
    public static final String VERSION = "v3";

    /**
     * Created eagerly; the context field stays null until init.
     */
    private static final DIDILocBusinessHelperImpl INSTANCE = new DIDILocBusinessHelperImpl();

    private Context context;

    public static DIDILocBusinessHelperImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void init(Context context) {
        // The application context outlives any page passed in, so keeping it in this singleton
        // does not hold that page.
        this.context = context.getApplicationContext();
        WifiManagerWrapper.getInstance().init(this.context);
    }

    /** The current fix (any type), or null. */
    @Override
    public DIDILocation getLocation(int type) {
        return LocationStorage.getInstance().getCurrentLocation();
    }

    @Override
    public List<DIDILocation> getLocationsLegacy(int count) {
        return getRecentLocations(count);
    }

    /** The newest count fixes, oldest first. */
    @Override
    public List<DIDILocation> getRecentLocations(int count) {
        return LocationStorage.getInstance().getRecentLocations(count);
    }

    @Override
    public List<DIDILocation> getLocationList(int count) {
        return getRecentLocations(count);
    }

    @Override
    public List<LocDataDef.LocWifiInfo> getWifiInfoList() {
        WifiManagerWrapper wifi = WifiManagerWrapper.getInstance();
        // Filters the latest scan results before returning them.
        return wifi.filterWifiList(wifi.getScanResults(), true);
    }

    /** The network info as UTF-8 bytes. */
    @Override
    public byte[] getRawData() {
        return getNetworkInfo().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String getNetworkInfo() {
        try {
            JSONObject o = new JSONObject();
            JSONArray wifis = new JSONArray();
            for (LocDataDef.LocWifiInfo w : getWifiInfoList()) {
                // Each access point goes through its own JSON string, so it nests as an object
                // rather than as a quoted string.
                wifis.put(new JSONObject(w.toJson()));
            }
            o.put("wifis", wifis);
            o.put("cells", cellsJson());
            return o.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    @Override
    public String getCellInfo() {
        try {
            return cellsJson().toString();
        } catch (JSONException e) {
            return "";
        }
    }

    private JSONArray cellsJson() throws JSONException {
        JSONArray cells = new JSONArray();
        // Before init there is no context, so cells come back as an empty array and the network
        // info still carries "wifis".
        if (context == null) {
            return cells;
        }
        for (Cgi c : CellManager.getInstance(context).getCgiList()) {
            // Builds one object per cell, with the keys type, mcc, mnc, lac, cid, rssi and
            // registered.
            cells.put(new JSONObject().put("type", c.type).put("mcc", c.mcc).put("mnc", c.mnc)
                    .put("lac", c.lac).put("cid", c.cid).put("rssi", c.rssi).put("registered", c.registered));
        }
        return cells;
    }

    /** Scans for Wi-Fi and hands the list to the callback; with null nobody is told. */
    @Override
    public void requestWifiList(@Nullable AsyncWifiManagerWrapper.WifiListCallback callback) {
        // A null callback is replaced by an empty lambda, so requestValidAPs always gets one. It
        // uses the stored context, so init must have run.
        AsyncWifiManagerWrapper.getInstance().requestValidAPs(context, callback != null ? callback : list -> { });
    }

    @Override
    public void requestCurrentWifiList(@NonNull Context context, @NonNull AsyncWifiManagerWrapper.WifiListCallback callback) {
        // Unlike requestWifiList, this uses the caller's context and passes the callback
        // unchanged.
        AsyncWifiManagerWrapper.getInstance().requestValidAPs(context, callback);
    }

    @Override
    public void destroy() {
        AsyncWifiManagerWrapper.getInstance().removeCallbackAsync(null);
    }

    @Override
    public String getHelperVersion() {
        return VERSION;
    }

    @Override
    public String getHelperName() {
        return NAME;
    }
}
