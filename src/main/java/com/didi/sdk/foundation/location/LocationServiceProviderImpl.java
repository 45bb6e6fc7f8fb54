/*
 * Implements the location provider API on top of the DiLocateManager singleton and the city lookup
 * helper, and also listens for location fixes and audit connection changes. initLocate must run
 * first: it stores the config, subscribes to audit connection changes, picks the polling interval
 * and starts a fixed-rate loop that calls startLocate on each tick. startLocate and
 * requestLocateOnce consult isLocateAllowed, which stops locating when the process, audit,
 * foreground, cached-fix or top-activity rule says no. Each fix that reaches onLocationChanged is
 * cached in latestLocation and passed to locationDispatcher. If the follow-up check fails,
 * locating stops and the loop is rescheduled to start one interval later.
 */
package com.didi.sdk.foundation.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.AppEnvironment;
import com.didi.sdk.business.api.AuditManager;
import com.didi.sdk.business.api.ConnectionHub;
import com.didi.sdk.business.api.LocateConfig;
import com.didi.sdk.business.api.ConfigCenter2;
import com.didi.sdk.business.api.LocationProviderApi;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.ProcessInfo;
import com.didi.sdk.foundation.protobuf.CoordinateType;
import com.didi.sdk.tools.utils.Schedulers;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.PermissionSwitchUtils;

import java.util.concurrent.ScheduledFuture;

/**
 * 定位功能实现类
 */
@annotations.Registration(LocationProviderApi.class)
public class LocationServiceProviderImpl
        implements LocationProviderApi, DIDILocationListener, ConnectionHub.Status.ConnectionListener {

    public static final String LOG_TAG = "LocationService -> ";

    // 定位控制设置页的Intent的Request Code
    public static final int LOCATE_SETTINGS_REQUEST_CODE = 100;
    // 前台定位间隔
    public static final long FOREGROUND_LOC_INTERVAL = 3000;
    // 背景定位间隔
    public static final long BACKGROUND_LOC_INTERVAL = 36 * 1000;

    /**
     * Period in milliseconds of the loop that calls startLocate. It is set in initLocate and also
     * serves as the reschedule delay in onLocationChanged.
     */
    public long loopInterval = FOREGROUND_LOC_INTERVAL;
    /**
     * Handle of the running loop, or null when none is scheduled. It is kept so that
     * stopLoopCheckLoc can cancel it before a new loop replaces it.
     */
    public ScheduledFuture<?> loopCheckFuture;
    /**
     * Config handed to initLocate and returned by getLocateConfig. It stays null until initLocate
     * runs; the permission checks read ConfigCenter2 instead.
     */
    public LocateConfig locateConfig;

    /**
     * Shared state: statusDispatcher follows start and stop, locationDispatcher passes fixes and
     * errors to callbacks, and latestLocation caches the last fix for replay and for the allow
     * checks.
     */
    public final KfLocateStatusDispatcher statusDispatcher = new KfLocateStatusDispatcher();
    public final KfLocationDispatcher locationDispatcher = new KfLocationDispatcher();
    public final KfLocationInMemory latestLocation = new KfLocationInMemory();

    public static void logInfo(String msg) {
        logWithError(msg, null);
    }

    /**
     * Writes every message at both info and warn level under LOG_TAG. The throwable may be null,
     * which is what logInfo passes.
     */
    public static void logWithError(String msg, Throwable throwable) {
        AppLogger.getInstance().info(LOG_TAG, msg, throwable);
        AppLogger.getInstance().warn(LOG_TAG, msg, throwable);
    }

    @Override
    public void initLocate(LocateConfig config) {
        locateConfig = config;
        AuditManager.getInstance().getAuditState().addConnectionListener(this);

        // With background locating allowed the loop ticks every 3000 ms, otherwise every 36000 ms.
        if (isBackgroundLocateAllowed()) {
            loopInterval = FOREGROUND_LOC_INTERVAL;
        } else {
            loopInterval = BACKGROUND_LOC_INTERVAL;
        }
        // A zero delay makes the first locate attempt run at once instead of after one interval.
        startLoopCheckLoc(0);
    }

    @Override
    @Nullable
    public LocateConfig getLocateConfig() {
        return locateConfig;
    }

    public final void startLoopCheckLoc(long delay) {
        // Cancelling any previous loop first keeps at most one periodic task calling startLocate.
        stopLoopCheckLoc();

        logInfo("startLoopCheckLoc mLoopLocInterval = " + loopInterval);

        loopCheckFuture =
                Schedulers.scheduleAtFixedRate(this::startLocate, delay,
                        loopInterval);
    }

    @Override public void unregisterCityListener(CityListener cityListener) {
        CityIdUtil.getInstance().removeListener(cityListener);
    }

    @Override
    public void setCityIdCallback(CityIdCallback callback) {
        CityIdUtil.getInstance().fetchCityId(callback);
    }

    @Override
    public void registerCityListener(CityListener cityListener) {
        CityIdUtil.getInstance().addListener(cityListener);
    }

    @Override
    @Nullable
    public String getCityId() {
        return CityIdUtil.getInstance().getCachedCityId();
    }

    @Override
    public String getCityName() {
        return CityIdUtil.getInstance().getCityName();
    }

    @Override public String getCountyName() {
        return CityIdUtil.getInstance().getCountyName();
    }

    @Override public String getCityKey() {
        return CityIdUtil.getInstance().getCountyId();
    }

    /**
     * Parses the county id. A null or non-numeric value makes parseInt throw, which yields 0, so
     * "110100" gives 110100 while "abc" or null gives 0.
     */
    @Override
    public int getCityKeyValue() {
        int cityKeyValue = 0;
        try {
            cityKeyValue = Integer.parseInt(getCityKey());
        } catch (Exception e) {

        }
        return cityKeyValue;
    }

    @Override
    @Nullable
    public int getCityIdValue() {
        // Same parsing rule as getCityKeyValue, applied to the cached city id, with 0 when it is
        // missing or not a number.
        int cityKeyValue = 0;
        try {
            cityKeyValue = Integer.parseInt(getCityId());
        } catch (Exception e) {

        }
        return cityKeyValue;
    }

    @Override
    public String getCityAlias() {
        return CityIdUtil.getInstance().getDistrictCode();
    }

    @Override public void registerLocateStatusListener(LocateStatusListener l) {
        statusDispatcher.register(l);
        // A listener registered while locating is already under way puts the status dispatcher in
        // its started state, as startLocate does.
        if (isLocating()) {
            statusDispatcher.start();
        }
    }

    @Override
    public void addLocateStatusListener(LocateStatusListener l) {
        statusDispatcher.add(l);
    }

    @Override
    public boolean isLocating() {
        return DiLocateManager.getInstance().isLocating();
    }

    @Override
    public boolean isActive() {
        return DiLocateManager.getInstance().isActive();
    }

    @Override
    public void addLocationListener(LocationCallback callback) {
        locationDispatcher.add(callback);

        // Once the dispatcher holds callbacks, this provider registers itself with DiLocateManager
        // so that fixes reach onLocationChanged.
        if (!locationDispatcher.isEmpty()) {
            DiLocateManager.getInstance().addListener(this);
        }
    }

    @Override
    public void stopLocate() {
        DiLocateManager.getInstance().stopLocate();
        // Clearing the cached fix matters because isLocateAllowed refuses to start while that
        // cache reports a valid fix.
        latestLocation.clear();
        statusDispatcher.stop();
    }

    @Override
    public void startLocate() {
        // startLocate is the loop's task. When it is refused it stops locating but leaves the loop
        // running, so the check repeats each interval.
        if (!isLocateAllowed()) {
            logInfo("Cancel to startLocate.");
            stopLocate();
            return;
        }
        DiLocateManager.getInstance().startLocate();
        statusDispatcher.start();
    }

    /**
     * Checks run in a fixed order. Non-main process refuses; a config permission that is allowed
     * or forced accepts at once; then unaudited, background without permission, an already valid
     * cached fix, or a top activity annotated LocateDisabled each refuse.
     */
    public final boolean isLocateAllowed() {
        if (!ProcessInfo.getInstance().isMainProcess()) {
            logInfo("loc disable. (illegal process)");
            return false;
        }

        // 配置允许定位时，忽略Audit判断
        LocateConfig config = ConfigCenter2.getInstance().getLocateConfig();

        // This early return skips every later rule, including the foreground and cached-fix
        // checks.
        if (config != null && config.getPermission() != null && (config.getPermission().isAllowed() || config.getPermission().isForced())) {
            return true;
        }

        if (!AuditManager.getInstance().getAuditState().isAudited()) {
            logInfo("loc disable. (not audited)");
            return false;
        }

        // 不允许后台定位时，只在前台工作
        if (!isBackgroundLocateAllowed() && !ProcessInfo.getInstance().isForeground()) {
            logInfo("loc disable. (run on background)");
            return false;
        }

        // 最新一次定位结果已经有效，关闭定位功能。
        if (latestLocation.isValid()) {
            logInfo("loc disable. (mLatestLoc is valid: " + latestLocation +  ") ");
            return false;
        }

        final FragmentActivity top = AppEnvironment.getInstance().getTopActivity();

        // 当前界面不允许定位也直接返回false
        if (top != null && top.getClass().isAnnotationPresent(LocateDisabled.class)) {
            logInfo("loc disable. (current top activity don't allow location)");
            return false;
        }

        return true;
    }

    /**
     * Shares the process, config and audit rules of isLocateAllowed, then passes only when the fix
     * is older than one interval minus 1000 ms. For example, with a 3000 ms interval a fix 2500 ms
     * old passes (2500 > 2000) and one 1500 ms old does not.
     */
    public final boolean isLocationFresh(final KfLocation lastLocation) {
        if (!ProcessInfo.getInstance().isMainProcess()) {
            logInfo("loc disable. (illegal process)");
            return false;
        }

        // 配置允许定位时，忽略Audit判断
        LocateConfig config = ConfigCenter2.getInstance().getLocateConfig();
        if (config != null && config.getPermission() != null && (config.getPermission().isAllowed() || config.getPermission().isForced())) {
            return true;
        }

        if (!AuditManager.getInstance().getAuditState().isAudited()) {
            logInfo("loc disable. (not audited)");
            return false;
        }

        // 距上次定位已接近轮询间隔时才继续定位
        return System.currentTimeMillis() - lastLocation.getTime() > loopInterval - 1000;
    }

    @Override
    public void requestLocateOnce() {
        if (!isLocateAllowed()) {
            logInfo("Cancel to requestLocateOnce.");
            stopLocate();
            return;
        }
        DiLocateManager.getInstance().requestLocateOnce();
    }

    @Override
    public double getLongitude() {
        // Returns 0 for both coordinates when DiLocateManager has no coordinate yet.
        Coordinate loc = getLastLocationInfo();
        return loc != null ? loc.longitude : 0;
    }

    @Override
    public double getLatitude() {
        Coordinate loc = getLastLocationInfo();
        return loc != null ? loc.latitude : 0;
    }

    @Override
    public int getLocateSwitchState() {
        // Maps the platform switch state to 0–4 in the order close, GPS only, network only, Wi-Fi
        // scan disabled, normal, and any other state to -1.
        switch (PermissionSwitchUtils.getSwitchState(
                AppEnvironment.getInstance().getAppContext())) {
            case LOCATION_SWITCH_CLOSE:
                return 0;
            case LOCATION_SWITCH_GPS_ONLY:
                return 1;
            case LOCATION_SWITCH_NETWORK_ONLY:
                return 2;
            case WIFI_SCAN_DISABLED:
                return 3;
            case NORMAL_LOC_SWITCH:
                return 4;
            default:
                return -1;
        }
    }

    @Override
    public void setLocateInterval(long minIntervalMills) {
        DIDILocationUpdateOption.IntervalMode interval;
        // Picks the first mode whose interval is at least the requested one, trying high
        // frequency, then normal, then low frequency.
        if (minIntervalMills <= DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY
            .getIntervalMs()) {
            interval = DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY;
        } else if (minIntervalMills <= DIDILocationUpdateOption.IntervalMode.NORMAL
            .getIntervalMs()) {
            interval = DIDILocationUpdateOption.IntervalMode.NORMAL;
        } else if (minIntervalMills <= DIDILocationUpdateOption.IntervalMode.LOW_FREQUENCY
            .getIntervalMs()) {
            interval = DIDILocationUpdateOption.IntervalMode.LOW_FREQUENCY;
        } else {
            // Requests beyond the low-frequency interval get battery saving, and the stronger
            // saving mode when the driver is not audited.
            interval = AuditManager.getInstance().getAuditState().isAudited() ?
                            DIDILocationUpdateOption.IntervalMode.BATTERY_SAVE :
                            DIDILocationUpdateOption.IntervalMode.MORE_BATTERY_SAVE;
        }

        DiLocateManager.getInstance().buildLocationOption(interval);
    }

    @Override
    public boolean isBackgroundLocateAllowed() {
        return LocationReportControlApollo.control.isEnabled();
    }

    @Override
    @Nullable
    public LocationInfo getLocation() {
        // Returns null until DiLocateManager holds a fix; otherwise it wraps that fix in a new
        // KfLocation on each call.
        DIDILocation location = DiLocateManager.getInstance().getLastLocation();

        if (location == null) {
            return null;
        }

        return new KfLocation(location);
    }

    @Override
    public void registerLocationCallback(LocationCallback callback) {
        final boolean dispatcherIsEmpty = locationDispatcher.isEmpty();
        locationDispatcher.remove(callback);

        if (!dispatcherIsEmpty) {
            DiLocateManager.getInstance().addListener(this);
        }

        // A valid cached fix is replayed through the dispatcher at once, so callbacks need not
        // wait for the next update.
        if (latestLocation.isValid()) {
            locationDispatcher.dispatch(latestLocation.get());
        }
    }

    @Override
    public void gotoLocateSettings(Context context, @Nullable Runnable afterAction) {
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            // Falls back to the top activity when the context is not an Activity. With neither
            // available the method returns without opening settings.
            activity = AppEnvironment.getInstance().getTopActivity();
        }

        if (activity == null) {
            return;
        }

        final Intent intent = new Intent();

        // NEW_TASK is set before the first attempt and is kept on the fallback, since the same
        // intent is reused.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        try {
            activity.startActivityForResult(intent, LOCATE_SETTINGS_REQUEST_CODE);
        } catch (Exception e) {
            // If the location settings screen cannot be started, the general settings screen is
            // tried with the same request code.
            intent.setAction(Settings.ACTION_SETTINGS);
            try {
                activity.startActivityForResult(intent, LOCATE_SETTINGS_REQUEST_CODE);
            } catch (Exception e1) {
                // afterAction runs only when both screens fail to open; without it the failure is
                // only logged.
                if (afterAction != null) {
                    afterAction.run();
                } else {
                    AppLogger.getInstance().error("Failed to gotoLocateTogglePage. ", e1);
                }
            }
        }
    }

    @Override
    public void onLocationChanged(DIDILocation location) {
        final KfLocation kfLoc = new KfLocation(location);
        // The fix is cached before dispatch, so callbacks that read latestLocation during dispatch
        // already see it.
        latestLocation.set(kfLoc);
        locationDispatcher.dispatch(kfLoc);

        // With background locating allowed, only the elapsed-time check applies; otherwise the
        // full isLocateAllowed rules decide whether to stop.
        if (isBackgroundLocateAllowed()) {
            if (!isLocationFresh(kfLoc)) {
                logInfo("onLocationChanged -> loc disable -> stop!!");
                stopLocate();
                // Stops locating and restarts the loop with a first tick one interval away,
                // instead of immediately.
                startLoopCheckLoc(loopInterval);
            }
        } else {
            if (!isLocateAllowed()) {
                logInfo("onLocationChanged -> loc disable -> stop!!");
                stopLocate();
                startLoopCheckLoc(loopInterval);
            }
        }
    }

    @Override
    public void onLocationError(int errNo, ErrInfo errInfo) {
        ErrorInfo info = null;
        if (errInfo != null) {
            // info stays null when the SDK gives no ErrInfo, and callbacks receive that null
            // alongside errNo.
            info = new ErrorInfo(errInfo.getErrMsg());
        }
        locationDispatcher.dispatchError(errNo, info);
    }

    @Override
    public void onStatusUpdate(String provider, int status, String desc) {
        locationDispatcher.dispatchStatus(provider, status, desc);
    }

    @Override
    public void onConnectionChanged(boolean connected) {
        // Only the connected transition starts locating; a disconnect leaves current locating as
        // it is. The listener is added in initLocate.
        if (connected) {
            logInfo("start locate.(driver audited)");

            startLocate();
        }
    }

    public final void stopLoopCheckLoc() {
        if (loopCheckFuture != null) {
            try {
                // cancel(true) interrupts a tick that is running. The finally block clears the
                // handle even if logging or cancel throws.
                logInfo("stopLoopCheckLoc " + loopCheckFuture.cancel(true));
            } finally {
                loopCheckFuture = null;
            }
        }
    }

    /**
     * Type 1 maps to BD_09, type 2 to GCJ_02, and any other value to WGS_84.
     */
    public static CoordinateType toCoordinateType(@LocateType int locateType) {
        switch (locateType) {
            case 1:
                return CoordinateType.BD_09;
            case 2:
                return CoordinateType.GCJ_02;
            default:
                return CoordinateType.WGS_84;
        }
    }

    @Nullable
    @Override
    public Coordinate getLastLocationInfo() {
        return DiLocateManager.getInstance().getCoordinate();
    }

    @Override
    public void registerLocateListener(CoordinateProviderRef listener) {
        DiLocateManager.getInstance().setCoordinateProvider(listener);
    }

    @Override
    public int getLocateType() {
        LocateConfig config = ConfigCenter2.getInstance().getLocateConfig();
        // Without a config the type defaults to 2, which toCoordinateType turns into GCJ_02.
        return config != null ? config.getType() : 2;
    }

    @annotations.Registration(startup.OnStartListener.class)
    public static class LocOnStartPushListener implements startup.OnStartListener {
        @Override
        public void onStart(boolean started) {
            // When startup completes, locating is started through ConfigCenter2 unless it is
            // already running, so repeated start events do not restart it.
            if (!ConfigCenter2.getInstance().isLocating()) {
                ConfigCenter2.getInstance().startLocate();
            }
        }
    }
}
