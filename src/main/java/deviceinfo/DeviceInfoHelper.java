/*
 * Collects device, SIM, network, app and screen facts as plain values for reporting, one static
 * method per fact. Only customId keeps state, a generated id stored in shared preferences.
 * packageName, wifiSsid and developerMode read DeviceInfo.appContext instead of a parameter, so
 * they give "" or false until it is set. The helpers telephony, operator and nonNull turn a
 * missing context, a missing service or a null answer into "". Calls that need a permission catch
 * SecurityException, so a refusal yields "" rather than a crash.
 */
package deviceinfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Device, SIM and app facts read from the Android APIs; "" (or 0) when the context is missing or
 * the system refuses.
 */
final class DeviceInfoHelper {

    /**
     * Reads the MEID only on API 26 and later, where TelephonyManager.getMeid exists; older
     * systems and a missing telephony service give "".
     */
    static String secondaryIdentifierFor(Context context) {
        TelephonyManager manager = telephony(context);
        try {
            return manager == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? "" : nonNull(manager.getMeid());
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * Same rules as secondaryIdentifierFor, but reads the IMEI.
     */
    static String primaryIdentifierFor(Context context) {
        TelephonyManager manager = telephony(context);
        try {
            return manager == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? "" : nonNull(manager.getImei());
        } catch (SecurityException e) {
            return "";
        }
    }

    @SuppressWarnings("deprecation")
    static String tertiaryIdentifier() {
        return nonNull(Build.SERIAL);
    }

    /** The offset of the default time zone from UTC now, in minutes. */
    static int utcOffsetValue() {
        // Divides the millisecond offset by 60000. getOffset at the current instant includes
        // daylight saving; for example, UTC+8 gives 28800000 / 60000 = 480.
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
    }

    static String mcc(Context context) {
        String operator = operator(context);
        // The operator string is three MCC digits followed by the MNC, e.g. "12345" gives "123".
        // Anything shorter, including "" when there is no network, gives "".
        return operator.length() >= 3 ? operator.substring(0, 3) : "";
    }

    static String mncFor(Context context) {
        String operator = operator(context);
        // Takes what follows the MCC, e.g. "12345" gives "45"; three characters or fewer give "".
        return operator.length() > 3 ? operator.substring(3) : "";
    }

    static String osVersion() {
        return nonNull(Build.VERSION.RELEASE);
    }

    /** The country of the mobile network, e.g. "cn". */
    static String countryCodeFor(Context context) {
        TelephonyManager manager = telephony(context);
        return manager == null ? "" : nonNull(manager.getNetworkCountryIso());
    }

    /** The country of the device's language settings, e.g. "CN". */
    static String countryCode(Context context) {
        // Reads the default Locale's country, which is empty for a locale set by language alone.
        return Locale.getDefault().getCountry();
    }

    static String packageNameFor(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    static String packageName() {
        return packageNameFor(DeviceInfo.appContext);
    }

    static String appVersion(Context context) {
        if (context == null) {
            return "";
        }
        try {
            // Flag 0 reads the basic package record, which carries versionName; a name not found
            // or a null versionName gives "".
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return nonNull(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    static String deviceBrand(Context context) {
        return nonNull(Build.BRAND);
    }

    static String deviceModel(Context context) {
        return nonNull(Build.MODEL);
    }

    /** Battery temperature in tenths of a degree Celsius, 0 when unknown. */
    static int batteryTemperature(Context context) {
        if (context == null) {
            return 0;
        }
        // Registering a null receiver for the sticky battery broadcast returns its last value
        // without subscribing, so nothing needs unregistering. For example, an extra of 315 means
        // 31.5 °C.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
    }

    @SuppressWarnings("deprecation")
    static String wifiSsid() {
        Context context = DeviceInfo.appContext;
        WifiManager manager = context == null ? null
                : (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        try {
            WifiInfo info = manager == null ? null : manager.getConnectionInfo();
            return info == null ? "" : nonNull(info.getSSID());
        } catch (SecurityException e) {
            return "";
        }
    }

    static int cpuCoreCount(Context context) {
        return Runtime.getRuntime().availableProcessors();
    }

    static boolean developerMode() {
        Context context = DeviceInfo.appContext;
        return context != null && Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
    }

    static String timezone() {
        return TimeZone.getDefault().getID();
    }

    static String cpuInfo() {
        // Prefers the first supported ABI, the system's preferred one; Build.HARDWARE is used only
        // when that list is empty.
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : nonNull(Build.HARDWARE);
    }

    /** An id made once for this installation and kept in the app's preferences. */
    static String customId(Context context) {
        if (context == null) {
            return "";
        }
        // The id lives under key custom_id in the private device_info file. It survives restarts
        // but not a clearing of app data; apply writes it asynchronously.
        SharedPreferences prefs = context.getSharedPreferences("device_info", Context.MODE_PRIVATE);
        String id = prefs.getString("custom_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("custom_id", id).apply();
        }
        return id;
    }

    static String userAgent() {
        return nonNull(System.getProperty("http.agent"));
    }

    static String sdkVersion(Context context) {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    static int screenDensity(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().densityDpi;
    }

    static int screenWidth(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().widthPixels;
    }

    @SuppressLint("HardwareIds")
    static String deviceId(Context context) {
        // ANDROID_ID from secure settings; on API 26 and later it differs per app signing key and
        // user.
        return context == null ? ""
                : nonNull(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    static TelephonyManager telephony(Context context) {
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    static String operator(Context context) {
        TelephonyManager manager = telephony(context);
        return manager == null ? "" : nonNull(manager.getNetworkOperator());
    }

    static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
