/*
 * Stands in for calls that read device and network identifiers: most methods log the call, report
 * a keyword and a trimmed caller stack through EventTracker, and return an empty string instead of
 * a real value. Address lookups give real data only once PrivacyPermisSpUtil reports the privacy
 * agreement signed. getWifiInfo and getSystemService consult remote toggles, and hookEnabled
 * follows the remote setting only after initHookToggle has run, staying false until then.
 */
package com.peltelin.driver.util;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import androidx.annotation.Nullable;

import app.config8.ApplicationHolder;

import com.didi.sdk.business.api.AppContextHolder;
import com.didi.sdk.business.api.ConfigCenter;
import com.didi.sdk.business.api.ConfigResult;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.util.SystemUtil;
import com.didichuxing.apollo.sdk.IToggle;
import com.peltelin.driver.other.privacy.PrivacyPermisSpUtil;

import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 隐私合规防调用hook工具类
 */
public final class HookUtil {

    /**
     * formatStack breaks once the index exceeds this value, so it keeps at most frames 0 through
     * 4.
     */
    public static final int INT_3 = 3;
    public static final String HOOK_LOG_PREFIX = "HookUtil ->";
    // When set by the remote toggle, getWifiInfo no longer queries the system
    public static Boolean hookEnabled = false;

    /**
     * Never queries the network interfaces; callers always get a new empty list with capacity 1.
     */
    public static List<InterfaceAddress> getInterfaceAddresses() {
        AppLogger.getInstance().info(HOOK_LOG_PREFIX + "getInterfaceAddresses");
        return new ArrayList<>(1);
    }

    /**
     * Returns null when hookEnabled is true, there is no app context, ACCESS_WIFI_STATE is not
     * granted, the WifiManager is missing, or the lookup throws; an exception is logged, not
     * rethrown.
     */
    public static WifiInfo getWifiInfo() {
        if (!hookEnabled && null != getContext()) {
            try {
                if (SystemUtil.checkPermission(getContext(), Manifest.permission.ACCESS_WIFI_STATE)) {
                    WifiManager wfm = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    if (wfm != null) {
                        return wfm.getConnectionInfo();
                    }
                }
            } catch (Exception e) {
                AppLogger.getInstance().error(HOOK_LOG_PREFIX + "getWifiInfo", e);
            }
        }
        return null;
    }

    /**
     * Logs a warning, reports the keyword mac with the caller stack and an empty value, then
     * returns an empty string; getBssid, getSsid, getSubscriberId and getSimSerialNumber follow
     * the same pattern with their own keywords.
     */
    public static String getMacAddress() {
        AppLogger.getInstance().warn(HOOK_LOG_PREFIX + "getMacAddress");
        // The array from new Throwable().getStackTrace() begins with this method's own frame, so
        // the report holds it plus up to four callers.
        reportHook("mac", formatStack(new Throwable().getStackTrace()), "");
        return "";
    }

    public static String getBssid() {
        AppLogger.getInstance().warn(HOOK_LOG_PREFIX + "getBSSID");
        reportHook("bssid", formatStack(new Throwable().getStackTrace()), "");
        return "";
    }

    public static String getSsid() {
        AppLogger.getInstance().warn(HOOK_LOG_PREFIX + "getSSID");
        reportHook("ssid", formatStack(new Throwable().getStackTrace()), "");
        return "";
    }

    public static final String getSubscriberId() {
        AppLogger.getInstance().warn(HOOK_LOG_PREFIX + "getSubscriberId");
        reportHook("subscriberid", formatStack(new Throwable().getStackTrace()), "");
        return "";
    }

    public static final String getSimSerialNumber() {
        AppLogger.getInstance().warn(HOOK_LOG_PREFIX + "getSimSerialNumber");
        reportHook("simserialnumber", formatStack(new Throwable().getStackTrace()), "");
        return "";
    }

    @Nullable
    public static Context getContext() {
        return AppContextHolder.getInstance().getAppContext();
    }




    /**
     * Before the privacy agreement is signed it returns an empty string without reading the
     * address at all.
     */
    public static String getHostAddress(InetAddress address) {
        AppLogger.getInstance().info(HOOK_LOG_PREFIX + "getHostAddress");

        if (PrivacyPermisSpUtil.getInstance().isPrivacySigned()) {
            return address.getHostAddress();
        }
        return "";
    }


    public static byte[] getAddress(InetAddress address) {
        AppLogger.getInstance().info(HOOK_LOG_PREFIX + "getAddress");
        if (PrivacyPermisSpUtil.getInstance().isPrivacySigned()) {
            return address.getAddress();
        }
        // Returns a zero-length array rather than null while the agreement is unsigned.
        return new byte[0];
    }


    /**
     * All three parameters are ignored; the call is only reported under android_id and answered
     * with an empty string.
     */
    public static String getAndroidId(Settings.Secure secure, ContentResolver resolver, String name) {
        reportHook("android_id", formatStack(new Throwable().getStackTrace()), "");
        return "";
    }

    /**
     * Forwards all three values unchanged to EventTracker.trackTechPrivacyReport.
     */
    public static void reportHook(String keyWord, String methodStack, String value) {

        EventTracker.trackTechPrivacyReport(keyWord, methodStack, value);
    }

    // Keeps only the first few frames of the stack
    public static String formatStack(StackTraceElement[] traceElements)  {
        StringBuilder result = new StringBuilder("");
        if (null != traceElements && traceElements.length > 0) {
            for (int i =0; i < traceElements.length; i++) {
                // Each frame becomes class name and method name run together, then lineNumber: and
                // the line, then a newline; with 10 frames the loop appends indices 0 to 4 and
                // breaks after 4, giving five lines, while a null or empty array gives an empty
                // string.
                result = result.append(traceElements[i].getClassName())
                        .append(traceElements[i].getMethodName())
                        .append("lineNumber:")
                        .append(traceElements[i].getLineNumber())
                        .append("\n");
                if (i > INT_3) {
                    break;
                }
            }
        }
        return result.toString();
    }


    @Nullable
    public static Object getSystemService(Context context, String serviceName) {
        final IToggle toggle = ConfigCenter.getInstance().get("minetor_system_service_hook");
        // When the minetor_system_service_hook toggle allows, the service comes from the
        // application object and the passed context is not used.
        if(toggle.allow()){
            return ApplicationHolder.getApplication().getSystemService(serviceName);
        }
        return context.getSystemService(serviceName);
    }



    public static void initHookToggle() {
        // The toggle arrives asynchronously; until onToggle runs, hookEnabled keeps its earlier
        // value, initially false, so getWifiInfo still queries the system.
        ConfigCenter.getInstance().getToggleAsync("kf_android_hook_system", new ConfigResult.ToggleCallback() {
            @Override
            public void onToggle(IToggle iToggle) {
                hookEnabled = iToggle.allow();
            }
        });
    }
}
