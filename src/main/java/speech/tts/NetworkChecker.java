/*
 * Reports whether the device has a network that is connected or still connecting, asking the
 * system connectivity service through the application context.
 */
package speech.tts;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.peltelin.driver.util.DeviceUtil;

public class NetworkChecker {

    /**
     * 判断当前设备是否连接上互联网，(无论是WIFI或者GPRS/3G/2G)
     * 
     * @return true 已经上网 ，false 目前没有上网
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager conn = (ConnectivityManager) DeviceUtil.getSystemService(context.getApplicationContext(),
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conn.getActiveNetworkInfo();
        // A null active network means no network at all, so it counts as unavailable; a connection
        // still being set up counts as available.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }
}
