/*
 * Exposes the location SDK through a lazily created singleton that forwards nearly every call to a
 * shared IDIDILocationManager held in the static impl field. The constructor is private, so a
 * wrapper can only come from getInstance, which builds it once and, on every call, refreshes impl
 * from DIDILocationManagerImpl using the application context. Forwarding methods read impl through
 * the synchronized getImpl, and a few setters add logging around the call. setTimeout and
 * removeAllListeners act only when impl is the concrete DIDILocationManagerImpl. The trailing
 * methods are aliases that map other names onto the same forwarding calls.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ddtaxi.common.tracesdk.TraceConfig;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.DIDILocationManagerImpl;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

import java.io.File;
import java.util.List;

import vdr.trace.TraceHelper;

/**
 * <p>
 * 定位服务
 */
public class DIDILocationManager implements IDIDILocationManager {

    /**
     * volatile lets the double-checked creation in getInstance publish a fully built object to
     * threads that read it outside the lock.
     */
    public volatile static DIDILocationManager instance;
    /**
     * Shared by every caller and null until initImpl runs; every forwarding method dereferences it
     * through getImpl, so a call made while it is null throws NullPointerException.
     */
    public static IDIDILocationManager impl;

    private DIDILocationManager() {

    }

    /**
     * 获取 IDIDILocationManager 的实现
     *
     * @return 返回 IDIDILocationManager 的实现
     */
    public static synchronized IDIDILocationManager getImpl() {
        // Synchronized on the class, the same lock initImpl holds, so a reader sees the value from
        // the latest completed initImpl.
        return impl;
    }

    /**
     * Logs the caller's stack trace at debug level, then asks the concrete implementation to stop
     * its location service asynchronously; nothing is done for any other implementation.
     */
    private void removeAllListeners() {
        LogHelper.logDebug("DIDILocationManager removeAllListeners trace=" + Log.getStackTraceString(new
                Throwable()));
        IDIDILocationManager manager = DIDILocationManager.getImpl();
        // instanceof is false for null, so a missing impl makes this a no-op rather than an
        // exception.
        if (manager instanceof DIDILocationManagerImpl) {
            ((DIDILocationManagerImpl) manager).stopLocServiceAsync();
        }
    }

    /**
     * 获取 DIDILocationManager 的单例对象，失败则返回空
     *
     * @param context application 的上下文
     * @return DIDILocationManager 单例对象
     */
    public static DIDILocationManager getInstance(Context context) {
        // A null context yields null without creating the singleton or touching impl, so callers
        // must check the result.
        if (context == null) {

            LogHelper.logInfo("DIDILocationManager getInstance => The context cannot be null");

            return null;
        }

        // Double-checked locking: the outer test skips the lock once the object exists, and the
        // inner test stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (DIDILocationManager.class) {
                if (instance == null) {
                    instance = new DIDILocationManager();
                }
            }
        }
        // Runs on every call, not just the first, replacing impl with whatever
        // DIDILocationManagerImpl.getInstance returns. Only the application context is passed on,
        // never the caller's own context.
        initImpl(context.getApplicationContext());

        return instance;
    }

    /**
     * 初始化底层单例实现
     *
     * @param context 上下文
     */
    public static synchronized void initImpl(@NonNull Context context) {
        // Synchronized with getImpl on the class lock; a repeated call simply overwrites impl.
        impl = DIDILocationManagerImpl.getInstance(context);
    }

    /**
     * Static, so debug logging can be switched before any instance exists; it changes LogHelper
     * only and does not call the implementation's setDebugMode.
     */
    public static void setDebug(boolean debug) {
        LogHelper.setDebug(debug);
    }

    /**
     * 定位 sdk 的版本号
     *
     * @return 版本号
     */
    @Override
    public String getVersion() {
        return DIDILocationManager.getImpl().getVersion();
    }

    @Override
    public int getLocateMode() {
        return DIDILocationManager.getImpl().getLocateMode();
    }

    @Override
    public DIDILocationUpdateOption getUpdateOption() {
        return DIDILocationManager.getImpl().getUpdateOption();
    }

    @Override
    public void setAppId(String appId) {
        DIDILocationManager.getImpl().setAppId(appId);
    }

    @Override
    public void setUseGps(boolean useGps) {
        DIDILocationManager.getImpl().setUseGps(useGps);
    }

    @Override
    public int startLocate(DIDILocationListener listener, DIDILocationUpdateOption option) {
        return DIDILocationManager.getImpl().startLocate(listener, option);
    }

    /**
     * 设置逆地理解析结果
     *
     * @param reverseGeoResult 逆地址解析数据
     * @param addressInfo      逆解析后的地址字符串
     */
    @Override
    public void setReverseGeoResult(@NonNull ReverseGeoResult reverseGeoResult, @NonNull String addressInfo) {
        DIDILocationManager.getImpl().setReverseGeoResult(reverseGeoResult, addressInfo);
    }

    @Override
    public void setPoiInfo(String source, RpcPoiBaseInfo carpool, RpcPoiBaseInfo bus, List<RpcPoiBaseInfo> all) {
        DIDILocationManager.getImpl().setPoiInfo(source, carpool, bus, all);
    }

    @Override
    public void setAppKey(String appKey) {
        DIDILocationManager.getImpl().setAppKey(appKey);
    }

    /** How long (ms) a GPS fix keeps the network locator from answering. */
    public void setTimeout(long timeout) {
        // Only the concrete DIDILocationManagerImpl takes a timeout. With any other
        // implementation, or with a null impl, the value is dropped without an error.
        IDIDILocationManager manager = DIDILocationManager.getImpl();
        if (manager instanceof DIDILocationManagerImpl) {
            ((DIDILocationManagerImpl) manager).setTimeout(timeout);
        }
    }

    /**
     * Does not use impl. It sets TraceConfig debug mode for the given context, initialises the
     * TraceHelper singleton with that context, and only then applies the same flag to TraceHelper.
     */
    public void configureTrace(boolean debug, Context context) {
        TraceConfig.getInstance(context).setDebugMode(debug);
        TraceHelper.getInstance().init(context);
        TraceHelper.getInstance().setDebugMode(debug);
    }

    @Override
    @Deprecated
    public void setScene(DIDIScene scene) {
        DIDILocationManager.getImpl().setScene(scene);
    }

    @Override
    public String getLocateId() {
        return DIDILocationManager.getImpl().getLocateId();
    }

    /**
     * 获取最近一次的定位信息
     *
     * @param source 定位的来源
     * @return 返回最近一次的定位信息，没有则返回空
     */
    @Override
    @Nullable
    public Location getLastLocation(@NonNull String source) {
        return DIDILocationManager.getImpl().getLastLocation(source);
    }

    /**
     * 开始导航定位
     *
     * @param listener     定位监听
     * @param sessionIdSuf iid
     * @return 错误码
     */
    @Override
    public int startNavLocate(DIDILocationListener listener, String sessionIdSuf) {
        // The code from the implementation is logged at debug level and returned unchanged.
        int errorCode = DIDILocationManager.getImpl().startNavLocate(listener, sessionIdSuf);
        LogHelper.logDebug("startNavLocate errCode=" + errorCode);

        return errorCode;
    }

    @Override
    @Deprecated
    public void setOption(Object option) {
        // The raw Object is passed through without any type check at this layer.
        DIDILocationManager.getImpl().setOption(option);
    }

    @Override
    public void setLogFile(File file) {
        DIDILocationManager.getImpl().setLogFile(file);
    }

    @Override
    public int removeListener(DIDILocationListener listener) {
        return DIDILocationManager.getImpl().removeListener(listener);
    }

    @Override
    public void clearListeners() {
        DIDILocationManager.getImpl().clearListeners();
    }

    @Override
    public void setBackgroundLocate(boolean background) {
        DIDILocationManager.getImpl().setBackgroundLocate(background);
    }

    @Override
    public boolean isAvailable() {
        return DIDILocationManager.getImpl().isAvailable();
    }

    @Override
    public void setLocateMode(Config.LocateMode locateMode) {
        // Logged at info level before forwarding; setUseFlp, setOnlyOsLocationAbroad and
        // setLocatePermissionStrategy follow the same log-then-delegate pattern.
        LogHelper.logInfo("setLocateMode mode=" + locateMode);
        DIDILocationManager.getImpl().setLocateMode(locateMode);
    }

    @Override
    public int getLocateStatus() {
        return DIDILocationManager.getImpl().getLocateStatus();
    }

    @Override
    public void setToken(String token) {
        DIDILocationManager.getImpl().setToken(token);
    }

    @Override
    public void setUid(String uid) {
        DIDILocationManager.getImpl().setUid(uid);
    }

    @Override
    public boolean isForeground() {
        return DIDILocationManager.getImpl().isForeground();
    }

    @Override
    public boolean isStarted() {
        return DIDILocationManager.getImpl().isStarted();
    }

    @Override
    public int getLocateInterval() {
        return DIDILocationManager.getImpl().getLocateInterval();
    }

    /**
     * 是否使用 FLP 定位
     *
     * @return true，使用；false，不使用
     */
    @Override
    public boolean isUseFlp() {
        return DIDILocationManager.getImpl().isUseFlp();
    }

    /**
     * 设置是否使用 FLP（Fused Location Provider）定位
     */
    @Override
    public void setUseFlp(boolean useFlp) {

        LogHelper.logInfo("set use flp:" + useFlp);
        DIDILocationManager.getImpl().setUseFlp(useFlp);
    }

    /**
     * 定位结果是否是操作系统原始数据
     *
     * @return true，使用原始；false，不使用原始
     */
    @Override
    public boolean isOnlyOsLocationAbroad() {
        return DIDILocationManager.getImpl().isOnlyOsLocationAbroad();
    }

    /**
     * 设置是否使用原始定位结果
     */
    @Override
    public void setOnlyOsLocationAbroad(boolean onlyOsLocationAbroad) {

        LogHelper.logInfo("setOnlyOSLocationAbroad " + onlyOsLocationAbroad);
        DIDILocationManager.getImpl().setOnlyOsLocationAbroad(onlyOsLocationAbroad);
    }

    /**
     * 获取当前的 sessionId
     *
     * @return sessionId
     */
    @Override
    public String getSessionId() {
        return DIDILocationManager.getImpl().getSessionId();
    }

    @Override
    public void setLocatePermissionStrategy(Config.LocatePermissonStrategy locatePermissonStrategy) {
        LogHelper.logInfo("setLocatePermissonStrategy strategy=" + locatePermissonStrategy);
        DIDILocationManager.getImpl().setLocatePermissionStrategy(locatePermissonStrategy);
    }

    @Override
    public int getLocateCount() {
        return DIDILocationManager.getImpl().getLocateCount();
    }

    @Override
    public boolean isDegraded() {
        // From here on the calls use getImpl() unqualified, which resolves to the same static
        // method as DIDILocationManager.getImpl().
        return getImpl().isDegraded();
    }

    @Override
    public void setLocateInterval(int interval) {
        getImpl().setLocateInterval(interval);
    }

    @Override
    @Nullable
    public ReverseGeoResult getReverseGeoResult() {
        return getImpl().getReverseGeoResult();
    }

    @Override
    public void setLogEnabled(boolean enabled) {
        getImpl().setLogEnabled(enabled);
    }

    @Override
    public DIDILocation getDIDILocation() {
        return getImpl().getDIDILocation();
    }

    @Override
    public void stop() {
        getImpl().stop();
    }

    @Override
    public boolean isServiceAlive() {
        return getImpl().isServiceAlive();
    }

    @Override
    public void start() {
        getImpl().start();
    }

    @Override
    public String getAppKey() {
        return getImpl().getAppKey();
    }

    @Override
    public int startTaggedLocate(DIDILocationListener listener, String sessionIdSuf) {
        return getImpl().startTaggedLocate(listener, sessionIdSuf);
    }

    @Override
    public void setAppSecret(String appSecret) {
        getImpl().setAppSecret(appSecret);
    }

    @Override
    public boolean isRunning() {
        return getImpl().isRunning();
    }

    @Override
    public void setDebugMode(boolean isDebug) {
        getImpl().setDebugMode(isDebug);
    }

    @Override
    public boolean isDebug() {
        return getImpl().isDebug();
    }

    @Override
    public int startLocationUpdates(DIDILocationListener listener, DIDILocationUpdateOption options) {
        return getImpl().startLocationUpdates(listener, options);
    }

    @Override
    public void setBackgroundEnabled(boolean isEnabled) {
        getImpl().setBackgroundEnabled(isEnabled);
    }

    @Override
    public boolean isRunningInBackground() {
        return getImpl().isRunningInBackground();
    }

    @Override
    public void stopLocationUpdatesTemporarily() {
        getImpl().stopLocationUpdatesTemporarily();
    }

    @Override
    public void resumeLocationUpdatesIfNeed() {
        getImpl().resumeLocationUpdatesIfNeed();
    }

    @Override
    public boolean isLocationPaused() {
        return getImpl().isLocationPaused();
    }

    @Override
    public int removeLocationUpdates(DIDILocationListener listener) {
        return getImpl().removeLocationUpdates(listener);
    }

    @Override
    public void setInterval(int interval) {
        getImpl().setInterval(interval);
    }

    @Override
    public int getInterval() {
        return getImpl().getInterval();
    }

    @Override
    public DIDILocation getLastLocation() {
        return getImpl().getLastLocation();
    }

    @Override
    public void clearLastLocation() {
        getImpl().clearLastLocation();
    }

    @Override
    public boolean isLocationCached() {
        return getImpl().isLocationCached();
    }

    @Override
    public void setUseGpsEnabled(boolean isEnabled) {
        getImpl().setUseGpsEnabled(isEnabled);
    }

    @Override
    public boolean isUseGpsEnabled() {
        return getImpl().isUseGpsEnabled();
    }

    @Override
    public int getUsingGpsManager() {
        return getImpl().getUsingGpsManager();
    }

    @Override
    public void setFileLogDir(File logDir) {
        getImpl().setFileLogDir(logDir);
    }

    @Override
    public void setCallbackEnabled(boolean isEnabled) {
        getImpl().setCallbackEnabled(isEnabled);
    }

    @Override
    public boolean isCallbackEnabled() {
        return getImpl().isCallbackEnabled();
    }

    @Override
    public int getLastLocateType() {
        return getImpl().getLastLocateType();
    }

    @Override
    public void setBizId(String bizId) {
        getImpl().setBizId(bizId);
    }

    @Override
    public String getBizId() {
        return getImpl().getBizId();
    }

    @Override
    public void setSceneTag(String sceneTag) {
        getImpl().setSceneTag(sceneTag);
    }

    @Override
    public void setCityId(String cityId) {
        getImpl().setCityId(cityId);
    }

    @Override
    public String getCityId() {
        return getImpl().getCityId();
    }

    @Override
    public void setUserId(String userId) {
        getImpl().setUserId(userId);
    }

    @Override
    public void setAppVersion(String appVersion) {
        getImpl().setAppVersion(appVersion);
    }

    @Override
    public void setLogger(Object logger) {
        getImpl().setLogger(logger);
    }

    @Override
    public boolean isLoggerInjectedByPublic() {
        return getImpl().isLoggerInjectedByPublic();
    }

    @Override
    public String probe() {
        return getImpl().probe();
    }

    @Override
    @Nullable
    public Location getLocationByProvider(@NonNull String provider) {
        return getImpl().getLocationByProvider(provider);
    }

    @Override
    public int requestLocationUpdates(DIDILocationListener listener, String provider) {
        // This overload takes a provider name. The overload near the end of the class that takes a
        // DIDILocationUpdateOption routes to startLocate instead.
        return getImpl().requestLocationUpdates(listener, provider);
    }

    @Override
    public int startProviderUpdates(DIDILocationListener listener, String provider) {
        return getImpl().startProviderUpdates(listener, provider);
    }

    @Override
    public int getErrorCode() {
        return getImpl().getErrorCode();
    }

    /**
     * This is a separate interface method from setLocatePermissionStrategy and logs nothing before
     * forwarding.
     */
    @Override
    public void setPermissionStrategy(Config.LocatePermissonStrategy strategy) {
        getImpl().setPermissionStrategy(strategy);
    }

    // The forms the app's callers use.

    public static DIDILocationManager getManagerInstance(Context context) {
        // Same as getInstance, including the null result for a null context.
        return getInstance(context);
    }

    /**
     * Routes to startLocate, not startLocationUpdates; requestLocationUpdates with an option
     * shares the same path.
     */
    public int start(DIDILocationListener listener, DIDILocationUpdateOption option) {
        return startLocate(listener, option);
    }

    public int requestLocationUpdates(DIDILocationListener listener, DIDILocationUpdateOption option) {
        return startLocate(listener, option);
    }

    /**
     * Maps to removeListener rather than removeLocationUpdates.
     */
    public int removeLocationListener(DIDILocationListener listener) {
        return removeListener(listener);
    }

    /**
     * Returns getDIDILocation, not the no-argument getLastLocation.
     */
    public DIDILocation getLastKnownLocation() {
        return getDIDILocation();
    }

    public DIDILocationUpdateOption getDefaultLocationUpdateOption() {
        // Builds a new option with the constructor's defaults on each call. It does not read the
        // implementation's current option through getUpdateOption.
        return new DIDILocationUpdateOption();
    }

    public void setVersion(String version) {
        // Forwards to setAppVersion.
        setAppVersion(version);
    }

    public String getBuildVersion() {
        // Goes straight to the DIDILocationManagerImpl singleton through its stored application
        // context instead of the impl field. The result therefore comes from that concrete
        // instance even if impl holds another implementation.
        return DIDILocationManagerImpl.getInstance(DIDILocationManagerImpl.getAppContext()).getBuildId();
    }

    /** Whether the app's locate config asks for the honghu source. */
    public boolean honghu;

    /**
     * Only stores the flag on this wrapper; nothing is forwarded to the implementation.
     */
    public void setHonghu(boolean honghu, Context context) {
        this.honghu = honghu;
    }
}
