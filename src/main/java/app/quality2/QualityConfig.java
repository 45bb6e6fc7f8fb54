/*
 * Keeps global quality-reporting settings in mutable static fields: provider slots for identity,
 * location, time and context values, endpoint hosts and paths, feature switches, and limits and
 * intervals. The two report helpers forward to customEventReporter only while it is set, and
 * addTags grows a shared tag list.
 */
package app.quality2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QualityConfig {
    /**
     * Every provider slot from here through customEventReporter is null until assigned, so readers
     * must check before calling.
     */
    public static LocationProvider locationProvider;
    public static DidiTokenProvider didiTokenProvider;
    public static ExtrasProvider extrasProvider;
    public static FlagProvider flagProvider;
    public static PhoneProvider phoneProvider;
    public static UidProvider uidProvider;
    public static DeviceIdProvider deviceIdProvider;
    public static TimestampProvider timestampProvider;
    public static ElapsedProvider elapsedProvider;
    public static HooksProvider hooksProvider;
    public static TagProvider tagProvider;
    public static OrderIdProvider orderIdProvider;
    public static CityIdProvider cityIdProvider;
    public static CountryIdProvider countryIdProvider;
    public static SessionIdProvider sessionIdProvider;
    public static AppIdProvider sdkAppIdProvider;
    public static CountryCodeProvider countryCodeProvider;
    /**
     * Both report helpers below read this once and do nothing while it is null.
     */
    public static com.didichuxing.mas.sdk.quality.report.customevent.CustomEventReporter customEventReporter;
    /**
     * Starts empty; addTags appends to it in call order and keeps duplicates.
     */
    public static List<String> pendingTags = new ArrayList<>();
    /**
     * Defaults to false; setInitialized only writes it and triggers nothing.
     */
    public static boolean initialized;
    /**
     * 600000 ms is 10 minutes.
     */
    public static final long DEFAULT_TIMEOUT_MS = 600000;
    /**
     * 3145728 is 3 × 1024 × 1024.
     */
    public static final int MAX_PAYLOAD_SIZE = 3145728;
    public static final String EMPTY_STRING = "";

    /**
     * Schemes are kept apart from the host fields, which hold bare names with no scheme.
     */
    public static final String HTTP_PREFIX = "http://";
    public static final String HTTPS_PREFIX = "https://";
    public static String SDK_VERSION = "1.0";
    public static String crashHost = "crash.example";
    public static String apmHost = "metrics.example";
    /**
     * Each path starts with "/" and ends in "/android".
     */
    public static String customCrashPath = "/api/crash/custom/android";
    public static String crashPath = "/api/crash/android";
    public static String statPath = "/api/stat/android";
    public static String statDebugPath = "/api/statdebug/android";
    public static String cdnPath = "/cdn/android";
    public static String syncConfigPath = "/syncconfig/android";
    public static String realtimeStatPath = "/api/realtime/stat/android";
    public static boolean forceLocalLog = false;
    public static String pageOverride = null;

    public static boolean enableMetrics = true;
    public static boolean enableAnrMonitor = true;
    public static boolean enableNetworkLog = true;
    public static boolean enableLagMonitor = true;
    public static boolean enableMemoryMonitor = true;
    public static boolean enableBatchUpload = false;
    public static boolean enableCustomEvent = true;
    public static boolean enableCache = false;
    public static boolean enableDebugDump = false;
    public static boolean enableReport = true;
    public static boolean enableNetCheck = true;
    public static boolean enableFileLog = false;
    public static boolean enableFrameMonitor = false;
    public static boolean enableWifiStat = false;
    public static boolean enableTrace = false;
    /**
     * 15000 ms is 15 seconds; retryDelayMs below is 10 seconds.
     */
    public static long initDelayMs = 15000L;
    public static boolean collectEnabled = true;
    public static boolean verboseLogEnabled = false;
    public static long retryDelayMs = 10000L;
    public static float sampleRate = 1.0F;
    public static boolean useTestHost = false;
    public static boolean useHttps = true;
    public static int maxCacheCount = 300;
    /**
     * 3600000 ms is one hour and 900000 ms is 15 minutes.
     */
    public static int configSyncIntervalMs = 3600000;
    public static int uploadIntervalMs = 900000;
    /**
     * 604800000 ms is 7 days (7 × 24 × 3600 × 1000); cacheExpireMs uses the same span.
     */
    public static long logExpireMs = 604800000L;
    public static long cacheExpireMs = 604800000L;
    public static int uploadMode = 1;
    public static boolean wifiOnlyUpload = false;
    public static int maxRecordCount = 300;
    public static int maxLogLines = 1000;
    public static int maxFileCount = 10;
    public static int memoryThresholdPercent = 70;
    public static float screenWidthBase = 1080.0F;
    /**
     * 1800000 ms is 30 minutes.
     */
    public static long sessionTimeoutMs = 1800000L;
    public static double lagThresholdMs = 300.0;
    public static double minSampleRatio = 0.001;
    public static int batchSize = 50;
    /**
     * 900000 ms is 15 minutes, the same as uploadIntervalMs.
     */
    public static long reportIntervalMs = 900000L;
    public static long maxRetryCount = 6L;
    public static String channel = null;
    public static float screenshotScale = 0.38F;
    public static String appName = "";
    public static String appFlavor = "";
    public static String buildId = "";
    /**
     * Holds -1 until assigned.
     */
    public static long launchTimestamp = -1L;
    public static boolean lowMemoryMode = false;
    public static int maxUploadThreads = 5;
    // Field names of a network request record
    public static final String[] NET_RECORD_FIELDS = {"url", "time", "stateCode", "errorCode", "down", "up"};
    public static int maxNetRecords = 150;
    public static int maxCrashRecords = 10;
    public static int maxAnrRecords = 10;
    /**
     * 60000 ms is one minute, and minFlushGapMs below is three seconds.
     */
    public static long flushIntervalMs = 60000;
    public static long minFlushGapMs = 3000;
    public static int maxPendingEvents = 10;
    public static int maxEventAgeSec = 60;
    public static long uploadTimeoutMs = 1000;
    public static boolean enableRetry = true;
    public static int queueLimit = 500;
    public static boolean enableSampling = false;
    public static boolean enableCompression = false;
    public static long reportTimeoutMs = 1000;
    /**
     * Null by default, like sessionOverride and pageOverride.
     */
    public static LocaleProvider localeOverride = null;
    public static String sessionOverride = null;
    public static String lastTag = "";
    public static int errorCount = 0;
    public static boolean enableAsync = false;
    public static boolean enableRecovery = false;
    public static boolean enableSyncLog = false;
    /**
     * 300000 ms is five minutes; idleTimeoutMs below is 30 seconds.
     */
    public static long reconnectDelayMs = 300000;
    /**
     * Three steps, each double the one before.
     */
    public static int[] retryBackoffMs = {5, 10, 20};
    public static long idleTimeoutMs = 30000;
    public static boolean enableHeartbeat = false;
    public static boolean enableProfiling = false;
    public static boolean enableOfflineCache = true;
    public static boolean enableGzip = false;
    public static String lastError = "";

    /**
     * The field is copied into a local first, so a concurrent reset to null between the check and
     * the call cannot cause a NullPointerException. While it is unset, the event is dropped
     * without notice.
     */
    public static void reportCustomEvent(String eventName, String eventKey, String eventValue, boolean isCrash) {
        com.didichuxing.mas.sdk.quality.report.customevent.CustomEventReporter reporter = customEventReporter;
        if (reporter != null) {
            reporter.reportCustomEvent(eventName, eventKey, eventValue, isCrash);
        }
    }

    /**
     * Uses the same single-read pattern, passing only a key and a value.
     */
    public static void reportEvent(String eventKey, String eventValue) {
        com.didichuxing.mas.sdk.quality.report.customevent.CustomEventReporter reporter = customEventReporter;
        if (reporter != null) {
            reporter.reportEvent(eventKey, eventValue);
        }
    }

    public static void setInitialized(boolean val) {
        initialized = val;
    }

    /**
     * Appends all of tags in their order; a null list throws NullPointerException from
     * ArrayList.addAll.
     */
    public static void addTags(List<String> tags) {
        pendingTags.addAll(tags);
    }

    /**
     * Deprecated, as are FlagProvider and PhoneProvider; the interface does not fix the returned
     * array's length or order.
     */
    @Deprecated
    public interface LocationProvider {
        double[] getLocation();
    }
    @Deprecated
    public interface FlagProvider {
        boolean isEnabled();
    }
    public interface LocaleProvider { String getLocale(); }
    public interface ExtrasProvider { Map<String, Object> getExtras(); }
    public interface CountryCodeProvider { String getDailingCountryCode(); }
    public interface AppIdProvider { String getAppId(); }
    public interface SessionIdProvider { String getSessionId(); }
    public interface CountryIdProvider { int getCountryId(); }
    public interface CityIdProvider { int getCityId(); }
    public interface OrderIdProvider { String getOrderId(); }
    public interface TagProvider { List<String> getTags(); }
    public interface HooksProvider { String getHooksKey(); }
    public interface ElapsedProvider { long getElapsedTime(); }
    public interface TimestampProvider { long getTimestamp(); }
    public interface DeviceIdProvider { String getDeviceId(); }
    public interface UidProvider { String getUid(); }
    @Deprecated
    public interface PhoneProvider { String getPhone(); }
    public interface DidiTokenProvider { String getDidiToken(); }
}
