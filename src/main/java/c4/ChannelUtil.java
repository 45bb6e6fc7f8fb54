/*
 * Turns the application's package name, as reported by DeviceInfo, into a channel code: one
 * specific name gives "2", another gives "3", and any other gives "1".
 */
package c4;

import android.content.Context;

import app.deviceinfo.DeviceInfo;

public class ChannelUtil {
    public static String getChannel(Context context) {
        String appNameFor = DeviceInfo.getAppNameFor(context.getApplicationContext());
        return !appNameFor.equals("com.sdu.didi.gsui") ? !appNameFor.equals("com.didi.es.psngr") ? "1" : "3" : "2";
    }
}
