/*
 * Declares the location manager API that callers program against: starting and stopping location
 * updates through listeners, reading the last fix and its type, and setting the interval, mode,
 * logging, permission strategy and business context such as city, user and POI data. The first
 * group carries documented calls. The group after the marker comment adds the calls the manager
 * forwards, and some of them take the same types as earlier methods under other names.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

import java.io.File;
import java.util.List;

public interface IDIDILocationManager {

    /**
     * 获取 SDK 当前的版本号
     */
    String getVersion();

    /**
     * 设置模式
     */
    void setLocateMode(Config.LocateMode mode);

    /**
     * Read back through isDebug.
     */
    void setDebugMode(boolean isDebug);

    /**
     * 是否是 debug 模式
     */
    boolean isDebug();


    /**
     * 开始定位
     */
    int startLocationUpdates(DIDILocationListener listener, DIDILocationUpdateOption options);

    /**
     * 设置定位模块是否能够在冻结页面中后台活动
     */
    void setBackgroundEnabled(boolean isEnabled);

    /**
     * 当前定位模块是否支持后台运行
     */
    boolean isRunningInBackground();

    /**
     * 暂停定位回调一段时间后再恢复
     */
    void stopLocationUpdatesTemporarily();

    /**
     * 在需要时恢复定位回调
     */
    void resumeLocationUpdatesIfNeed();

    /**
     * 当前是否处于暂停定位回调的状态
     */
    boolean isLocationPaused();


    /**
     * 当再也不需要接收该 listener 的定位回调时，需要调用该方法移除
     */
    int removeLocationUpdates(DIDILocationListener listener);

    /**
     * 设置定位间隔
     *
     * @param interval
     */
    void setInterval(int interval);

    /**
     * 获取外部配置的 interval 值
     */
    int getInterval();

    /**
     * 获取上次定位信息
     */
    DIDILocation getLastLocation();

    /**
     * 清除上次定位信息
     */
    void clearLastLocation();

    /**
     * 判断是否有上次定位信息
     */
    boolean isLocationCached();

    /**
     * 当前是否正在定位
     */
    boolean isRunning();

    /**
     * 设置是否使用 gps 位置优化策略
     */
    void setUseGpsEnabled(boolean isEnabled);

    /**
     * 是否使用 gps 位置优化策略
     */
    boolean isUseGpsEnabled();

    /**
     * 获取当前使用的 GpsManager 是哪个
     */
    int getUsingGpsManager();

    /**
     * 开启 Log 文件输出
     */
    void setLogEnabled(boolean isEnabled);

    /**
     * 设置 Log 文件输出目录
     */
    void setFileLogDir(File logDir);

    /**
     * 设置是否开启发送 listener 定位回调，true 会发送，false 不会发送
     */
    void setCallbackEnabled(boolean isEnabled);

    /**
     * Nullable, so a caller must handle the case where no reverse-geocoding result has been set or
     * obtained.
     */
    @Nullable
    ReverseGeoResult getReverseGeoResult();

    /**
     * 是否开启定位回调
     */
    boolean isCallbackEnabled();

    /**
     * 获取上次定位结果类型
     *
     * @return 定位结果类型
     */
    int getLastLocateType();

    /**
     * Stores a reverse-geocoding result together with a service code string; both arguments are
     * marked non-null.
     */
    void setReverseGeoResult(@NonNull ReverseGeoResult reverseGeoResult, @NonNull String serviceCode);

    /**
     * Paired with getBizId; setSceneTag, setScene, setCityId and the other setters below supply
     * context values in the same way.
     */
    void setBizId(String bizId);

    String getBizId();

    void setSceneTag(String sceneTag);

    void setScene(DIDIScene scene);

    void setCityId(String cityId);

    String getCityId();

    void setUserId(String userId);

    void setAppVersion(String appVersion);

    /**
     * Takes a city id with start, end and area POIs; the city id argument is separate from
     * setCityId.
     */
    void setPoiInfo(String cityId, RpcPoiBaseInfo start, RpcPoiBaseInfo end, List<RpcPoiBaseInfo> area);


    /**
     * 设置自定义 Logger
     */
    void setLogger(Object logger);

    /**
     * 判断内部 Logger 是否是外部注入的
     */
    boolean isLoggerInjectedByPublic();

    /**
     * Returns its result as a String; the interface gives no format.
     */
    String probe();

    /**
     * 获取 LocationManager 的指定 provider 的最后一次定位信息。
     *
     * @param provider
     * @return 该定位信息的 provider 可能不是指定类型的，具体需要检查返回值
     */
    @Nullable
    Location getLocationByProvider(@NonNull String provider);

    /**
     * 向 LocationManager 可以发起指定的一类 provider 请求
     */
    int requestLocationUpdates(DIDILocationListener listener, String provider);

    /**
     * Takes the same listener and provider string as requestLocationUpdates and also returns an
     * int status.
     */
    int startProviderUpdates(DIDILocationListener listener, String provider);

    /**
     * 获取当前的选项设置
     *
     * @return option
     */
    DIDILocationUpdateOption getUpdateOption();

    /**
     * 获取错误码
     */
    int getErrorCode();

    /**
     * Takes the same strategy type as setLocatePermissionStrategy further down.
     */
    void setPermissionStrategy(Config.LocatePermissonStrategy strategy);

    // The calls DIDILocationManager hands on to its implementation.

    int getLocateMode();

    void setAppId(String appId);

    void setUseGps(boolean useGps);

    int startLocate(DIDILocationListener listener, DIDILocationUpdateOption option);

    void setAppKey(String appKey);

    String getLocateId();

    /**
     * An overload keyed by a source string that returns an Android Location, unlike the
     * no-argument form, which returns a DIDILocation; it may return null.
     */
    @Nullable
    Location getLastLocation(@NonNull String source);

    /**
     * startNavLocate and startTaggedLocate both take a listener and a session id suffix string and
     * return an int, like startLocate.
     */
    int startNavLocate(DIDILocationListener listener, String sessionIdSuf);

    /**
     * Accepts any Object, so a wrong option type is not caught at compile time.
     */
    void setOption(Object option);

    void setLogFile(File file);

    /**
     * Has the same signature as removeLocationUpdates; clearListeners drops every listener at
     * once.
     */
    int removeListener(DIDILocationListener listener);

    void clearListeners();

    void setBackgroundLocate(boolean background);

    boolean isAvailable();

    int getLocateStatus();

    void setToken(String token);

    void setUid(String uid);

    boolean isForeground();

    boolean isStarted();

    int getLocateInterval();

    boolean isUseFlp();

    void setUseFlp(boolean useFlp);

    boolean isOnlyOsLocationAbroad();

    void setOnlyOsLocationAbroad(boolean onlyOsLocationAbroad);

    String getSessionId();

    void setLocatePermissionStrategy(Config.LocatePermissonStrategy locatePermissonStrategy);

    int getLocateCount();

    boolean isDegraded();

    /**
     * The int counterpart of getLocateInterval, alongside setInterval and getInterval above.
     */
    void setLocateInterval(int interval);

    DIDILocation getDIDILocation();

    void stop();

    boolean isServiceAlive();

    void start();

    String getAppKey();

    int startTaggedLocate(DIDILocationListener listener, String sessionIdSuf);

    void setAppSecret(String appSecret);
}
