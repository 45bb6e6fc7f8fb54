/*
 * Gates location-report commands behind the app config flag and keeps report listeners. Each
 * control method (status, uploads, clearing, filter order) reads isLocationReportEnabled at call
 * time and, only when it is true, forwards to the CollectLocationInfoManager singleton; otherwise
 * the call is dropped silently. Listeners live in a concurrent set owned by this instance, and
 * init registers TrackManager listeners. The static log helpers are thin wrappers over AppLogger.
 */
package com.didi.sdk.business.core.locationreport;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.BusinessApi;
import com.didi.sdk.business.core.broadorder.api.model.FilterOrderI;
import com.didi.sdk.business.core.locationreport.api.LocationReportBusinessServiceProvider;
import com.didi.sdk.business.core.locationreport.api.interfaces.IReportListener;
import com.didi.sdk.business.core.locationreport.db.TrackManager;

import annotations.Registration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@Registration(LocationReportBusinessServiceProvider.class)
public class LocationReportBusinessServiceProviderImpl implements LocationReportBusinessServiceProvider
{
    /**
     * Fixed tag passed by logReport, so every report message shares one tag.
     */
    private static final String TAG_REPORT = "loc-report";

    public static void logDebug(String tag, String content) {
        AppLogger.getInstance().log(tag, content);
    }

    /**
     * Alias of logDebug; both end in AppLogger.log, while logInfo goes to AppLogger.info.
     */
    public static void log(String tag, String content) {
        logDebug(tag, content);
    }

    public static void logInfo(String tag, String content) {
        AppLogger.getInstance().info(tag, content);
    }

    public static void logReport(String content) {
        AppLogger.getInstance().log(TAG_REPORT, content);
    }

    public static void logError(String tag, String content, Throwable throwable) {
        AppLogger.getInstance().logError(tag, content, throwable);
    }

    @Override
    public void setStatus(int status) {
        // The flag is read on every call, so a config change applies from the next call on with no
        // re-init.
        if(BusinessApi.getInstance().getConfig().isLocationReportEnabled()){
            CollectLocationInfoManager.getInstance().updateStatus(status);
        }

    }

    @Override
    public void addListener(IReportListener listener) {
        listeners.add(listener);
    }

    @Override
    public List<IReportListener> getListeners() {
        // Returns a copy, so callers can iterate while listeners are added or removed, and edits
        // to the returned list never touch the set.
        return new ArrayList<>(listeners);
    }

    @Override
    public void instantUpload() {
        if(BusinessApi.getInstance().getConfig().isLocationReportEnabled()){
            CollectLocationInfoManager.getInstance().instantUpload();
        }
    }

    @Override
    public void refreshUpload() {
        if(BusinessApi.getInstance().getConfig().isLocationReportEnabled()){
            // Despite the name, this resets the finish-serving status rather than starting an
            // upload.
            CollectLocationInfoManager.getInstance().resetFinishServingStatus();
        }
    }

    @Override
    public void reportNow() {
        if(BusinessApi.getInstance().getConfig().isLocationReportEnabled()){
            // Maps to startUpload, which is a different manager call from instantUpload.
            CollectLocationInfoManager.getInstance().startUpload();
        }
    }

    @Override
    public void removeListener(IReportListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void clearReports() {
        if(BusinessApi.getInstance().getConfig().isLocationReportEnabled()){
            CollectLocationInfoManager.getInstance().clearCollect();
        }
    }

    @Override
    public void setFilterOrder(@Nullable FilterOrderI order) {
        if(BusinessApi.getInstance().getConfig().isLocationReportEnabled()){
            CollectLocationInfoManager.getInstance().setCurrentOrder(order);
        }
    }

    @Override
    public void init() {
        // Unlike the other commands, this runs whether or not location reporting is enabled.
        TrackManager.registerListeners();
    }

    /**
     * Backed by ConcurrentHashMap, so adding the same listener twice keeps one entry and a null
     * listener throws NullPointerException.
     */
    public Set<IReportListener> listeners = Collections.newSetFromMap(new ConcurrentHashMap<>());
}
