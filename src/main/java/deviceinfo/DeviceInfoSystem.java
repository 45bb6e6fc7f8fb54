/*
 * Reads system and process state as strings, numbers and flags for reporting, each method
 * independent and stateless. A missing context, a refused permission or an I/O error becomes "",
 * null, false or "NONE" rather than an exception. activeNetwork is the shared lookup behind
 * networkConnected and networkTypeValue.
 */
package deviceinfo;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * System state read from the Android APIs: network, battery, process, boot and clock.
 */
final class DeviceInfoSystem {

    static String bootId(Context context) {
        // The kernel makes a new id at every boot, so equal values mean the device has not
        // restarted; a missing or unreadable file gives "".
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/sys/kernel/random/boot_id"))) {
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (IOException e) {
            return "";
        }
    }

    /** "1" while none of the app's screens is visible, else "0". */
    static String backgroundFlag(Context context) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        // Fills the record with this process's own importance. A larger number means less
        // important, so anything above IMPORTANCE_VISIBLE reports "1".
        ActivityManager.getMyMemoryState(info);
        return info.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE ? "1" : "0";
    }

    static String timestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** The first IPv4 address of an interface that is up and not loopback. */
    static String localIpValue() {
        try {
            // Walks interfaces in the order the system lists them and returns the first IPv4
            // address, so IPv6-only interfaces are passed over. Any exception, including one from
            // a null interface list, gives "".
            for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!network.isUp() || network.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(network.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }

    static String localeValue(Context context) {
        Locale locale = context == null ? Locale.getDefault()
                : context.getResources().getConfiguration().getLocales().get(0);
        return locale.toString();
    }

    /** Whether the app is a debuggable build. */
    static boolean isEnabled(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @SuppressWarnings("deprecation")
    static boolean networkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** Battery charge in percent, "" when unknown. */
    static String batteryLevel(Context context) {
        BatteryManager manager = context == null ? null : (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        return manager == null ? "" : String.valueOf(manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY));
    }

    /** "WIFI", "MOBILE", ... for the active network, "NONE" without one. */
    @SuppressWarnings("deprecation")
    static String networkTypeValue(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that exists but is not connected also counts as "NONE". The root locale keeps
        // the upper-casing independent of the device language.
        return info == null || !info.isConnected() ? "NONE" : info.getTypeName().toUpperCase(Locale.ROOT);
    }

    static long uptimeMillis() {
        // elapsedRealtime counts from boot and includes deep sleep.
        return SystemClock.elapsedRealtime();
    }

    @SuppressWarnings("deprecation")
    static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            return manager == null ? null : manager.getActiveNetworkInfo();
        } catch (SecurityException e) {
            return null;
        }
    }
}
