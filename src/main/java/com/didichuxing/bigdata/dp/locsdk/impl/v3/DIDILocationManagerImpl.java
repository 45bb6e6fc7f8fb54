/*
 * Singleton that manages location updates and moves listener registration and removal onto the
 * main thread through ThreadDispatcher. It starts a LocCenter for the first request and stops it
 * once no listener is left. Each request is wrapped with its option in a LocationListenerWrapper.
 * If the center is running, the wrapper is added to it, after replaying a cached fix that is fresh
 * enough; otherwise the wrapper starts the center. Tagged requests share one internal listener and
 * one update option, and each fix or error clears the tagged set, so each tag gets one result.
 * Recovery stops the center, holds its wrappers plus any new requests, and re-registers them after
 * a delay. A separate per-provider path registers adapters straight with the system
 * LocationManager and keeps them in a map so they can be removed.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ddtaxi.common.tracesdk.TraceConfig;
import com.ddtaxi.common.tracesdk.TraceLogger;
import com.didi.flp.v3.FlpInitializer;
import com.didi.mapbizinterface.common.AppStateMonitor;
import com.didi.sdk.util.SystemUtil;
import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocBusinessHelper;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.DIDIScene;
import com.didichuxing.bigdata.dp.locsdk.DIDISceneHelper;
import com.didichuxing.bigdata.dp.locsdk.DNetWorkUtils;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.IDIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.SensorMonitor;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.bigdata.dp.locsdk.biz.BizManager;
import com.didichuxing.bigdata.dp.locsdk.recover.LocRecoveryManager;
import com.peltelin.driver.util.SystemServiceUtil;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import allscene.AllSceneConfig;
import com.didi.sdk.tools.utils.AppUtils.AppVersionUtil;
import sdkinit.SdkInitializer;

/**
 * Also registers itself with AppStateMonitor, so onAppStateChanged refreshes cached state each
 * time the app comes to the foreground.
 */
public class DIDILocationManagerImpl implements IDIDILocationManager, AppStateMonitor.AppStateListener {

    /**
     * Static, so every reader in the process sees the same value; setMockLocationEnabled logs the
     * caller's stack trace whenever it turns this on.
     */
    public static boolean mockLocationEnabled = false;
    /**
     * Overwritten with the application context on every getInstance call that passes a non-null
     * context, even after the singleton exists; every helper call below reads it.
     */
    public static Context appContext = null;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile DIDILocationManagerImpl instance = null;
    public static boolean locDriftEnabled = false;
    public static String sdkTag = "test";
    public final Object lock = new Object();
    /**
     * True from startLocService until stopLocService. setDebugMode, setLocateModeInt and
     * setLocatePermissionStrategy only take effect while this is false.
     */
    public boolean running = false;
    /**
     * startFlp and startNavLocate each set their own flag, and fused location is switched off only
     * when both flags are false.
     */
    public boolean isStartFlp = false;
    public boolean isStartNavLocate = false;
    /**
     * Makes SdkInitializer run once per instance, on the first startLocService.
     */
    public boolean sdkInited = false;
    /**
     * Null while stopped. stopLocService and a DEGRADE recovery clear it, and startLocService
     * creates it only when it is null.
     */
    public LocCenter locCenter = null;
    public TraceConfig traceConfig = null;
    /**
     * Set by a DEGRADE recovery and cleared by any other strategy; it is passed to the next
     * LocCenter that is constructed.
     */
    public boolean inDegrade;
    /** GPS freshness window (ms) handed to the location strategy; 0 keeps its default. */
    public long timeout;
    /**
     * True between try2Recovery and its delayed runnable. While it is set, requestUpdatesInternal
     * queues into pendingWrappers and removeListenerInternal removes from there instead of
     * touching the center.
     */
    public boolean recovering;
    public final int locateType = 1;
    public DIDILocationUpdateOption updateOption;
    /**
     * True only until the first LocCenter is built; later centers are built with false.
     */
    public boolean firstStart = true;
    /**
     * One listener that stands in for all tagged listeners. It forwards each fix or error to the
     * listeners set, then calls resetLocState.
     */
    public DIDILocationListener internalListener;
    /**
     * Tagged listeners. Because this is a set, a listener added twice is called once per fix.
     */
    public HashSet<DIDILocationListener> listeners;
    /**
     * Elapsed-realtime timestamp and cached result for isDriftAndLowConfidence.
     */
    public long lastDriftCheck = 0;
    public boolean driftLowConfidence = false;
    /**
     * Wrappers waiting to be re-registered when a recovery finishes; only main-thread code touches
     * this list.
     */
    public List<LocationListenerWrapper> pendingWrappers = new LinkedList<>();
    public static volatile long lastStartTime;

    /**
     * Sets up caches, logging and the shared update option first, then initialises the helper
     * singletons and registers the app-state listener.
     */
    public DIDILocationManagerImpl(@NonNull Context context) {
        appContext = context.getApplicationContext();
        LocCacheManager.getInstance().init(appContext);
        LogHelper.init(appContext);
        listeners = new HashSet<>();
        internalListener = new DIDILocationListener() {
            @Override
            public void onLocationChanged(DIDILocation didiLocation) {
                // Notifies before resetting, so every tagged listener receives this fix before the
                // set is cleared and the internal listener is unregistered.
                notifyLocation(didiLocation);
                resetLocState();
            }

            @Override
            public void onLocationError(int errNo, ErrInfo info) {
                notifyError(errNo, info);
                resetLocState();
            }

            @Override
            public void onStatusUpdate(String s, int i, String s1) {

            }
        };
        // The shared option starts at high frequency with auto update on and no module key, so the
        // first tag becomes the whole key.
        updateOption = createUpdateOption();
        updateOption.setInterval(DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY);
        updateOption.setAutoUpdate(true);

        BizManager.getInstance().init(context);
        // init App state monitor
        AppStateMonitor.getInstance().init(context);
        SystemUtil.init(context.getApplicationContext());
        // Without this registration onAppStateChanged is never called.
        AppStateMonitor.getInstance().registerListener(this);
        DIDILocBusinessHelper.getInstance().init(context);
        DIDILocBusinessHelper.getInstance().registerSwitchReceiver();
        FlpInitializer.INSTANCE.init(context);

        log("DIDILocationManager single instance constructed!!");
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Returns null for a null context without creating or returning the singleton. Otherwise it
     * refreshes appContext and builds the instance at most once, under the class lock.
     */
    public static DIDILocationManagerImpl getInstance(Context context) {
        if (context == null)
            return null;
        appContext = context.getApplicationContext();
        if (instance == null) {
            synchronized (DIDILocationManagerImpl.class) {
                if (instance == null) {
                    instance = new DIDILocationManagerImpl(appContext);
                }
            }
        }
        return instance;
    }

    @Override
    public String getVersion() {
        return "4.0.2.81-honghu";
    }

    @Override
    @Deprecated
    public void setToken(String token) {
    }

    @Override
    @Deprecated
    public void setOption(Object object) {
    }

    @Deprecated
    public void setLegacyFlag(boolean enable) {
    }

    @Override
    public void setAppVersion(String version) {
        Utils.saveAppVersion(appContext, version);
    }

    public String getBuildId() {
        return "202510291714";
    }

    /**
     * Bit 1 means the SIM state is unknown or absent; bit 2 means location permission is missing.
     * For example, no SIM and no permission gives 1|2 = 3.
     */
    public int getSimStatusFlags() {
        int i = 0;
        TelephonyManager tm = (TelephonyManager) SystemServiceUtil.getSystemService(appContext, Context.TELEPHONY_SERVICE);
        int simState = tm.getSimState();
        if (simState == TelephonyManager.SIM_STATE_UNKNOWN || simState == TelephonyManager.SIM_STATE_ABSENT) {
            i |= 1;
        }
        if (!Utils.isLocationPermissionGranted(appContext)) {
            i |= 2;
        }
        return i;
    }

    public DIDILocationUpdateOption createUpdateOption() {
        return new DIDILocationUpdateOption();
    }

    /**
     * Bit 16 means the location service is off and bit 32 means permission is missing; unlike
     * those two, bit 64 is set when the system permission is present. Example: service off,
     * permission granted, no system permission gives 16. getLocateStatus returns this value.
     */
    public int getPermissionFlags() {
        int hasPermissionFlag = 0;
        //位置服务是否开启
        boolean locEnabled = SensorMonitor.getInstance(appContext).isLocationEnabled();
        if (!locEnabled) {
            hasPermissionFlag |= 16;
        }
        boolean hasPermission = Utils.isLocationPermissionGranted(appContext);
        if (!hasPermission) {
            hasPermissionFlag |= 32;
        }
        if (Utils.hasSystemPermission(appContext)) {
            hasPermissionFlag |= 64;
        }
        return hasPermissionFlag;
    }

    public boolean hasSystemPermission() {
        return Utils.hasSystemPermission(appContext);
    }

    /**
     * Bit 256 means the sensor monitor is not listening; bit 512 means ACCESS_FINE_LOCATION is not
     * granted. Both together give 768.
     */
    public int getSensorAndLocationFlags() {
        int flag = 0;
        SensorMonitor sensorMonitor = SensorMonitor.getInstance(appContext);
        flag = (!sensorMonitor.isSensorListening() ? 256 : 0) | flag;
        //系统级别地址权限
        flag = (Utils.checkSelfPermission(appContext, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED ? 512 : 0) | flag;
        return flag;
    }

    /**
     * Returns -1 synchronously for a null argument. It changes the caller's option in place,
     * turning auto update on and lowering SUPER_HIGH_FREQUENCY to HIGH_FREQUENCY when that is not
     * allowed.
     */
    public int requestLocationUpdates(final DIDILocationListener listener, final DIDILocationUpdateOption option) {
        Utils.logDebug("locMagrImpl requestLocationUpdates, " + listener + ", " + option);
        if (listener == null || option == null) {
            return -1;
        }
        if (!option.isAutoUpdate()) {
            option.setAutoUpdate(true);
        }
        if (option.getInterval() == DIDILocationUpdateOption.IntervalMode.SUPER_HIGH_FREQUENCY) {
            if (!Utils.isSuperHighFrequencyAllowed(appContext)) {
                option.setInterval(DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY);
            }
        }
        // Without a module key, error 202 is posted so the listener hears it on the main thread,
        // and -1 is returned.
        if (TextUtils.isEmpty(option.getModuleKey())) {
            final ErrInfo errInfo = new ErrInfo(202);
            errInfo.setErrMsg("业务模块没有被授权。");
            ThreadDispatcher.getMainDispatcher().post(new Runnable() {
                @Override
                public void run() {
                    listener.onLocationError(202, errInfo);
                }
            });
            return -1;
        }
        //需要在主线程中运行
        ThreadDispatcher.getMainDispatcher().post(new Runnable() {
            @Override
            public void run() {
                requestUpdates(listener, option);
            }
        });
        return 0;
    }

    @Override
    public void setReverseGeoResult(@NonNull ReverseGeoResult reverseGeo, @NonNull String type) {
        LocationStorage.getInstance().updateReverseGeoResult(reverseGeo, type);
    }

    @Override
    public void setPoiInfo(String coordType, RpcPoiBaseInfo start, RpcPoiBaseInfo front, List<RpcPoiBaseInfo> end) {
        LocationStorage.getInstance().setOrderStartEnd(coordType, start, front, end);
    }

    @Override
    public void setScene(DIDIScene scene) {
        DIDISceneHelper.setScene(scene);
    }

    @Nullable
    @Override
    public Location getLastLocation(@NonNull String coordinateType) {
        return LocationStorage.getInstance().getLastLocation(coordinateType);
    }

    @Deprecated
    public void setLegacyApolloString(String expName) {
         ApolloProxy.getInstance().setExpName(expName);
    }

    public boolean isJammerFiltered() {
        if (appContext != null) {
          return FilterJammerLocationStrategyInterceptor.getInstance(appContext).isInterceptActive();
        }
        return false;
    }

    public boolean isLowConfidenceDrift() {
        return DIDILocationLowConfidenceHelper.getInstance().isLowConfidence();
    }

    /**
     * Recomputes at most once per interval read from ApolloProxy, and returns the cached value in
     * between. For example, with a 5000 ms interval and a check at 10000, a call at 12000 returns
     * the cached value and a call at 15000 recomputes. The result is true only when the jammer
     * filter is active and the drift is low-confidence.
     */
    public boolean isDriftAndLowConfidence() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastDriftCheck < ApolloProxy.getDriftCheckInterval()) {
            return driftLowConfidence;
        }
        driftLowConfidence = isJammerFiltered() && isLowConfidenceDrift();
        log("isDriftAndLowConfidenceStatus=" + driftLowConfidence);
        lastDriftCheck = now;
        return driftLowConfidence;
    }

    public void setLocDriftEnabled(boolean enable) {
        log("enableLocDrift: " + enable);
        locDriftEnabled = enable;
    }

    /**
     * Returns -1 for null; 0 only means the removal was posted to the main thread.
     */
    public int unregisterListener(final DIDILocationListener listener) {
        if (listener == null) {
            return -1;
        }
        //需要在主线程中运行
        ThreadDispatcher.getMainDispatcher().post(new Runnable() {
            @Override
            public void run() {
                removeListenerInternal(listener);
            }
        });
        return 0;
    }

    @Override
    public void setDebugMode(boolean enable) {
        // Ignored while the service runs.
        if (running) {
            return;
        }
        Utils.setDebugLog(enable);
    }

    @Override
    public void setLogFile(File logFile) {
        LogHelper.setLogFile(logFile);
    }

    public void setSdkTag(String tag) {
        sdkTag = tag;
    }

    public String getTagString() {
        return "";
    }

    @Override
    public void setLocateMode(Config.LocateMode mode) {
        // Does nothing unless the ApolloProxy switch allows it, and nothing when the mode is
        // unchanged. A switch to SAVE_GPS_POWER logs the caller's stack trace.
        if (!ApolloProxy.getInstance().isLocateModeEnabled()) {
            return;
        }
        if (Config.getLocateMode() != mode) {
            Config.setLocateMode(mode);
            if (mode == Config.LocateMode.SAVE_GPS_POWER) {
                log("set save GPS mode:\n" + Log.getStackTraceString(new Exception()));
            }
        }
    }

    public void setLocateModeInt(int mode) {
        if (running) {
            return;
        }
        // Only 0 and 1 are stored, and only while the service is stopped; other values are dropped
        // without notice.
        if (mode == 1 || mode == 0) {
            Utils.saveLocateMode(mode);
        }
    }

    @Override
    public void setLocatePermissionStrategy(Config.LocatePermissonStrategy strategy) {
        log("setLocatePermissonStrategy strategy=" + strategy + " isRunning=" + running);
        // A null strategy, or any call while running, leaves the current strategy as it is.
        if (!running && strategy != null) {
            Config.locatePermissionStrategy = strategy;
        }
    }

    public void setCustomLogTag(String tag) {
        TraceLogger.setTag(appContext, tag);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    /**
     * Modes 2 and 3 count as navigation. Mode 3 also counts as fusion and as FLP-only, and mode 1
     * counts as fusion only. Without permission all three checks return false.
     */
    public boolean isNavigationMode() {
        if (Utils.isLocationPermissionGranted(getAppContext())) {
            int mode = Utils.getLocationMode(getAppContext());
            return mode == 3 || mode == 2;
        }
        return false;
    }

    public boolean isFusionMode() {
        if (Utils.isLocationPermissionGranted(getAppContext())) {
            int mode = Utils.getLocationMode(getAppContext());
            return mode == 3 || mode == 1;
        }
        return false;
    }

    public boolean isFlpOnlyMode() {
        if (Utils.isLocationPermissionGranted(getAppContext())) {
            int mode = Utils.getLocationMode(getAppContext());
            return mode == 3;
        }
        return false;
    }

    public void setPermissionSwitch(boolean enabled) {
        Utils.setPermissionSwitch(enabled);
    }

    /**
     * An empty module key returns -1 before any state changes. Otherwise the listener is stored in
     * Config.navLocListener so that stopNavLocate can unregister it. Fused location is switched on
     * before the request, and the result is whatever requestLocationUpdates returns.
     */
    @Override
    public synchronized int startNavLocate(final DIDILocationListener listener, final String moduleKey) {
        if (TextUtils.isEmpty(moduleKey)) {
            return -1;
        }
        log("LocManager::startNavLocate");
        Config.navLocListener = listener;
        DIDIGpsStuckStatHelper.getInstance().start();
        isStartNavLocate = true;
        setUseFlp(true);
        reportFusionStatus("开启导航\n开启融合定位");
        DIDILocationUpdateOption option = createUpdateOption();
        option.setModuleKey(moduleKey);
        option.setInterval(DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY);
        option.setAutoUpdate(true);
        //最后调用 requestLocationUpdates
        return requestLocationUpdates(listener, option);
    }

    public void startFlp() {
        // Does nothing unless all-scene mode is enabled, so isStartFlp stays false in that case.
        if (!AllSceneConfig.isAllSceneEnabled()) {
            log("LocManager::startFlp,no all scene");
            return;
        }
        log("LocManager::startFlp");
        isStartFlp = true;
        setUseFlp(true);
        reportFusionStatus("全场景开启融合定位");
    }

    /**
     * Clears only its own flag, and switches fused location off only when navigation is not
     * holding it on.
     */
    public void stopFlp() {
        if (!AllSceneConfig.isAllSceneEnabled()) {
            log("LocManager::stopFlp,no all scene");
            return;
        }
        isStartFlp = false;
        if (!isStartNavLocate) {
            log("LocManager::stopFlp");
            setUseFlp(false);
            reportFusionStatus("全场景结束\n关闭融合定位");
        } else {
            log("LocManager::stopFlp,but isStartNavLocateForFlp true");
            reportFusionStatus("全场景结束\n不关闭融合定位");
        }
    }

    /**
     * Mirror of stopFlp: fused location stays on while isStartFlp is set. The nav listener is
     * always unregistered and cleared.
     */
    public synchronized void stopNavLocate() {
        log("LocManager::stopNavLocate");
        DIDIGpsStuckStatHelper.getInstance().stop();
        isStartNavLocate = false;
        if (!isStartFlp) {
            setUseFlp(false);
        } else {
            log("LocManager::stopNavLocate::isStartFlp is true");
        }
        unregisterListener(Config.navLocListener);
        Config.navLocListener = null;
        if (AllSceneConfig.isAllSceneEnabled()) {
            FLPManager.getInstance().setNaviStopInfo(1);
        }
        // The stats are reported and reset on the work thread, and only if that thread exists and
        // is alive; otherwise this step is skipped.
        if (ThreadDispatcher.getWorkDispatcher() != null && ThreadDispatcher.getWorkDispatcher().isAlive()) {
            ThreadDispatcher.getWorkDispatcher().post(new Runnable() {
                @Override
                public void run() {
                    LocOutToNavOmegaUtils.report();
                    LocOutToNavOmegaUtils.reset();
                }
            });
        }
    }

    /**
     * Returns 0 when all-scene mode is disabled; otherwise returns AllSceneConfig's delay.
     */
    public int getFlpDelayTime() {
        int delayTime = 0;
        if (!AllSceneConfig.isAllSceneEnabled()) {
            log("LocManager::getFlpAllSceneDelayTime,no all scene");
            return delayTime;
        }
        delayTime = AllSceneConfig.getDelayTime();
        log("LocManager::getFlpAllSceneDelayTime::delayTime" + delayTime);
        return delayTime;
    }

    @Override
    public DIDILocation getDIDILocation() {
        return LocationStorage.getInstance().getCurrentLocation();
    }

    @Override
    @Nullable
    public ReverseGeoResult getReverseGeoResult() {
        return LocationStorage.getInstance().getReverseGeoResult();
    }

    @Override
    public String probe() {
        // Empty string while no center exists.
        if (locCenter != null) {
            return locCenter.getDebugInfo();
        } else {
            return "";
        }
    }

    /**
     * Must run on the main thread: off it, collectWrappers returns an empty list without stopping
     * anything, so nothing would be restored.
     */
    @MainThread
    public void try2Recovery(final LocRecoveryManager.RecoveryStrategy strategy, final String refer, final int delay) {
        log("LocManager::try2Recovery: " + strategy + ", refer:" + refer);

        // collectWrappers stops the service and returns its wrappers. The internal-listener
        // removal that resetLocState posts on the way runs while recovering is true, so it takes
        // the internal listener's wrapper back out of this list.
        pendingWrappers.clear();
        // 主线程, 丢掉原有 listener(反注册), 准备恢复
        pendingWrappers.addAll(collectWrappers());
        recovering = true;

        ThreadDispatcher.getMainDispatcher().postDelayed(new Runnable() {
            @Override
            public void run() {
                log("LocManager::" + strategy + ": do try2Recovery");
                // Cleared before re-registering; otherwise requestUpdatesInternal would queue the
                // wrappers again instead of starting the service.
                recovering = false;

                // DEGRADE makes the next startLocService build a new LocCenter in degrade mode;
                // any other strategy leaves degrade off.
                if (strategy == LocRecoveryManager.RecoveryStrategy.DEGRADE) {
                    inDegrade = true;
                    running = false;
                    locCenter = null;
                } else {
                    inDegrade = false;
                }

                // 请求重新起服务
                for (LocationListenerWrapper wrapper : pendingWrappers) {
                    requestUpdatesInternal(wrapper, strategy.name());
                }
            }
        }, delay);
    }

    public final void reportFusionStatus(String status) {
    }

    public final void setUseFlp(boolean enable) {
        log("set useFlp:" + enable);
        // Does nothing when the ApolloProxy switch forbids fused location. If the value changes
        // and the service is not running, only Config records it.
        if (!ApolloProxy.getInstance().isUseFlpAllowed()) {
            return;
        }
        //没有改变时不再设置
        if (Config.isUseFlp() != enable) {
            Config.setUseFlp(enable);
            if (running) {
                GPSFLPUnifier.getInstance().setUseFlp(enable);
            }
        }
    }

    // Stops the location service on the main thread, dropping the collected listeners
    public void stopLocServiceAsync() {
        // The returned wrappers are discarded, so this only stops the service; nothing happens if
        // it is not running.
        ThreadDispatcher.getMainDispatcher().post(new Runnable() {
            @Override
            public void run() {
                collectWrappers();
            }
        });
    }

    @MainThread
    public final List<LocationListenerWrapper> collectWrappers() {
        final List<LocationListenerWrapper> wrappers = new ArrayList<>();
        if (!ThreadDispatcher.getMainDispatcher().isCurrentThread()) {
            return wrappers;
        }
        if (running && locCenter != null) {
            // 清空本地的 listener
            resetLocState();
            wrappers.addAll(locCenter.getListenerWrappers());
            stopLocService();
        }
        return wrappers;
    }

    @MainThread
    public final void removeListenerInternal(DIDILocationListener listener) {
        // While recovering, it removes only the first pending wrapper for this listener; the break
        // also ends the loop before the modified list is iterated again.
        if (recovering) {
            for (LocationListenerWrapper wrapper : pendingWrappers) {
                if (wrapper.getListener() == listener) {
                    pendingWrappers.remove(wrapper);
                    break;
                }
            }
            return;
        }
        if (running && locCenter != null) {
            // The internal listener stays registered while any tagged listener still waits on it.
            if (listener == internalListener) {
                if (listeners.size() > 0)
                    return;
            }
            this.locCenter.removeListener(listener);
            // The service stops only when the center has no listeners left and no tagged listener
            // is waiting.
            if (this.locCenter.getListenerCount() == 0) {
                //没有任何listener了
                if (listeners.size() == 0) {
                    stopLocService();
                }
            }
        }
    }

    @MainThread
    public final void requestUpdates(@NonNull DIDILocationListener listener, @NonNull DIDILocationUpdateOption option) {
        LocationListenerWrapper wrapper = new LocationListenerWrapper(listener, option);
        requestUpdatesInternal(wrapper, "normal");
    }

    @MainThread
    public final void requestUpdatesInternal(@NonNull LocationListenerWrapper wrapper, String refer) {
        // recovering, 缓存住
        if (recovering) {
            pendingWrappers.add(wrapper);
            return;
        }

        Utils.logDebug("locMagrImpl requestLocationUpdatesInternal, refer: " + refer + ", "
                + "isRunning:" + running + ","
                + "mLocCenter: " + locCenter + ", "
                + "listeners: " + wrapper.getListener() + ", "
                + wrapper.getOption());
        if (running && locCenter != null) {
            DIDILocation lastLoc = LocationStorage.getInstance().getCurrentLocation();
            // Replays the cached fix only if it is effective and not older than the center's
            // current request. Example: a request made at time 1000 and a fix at 1200 is replayed,
            // but a fix at 900 is not. With no current request, any effective fix is replayed.
            if (lastLoc != null && lastLoc.isEffective()
                    && (locCenter.getCurrentRequest() == null ||
                    (locCenter.getCurrentRequest().getRequestTime() <= lastLoc.getLocalTime()))) {
                wrapper.getListener().onLocationChanged(lastLoc);
            }
            this.locCenter.addListener(wrapper);
        } else {
            startLocService(wrapper);
        }
    }

    /**
     * Clearing the module key lets the next tag start a fresh key instead of extending the old
     * one. The internal listener's removal is posted, not done at once.
     */
    public final void resetLocState() {
        listeners.clear();
        updateOption.setModuleKey(null);
        unregisterListener(internalListener);
    }

    public final void log(String s) {
        LogHelper.log(s);
        Utils.logDebug(s);
    }

    public final void notifyError(int errNo, ErrInfo info) {
        // The network state is refreshed before the listeners are told about the error.
        DNetWorkUtils.getInstance().refreshNetworkState(appContext);
        if (listeners != null) {
            for (DIDILocationListener l : listeners) {
                l.onLocationError(errNo, info);
            }
        }
    }

    public final void notifyLocation(DIDILocation l) {
        if (listeners != null) {
            for (DIDILocationListener lt : listeners) {
                lt.onLocationChanged(l);
            }
        }
    }

    @Override
    public void onAppStateChanged(AppStateMonitor.AppState appState) {
        if (appState == AppStateMonitor.AppState.FOREGROUND) {
            Utils.refreshState();
            log("onAppStateChanged to FOREGROUND, isLocationPermissionGranted:" + Utils.isLocationPermissionGranted(appContext));
        }
    }

    @Override
    public int startTaggedLocate(final DIDILocationListener listener, final String tag) {
        if (listener == null) {
            return -1;
        }
        if (TextUtils.isEmpty(tag)) {
            //需要在主线程中运行
            final ErrInfo errInfo = new ErrInfo(202);
            errInfo.setErrMsg("业务模块没有被授权。");
            ThreadDispatcher.getMainDispatcher().post(new Runnable() {
                @Override
                public void run() {
                    listener.onLocationError(202, errInfo);
                }
            });
            return -1;
        }
        //需要在主线程中运行
        ThreadDispatcher.getMainDispatcher().post(new Runnable() {
            @Override
            public void run() {
                addListener(listener, tag);
            }
        });
        return 0;
    }

    @MainThread
    public final void addListener(DIDILocationListener locList, String tag) {
        listeners.add(locList);
        //叠加tag header
        String newTag = updateOption.getModuleKey();
        if (!TextUtils.isEmpty(newTag)) {
            newTag = newTag + "|" + tag;
        } else {
            newTag = tag;
        }
        updateOption.setModuleKey(newTag);
        requestUpdates(internalListener, updateOption);
    }

    public void setMockLocationEnabled(boolean mock) {
        mockLocationEnabled = mock;
        if (mockLocationEnabled) {
            log("enable mock location:\n" + Log.getStackTraceString(new Exception()));
        }
    }

    /**
     * Synchronized. Each start stamps lastStartTime and a new session id. A LocCenter is created
     * only when none exists, so calling this while running starts the existing center again with
     * the extra wrapper.
     */
    public final synchronized int startLocService(LocationListenerWrapper locListener) {
        lastStartTime = System.currentTimeMillis();
        sessionId = UUID.randomUUID().toString();
        LogHelper.init(appContext);
        if (!sdkInited) {
            SdkInitializer.getInstance().init(appContext);
            sdkInited = true;
        }
        log("LocManager # startLocService called, locListener hash "
                + locListener.hashCode() + ", mIsInDegrade:" + inDegrade);
        log("SDK VER : " + getVersion() + ", BUILD : " + getBuildId()
                + ", mIsInDegrade:" + inDegrade
                + ", app_version_code:" + AppVersionUtil.getVersionCode(appContext));
        if (null == this.locCenter) {
            this.locCenter = new LocCenter(appContext, firstStart, inDegrade);
            firstStart = false;
        }
        this.locCenter.start(locListener);
        DNetWorkUtils.getInstance().registerBizListener();
        running = true;
        log("-startLocService- : success!");
        return 0;
    }

    public final void stopLocService() {
        // Returns early only when the service is neither running nor holding a center; otherwise
        // it tears down the center, the network listener, the business helper and the log.
        if (!running && locCenter == null) {
            return;
        }
        if (locCenter != null) {
            locCenter.stop();
        }
        locCenter = null;
        DNetWorkUtils.getInstance().unregisterBizListener();
        DIDILocBusinessHelper.getInstance().destroy();
        LogHelper.close();
        running = false;
    }

    // The rest of IDIDILocationManager.

    public String appId;
    public String appKey;
    public String appSecret;
    public String token;
    public String uid;
    public String userId;
    public String bizId;
    public String sceneTag;
    public String cityId;
    public String sessionId = "";
    public boolean useGps = true;
    public boolean backgroundEnabled;
    public boolean onlyOsLocationAbroad;
    public boolean callbackEnabled = true;
    public boolean paused;
    public int errorCode;
    public Object option;
    public final Map<DIDILocationListener, LocationListener> providerListeners = new HashMap<>();

    /** Fixes and errors go to the listeners unless callbacks are off or paused. */
    public boolean isCallbackAllowed() {
        // True only when callbacks are enabled and not paused; for example, enabled but paused
        // gives false.
        return callbackEnabled && !paused;
    }

    @Override
    public int getLocateMode() {
        return Utils.getLocateMode();
    }

    @Override
    public DIDILocationUpdateOption getUpdateOption() {
        return updateOption;
    }

    @Override
    public void setAppId(String appId) {
        this.appId = appId;
    }

    @Override
    public void setUseGps(boolean useGps) {
        this.useGps = useGps;
    }

    @Override
    public int startLocate(DIDILocationListener listener, DIDILocationUpdateOption option) {
        return requestLocationUpdates(listener, option);
    }

    @Override
    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    @Override
    public String getAppKey() {
        return appKey;
    }

    @Override
    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    /** Id of the current fix, "" without one. */
    @Override
    public String getLocateId() {
        // Reads the storage field directly; returns "" when no fix is cached.
        DIDILocation location = LocationStorage.getInstance().currentLocation;
        return location == null ? "" : location.getLocateId();
    }

    @Override
    public int removeListener(DIDILocationListener listener) {
        return unregisterListener(listener);
    }

    @Override
    public void clearListeners() {
        stopLocServiceAsync();
    }

    @Override
    public void setBackgroundLocate(boolean background) {
        backgroundEnabled = background;
    }

    @Override
    public boolean isAvailable() {
        // False before any context is known, or when location is disabled on the device.
        return appContext != null && !Utils.checkLocationDisabled(appContext);
    }

    @Override
    public int getLocateStatus() {
        return getPermissionFlags();
    }

    @Override
    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public boolean isForeground() {
        return AppStateMonitor.getInstance().getState() == AppStateMonitor.AppState.FOREGROUND;
    }

    @Override
    public boolean isStarted() {
        return running;
    }

    @Override
    public int getLocateInterval() {
        // The mode's value is cast to int.
        return (int) updateOption.getInterval().getValue();
    }

    /** Takes an interval in ms that one of the interval modes has; other values are ignored. */
    @Override
    public void setLocateInterval(int interval) {
        // Example: passing the value of the HIGH_FREQUENCY mode selects that mode; a value no mode
        // has leaves the interval unchanged.
        for (DIDILocationUpdateOption.IntervalMode mode : DIDILocationUpdateOption.IntervalMode.values()) {
            if (mode.getValue() == interval) {
                updateOption.setInterval(mode);
            }
        }
    }

    @Override
    public boolean isUseFlp() {
        return Config.isUseFlp();
    }

    @Override
    public boolean isOnlyOsLocationAbroad() {
        return onlyOsLocationAbroad;
    }

    @Override
    public void setOnlyOsLocationAbroad(boolean onlyOsLocationAbroad) {
        this.onlyOsLocationAbroad = onlyOsLocationAbroad;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public int getLocateCount() {
        // 0 while no center exists.
        return locCenter == null ? 0 : locCenter.locationCount;
    }

    @Override
    public boolean isDegraded() {
        return inDegrade;
    }

    /** Starts the service for the internal listener when nothing runs yet. */
    @Override
    public void start() {
        ThreadDispatcher.getMainDispatcher().post(new Runnable() {
            @Override
            public void run() {
                // Checked on the main thread, so a start already queued there is not repeated. The
                // internal listener starts with the shared option, whose module key may still be
                // empty here.
                if (!running) {
                    startLocService(new LocationListenerWrapper(internalListener, updateOption));
                }
            }
        });
    }

    @Override
    public void stop() {
        stopLocServiceAsync();
    }

    @Override
    public boolean isServiceAlive() {
        return running && locCenter != null;
    }

    @Override
    public boolean isDebug() {
        return Utils.isDebugLogEnabled();
    }

    @Override
    public void setLogEnabled(boolean isEnabled) {
        LogHelper.setEnabled(isEnabled);
    }

    @Override
    public void setFileLogDir(File logDir) {
        LogHelper.setFileLogDir(logDir);
    }

    @Override
    public int startLocationUpdates(DIDILocationListener listener, DIDILocationUpdateOption options) {
        return requestLocationUpdates(listener, options);
    }

    @Override
    public int removeLocationUpdates(DIDILocationListener listener) {
        // Drops both the system-provider registration and the managed registration for this
        // listener.
        removeProviderUpdates(listener);
        return unregisterListener(listener);
    }

    @Override
    public void setBackgroundEnabled(boolean isEnabled) {
        setBackgroundLocate(isEnabled);
    }

    @Override
    public boolean isRunningInBackground() {
        // True only when background locating is enabled, the service runs and the app is not in
        // the foreground.
        return backgroundEnabled && running && !isForeground();
    }

    @Override
    public void stopLocationUpdatesTemporarily() {
        // Only sets the flag read by isCallbackAllowed and isLocationPaused; this method does not
        // stop the service.
        paused = true;
    }

    @Override
    public void resumeLocationUpdatesIfNeed() {
        paused = false;
    }

    @Override
    public boolean isLocationPaused() {
        return paused;
    }

    @Override
    public void setInterval(int interval) {
        setLocateInterval(interval);
    }

    @Override
    public int getInterval() {
        return getLocateInterval();
    }

    @Override
    public DIDILocation getLastLocation() {
        return getDIDILocation();
    }

    @Override
    public void clearLastLocation() {
        // Clears the cached fix directly in storage, so getLocateId then returns "" and
        // getLastLocateType returns 0.
        LocationStorage.getInstance().currentLocation = null;
    }

    @Override
    public boolean isLocationCached() {
        return LocationStorage.getInstance().currentLocation != null;
    }

    @Override
    public void setUseGpsEnabled(boolean isEnabled) {
        setUseGps(isEnabled);
    }

    @Override
    public boolean isUseGpsEnabled() {
        return useGps;
    }

    /** 1 while the fused provider feeds the fixes, 0 for the system GPS. */
    @Override
    public int getUsingGpsManager() {
        return Config.isUseFlp() ? 1 : 0;
    }

    @Override
    public void setCallbackEnabled(boolean isEnabled) {
        callbackEnabled = isEnabled;
    }

    @Override
    public boolean isCallbackEnabled() {
        return callbackEnabled;
    }

    @Override
    public int getLastLocateType() {
        DIDILocation location = LocationStorage.getInstance().currentLocation;
        // 0 when no fix is cached.
        return location == null ? 0 : location.getType();
    }

    @Override
    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    @Override
    public String getBizId() {
        return bizId;
    }

    @Override
    public void setSceneTag(String sceneTag) {
        this.sceneTag = sceneTag;
    }

    @Override
    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    @Override
    public String getCityId() {
        return cityId;
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void setLogger(Object logger) {
        // Objects that do not implement the logger interface are ignored.
        if (logger instanceof Utils.LcyLoggerInterface) {
            Utils.setLogger((Utils.LcyLoggerInterface) logger);
        }
    }

    @Override
    public boolean isLoggerInjectedByPublic() {
        return Utils.logger != null;
    }

    @Nullable
    @Override
    public Location getLocationByProvider(@NonNull String provider) {
        return getLastLocation(provider);
    }

    /** Fixes of one system provider, handed to the listener as they come. */
    @Override
    public int requestLocationUpdates(final DIDILocationListener listener, final String provider) {
        // Returns -1 for a null listener, an empty provider, no context, or a provider the system
        // does not list.
        if (listener == null || TextUtils.isEmpty(provider) || appContext == null) {
            return -1;
        }
        final LocationManager lm = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null || !lm.getAllProviders().contains(provider)) {
            return -1;
        }
        LocationListener systemListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Each system fix is wrapped with the constant locateType 1 and the current
                // wall-clock time.
                listener.onLocationChanged(DIDILocation.fromLocation(location, location.getProvider(), locateType, System.currentTimeMillis()));
            }

            @Override
            public void onStatusChanged(String p, int status, Bundle extras) {
                listener.onStatusUpdate(p, status, "");
            }

            @Override
            public void onProviderEnabled(String p) {
            }

            @Override
            public void onProviderDisabled(String p) {
            }
        };
        try {
            // Uses the shared option's interval with 0 m minimum distance, and delivers callbacks
            // on the main dispatcher's looper.
            lm.requestLocationUpdates(provider, updateOption.getInterval().getValue(), 0f, systemListener, ThreadDispatcher.getMainDispatcher().getHandler().getLooper());
        } catch (SecurityException e) {
            // Without permission the listener gets error 101 at once, on the calling thread, and
            // nothing is stored in the map.
            ErrInfo errInfo = new ErrInfo(ErrInfo.ERR_CODE_101);
            errInfo.setErrMsg(ErrInfo.ERR_MSG_12);
            listener.onLocationError(ErrInfo.ERR_CODE_101, errInfo);
            return -1;
        }
        // One system listener per caller: registering again replaces the map entry and unregisters
        // the earlier system listener.
        synchronized (providerListeners) {
            LocationListener old = providerListeners.put(listener, systemListener);
            if (old != null) {
                lm.removeUpdates(old);
            }
        }
        return 0;
    }

    @Override
    public int startProviderUpdates(DIDILocationListener listener, String provider) {
        return requestLocationUpdates(listener, provider);
    }

    /**
     * The map entry is removed under the lock, then the system listener is unregistered outside
     * it. A listener without a registration is ignored.
     */
    public final void removeProviderUpdates(DIDILocationListener listener) {
        LocationListener systemListener;
        synchronized (providerListeners) {
            systemListener = providerListeners.remove(listener);
        }
        if (systemListener != null && appContext != null) {
            LocationManager lm = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
            lm.removeUpdates(systemListener);
        }
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public void setPermissionStrategy(Config.LocatePermissonStrategy strategy) {
        setLocatePermissionStrategy(strategy);
    }
}
