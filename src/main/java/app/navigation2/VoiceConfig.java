/*
 * Holds process-wide voice settings as static fields on top of NavigationGlobal: last send,
 * receive and play times, a location, level, retry, state and error values, package directory
 * names and a lazily built OS tag. Setters write straight into the shared statics.
 */
package app.navigation2;

import com.didi.hawaii.utils.HWSystem;
import com.didi.map.outer.model.LatLng;

import app.navigation.NavigationGlobal;

public class VoiceConfig extends NavigationGlobal {
    public static long lastSendTime = 0;
    public static LatLng lastLocation2 = new LatLng(0.0D, 0.0D);
    public static long lastRecvTime = 0;
    public static int voiceLevel = 0;
    public static long lastPlayTime = 0;
    public static int retryCount = 0;
    public static int stateCache = 0;
    public static int errorCode = 0;

    public VoiceConfig() {
    }

    public static void setDeviceId(String deviceId) {
        NavigationGlobal.deviceId = deviceId;
    }

    public static void setCurrentLocation(LatLng location) {
        // currentLocation is not declared here, so this writes the field inherited from
        // NavigationGlobal.
        currentLocation = location;
    }

    public static String osVoiceTag = null;
    public static String mp3PkgDirName = "";
    public static String defaultPkgDirName = "";

    public static String getMp3PkgDirName() {
        return mp3PkgDirName;
    }

    public static String getOsVoiceTag() {
        // Built on the first call and cached afterwards; an OS version of 10 gives A10.
        if (osVoiceTag == null) {
            osVoiceTag = "A" + HWSystem.getOSVersion();
        }

        return osVoiceTag;
    }

    public static void setMp3PkgDirName(String pkgDirName) {
        mp3PkgDirName = pkgDirName;
    }
}
