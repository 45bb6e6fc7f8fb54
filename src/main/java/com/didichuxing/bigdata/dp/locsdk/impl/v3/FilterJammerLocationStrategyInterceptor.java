/*
 * Decides whether each OS location fix is a drift fix that should be rejected, and keeps the state
 * that decision needs. filterLocation is the entry point: it rejects implausible fixes, advances
 * the Wi‑Fi request throttle in checkWifiRequestLimit, then runs isJammerLocation.
 * isJammerLocation tries the order/POI check first, then a drift-marker check, then a speed check
 * against the last valid cached location, using a fresh Wi‑Fi fix to confirm or overrule. Flagged
 * fixes go through trackJammerLocation, which buffers records, reports when a count is reached,
 * and updates lastInterceptType and lastTrackTimeMs for the throttle to read on the next fix.
 * setIntercepting timestamps the drift flag that isInterceptActive exposes with a timeout, and the
 * slope callback clears the system location cache when the slope status changes.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ddtaxi.common.tracesdk.TraceSdkUtils;
import com.didi.flp.v3.VDRLocationPlugin;
import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDISystemLocationMultiCache;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.EvilTransform;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.OSLocationWrapper;
import com.didichuxing.bigdata.dp.locsdk.OmegaUtils;
import com.didichuxing.bigdata.dp.locsdk.Utils;

import app.location.nlp.LocationConverter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds its mutable drift state in plain public fields shared across methods; only
 * checkWifiRequestLimit and the report block in trackJammerLocation synchronize on the instance.
 */
public class FilterJammerLocationStrategyInterceptor {

    /**
     * Tag values passed to trackJammerLocation and kept in lastInterceptType;
     * checkWifiRequestLimit returns at once on INTERCEPT_TYPE_NONE and counts any larger value as
     * an interception.
     */
    public final static int INTERCEPT_TYPE_NONE = 0;                            // 不拦截/未做任何拦截/正常位置
    public final static int INTERCEPT_TYPE_LAST_VALID_GPS = 1;                  // 拦截，使用最近一次"有效"的gps位置
    public final static int INTERCEPT_TYPE_LAST_DRIFT = 2;                      // 拦截，靠近最近一次漂移位置
    public final static int INTERCEPT_TYPE_CACHE_WIFI = 3;                      // 拦截，无需滴滴wifi位置校验（cacheWifi）
    public final static int INTERCEPT_TYPE_LAST_VALID_WIFI = 4;                 // 拦截，最近一次"有效"的gps位置靠近"有效"的didi-wifi位置
    public final static int INTERCEPT_TYPE_RESERVED_5 = 5;                      // 预留
    public final static int INTERCEPT_TYPE_ORDER_POI_WIFI = 6;                  // 结合ORDER/POI进行位置的Wifi校验
    public final static int INTERCEPT_TYPE_OTHER = 7;                           // 其他

    /**
     * Application context, taken in the constructor rather than the caller's context.
     */
    public final Context context;
    /**
     * Buffer of pending records; trackJammerLocation appends to it and clears it once it reaches
     * jammerParams.maxLocationCount.
     */
    public final CopyOnWriteArrayList<OmegaJammerLocations> jammerLocations;    // 拦截过程中的过程值收集
    /**
     * Read once in the constructor. Thresholds for the drift-marker, speed and Wi‑Fi checks come
     * from this object, while the order/POI check rereads its parameters on each call.
     */
    public final ApolloProxy.JammerLocParams jammerParams;                      // 拦截算法所需的Apollo参数集

    /**
     * Drift marker: the fix last flagged by strategy c, or a fix loaded from the GPS cache when it
     * is null. Step (3) of isJammerLocation rejects fixes near it while it is younger than
     * driftTimeMs, and step (2) clears it.
     */
    public DIDILocation currentLocation;                                        // 当前定位
    /**
     * Written only through setIntercepting, which also stamps lastStateTimeMs; isInterceptActive
     * treats a timestamp of 0 as never set.
     */
    public boolean intercepting = false;                             // 当前状态是否是漂移
    public long lastStateTimeMs = 0;                              // 上次状态判断的更新时间戳

    /**
     * Set through setDidiWifiLocation. isLocationFresh decides whether it is usable, so a stale
     * value is ignored rather than cleared.
     */
    public DIDILocation didiWifiLocation = null;                               // 记录最近一次滴滴WiFi定位的位置信息

    // Wifi请求逻辑：
    public int lastInterceptType = 0;
    /**
     * Elapsed-realtime clock; checkWifiRequestLimit compares it with the current time to tell
     * whether interceptions arrive less than 2 s apart.
     */
    public long lastTrackTimeMs = 0L;                              // 最近一次trackJammerLocation的时间戳
    /**
     * Read once. Its enabled flag gates the throttle, and requestTimeoutMs bounds how long Wi‑Fi
     * requests keep firing.
     */
    public final ApolloProxy.DriftWifiTraceParams wifiTraceParams;     // Apollo配置的Wifi追踪配置
    /**
     * Null until the first slope callback, which the callback uses to skip clearing the cache on
     * that first report.
     */
    public VDRLocationPlugin.SlopeStatusEnum slopeStatus;                       // 坡度状态

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile FilterJammerLocationStrategyInterceptor instance;
    /**
     * Captured once at construction; when true, registerSlopeCallback and unregisterSlopeCallback
     * do nothing.
     */
    public final boolean slopeDetectOff;

    /**
     * Lazily creates the shared interceptor. The context argument matters only to the call that
     * creates it, and later calls return the existing instance. The constructor is public too, so
     * direct construction gives separate state.
     */
    public static FilterJammerLocationStrategyInterceptor getInstance(Context context) {
        if (instance == null) {
            synchronized (FilterJammerLocationStrategyInterceptor.class) {
                if (instance == null) {
                    instance = new FilterJammerLocationStrategyInterceptor(context);
                }
            }
        }

        return instance;
    }

    public FilterJammerLocationStrategyInterceptor(Context context) {
        this.context                = context.getApplicationContext();
        this.jammerLocations        = new CopyOnWriteArrayList<>();
        this.jammerParams           = ApolloProxy.getJammerLocParams();
        this.wifiTraceParams        = ApolloProxy.getDriftWifiTraceParams();
        // Stored inverted: true when the flp ApolloProxy slope detection flag is off.
        this.slopeDetectOff         = !com.didi.flp.utils.ApolloProxy.getInstance().isSlopeDetectEnabled();   // 坡度配置
    }

    /**
     * Clears the system location multi-cache whenever a report differs from the previous slope
     * status; the first report only records the status.
     */
    public final VDRLocationPlugin.SlopeStatusCallBack slopeCallback =
            new VDRLocationPlugin.SlopeStatusCallBack() {
                @Override
                public void onSlopeStatusChanged(@NonNull VDRLocationPlugin.SlopeStatusEnum sse) {
                    if (slopeStatus != null) {
                        if (sse != slopeStatus) {                   // 坡度发生改变
                            LogHelper.log("[FJLSI] => onSlope = " + sse.name());
                            DIDISystemLocationMultiCache.getInstance().clearCache();
                        }
                    }

                    slopeStatus = sse;                              // 更新坡度状态
                }
            };

    /**
     * Multiplier for the order/POI Wi‑Fi step. A request fires when the distance exceeds
     * driftStepMeters × driftCount, then driftCount grows, so each further request needs a larger
     * distance until resetDriftCount sets it back to 1.
     */
    public int driftCount = 1;   // 连续漂移次数控制，用于请求wifi
    public void resetDriftCount() {
        driftCount = 1;
    }

    /**
     * Attaches only when slope detection was enabled at construction; unregisterSlopeCallback
     * checks the same flag, so the two stay paired.
     */
    public void registerSlopeCallback() {
        if (!slopeDetectOff) {
            LocationConverter.getInstance().setSlopeCallback(slopeCallback);
        }
    }

    public void unregisterSlopeCallback() {
        if (!slopeDetectOff) {
            LocationConverter.getInstance().removeSlopeCallback(slopeCallback);
        }
    }

    /**
     * 记录拦截时的各种位置数据，合并保存上报
     */
    public static class OmegaJammerLocations {
        public final String jammerLocationsStr;                 // 各种位置信息的字符串
        public final int jammerLocationTag;                     // 拦截类型
        /**
         * Filled in trackJammerLocation with TraceSdkUtils.getNetworkTypeCode(context).
         */
        public final String uid;                                // uid
        /**
         * Filled in trackJammerLocation with FLPManager.getCurrentExtra().
         */
        public final String orderId;                            // 订单号
        public final long phoneTimeMills;                       // 系统时间
        /**
         * trackJammerLocation passes an empty string here.
         */
        public final String driftLocCityName;                   // 漂移位置的城市名
        /**
         * Filled with FLPManager.getStateCode() at tracking time.
         */
        public final String orderStatus;                        // 订单状态
        /**
         * True when Config.navConfig is non-null at tracking time.
         */
        public final boolean isNavStatus;                       // 是否在导航中

        public OmegaJammerLocations(String jammerLocationsStr,
                                    int jammerLocationTag,
                                    String uid,
                                    String orderId,
                                    long phoneTimeMills,
                                    String driftLocCityName,
                                    String orderStatus,
                                    boolean isNavStatus) {
            this.jammerLocationsStr = jammerLocationsStr;
            this.jammerLocationTag  = jammerLocationTag;
            this.uid                = uid;
            this.orderId            = orderId;
            this.phoneTimeMills     = phoneTimeMills;
            this.driftLocCityName   = driftLocCityName;
            this.orderStatus        = orderStatus;
            this.isNavStatus        = isNavStatus;
        }

        public long getPhoneTimeMills() {
            return phoneTimeMills;
        }

        public int getJammerLocationTag() {
            return jammerLocationTag;
        }

        public boolean isNavStatus() {
            return isNavStatus;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getUid() {
            return uid;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getDriftLocCityName() {
            return driftLocCityName;
        }

        public String getJammerLocationsStr() {
            return jammerLocationsStr;
        }

        @Override
        public String toString() {
            // Used for the log line in trackJammerLocation.
            return "OmegaJammerLocations{" +
                    "jammerLocationsStr='" + jammerLocationsStr + '\'' +
                    "jammerLocationTag='" + jammerLocationTag + '\'' +
                    ", uid='" + uid + '\'' +
                    ", orderId='" + orderId + '\'' +
                    ", phoneTimeMills=" + phoneTimeMills +
                    ", driftLocCityName='" + driftLocCityName + '\'' +
                    ", orderStatus='" + orderStatus + '\'' +
                    ", isNavStatus=" + isNavStatus +
                    '}';
        }


    }


    /**
     * Throttle that turns closely spaced interceptions into a burst of Wi‑Fi requests. A call
     * counts only when the last tag is non-zero, the feature is enabled, and the last track was
     * less than 2 s ago.
     */
    public final synchronized void checkWifiRequestLimit(int jammerType) {
        if (jammerType == INTERCEPT_TYPE_NONE) {
            return;
        }
        if (!wifiTraceParams.enabled) {
            return;
        }
        long nowMs = SystemClock.elapsedRealtime();
        if (jammerType > INTERCEPT_TYPE_NONE) {
            if (nowMs - lastTrackTimeMs < 2 * 1000) {
                wifiRequestCount++;
                // If the counting window started more than 10 s ago, the count resets to 0 and the
                // window restarts. Example: seven counted calls starting on a stale window give
                // counts 1→0, then 1, 2, 3, 4, 5, 6; the seventh (6 > 5) starts requesting.
                if (nowMs - wifiWindowStartMs > 10 * 1000) {
                    wifiRequestCount = 0;
                    wifiWindowStartMs = nowMs;
                }
                if (wifiRequestCount > 5) {
                    isWifiRequesting = true;
                    wifiRequestTimeMs = nowMs;
                }
            }
        }

        // While requesting, every call within requestTimeoutMs of the start sends a Wi‑Fi request,
        // and the first call past the timeout clears the flag and timestamp. The count is not
        // reset here, so the next counted call inside the same window starts requesting again.
        if (isWifiRequesting) {
            if (wifiRequestTimeMs != 0 && nowMs - wifiRequestTimeMs < wifiTraceParams.requestTimeoutMs) {
                requestWifiLocation();
            } else {
                isWifiRequesting = false;
                wifiRequestTimeMs = 0;
                LogHelper.log("stopRequestWifiLocation");
            }
        }
    }

    /**
     * 判断目标点是否是漂移
     */
    public final boolean isDriftBySpeed(final DIDILocation src, final DIDILocation dst,
                                   final float maxSpeed, final int minDis) throws IllegalStateException {
        // Average speed uses whole seconds of the getTime difference, truncated. A gap under 1 s
        // counts as 1 s, and a negative gap throws, which isJammerLocation catches. Both speed and
        // distance must exceed their limits. Example: 600 apart over 2.9 s gives mul 2 and speed
        // 300; with maxSpeed 50 and minDis 200 that is drift. A null fix never counts as drift.
        if (src != null && dst != null) {
            final double distance = EvilTransform.calcDistance(
                    src.getLongitude(), src.getLatitude(),
                    dst.getLongitude(), dst.getLatitude());
            long mul = (dst.getTime() - src.getTime()) / 1000;
            if (mul < 0) {
                throw new IllegalStateException("[FJLSI] => location time back=" + mul);
            }
            if (mul == 0) {
                mul = 1;
            }
            final double speed = distance / mul;
            return speed > maxSpeed && distance > minDis;
        } else {
            return false;
        }
    }


    /**
     * 用于本地收集拦截的中间数据信息，达到个数后上报至OMEGA
     *
     * @param didiWifiLoc    最后一次滴滴wifi位置
     * @param refLoc         参照位置
     * @param gpsSystemLoc   不精准的GPS位置
     * @param jammerLocationTag   不精准位置标签
     */
    public final void trackJammerLocation(final DIDILocation didiWifiLoc, DIDILocation refLoc, final DIDILocation gpsSystemLoc, int jammerLocationTag) {
        // Arguments go to buildLocationString by position: the first gets the full eight-field
        // block, the second the w= block and the third the l= block, so the caller's argument
        // order decides which prefix each fix carries.
        final OmegaJammerLocations jammerLoc = new OmegaJammerLocations(
                buildLocationString(didiWifiLoc, refLoc, gpsSystemLoc),
                jammerLocationTag,
                TraceSdkUtils.getNetworkTypeCode(context),
                FLPManager.getCurrentExtra(),
                System.currentTimeMillis(),
                "",
                FLPManager.getStateCode(),
                Config.navConfig != null);

        jammerLocations.add(jammerLoc);
        LogHelper.log("[FJLSI] => trackJammerLocation:" + jammerLoc.toString());

        // Updated for every tracked record, including NONE tags, which then stop
        // checkWifiRequestLimit from counting on the next fix.
        lastInterceptType = jammerLocationTag;
        lastTrackTimeMs = SystemClock.elapsedRealtime();

        // 达到要求的个数直接上传
        synchronized (this) {
            // Only the newest record is reported; clear() drops the earlier ones. Example: with
            // maxLocationCount 10, the tenth add reports that tenth record and empties the list.
            // The n - 1 check covers an empty list when the limit is zero or negative.
            final int n = jammerLocations.size();
            if (n >= jammerParams.maxLocationCount) {
                if (n - 1 >= 0) {
                    final OmegaJammerLocations lastJammerLoc = jammerLocations.get(n - 1);
                    jammerLocations.clear();
                    reportJammerLocations(lastJammerLoc);
                }
            }
        }
    }

    /**
     * Concatenates up to three comma-separated blocks with no separator between blocks, and a null
     * argument simply leaves its block out. Only the first block carries bearing and speed.
     */
    @NonNull
    public final String buildLocationString(@Nullable DIDILocation gpsLocation, @Nullable DIDILocation orderPoiLoc, @Nullable DIDILocation didiWifi) {
        final StringBuilder builder = new StringBuilder();

        if (gpsLocation != null) {
            builder.append(gpsLocation.getLatitude());
            builder.append(",");
            builder.append(gpsLocation.getLongitude());
            builder.append(",");
            builder.append(gpsLocation.getBearing());
            builder.append(",");
            builder.append(gpsLocation.getSpeed());
            builder.append(",");
            builder.append(gpsLocation.getAccuracy());
            builder.append(",");
            builder.append(gpsLocation.getTime());
            builder.append(",");
            builder.append(gpsLocation.getCoordType());
            builder.append(",");
            builder.append(gpsLocation.getProvider());
        }

        if (orderPoiLoc != null) {
            builder.append("w=");
            builder.append(orderPoiLoc.getLatitude());
            builder.append(",");
            builder.append(orderPoiLoc.getLongitude());
            builder.append(",");
            builder.append(orderPoiLoc.getAccuracy());
            builder.append(",");
            builder.append(orderPoiLoc.getTime());
            builder.append(",");
            builder.append(orderPoiLoc.getCoordType());
            builder.append(",");
            builder.append(orderPoiLoc.getProvider());
        }

        if (didiWifi != null) {
            builder.append("l=");
            builder.append(didiWifi.getLatitude());
            builder.append(",");
            builder.append(didiWifi.getLongitude());
            builder.append(",");
            builder.append(didiWifi.getAccuracy());
            builder.append(",");
            builder.append(didiWifi.getTime());
            builder.append(",");
            builder.append(didiWifi.getCoordType());
            builder.append(",");
            builder.append(didiWifi.getProvider());
        }

        return builder.toString();
    }

    /**
     * Sends a single record through OmegaUtils.report; trackJammerLocation calls it with the
     * newest buffered record.
     */
    public final void reportJammerLocations(@Nullable final OmegaJammerLocations loc) {
        OmegaUtils.report(loc);
    }

    /**
     * Throttle state for checkWifiRequestLimit: the count of closely spaced interceptions, the
     * start of the 10 s counting window, whether the request burst is active, and when it began.
     */
    public int wifiRequestCount = 0;
    public long wifiWindowStartMs = 0L;
    public boolean isWifiRequesting = false;
    public long wifiRequestTimeMs = 0L;
    /**
     * Asks the NLP manager for one Wi‑Fi fix through wifiCallback; the drift paths call it
     * directly as well as through the throttle.
     */
    public final void requestWifiLocation() {
        DIDINLPManager.getInstance(context).requestSingleLocation(wifiCallback);
    }

    public final DIDINLPManager.DIDINLPLocationCallback wifiCallback = new DIDINLPManager.DIDINLPLocationCallback() {
        @Override
        public void onSuccess(final DIDILocation location) {

        }

        @Override
        public void onError(final ErrInfo e) {
            // Failures are only logged and change no state, so didiWifiLocation keeps its previous
            // value.
            LogHelper.log("[FJLSI] => get didi-wifi failed:" + e.getErrMsg());
        }
    };

    /**
     * A reference fix is usable when it is non-null, younger than validTimeMs by elapsed realtime,
     * below jammerParams.maxAccuracy, and from the GPS or Wi‑Fi provider. Example: with
     * validTimeMs 30000 and a limit of 100, a fix 12 s old with accuracy 40 passes; at 31 s old it
     * fails.
     */
    public final boolean isLocationFresh(final DIDILocation location, final long validTimeMs) {
        long nowMs = SystemClock.elapsedRealtime();
        return (location != null && (nowMs - location.getElapsedRealtime()) < validTimeMs
                && location.getAccuracy() < jammerParams.maxAccuracy
                && (location.getProvider().equals(DIDILocation.PROVIDER_GPS) || location.getProvider().equals(DIDILocation.PROVIDER_WIFI)));
    }

    /**
     * Returns true to reject. Implausible OS fixes are rejected without touching any drift state;
     * plausible ones first advance the Wi‑Fi throttle with the previous tag, then go through
     * isJammerLocation.
     */
    public boolean filterLocation(OSLocationWrapper osLocationWrapper) {
        if (Utils.isPlausibleLocation(osLocationWrapper.getOsLocation())) {
            checkWifiRequestLimit(lastInterceptType);
            return isJammerLocation(osLocationWrapper);
        } else {
            return true;
        }
    }

    /**
     * 检测拒绝漂移位置
     *
     * @param osLocationWrapper 系统定位
     * @return 拒绝不精准位置：true=拒绝漂移位置；false=非漂移
     */
    public final boolean isJammerLocation(final OSLocationWrapper osLocationWrapper) {
        final Location systemLocation = osLocationWrapper.getOsLocation();
        final long nowMs = SystemClock.elapsedRealtime();
        final long timestamp = System.currentTimeMillis();
        boolean isDrift = false;
        int returnType = INTERCEPT_TYPE_NONE;
        // Converted once and used as the candidate in every later check; timestamp is wall-clock,
        // while nowMs ages stored fixes by elapsed realtime.
        DIDILocation curGpsLocation = DIDILocation.fromLocation(systemLocation, "gps", 1, timestamp);

        // The order/POI check runs first and short-circuits. When it rejects, the drift marker and
        // intercepting are left untouched.
        if (isDriftByOrderPoiAndWifi(curGpsLocation)) {
            return true;
        }

        // (1)从缓存加载当前位置
        if (currentLocation == null) {      // 当前位置
            // Only the first cached GPS entry seeds the marker, and a conversion failure is
            // printed and leaves currentLocation null, which skips steps (2) and (3). Because this
            // runs whenever the marker is null, a marker cleared in step (2) can be reloaded on
            // the next fix.
            final List<gps_info_t> gpsinfos = LocCacheManager.getInstance().getCachedGpsList();
            if (!gpsinfos.isEmpty()) {
                try {
                    final gps_info_t info = gpsinfos.get(0);
                    currentLocation = DIDILocation.fromGpsInfo(info.lon, info.lat, info.dir, info.acy, info.coordinate, info.spd, info.ts);
                    LogHelper.log("[FJLSI] => loadFromGpsInfo = " + currentLocation);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // (2)当前GPS靠近新鲜的滴滴wifi位置且漂移已持续超时，退出漂移状态
        if ((currentLocation != null && isLocationFresh(didiWifiLocation, jammerParams.validTimeMs))) {
            final double nearDis = EvilTransform.calcDistance(didiWifiLocation.getLongitude(), didiWifiLocation.getLatitude(),
                    curGpsLocation.getLongitude(), curGpsLocation.getLatitude());

            // 满足阈值则清空当前位置
            if (nearDis < jammerParams.driftDistance && (nowMs - currentLocation.getElapsedRealtime()) > jammerParams.driftTimeMs) {
                currentLocation = null;
                LogHelper.log("[FJLSI] => exitCheckByDriftLoc = " + curGpsLocation);
            }
        }

        // (3)判断是否靠近最近一次漂移位置，是：直接拦截
        if (jammerParams.driftTimeMs > 0L && currentLocation != null
                && (nowMs - currentLocation.getElapsedRealtime()) < jammerParams.driftTimeMs
                && EvilTransform.calcDistance(currentLocation.getLongitude(), currentLocation.getLatitude(),
                curGpsLocation.getLongitude(), curGpsLocation.getLatitude()) < jammerParams.nearDistance) {

            setIntercepting(true);
            LogHelper.log("[FJLSI] => isDriftByLastDriftGps = " + curGpsLocation);
            trackJammerLocation(didiWifiLocation, null, curGpsLocation, INTERCEPT_TYPE_LAST_DRIFT);
            requestWifiLocation();
            return true;
        }

        // (4)速度类漂移
        final DIDILocation lastValidLocation = DIDISystemLocationMultiCache.getInstance().getLastLocation();
        if (lastValidLocation == null) {
            return false;   // 没有最近有效位置，不做判断
        }

        try {
            // 漂移判定
            isDrift = isDriftBySpeed(lastValidLocation, curGpsLocation,
                    jammerParams.maxSpeed, jammerParams.minDistance);
            // A speed drift always triggers a Wi‑Fi request and is then decided again: isDrift is
            // reset, only strategy a can set it true, and strategy b returns directly. With
            // neither a fresh Wi‑Fi fix nor a recent valid GPS fix, the fix is accepted and
            // tracked with tag NONE.
            if (isDrift) {
                requestWifiLocation();
                LogHelper.log("[FJLSI] => isDriftByGps = " + curGpsLocation);

                // 拦截策略a，以新鲜的滴滴wifi位置为参照再次判定漂移
                isDrift = false;
                // Strategy a judges the new fix against the Wi‑Fi fix using the validMaxSpeed and
                // validMinDistance limits. When the new fix is consistent with Wi‑Fi, the
                // multi-cache is cleared, dropping the last location that made it look like drift.
                if (isLocationFresh(didiWifiLocation, jammerParams.validTimeMs)) {
                    isDrift = isDriftBySpeed(didiWifiLocation, curGpsLocation,
                            jammerParams.validMaxSpeed, jammerParams.validMinDistance);
                    if (!isDrift) {
                        DIDISystemLocationMultiCache.getInstance().clearCache();
                    }
                } else if (jammerParams.lastValidTimeMs > 0
                        && (nowMs - lastValidLocation.getElapsedRealtime()) < jammerParams.lastValidTimeMs) {
                    // 拦截策略b，上一次正常的gps位置仍在有效期内，且当前GPS不正常，直接拦截
                    setIntercepting(true);
                    LogHelper.log("[FJLSI] => isDriftByLastValidGps = " + curGpsLocation);
                    // 收集位置数据
                    trackJammerLocation(didiWifiLocation, lastValidLocation, curGpsLocation, INTERCEPT_TYPE_LAST_VALID_GPS);
                    return true;
                }

                // 拦截策略c，没有滴滴wifi位置或未配置距离阈值时直接拦截，否则要求最近有效位置靠近滴滴wifi位置
                if (isDrift) {
                    // Reached only when strategy a confirmed drift. A missing Wi‑Fi fix or a
                    // non-positive wifiValidDistance rejects outright (CACHE_WIFI). Otherwise
                    // rejection (LAST_VALID_WIFI) needs the last valid fix within
                    // wifiValidDistance of the Wi‑Fi fix, or else the fix is accepted. Both
                    // rejections make the new fix the drift marker.
                    if ((didiWifiLocation == null) || (jammerParams.wifiValidDistance <= 0)) {
                        currentLocation = curGpsLocation;
                        setIntercepting(true);
                        LogHelper.log("[FJLSI] => interceptor currentLocation by cacheWifi = " + curGpsLocation);
                        returnType = INTERCEPT_TYPE_CACHE_WIFI;
                    } else {
                        final double wifiDis = EvilTransform.calcDistance(lastValidLocation.getLongitude(), lastValidLocation.getLatitude(),
                                didiWifiLocation.getLongitude(), didiWifiLocation.getLatitude());
                        if (wifiDis < jammerParams.wifiValidDistance) {
                            currentLocation = curGpsLocation;
                            setIntercepting(true);
                            LogHelper.log("[FJLSI] => interceptor currentLocation by cacheWifi and lastValidGpsToValidWifiDist = " + curGpsLocation);
                            // Only the LAST_VALID_WIFI path passes the rejected fix on to
                            // LocCacheManager.addValidLocation.
                            LocCacheManager.getInstance().addValidLocation(curGpsLocation);
                            returnType = INTERCEPT_TYPE_LAST_VALID_WIFI;
                        } else {
                            isDrift = false;
                        }
                    }
                }

                // Intercepting and the tracked tag follow the final decision; an overruled drift
                // is still tracked, with tag NONE.
                setIntercepting(isDrift);

                // 拦截过程中的过程值收集
                trackJammerLocation(didiWifiLocation, lastValidLocation, curGpsLocation, isDrift ? returnType : INTERCEPT_TYPE_NONE);
                return isDrift;
            } else {
                // A normal speed clears intercepting without tracking anything, so
                // lastInterceptType keeps its previous value.
                setIntercepting(false);
            }
        } catch (IllegalStateException e) {
            // A backwards time from isDriftBySpeed lands here: it is logged, the fix is accepted,
            // and intercepting is left as it was.
            LogHelper.log("[FJLSI] => isJammerLocation IllegalStateException:" + e.getMessage());
        }

        return false;
    }

    /**
     * 结合ORDER/POI进行Wifi过程校验
     *
     */
    public boolean isDriftByOrderPoiAndWifi(DIDILocation gpsSystemLocation) {
        // Rejects a fix that jumps away from the cached track by more than the track's own last
        // step. Needs the feature flag and at least two recent cached entries; the first is
        // treated as current and the second as previous. Parameters are reread from
        // ApolloProxy.getOrderPoiParams() at each use.
        if (gpsSystemLocation == null) {
            return false;
        }
        if (!ApolloProxy.getOrderPoiParams().enabled) {
            return false;
        }

        boolean isJammer = false;
        List<gps_info_t> recentList = LocCacheManager.getInstance().getRecentGpsList();  // 最近GpsInfo
        if (recentList.size() > 1) {
            gps_info_t curGpsInfo = recentList.get(0);
            gps_info_t prevGpsInfo = recentList.get(1);

            // 距最近缓存位置的距离每超过一级阈值，请求一次wifi定位
            double curDist = EvilTransform.calcDistance(curGpsInfo.lon, curGpsInfo.lat,
                    gpsSystemLocation.getLongitude(), gpsSystemLocation.getLatitude());
            // Example: with driftStepMeters 200 and driftCount 1, Wi‑Fi is requested once the fix
            // is over 200 away; driftCount then becomes 2, so the next request needs over 400.
            if (curDist > ApolloProxy.getOrderPoiParams().driftStepMeters * driftCount) {
                requestWifiLocation();
                driftCount++;
            }

            // 最近两次缓存位置的间距
            double disGps2Loc = EvilTransform.calcDistance(curGpsInfo.lon, curGpsInfo.lat,
                    prevGpsInfo.lon, prevGpsInfo.lat);
            // Example: with entries 30 apart, poiDistanceMargin 50 and poiMinDistance 100, a fix
            // 150 from the first entry is a candidate (150 > 100 and 150 > 80); a fix 90 away is
            // not.
            if (curDist > ApolloProxy.getOrderPoiParams().poiMinDistance
                    && curDist > disGps2Loc + ApolloProxy.getOrderPoiParams().poiDistanceMargin) {
                isJammer = true;

                // 与缓存的wifi位置相近则不拦截
                List<gps_info_t> validGpsList = LocCacheManager.getInstance().getWifiGpsList();
                if (!validGpsList.isEmpty()) {
                    gps_info_t validGpsInfo = validGpsList.get(0);

                    if (EvilTransform.calcDistance(validGpsInfo.lon, validGpsInfo.lat,
                            gpsSystemLocation.getLongitude(), gpsSystemLocation.getLatitude()) < ApolloProxy.getOrderPoiParams().poiNearDistance) {
                        isJammer = false;
                    }
                }

                // 与新鲜的滴滴wifi位置相近则不拦截
                if (isJammer && currentLocation != null && isLocationFresh(didiWifiLocation, jammerParams.validTimeMs)) {
                    final double nearDis = EvilTransform.calcDistance(didiWifiLocation.getLongitude(), didiWifiLocation.getLatitude(),
                            gpsSystemLocation.getLongitude(), gpsSystemLocation.getLatitude());
                    if (nearDis < ApolloProxy.getOrderPoiParams().poiNearDistance) {
                        isJammer = false;
                    }
                }

                // 与上一次缓存位置相近则不拦截
                if (isJammer && EvilTransform.calcDistance(prevGpsInfo.lon, prevGpsInfo.lat,
                        gpsSystemLocation.getLongitude(), gpsSystemLocation.getLatitude()) < ApolloProxy.getOrderPoiParams().poiMinDistance) {
                    isJammer = false;
                }


                // 与最近一次有效GPS位置相近则不拦截
                DIDILocation validGpsStrategyLocation = null;
                // lastValidMaxCount serves both as the on/off gate (> 0) and as the distance
                // threshold to the first valid GPS entry. The converted entry becomes the
                // reference in the tracked record even when this exemption does not apply, and
                // stays null when the step is skipped.
                if (isJammer && ApolloProxy.getOrderPoiParams().lastValidMaxCount > 0) {
                    List<gps_info_t> validGpsStrategy = LocCacheManager.getInstance().getValidGpsList();  // 获取有效的GPS位置
                    if (!validGpsStrategy.isEmpty()) {
                        gps_info_t validGpsStrategyInfo = validGpsStrategy.get(0);
                        validGpsStrategyLocation = DIDILocation.fromGpsInfo(validGpsStrategyInfo.lon, validGpsStrategyInfo.lat, validGpsStrategyInfo.dir, validGpsStrategyInfo.acy, validGpsStrategyInfo.coordinate, validGpsStrategyInfo.spd, validGpsStrategyInfo.ts);
                        if (EvilTransform.calcDistance(validGpsStrategyInfo.lon, validGpsStrategyInfo.lat,
                                gpsSystemLocation.getLongitude(), gpsSystemLocation.getLatitude()) < ApolloProxy.getOrderPoiParams().lastValidMaxCount) {
                            isJammer = false;   // 与最近一次有效的GPS位置重叠
                            LogHelper.log("[FJLSI] => isNeedInterceptor = " + isJammer + " mLastValidLocation = " + validGpsStrategyInfo.toLogString());
                        }
                    }
                }

                // 返回结果：拦截不精准位置
                if (isJammer) {
                    // Rejection here does not call setIntercepting or set the drift marker, so
                    // isInterceptActive and step (3) are unaffected. The record uses tag
                    // ORDER_POI_WIFI, and a Wi‑Fi request follows.
                    LogHelper.log("[FJLSI] => isDriftByOrderPoiAndWifi = " + gpsSystemLocation);
                    trackJammerLocation(didiWifiLocation, validGpsStrategyLocation, gpsSystemLocation, INTERCEPT_TYPE_ORDER_POI_WIFI);
                    requestWifiLocation();
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Every state change goes through here, including setting the flag to false, so the timestamp
     * read by isInterceptActive moves with the flag.
     */
    public final void setIntercepting(boolean val) {
        intercepting = val;
        lastStateTimeMs = SystemClock.elapsedRealtime();
    }

    /**
     * Called from outside with the latest Wi‑Fi fix; the log line dereferences the argument, so it
     * requires a non-null value.
     */
    public void setDidiWifiLocation(DIDILocation didiWifiLocation) {
        this.didiWifiLocation = didiWifiLocation;
        LogHelper.log("[FJLSI] didiWifiLocation=>" + didiWifiLocation.toString());
    }

    /**
     * Reports drift only while the last state change is recent: checkEnabled must be on,
     * intercepting true, and lastStateTimeMs within checkTimeoutMs. Example: with checkTimeoutMs
     * 5000, a flag set true 3 s ago gives true and one set 6 s ago gives false, even though
     * intercepting is still true.
     */
    public boolean isInterceptActive() {
        if (!jammerParams.checkEnabled || lastStateTimeMs == 0) {
            return false;
        }

        return intercepting && (SystemClock.elapsedRealtime() - lastStateTimeMs) < jammerParams.checkTimeoutMs;
    }

}
