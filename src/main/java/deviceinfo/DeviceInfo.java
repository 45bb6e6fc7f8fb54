/*
 * Static facade that answers device and app questions, such as identifiers, carrier codes, locale,
 * battery, network and CPU, and samples which code asks for them. Most "For" getters first latch
 * an application context through attachContext, some also pass through recordAccess, and then
 * delegate to DeviceInfoHelper or DeviceInfoSystem. The "Now" variants repeat the "For" call with
 * the stored appContext, so init, initContext or any "For" call with a non-null context should
 * come first. recordAccess shares callCount, reportCount and reportBuffer with a single-thread
 * executor. That executor builds one event per sampled call and sends the accumulated batch once
 * the count reaches a remotely configured threshold.
 */
package deviceinfo;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.omega.sdk.Omega;

import app.deviceinfo.DeviceInfoChecker;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Getters not declared here, such as getAppVersionCode and the parent initContext, come from
 * app.deviceinfo.DeviceInfo, so the aliases at the end can mix both classes.
 */
public final class DeviceInfo extends app.deviceinfo.DeviceInfo {

    /**
     * Volatile so a context latched on one thread is visible to getters on other threads; it holds
     * the application context rather than the caller's context, and the first non-null value is
     * kept.
     */
    public static volatile Context appContext;
    /**
     * Batch of sampled events, each one a map's toString followed by ";"; after a report it is
     * replaced with a new buffer rather than cleared.
     */
    public static StringBuffer reportBuffer = new StringBuffer();
    /**
     * Number of events in the current batch, compared against the experiment's threshold and reset
     * to 0 after each report.
     */
    public static int reportCount;
    /**
     * Calls to recordAccess since the last sample; it runs from 1 to 50 and is reset to 0 when a
     * sample is taken.
     */
    public static int callCount;
    /**
     * One worker thread, so event building, buffer appends and batch reports run one at a time in
     * submission order.
     */
    public static ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Keeps the first non-null context it sees; later calls and null arguments leave appContext
     * unchanged, and getApplicationContext avoids holding on to an activity.
     */
    public static void attachContext(Context context) {
        if (appContext == null) {
            if (context != null) {
                appContext = context.getApplicationContext();
            }
        }
    }

    @Nullable
    public static String getSecondaryIdentifierNow() {
        // If nothing has been attached yet, appContext is null and is passed to the helper as is.
        return getSecondaryIdentifierFor(appContext);
    }

    @Nullable
    public static String getSecondaryIdentifierFor(Context context) {
        attachContext(context);
        return DeviceInfoHelper.secondaryIdentifierFor(context);
    }

    @Nullable
    public static int getUtcOffsetNow() {
        return getUtcOffsetFor(appContext);
    }

    @Nullable
    public static int getUtcOffsetFor(Context context) {
        attachContext(context);
        // The access is recorded before the value is read, and recordAccess swallows its own
        // errors, so sampling cannot stop the getter from returning.
        recordAccess("utcOffset", context);
        return DeviceInfoHelper.utcOffsetValue();
    }

    @Nullable
    public static String getMccFor(Context context) {
        attachContext(context);
        recordAccess("mcc", context);
        return DeviceInfoHelper.mcc(context);
    }

    /**
     * Finds the first frame from index 2 onward whose class differs from the class at index 2 and
     * returns it as "class.method". For example, with frames 2 to 4 in DeviceInfo and frame 5 in
     * com.x.Foo.bar, the result is "com.x.Foo.bar". If every frame from index 2 on shares one
     * class, frame 2 itself is named. A null array, an array of three or fewer frames, or any
     * exception gives "".
     */
    public static String resolveCaller(StackTraceElement[] elements) {
        if (elements == null) {
            return "";
        }
        try {
            int size = elements.length;
            // Exactly three frames also falls through to "", because index 2 would be the only
            // candidate.
            if (size > 3) {
                StackTraceElement target = elements[2];
                String caller = "";
                for (int i = 2; i < size; i++) {
                    StackTraceElement dst = elements[i];
                    if (!dst.getClassName().equals(target.getClassName())) {
                        caller = dst.getClassName() + "." + dst.getMethodName();
                        break;
                    }
                }
                // The loop found no frame from another class, so it falls back to frame 2.
                if (TextUtils.isEmpty(caller)) {
                    caller = target.getClassName() + "." + target.getMethodName();
                }
                return caller;
            }
        } catch (Throwable t) {
            return "";
        }
        return "";
    }

    @Nullable
    public static String getMncNow() {
        return getMncFor(appContext);
    }

    @Nullable
    public static String getMncFor(Context context) {
        attachContext(context);
        recordAccess("mnc", context);
        return DeviceInfoHelper.mncFor(context);
    }

    @Nullable
    public static String getOsVersionNow() {
        return getOsVersionFor(appContext);
    }

    @Nullable
    public static String getOsVersionFor(Context context) {
        attachContext(context);
        return DeviceInfoHelper.osVersion();
    }

    @Nullable
    public static String getCountryCodeNow() {
        return getCountryCodeFor(appContext);
    }

    @Nullable
    public static String getCountryCodeFor(Context context) {
        attachContext(context);
        return DeviceInfoHelper.countryCodeFor(context);
    }

    public static boolean isNetworkConnectedNow() {
        return isNetworkConnectedFor(appContext);
    }

    @Nullable
    public static String getEmptyText() {
        return "";
    }

    /**
     * Post-increment: with reportCount at 4, this returns 4 and leaves the field at 5.
     */
    public static int incrementReportCount() {
        return reportCount++;
    }

    @Nullable
    public static boolean isDeveloperModeNow() {
        return isDeveloperModeFor(appContext);
    }

    @Nullable
    public static String getBootIdFor(Context context) {
        attachContext(context);
        return DeviceInfoSystem.bootId(context);
    }

    @Nullable
    public static String getBackgroundFlagFor(Context context) {
        attachContext(context);
        recordAccess("isBackground", context);
        return DeviceInfoSystem.backgroundFlag(context);
    }

    public static StringBuffer getReportBuffer() {
        return reportBuffer;
    }

    // Every 50th call, when the remote toggle is on, records the caller and reports the batch once it is large enough.
    public static void recordAccess(final String key, final Context context) {
        // Anything thrown while counting, reading the toggle or submitting the task is swallowed
        // so the calling getter still returns; the catch does not cover the runnable, which runs
        // later on the executor thread.
        try {
            // Pre-increment means calls 1 to 49 only count; on the 50th, callCount goes from 49 to
            // 50, resets to 0 and a sample is considered.
            if (++callCount >= 50) {
                callCount = 0;
                // The toggle is looked up with false as its fallback, and sampling continues only
                // when the toggle object exists and allows it.
                final IToggle toggle = Apollo.getToggleWithFallback("wsg_safe_collect", false);
                if (toggle != null && toggle.allow()) {
                    final IExperiment experiment = toggle.getExperiment();
                    // Without an experiment there is no source for the threshold, so the sample is
                    // dropped; callCount is already reset, so the next chance comes 50 calls
                    // later.
                    if (experiment == null) {
                        return;
                    }
                    // The stack is captured here on the calling thread, because inside the
                    // runnable it would show the worker thread instead of the code that asked for
                    // the value.
                    final StackTraceElement[] stack = Thread.currentThread().getStackTrace();
                    // The task captures key, context, stack and experiment as finals and reads the
                    // shared buffer and count only on the executor thread.
                    executor.submit(new Runnable() {
                        @Override
                        public void run() {
                            Map<String, Object> event = new HashMap<>();
                            event.put("bundleid", DeviceInfoHelper.packageNameFor(context));
                            event.put("caller", getCallerName(stack));
                            event.put("key", key);
                            event.put("sdkversion", "1.0.35");
                            event.put("timestamp", DeviceInfoSystem.timestamp());
                            // The buffer is fetched through the getter on each run, because
                            // setReportBuffer swaps in a new instance after every report.
                            getReportBuffer().append(event.toString()).append(";");
                            incrementReportCount();
                            // The threshold comes from the experiment's "reportedCount" string;
                            // when it is empty, 10000 is used, and "200", for example, makes a
                            // report after 200 events.
                            String reportedCountStr = experiment.getString("reportedCount", "");
                            int reportedCount = 10000;
                            if (!TextUtils.isEmpty(reportedCountStr)) {
                                reportedCount = Integer.parseInt(reportedCountStr);
                            }
                            // The count has already been incremented for this event, so with a
                            // threshold of 3 the third event in a batch triggers the report and is
                            // included in it.
                            if (getSampleCount() >= reportedCount) {
                                Map<String, Object> params = new HashMap<>();
                                params.put("params", getReportBuffer().toString());
                                Omega.trackEvent("tech_wsg_safe_collect", params);
                                // The count and buffer are reset only after the batch string is
                                // handed to trackEvent, so the next event starts a fresh batch.
                                setReportCount(0);
                                setReportBuffer(new StringBuffer());
                            }
                        }
                    });
                }
            }
        } catch (Throwable t) {

        }
    }

    @Nullable
    public static String getLocalIpFor(Context context) {
        attachContext(context);
        recordAccess("localIp", context);
        return DeviceInfoSystem.localIpValue();
    }

    @Nullable
    public static String getBatteryLevelNow() {
        return getBatteryLevelFor(appContext);
    }

    @Nullable
    public static String getEmptyTextAlt() {
        return "";
    }

    @Nullable
    public static String getLocaleFor(Context context) {
        attachContext(context);
        recordAccess("locale", context);
        return DeviceInfoSystem.localeValue(context);
    }

    @Nullable
    public static String getEmptyTextFor(Context context) {
        return "";
    }

    @Nullable
    public static String getAppVersionFor(Context context) {
        attachContext(context);
        return DeviceInfoHelper.appVersion(context);
    }

    @Nullable
    public static int getBatteryTemperatureNow() {
        return getBatteryTemperatureFor(appContext);
    }

    @Nullable
    public static String getCountryCodeLocalNow() {
        return getCountryCodeLocal(appContext);
    }

    /**
     * Unlike attachContext, this throws on a null context, but only while no context is stored;
     * once one is latched, it returns early even for null.
     */
    public static void init(@NonNull Context context) {
        if (appContext != null) {
            return;
        }

        if (context == null) {
            throw new NullPointerException("context is null when init mysdk");
        }

        appContext = context.getApplicationContext();
    }

    @Nullable
    public static String getCpuInfoNow() {
        return getCpuInfoFor(appContext);
    }

    @Nullable
    public static String getDeviceBrandFor(Context context) {
        attachContext(context);
        return DeviceInfoHelper.deviceBrand(context);
    }

    @Nullable
    public static String getCountryCodeLocal(Context context) {
        attachContext(context);
        recordAccess("countryCode", context);
        return DeviceInfoHelper.countryCode(context);
    }

    /**
     * Returns the value it stored, so callers can use the call as an expression.
     */
    public static int setReportCount(int count) {
        reportCount = count;
        return count;
    }

    @Nullable
    public static String getCustomIdNow() {
        return getCustomIdFor(appContext);
    }

    @Nullable
    public static int getBatteryTemperatureFor(Context context) {
        attachContext(context);
        return DeviceInfoHelper.batteryTemperature(context);
    }

    @Nullable
    public static String getWifiSsidFor(Context context) {
        attachContext(context);
        return DeviceInfoHelper.wifiSsid();
    }

    @Nullable
    public static boolean isDebugNow() {
        // Unlike isDebugFor, this reads the stored appContext directly, without latching a context
        // or recording the access.
        return DeviceInfoSystem.isEnabled(appContext);
    }

    @Nullable
    public static String getTimezoneNow() {
        return getTimezoneFor(appContext);
    }

    @Nullable
    public static boolean isBackgroundNow() {
        return isBackgroundFor(appContext);
    }

    @Nullable
    public static int getCpuCoreCountFor(Context context) {
        attachContext(context);
        return DeviceInfoHelper.cpuCoreCount(context);
    }

    @Nullable
    public static boolean isDeveloperModeFor(Context context) {
        attachContext(context);
        return DeviceInfoHelper.developerMode();
    }

    @Nullable
    public static String getDeviceModelFor(Context context) {
        attachContext(context);
        return DeviceInfoHelper.deviceModel(context);
    }

    @Nullable
    public static boolean isBackgroundFor(Context context) {
        attachContext(context);
        recordAccess("isBackground", context);
        // The background flag arrives as a string, and only "1" counts as background.
        return DeviceInfoSystem.backgroundFlag(context).equals("1");
    }

    @Nullable
    public static String getDeviceModelNow() {
        return getDeviceModelFor(appContext);
    }

    @Nullable
    public static String getLocalIp() {
        return getLocalIpFor(appContext);
    }

    @Nullable
    public static String getSimStateFor(Context context) {
        // Returns "" whatever context is given, without latching it or recording the access.
        return "";
    }

    /**
     * Replaces the buffer instead of clearing it, so a string already taken from the old buffer
     * stays intact.
     */
    public static StringBuffer setReportBuffer(StringBuffer value) {
        reportBuffer = value;
        return value;
    }

    @Nullable
    public static boolean isDebugFor(Context context) {
        attachContext(context);
        recordAccess("isDebug", context);
        return DeviceInfoSystem.isEnabled(context);
    }

    /**
     * Reads the same reportCount that incrementReportCount and setReportCount change, and the
     * worker compares it with the threshold.
     */
    public static int getSampleCount() {
        return reportCount;
    }

    public static boolean isNetworkConnectedFor(Context context) {
        attachContext(context);
        recordAccess("isNetworkConnected", context);
        return DeviceInfoSystem.networkConnected(context);
    }

    @Nullable
    public static String getBatteryLevelFor(Context context) {
        attachContext(context);
        recordAccess("batteryLevel", context);
        return DeviceInfoSystem.batteryLevel(context);
    }

    @Nullable
    public static String getAppVersionNow() {
        return getAppVersionFor(appContext);
    }

    public static void setChecker(DeviceInfoChecker checker) {
        DeviceInfoRegistry.register(checker);
    }

    /**
     * Thin wrapper used by the sampling task; the result comes from resolveCaller.
     */
    public static String getCallerName(StackTraceElement[] elements) {
        return resolveCaller(elements);
    }

    @Nullable
    public static String getTimezoneFor(Context context) {
        attachContext(context);
        return DeviceInfoHelper.timezone();
    }

    @Nullable
    public static int getCpuCoreCountNow() {
        return getCpuCoreCountFor(appContext);
    }

    @Nullable
    public static String getDeviceBrandNow() {
        return getDeviceBrandFor(appContext);
    }

    @Nullable
    public static String getEmptyTextNet(Context context) {
        return "";
    }

    @Nullable
    public static String getCpuInfoFor(Context context) {
        attachContext(context);
        recordAccess("cpu", context);
        return DeviceInfoHelper.cpuInfo();
    }

    @Nullable
    public static String getMccNow() {
        return getMccFor(appContext);
    }

    @Nullable
    public static String getEmptyTextAlt2() {
        return "";
    }

    @Nullable
    public static String getCustomIdFor(Context context) {
        attachContext(context);
        recordAccess("customId", context);
        return DeviceInfoHelper.customId(context);
    }

    @Nullable
    public static String getLocale() {
        return getLocaleFor(appContext);
    }

    @Nullable
    public static String getNetworkTypeNow() {
        return getNetworkTypeFor(appContext);
    }

    @Nullable
    public static String getNetworkTypeFor(Context context) {
        attachContext(context);
        recordAccess("networkType", context);
        return DeviceInfoSystem.networkTypeValue(context);
    }

    @Nullable
    public static String getUserAgentNow() {
        return getUserAgentFor(appContext);
    }

    @Nullable
    public static String getUserAgentFor(Context context) {
        // The context is neither latched nor recorded, and DeviceInfoHelper.userAgent takes no
        // context.
        return DeviceInfoHelper.userAgent();
    }

    @Nullable
    public static String getAppPackageNow() {
        return getAppPackageFor(appContext);
    }

    @Nullable
    public static String getAppPackageFor(Context context) {
        attachContext(context);
        return DeviceInfoHelper.packageName();
    }

    @Nullable
    public static String getPackageNameNow() {
        return getPackageNameFor(appContext);
    }

    @Nullable
    public static String getPackageNameFor(Context context) {
        attachContext(context);
        recordAccess("packageName", context);
        return DeviceInfoHelper.packageNameFor(context);
    }

    @Nullable
    public static String getTimestampNow() {
        return getTimestampFor(appContext);
    }

    @Nullable
    public static String getTimestampFor(Context context) {
        // Ignores its context and neither latches it nor records the access.
        return DeviceInfoSystem.timestamp();
    }

    @Nullable
    public static long getUptimeNow() {
        return getUptimeFor(appContext);
    }

    @Nullable
    public static long getUptimeFor(Context context) {
        attachContext(context);
        return DeviceInfoSystem.uptimeMillis();
    }

    @Nullable
    public static String getSdkVersionNow() {
        return getSdkVersionFor(appContext);
    }

    @Nullable
    public static String getSdkVersionFor(Context context) {
        attachContext(context);
        return DeviceInfoHelper.sdkVersion(context);
    }

    /**
     * Passes the stored appContext straight through without attaching or recording, so it gets
     * null if no context has been latched.
     */
    @Nullable
    public static int getScreenDensity() {
        return DeviceInfoHelper.screenDensity(appContext);
    }

    @Nullable
    public static String getDeviceIdNow() {
        return getDeviceIdFor(appContext);
    }

    @Nullable
    public static String getDeviceIdFor(Context context) {
        attachContext(context);
        return DeviceInfoHelper.deviceId(context);
    }

    /**
     * Like getScreenDensity, it reads the stored appContext directly.
     */
    @Nullable
    public static int getScreenWidth() {
        return DeviceInfoHelper.screenWidth(appContext);
    }

    @Nullable
    public static String getPrimaryIdentifierNow() {
        attachContext(appContext);
        return DeviceInfoHelper.primaryIdentifierFor(appContext);
    }

    @Nullable
    public static String getTertiaryIdentifierNow() {
        return getTertiaryIdentifierFor(appContext);
    }

    @Nullable
    public static String getTertiaryIdentifierFor(Context context) {
        attachContext(context);
        return DeviceInfoHelper.tertiaryIdentifier();
    }

    /** init; the facts inherited from app.deviceinfo.DeviceInfo read the same context */
    public static void initContext(Context context) {
        // init runs first, so a null context throws here before the parent sees it when nothing is
        // stored, and the parent initializes only after this class has its context.
        init(context);
        app.deviceinfo.DeviceInfo.initContext(context);
    }

    /** getPrimaryIdentifierNow */
    public static String getImei() { return getPrimaryIdentifierNow(); }

    /** getDeviceIdNow */
    public static String getFallbackDeviceId() { return getDeviceIdNow(); }

    /** getDeviceIdNow */
    public static String getDeviceId() { return getDeviceIdNow(); }

    /** getAppVersionCode */
    public static int getVersionCode() { return getAppVersionCode(); }

    /** getCustomIdNow */
    public static String getCustomId() { return getCustomIdNow(); }

    /** getCpuInfoNow */
    public static String getCpuInfo() { return getCpuInfoNow(); }

    /** getSecondaryIdentifierNow */
    public static String getSecondaryIdentifier() { return getSecondaryIdentifierNow(); }
}
