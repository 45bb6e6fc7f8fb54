/*
 * Process-wide singleton that answers connectivity questions: whether Wi-Fi or any network is up,
 * the Wi-Fi and cellular signal as 0 to 100 percentages, and a coarse Wi-Fi, 2G, 3G or 4G
 * classification. init must run first to fetch the connectivity, Wi-Fi and telephony system
 * services and to create the cell listener; before that every query falls back to false, null, -1
 * or unknown. Network info and the Wi-Fi level are cached against elapsedRealtime to limit system
 * calls. getNetworkState and isNetworkAvailable share the network-info cache, while
 * isWifiConnected queries the service directly each time.
 */
package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.didi.mapbizinterface.protobuf.NetworkState;
import com.peltelin.driver.util.SystemServiceUtil;

public class NetworkMonitor {
    /**
     * Window during which getNetworkInfo reuses its last result.
     */
    public static final long NETWORK_CACHE_MS = 950;
    /**
     * Window during which getWifiSignalLevel reuses its last reading.
     */
    public static final long WIFI_CACHE_MS = 60000;
    public CellSignalListener cellListener;
    public ConnectivityManager connectivityManager;
    /**
     * Last getActiveNetworkInfo result and the elapsedRealtime it was taken at; the time stays 0
     * until the first refresh.
     */
    public NetworkInfo cachedNetworkInfo;
    public long networkCheckTime = 0;
    public int wifiSignalLevel;
    public long wifiCheckTime = 0;
    public TelephonyManager telephonyManager;
    public WifiManager wifiManager;

    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE when Holder is first touched,
     * which is the first getInstance call.
     */
    public static class Holder {
        public static NetworkMonitor INSTANCE = new NetworkMonitor();
    }

    public static NetworkMonitor getInstance() {
        return Holder.INSTANCE;
    }

    public NetworkMonitor() {
    }

    /**
     * Type 1 is ConnectivityManager.TYPE_WIFI; any exception from the system service is swallowed
     * and reported as not connected.
     */
    public final boolean isWifiConnected() {
        ConnectivityManager connectivityManager = this.connectivityManager;
        if (connectivityManager != null) {
            try {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                return activeNetworkInfo != null && activeNetworkInfo.getType() == 1;
            } catch (Exception unused) {
            }
        }
        return false;
    }

    // The Wi-Fi level (0..100) is refreshed at most once per minute.
    public final int getWifiSignalLevel() {
        if (this.wifiManager != null) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // Within a minute of the last successful read, the stored level is returned without
            // touching the Wi-Fi service.
            if (elapsedRealtime - this.wifiCheckTime < 60000) {
                return this.wifiSignalLevel;
            }
            try {
                WifiInfo connectionInfo = this.wifiManager.getConnectionInfo();
                if (connectionInfo != null) {
                    // The timestamp only moves on a successful read, so a null connection info or
                    // an exception leads to a fresh query on the next call.
                    this.wifiCheckTime = elapsedRealtime;
                    // Asking for 101 levels maps the RSSI onto 0 to 100, so the result reads as a
                    // percentage, with the strongest RSSI giving 100 and the weakest 0.
                    int signalLevel = WifiManager.calculateSignalLevel(connectionInfo.getRssi(), 101);
                    this.wifiSignalLevel = signalLevel;
                    return signalLevel;
                }
            } catch (Exception unused) {
            }
        }
        // -1 covers no Wi-Fi manager, no connection info and failures alike, so callers must treat
        // it as unknown and not as a level.
        return -1;
    }

    // The cached network info is reused for up to 950 ms.
    public final NetworkInfo getNetworkInfo() {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        NetworkInfo networkInfo = this.cachedNetworkInfo;
        // Refreshes when nothing is cached, a cached null included, or 950 ms or more have passed;
        // checked at 1000, a call at 1949 reuses the value and one at 1950 refreshes it.
        if (networkInfo == null || elapsedRealtime - this.networkCheckTime >= 950) {
            ConnectivityManager connectivityManager = this.connectivityManager;
            if (connectivityManager != null) {
                this.networkCheckTime = elapsedRealtime;
                networkInfo = connectivityManager.getActiveNetworkInfo();
                this.cachedNetworkInfo = networkInfo;
            } else {
                // Before init there is no service, so null is returned and neither the cache nor
                // its timestamp changes.
                networkInfo = null;
            }
        }
        return networkInfo;
    }

    public boolean isNetworkAvailable() {
        NetworkInfo networkInfo = getNetworkInfo();
        // The network counts as usable only when it is both available and connected.
        return networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
    }

    public final int getCellSignalLevel() {
        CellSignalListener cellSignalListener = this.cellListener;
        if (cellSignalListener != null) {
            return cellSignalListener.getSignalPercent();
        }
        return -1;
    }

    /**
     * Fixed -1, the same sentinel the signal getters use for unknown.
     */
    public int getDefaultSignal() {
        return -1;
    }

    public NetworkState getNetworkState() {
        NetworkInfo networkInfo = getNetworkInfo();
        // Wi-Fi wins over cellular: the telephony type is consulted only when the active network
        // is not type 1.
        if (networkInfo != null && networkInfo.getType() == 1) {
            return NetworkState.NET_WIFI;
        }
        TelephonyManager telephonyManager = this.telephonyManager;
        if (telephonyManager != null) {
            try {
                // TelephonyManager network type codes grouped by generation: 13 (LTE) is 4G, 11
                // (iDEN) is 2G and 15 (HSPA+) is 3G; any other code, 0 for unknown included, falls
                // through to NET_UNKNOWN.
                switch (telephonyManager.getNetworkType()) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                        return NetworkState.NET_2G;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                        return NetworkState.NET_3G;
                    case 13:
                        return NetworkState.NET_4G;
                    default:
                        break;
                }
            } catch (Exception unused) {
            }
        }
        return NetworkState.NET_UNKNOWN;
    }

    /**
     * Uses the application context so the singleton holds no Activity; a null context leaves every
     * service null and the getters on their fallbacks, and calling again replaces the services and
     * listener.
     */
    public void init(Context context) {
        if (context != null) {
            Context applicationContext = context.getApplicationContext();
            this.connectivityManager = (ConnectivityManager) SystemServiceUtil.getSystemService(applicationContext, "connectivity");
            this.wifiManager = (WifiManager) SystemServiceUtil.getSystemService(applicationContext, "wifi");
            this.telephonyManager = (TelephonyManager) SystemServiceUtil.getSystemService(applicationContext, "phone");
            this.cellListener = new CellSignalListener();
        }
    }

    /**
     * Inner, non-static class, so each listener keeps a reference to its NetworkMonitor; it holds
     * a signal index out of maxLevel levels and turns it into a percentage.
     */
    public class CellSignalListener extends PhoneStateListener {
        public static final int DEFAULT_MAX_LEVEL = 5;
        public int signalIndex;
        public int maxLevel;

        public CellSignalListener() {
            this.maxLevel = 5;
        }

        /**
         * Computes (index+1)*100/max: with max 5, index 0 gives 20, index 2 gives 60 and index 4
         * gives 100; an index at or above max clamps to 100, and a negative index or a max of 0 or
         * less gives -1.
         */
        public int getSignalPercent() {
            int index;
            int max = this.maxLevel;
            if (max > 0 && (index = this.signalIndex) >= 0) {
                if (index < max) {
                    return ((index + 1) * 100) / max;
                }
                return 100;
            }
            return -1;
        }

        @Override // android.telephony.PhoneStateListener
        public void onServiceStateChanged(ServiceState serviceState) {
            int state = serviceState.getState();
            // ServiceState 1 is STATE_OUT_OF_SERVICE and 3 is STATE_POWER_OFF; both reset the
            // index to 0, which getSignalPercent reports as 20 with the default five levels.
            if (state == 1 || state == 3) {
                this.signalIndex = 0;
            }
        }

        @Override // android.telephony.PhoneStateListener
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        }

        @Override // android.telephony.PhoneStateListener
        public void onDataConnectionStateChanged(int i) {
        }
    }
}
