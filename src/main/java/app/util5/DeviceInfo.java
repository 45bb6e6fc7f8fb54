/*
 * Gathers device and app identity values into a string map keyed by the KEY_ constants.
 * getDeviceInfo reads hardware fields from Build, version data from PackageUtils and identifiers
 * from DeviceUtils2, and passes most values through StringEncoder before storing them. Each call
 * builds and returns a new map, so callers can change it freely.
 */
package app.util5;

import android.content.Context;
import android.os.Build;

import com.didi.dr.util.PackageUtils;

import java.util.HashMap;
import java.util.Map;

public class DeviceInfo {

    /**
     * model：手机型号
     * manufacturer：手机制造商
     * systemVersion：系统显示版本（Build.DISPLAY）
     * versionCode：内部版本号
     * versionName：外部版本号
     * Cookie：Cookie
     * signVersion：签名版本
     * deviceId：设备ID
     */
    public static final String KEY_MODEL = "model";
    public static final String KEY_MANUFACTURER = "manufacturer";
    public static final String KEY_SYSTEM_VERSION = "systemVersion";
    public static final String KEY_VERSION_CODE = "versionCode";
    public static final String KEY_VERSION_NAME = "versionName";
    public static final String KEY_COOKIE = "Cookie";
    public static final String KEY_SIGN_VERSION = "signVersion";
    public static final String KEY_DEVICE_ID = "deviceId";
    public static final String KEY_IMEI = "imei";

    public static final String SIGN_VERSION = "1.0";

    public static Map<String, String> getDeviceInfo(Context context) {
        Map<String, String> deviceInfo = new HashMap<>();
        deviceInfo.put(KEY_MODEL, StringEncoder.encode(Build.MODEL));
        deviceInfo.put(KEY_MANUFACTURER, StringEncoder.encode(Build.MANUFACTURER));
        // The array is read with index 0 as the version name and index 1 as the version code.
        String[] appInfo = PackageUtils.getVersionInfo(context);
        // The version code is the only value stored without going through StringEncoder.encode.
        deviceInfo.put(KEY_VERSION_CODE, appInfo[1]);
        deviceInfo.put(KEY_VERSION_NAME, StringEncoder.encode(appInfo[0]));
        deviceInfo.put(KEY_DEVICE_ID, StringEncoder.encode(DeviceUtils2.getDeviceId()));
        // The IMEI and the display version go through normalize before encode; the other encoded
        // fields get encode alone.
        deviceInfo.put(KEY_IMEI, StringEncoder.encode(StringEncoder.normalize(DeviceUtils2.getImei(context))));
        deviceInfo.put(KEY_SYSTEM_VERSION, StringEncoder.encode(StringEncoder.normalize(DeviceUtils2.getDisplayVersion())));
        deviceInfo.put(KEY_SIGN_VERSION, StringEncoder.encode(SIGN_VERSION));
        return deviceInfo;
    }
}
