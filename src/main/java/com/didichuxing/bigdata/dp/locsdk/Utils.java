/*
 * Static helpers shared across the location SDK. They classify network and cell types, decide from
 * Config's permission strategy whether locating may run, validate system and SDK location fixes,
 * read mobile country and network codes, and send log lines to LogHelper and an optional external
 * logger. Several results live in static fields (locateMode, debugLogEnabled, ntpEnabled,
 * lastMccMnc, restrictLatLngArea, restrictReported), so every caller in the process shares them
 * and no lock guards them. Permission answers are memoised in AnrCacheValueManager under a
 * per-permission key: checkSystemPermission fills that cache, and refreshState empties it.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.didi.sdk.util.SystemUtil;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.NRCellLocation;
import com.didichuxing.omega.sdk.Omega;
import com.peltelin.driver.util.SystemServiceUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import deviceinfo.DeviceInfo;

public class Utils {
    /**
     * Current locate mode, 1 unless changed; setLocateMode and saveLocateMode overwrite it, and
     * isDefaultLocateMode treats only 0 as the default.
     */
    public static int locateMode = 1;
    public static boolean ntpEnabled;
    public static boolean debugLogEnabled;
    public static LcyLoggerInterface logger;
    public static boolean extraFlag = false;
    public static int permissionState = 0;
    /**
     * Last mcc/mnc pair in which both parts were not "0"; getMccMnc falls back to it when a fresh
     * read gives "0" for both parts.
     */
    public static String[] lastMccMnc;

    /**
     * Loaded from ApolloProxy on the first isValidLocation call and then kept for the life of the
     * process.
     */
    public static ApolloProxy.RestrictLatLngArea restrictLatLngArea;
    /**
     * Set after the first out-of-area event is sent, so isValidLocation reports at most one such
     * event per process.
     */
    public static boolean restrictReported;

    public interface LcyLoggerInterface {
        void log(String message);
    }

    /**
     * Compares the DeviceInfo label without regard to case: "UNKNOWN" maps to 0, "WIFI" to 1, and
     * any other label, mobile types included, to 2.
     */
    public static int getNetworkTypeCode(Context context) {

        String networkTypeStr = DeviceInfo.getNetworkTypeFor(context);
        int resultNetworkType = 0;
        if ("UNKNOWN".equalsIgnoreCase(networkTypeStr)) {
            resultNetworkType = 0;
        } else if ("WIFI".equalsIgnoreCase(networkTypeStr)) {
            resultNetworkType = 1;
        } else {
            resultNetworkType = 2;
        }
        return resultNetworkType;
    }

    /**
     * Returns 0 when airplane mode is on or cl is null. Otherwise it returns 1 for GSM, 4 for LTE
     * and 6 for NR; any other location gets 2 if the CDMA class loads. Class.forName throws rather
     * than returning null, so a failed lookup keeps 0 and logs a warning.
     */
    public static int getCellType(CellLocation cl, Context context) {
        int cellType = 0;
        if (!isAirplaneModeOn(context) && cl != null) {
            if (cl instanceof GsmCellLocation) {
                cellType = 1;
            } else if (cl instanceof LteCellLocation) {
                cellType = 4;
            } else if (cl instanceof NRCellLocation) {
                cellType = 6;
            } else {
                try {
                    Class<?> c = Class.forName("android.telephony.cdma.CdmaCellLocation");
                    if (c != null) {
                        cellType = 2;
                    }
                } catch (Exception e) {
                    LogHelper.logWarn(e.toString());
                }
            }
        }
        return cellType;
    }

    public static int decodeMode(int mode) {
        // Linear map: mode 57 gives 2*57-113 = 1, and mode 56 gives -1.
        return 2 * mode - 113;
    }

    /**
     * api 版本
     */
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 检查应用权限
     *
     * @see {@link #checkSystemPermission(Context, String, boolean)}
     */
    public static int checkPermission(Context mContext, String permission) {
        // The check is not forced, so a still-valid cached answer is returned without asking the
        // system.
        return checkSystemPermission(mContext, permission, false);
    }

    public static boolean hasAppPermission(Context mContext) {
        return PermissionSwitchUtils.getInstance().hasAppPermission(mContext);
    }

    public static boolean hasSystemPermission(Context mContext) {
        return PermissionSwitchUtils.getInstance().hasSystemPermission(mContext);

    }

    /**
     * Ignore-permission returns true. The app strategy needs hasAppPermission. The system strategy
     * needs hasSystemPermission to be false. The combined strategy needs both conditions. A
     * strategy with no case returns false.
     */
    public static boolean shouldLocate(Context appContext) {
        boolean result = false;
        switch (Config.locatePermissionStrategy) {
        case LOCATE_INGORE_PERMISSION:
            result = true;
            break;
        case LOCATE_IF_APP_PERMISSON_ALLOWED:
            result = hasAppPermission(appContext);
            break;
        case LOCATE_IF_SYSTEM_PERMISSON_ALLOWED:
            result = !hasSystemPermission(appContext);
            break;
        case LOCATE_IF_ALL_PERMISSION_ALLOWED:
            result = hasAppPermission(appContext) && !hasSystemPermission(appContext);
            break;
        default:
        }
        return result;
    }

    public static boolean isAppPermissionStrategy() {
        return Config.locatePermissionStrategy == Config.LocatePermissonStrategy.LOCATE_IF_APP_PERMISSON_ALLOWED
            || Config.locatePermissionStrategy == Config.LocatePermissonStrategy.LOCATE_IF_ALL_PERMISSION_ALLOWED;
    }

    public static boolean isSystemPermissionStrategy() {
        return Config.locatePermissionStrategy == Config.LocatePermissonStrategy.LOCATE_IF_SYSTEM_PERMISSON_ALLOWED
            || Config.locatePermissionStrategy == Config.LocatePermissonStrategy.LOCATE_IF_ALL_PERMISSION_ALLOWED;
    }

    public static boolean isPermissionUnavailable(Context mContext) {
        // Exact negation of the combined-strategy test in shouldLocate.
        return !hasAppPermission(mContext) || hasSystemPermission(mContext);
    }

    /**
     * Rejects null, a (0,0) fix without accuracy, coordinates out of range, and NaN values. A
     * (0,0) fix that carries an accuracy passes.
     */
    public static boolean isValidSysLocation(Location loc) {

        if (loc == null) {
            LogHelper.log("sys loc null!");
            return false;
        }
        double lon = loc.getLongitude();
        double lat = loc.getLatitude();
        if (lon == 0.0 && lat == 0.0 && !loc.hasAccuracy()) {
            LogHelper.log("invalid loc: lon&lat 0, no acc.");
        } else if (lon > 180.0 || lat > 90.0 || lon < -180.0 || lat < -90.0
            || Double.isNaN(lon) || Double.isNaN(lat)) {
            LogHelper.log("invalid loc lon:lat : " + lon + ":"
                + lat);
        } else {
            return true;
        }
        return false;

    }

    public static boolean hasGpsProvider(LocationManager mLocationManager) {
        if (mLocationManager == null) {
            return false;
        }
        // Any exception from the provider lookup is logged and reported as no GPS provider.
        try {
            List<String> providers = mLocationManager.getAllProviders();
            if (providers == null) {
                return false;
            }
            if (providers.contains(LocationManager.GPS_PROVIDER)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            LogHelper.log("hasGpsProvider Exception" + e.getMessage());
            return false;
        }
    }

    /**
     * Same lookup as hasGpsProvider, but for the passive provider; a null manager or a null
     * provider list gives false.
     */
    public static boolean hasPassiveProvider(LocationManager mLocationManager) {
        if (mLocationManager == null) {
            return false;
        }
        List<String> providers = mLocationManager.getAllProviders();
        if (providers == null) {
            return false;
        }
        if (providers.contains(LocationManager.PASSIVE_PROVIDER)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Double转Float
     */
    public static float doubleToFloat(double src) {

        // Parses the decimal text of src, so the float is the one nearest the printed value.
        return new BigDecimal(String.valueOf(src)).floatValue();
    }

    /**
     * Float to double
     */
    public static double floatToDouble(float src) {
        // Going through text avoids binary widening: 0.1f becomes 0.1 here, while a plain cast
        // gives 0.10000000149011612.
        return new BigDecimal(String.valueOf(src)).doubleValue();
    }

    /**
     * 检查权限，非强制检查时优先使用缓存结果
     *
     * @param forceChecked 是否强制检查
     */
    public static int checkSystemPermission(Context mContext, String permission,
                                            boolean forceChecked) {
        int permissionCheck = -1;
        // Key is "Utils_checkSystemPermission_" followed by the permission name, so each
        // permission has its own cache entry.
        String key = TextUtils.concat("Utils_checkSystemPermission", "_", permission).toString();
        if (!forceChecked && AnrCacheValueManager.getInstance().containsValid(key)) {
            permissionCheck = AnrCacheValueManager.getInstance().get(key, -1);
            return permissionCheck;
        }
        try {
            permissionCheck = ContextCompat.checkSelfPermission(mContext, permission);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AnrCacheValueManager.getInstance().put(key, permissionCheck);
        return permissionCheck;
    }

    /**
     * 后台定位是否可用，android q起需单独申请后台定位权限
     */
    public static boolean needsBackgroundPermission(Context context) {
        // Returns false when the app permission is missing or hasSystemPermission is true.
        if (Utils.isPermissionUnavailable(context)) {
            return false;
        } else {
            // Otherwise true if any one holds: Android P or older with a codename other than "Q",
            // background location not denied, or the app not in the background.
            return (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && !"Q".equals(Build.VERSION.CODENAME)) ||
                checkPermission(context, "android.permission.ACCESS_BACKGROUND_LOCATION") != PackageManager.PERMISSION_DENIED ||
                !DeviceInfo.isBackgroundFor(context);
        }
    }

    /**
     * 设置定位模式
     */
    public static void setLocateMode(int locateMode) {
        Utils.locateMode = locateMode;

    }

    public static int getLocateMode() {
        return locateMode;
    }

    public static boolean isDefaultLocateMode() {
        return locateMode == 0;
    }

    public static String getSavedAppVersion(Context context) {
        // Reads from the preferences file and key both named "prefs_name_appversion", which
        // saveAppVersion writes. It returns "" when the value is absent or the read throws.
        SharedPreferences prefs = context.getSharedPreferences("prefs_name_appversion",
            Context.MODE_PRIVATE);
        String appVersion = "";
        try {
            appVersion = prefs.getString("prefs_name_appversion", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appVersion;
    }

    public static boolean isGpsLocation(DIDILocation loc) {
        if (loc == null) {
            return false;
        }
        return LocationManager.GPS_PROVIDER.equals(loc.getProvider());
    }

    public static boolean isWifiOrCellLocation(DIDILocation loc) {
        if (loc == null) {
            return false;
        }
        return "didi_wifi".equals(loc.getProvider()) || "didi_cell".equals(loc.getProvider());
    }

    /**
     * Converts the fix's boot-based nanoseconds to milliseconds, e.g. 5,000,000,000 ns gives 5000.
     * A null loc uses the current elapsedRealtime, so both branches share the same clock.
     */
    public static long getLocationTimeMs(Location loc) {
        long ret = 0;
        if (loc != null) {
            ret = loc.getElapsedRealtimeNanos() / 1000000;
        } else {
            ret = SystemClock.elapsedRealtime();
        }
        return ret;
    }

    /**
     * do not use elapsedRealtimeNanos
     */
    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * Any parse failure, null input included, keeps the default: "12a" with default 5 gives 5.
     */
    public static int parseIntOr(String value, int defaultValue) {
        int parsed = defaultValue;
        try {
            parsed = Integer.parseInt(value);
        } catch (Exception e) {
        }
        return parsed;
    }

    /**
     * Same fallback as parseIntOr; the primitive result is boxed into a Float, so it is never
     * null.
     */
    public static Float parseFloatOr(String value, float defaultValue) {
        float parsed = defaultValue;
        try {
            parsed = Float.parseFloat(value);
        } catch (Exception e) {
        }
        return parsed;
    }

    public static boolean isHuawei(Context context) {
        // True only when DeviceInfo.getTimezoneFor returns "Huawei" in any letter case; isHonor
        // does the same with "HONOR".
        String manufacturer = DeviceInfo.getTimezoneFor(context);
        if ("Huawei".equalsIgnoreCase(manufacturer)) {
            return true;
        }
        return false;
    }

    public static boolean isHonor(Context context) {
        String manufacturer = DeviceInfo.getTimezoneFor(context);
        if ("HONOR".equalsIgnoreCase(manufacturer)) {
            return true;
        }
        return false;
    }

    /**
     * 出错时返回null
     */
    public static Object getReflectValue(Context context, String serviceName) {
        if (context == null) {
            return null;
        }
        Object service = null;
        // Any Throwable from the lookup is swallowed, so callers must handle a null service.
        try {
            Context applicationContext = context.getApplicationContext();
            service = SystemServiceUtil.getSystemService(applicationContext, serviceName);
        } catch (Throwable e) {
        }

        return service;
    }

    public static String[] getMccMnc(Context context) {
        String networkOperator = DeviceInfo.getCountryCodeFor(context);
        String[] mccMnc = new String[2];
        mccMnc[0] = "0";
        mccMnc[1] = "0";
        // The string must be all digits and at least 5 long. The first three digits are the MCC
        // and the rest the MNC, e.g. "46000" gives {"460","00"}. The isDigitsOnly check means the
        // loop always consumes every remaining digit.
        if (!TextUtils.isEmpty(networkOperator) && TextUtils.isDigitsOnly(networkOperator) && networkOperator.length() > 4) {
            mccMnc[0] = networkOperator.substring(0, 3);
            int i = 0;
            char[] mncChars = networkOperator.substring(3).toCharArray();
            while (i < mncChars.length && Character.isDigit(mncChars[i])) {
                ++i;
            }
            mccMnc[1] = networkOperator.substring(3, i + 3);
        }
        int mcc = 0;
        try {
            mcc = Integer.parseInt(mccMnc[0]);
        } catch (Exception e) {
        }
        // An MCC that parses to 0, such as "000", is normalised to "0" so the checks below see it
        // as missing.
        if (mcc == 0) {
            mccMnc[0] = "0";
        }

        // A complete pair replaces lastMccMnc. A pair with both parts "0" reuses the cached array
        // itself. A half pair such as {"0","01"} is returned unchanged and leaves the cache as it
        // was.
        if (!mccMnc[0].equals("0") && !mccMnc[1].equals("0")) {
            lastMccMnc = mccMnc;
        } else {
            if (mccMnc[0].equals("0") && mccMnc[1].equals("0") && lastMccMnc != null) {
                LogHelper.logWarn("try to fix mnc_sid mcc");
                mccMnc = lastMccMnc;
            }
        }

        return mccMnc;
    }

    public static int getActiveNetworkType(final NetworkInfo networkInfo) {
        // -1 when there is no info or the network is unavailable or disconnected; otherwise the
        // ConnectivityManager type constant.
        if (networkInfo != null && networkInfo.isAvailable()
            && networkInfo.isConnected()) {
            return networkInfo.getType();
        }

        return -1;
    }

    public static void logAndNotify(String msg) {
        // logAndNotify and logToAll behave the same: the external logger first, then LogHelper.
        notifyLogger(msg);
        LogHelper.log(msg);
    }

    public static void notifyLogger(String msg) {
        // Copying the field to a local means a concurrent setLogger(null) between the check and
        // the call cannot cause a null dereference.
        LcyLoggerInterface notifyLogger = logger;
        if (notifyLogger != null) {
            notifyLogger.log(msg);
        }
    }

    public static void setLogger(LcyLoggerInterface logger) {
        Utils.logger = logger;
    }

    public static void logToAll(String msg) {
        notifyLogger(msg);
        LogHelper.log(msg);
    }

    public static void saveAppVersion(Context context, String appVersion) {
        SharedPreferences prefs = context.getSharedPreferences("prefs_name_appversion",
            Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("prefs_name_appversion", appVersion);
        editor.apply();
    }

    /**
     * Picks the entry with the largest confidence*transprob; (0.8,0.5)=0.4 loses to
     * (0.6,0.9)=0.54. The comparison is strict, so the earlier of tied entries wins. An empty or
     * null list throws at get(0).
     */
    public static LocData getMaxConfiTransprobLoc(List<LocData> dataList) {
        LocData locResult = dataList.get(0);
        for (LocData locData : dataList) {
            LogHelper.logDebug("-getMaxConfiTransprobLoc- confi*transprob="
                + locData.confidence * locData.transprob);
            if (locResult.confidence * locResult.transprob < locData.confidence
                    * locData.transprob) {
                locResult = locData;
            }
        }
        return locResult;
    }

    public static boolean isDebugLogEnabled() {
        return debugLogEnabled;
    }

    public static void setDebugLogEnabled(boolean debugLogEnabled) {
        Utils.debugLogEnabled = debugLogEnabled;
    }

    public static boolean isNtpEnabled() {
        return Utils.ntpEnabled;
    }

    public static void setNtpEnabled(boolean ntpEnabled) {
        Utils.ntpEnabled = ntpEnabled;
    }

    public static boolean isNtpTimestamp(Location loc) {
        // Reads the flag that markNtpTimestamp writes; missing extras, a missing key or any
        // exception give false.
        if (loc == null || loc.getExtras() == null) {
            return false;
        }
        try {
            return loc.getExtras().getBoolean("com.didichuxing.bigdata.dp.locsdk.EXTRA_KEY_USE_NTP_TIMESTAMP", false);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 把是否ntp时间戳的标记放到loc的extras里
     */
    public static void markNtpTimestamp(Location loc, boolean isNtpTimestamp) {
        if (loc != null) {
            try {
                // Reuses existing extras so their other keys survive, then sets the bundle back in
                // both cases; exceptions are ignored.
                Bundle bundle = loc.getExtras() != null ? loc.getExtras() : new Bundle();
                bundle.putBoolean("com.didichuxing.bigdata.dp.locsdk.EXTRA_KEY_USE_NTP_TIMESTAMP", isNtpTimestamp);
                loc.setExtras(bundle);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 获取置信度最大的location
     */
    public static LocData getMaxConfidenceLoc(List<LocData> dataList) {
        // Same scan as getMaxConfiTransprobLoc, but on confidence alone; the first of tied maxima
        // wins, and an empty list throws.
        LocData locResult = dataList.get(0);
        for (LocData locData : dataList) {
            LogHelper.logDebug("-getMaxConfiLoc- confi=" + locData.confidence);
            if (locResult.confidence < locData.confidence) {
                locResult = locData;
            }
        }
        return locResult;
    }

    /**
     * 校验定位结果：无错误、经纬度不同时为0、在合法范围及限制区域内
     */
    public static boolean isValidLocation(DIDILocation loc) {
        if (loc == null) {
            return false;
        }
        if (loc.getError() != 0) {
            return false;
        }
        // Both coordinates within 1e-7 of zero count as unset; a fix with only one of them near
        // zero passes.
        if (Math.abs(loc.getLongitude()) < 0.0000001 && Math.abs(loc.getLatitude()) < 0.0000001) {
            return false;
        }
        // The tests use absolute values and a strict greater-than, so exactly ±180 or ±90 is
        // accepted.
        if (Math.abs(loc.getLongitude()) > 180 || Math.abs(loc.getLatitude()) > 90) {
            return false;
        }
        if (restrictLatLngArea == null) {
            restrictLatLngArea = ApolloProxy.getRestrictLatLngArea();
        }

        if(restrictLatLngArea.enabled) {
            // Bounds are inclusive. A fix outside them is always rejected. The analytics event
            // (coordinates, accuracy, speed, source, provider, device identifier) is sent only
            // when sampling selects it and nothing has been sent before.
            if (loc.getLongitude() < restrictLatLngArea.minLng || loc.getLongitude() > restrictLatLngArea.maxLng
                    || loc.getLatitude() < restrictLatLngArea.minLat || loc.getLatitude() > restrictLatLngArea.maxLat) {
                if( !restrictReported && OmegaUtils.isSampled(restrictLatLngArea.sampleRate)) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("bad_lng", loc.getLongitude());
                    params.put("bad_lat", loc.getLatitude());
                    params.put("acy", loc.getAccuracy());
                    params.put("spd", loc.getSpeed());
                    params.put("src", loc.getSource());
                    params.put("provider", loc.getProvider());
                    params.put("ddfp", SystemUtil.getIMEI());
                    Omega.trackEvent("map_locsdk_restrict_latlng_area_bt", params);
                    restrictReported = true;
                }
                return false;
            }
        }



        return true;
    }

    public static boolean isMockLocationEnabled(Context context) {
        return MockLocationChecker.isMockEnabled(context);
    }

    public static boolean isMockProvider(Location loc) {
        // loc must be non-null, because it is dereferenced directly.
        return loc.isFromMockProvider();
    }


    public static void setPermissionSwitchEnabled(boolean enabled) {
        PermissionSwitchUtils.getInstance().setEnabled(enabled);
    }

    public static int getPermissionSwitchMode(Context context) {
        return PermissionSwitchUtils.getInstance().getSwitchMode(context);
    }

    public static void resetPermissionSwitch() {
        PermissionSwitchUtils.getInstance().reset();
    }

    public static boolean isPermissionSwitchOn(Context context) {
        return PermissionSwitchUtils.getInstance().isSwitchOn(context);
    }

    public static int getPermissionSwitchState(Context context) {
        // Returns the enum ordinal, so the numbers change if the enum constants are reordered.
        return PermissionSwitchUtils.getSwitchState(context).ordinal();
    }


    public static boolean isDrivingRecorderPackage(String packageName) {
        return "com.didi.drivingrecorder".equals(packageName);
    }

    public static boolean isDrivingRecorder(Context context) {
        String appName = DeviceInfo.getPackageNameFor(context);
        if (isDrivingRecorderPackage(appName)) {
            return true;
        }
        return false;
    }



    public static boolean isAirplaneModeOn(Context context) {
        boolean isEnabled = false;
        if (context == null) {
            return false;
        }
        ContentResolver cr = context.getContentResolver();
        // Airplane mode counts as on only when the global setting equals 1. A missing setting or
        // an exception gives false, and so does a null context.
        try {
            isEnabled = (Settings.Global.getInt(cr,
                Settings.Global.AIRPLANE_MODE_ON) == 1);
        } catch (Exception e) {
            LogHelper.logWarn("AIRPLANE_MODE: exceptioin 1: "
                + e.toString());
            isEnabled = false;
        }
        return isEnabled;
    }



    /** Processes whose debug lines are skipped: every process but the app's main one. */
    public static boolean isExcludedProcess(String processName) {
        // A null name counts as not excluded.
        return processName != null && processName.contains(":");
    }

    public static void log(String msg) {
        LogHelper.log(msg);
    }

    public static void logDebug(String msg) {
        // LogHelper.logDebug runs only while debugLogEnabled is set through setDebugLogEnabled or
        // setDebugLog.
        if (debugLogEnabled) {
            LogHelper.logDebug(msg);
        }
    }

    public static void setDebugLog(boolean enabled) {
        setDebugLogEnabled(enabled);
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static void saveLocateMode(int mode) {
        setLocateMode(mode);
    }

    public static void setPermissionSwitch(boolean enabled) {
        setPermissionSwitchEnabled(enabled);
    }

    /** Drops the cached permission answers so the next checks ask the system again. */
    public static void refreshState() {
        // Empties the whole shared cache, including entries other callers put there, not only the
        // permission answers.
        AnrCacheValueManager.getInstance().cache.clear();
    }

    public static int checkSelfPermission(Context context, String permission) {
        return checkPermission(context, permission);
    }

    public static boolean isLocationPermissionGranted(Context context) {
        // A null context gives false without touching PermissionSwitchUtils.
        return context != null && hasAppPermission(context);
    }

    public static boolean hasLocationPermission(Context context) {
        return isLocationPermissionGranted(context);
    }

    /** Locating is off for this app: by its permission strategy, or because locating is forbidden. */
    public static boolean checkLocationDisabled(Context context) {
        // A null context returns true before shouldLocate can use it.
        return context == null || Config.isLocationForbidden() || !shouldLocate(context);
    }

    /** The system or the app keeps GPS from locating (no permission or location switch off). */
    public static boolean isLocationRestricted(Context context) {
        return context == null || isPermissionUnavailable(context);
    }

    /** The system's location mode (Settings.Secure.LOCATION_MODE: 0 off .. 3 high accuracy). */
    public static int getLocationMode(Context context) {
        return getPermissionSwitchMode(context);
    }

    /** Super-high frequency needs a GPS provider in the system. */
    public static boolean isSuperHighFrequencyAllowed(Context context) {
        // If the service lookup fails, getReflectValue returns null and hasGpsProvider reports
        // false.
        return hasGpsProvider((LocationManager) getReflectValue(context, Context.LOCATION_SERVICE));
    }

    public static boolean isLocationValid(DIDILocation location) {
        return isValidLocation(location);
    }

    public static boolean isPlausibleLocation(Location location) {
        return isValidSysLocation(location);
    }

    /** Coordinates with six decimals, as sent to the recorder. */
    public static double formatValue(double value) {
        // new BigDecimal(double) takes the exact binary value and rounds half-up to six places,
        // e.g. 1.23456789 gives 1.234568.
        return new BigDecimal(value).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
