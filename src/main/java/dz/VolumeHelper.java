/*
 * Reads and sets the music stream volume through an AudioManager obtained from ServiceUtils. It
 * also sets window brightness using the same rule as DeviceHelper.
 */
package dz;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.Window;
import android.view.WindowManager;

import app.deviceinfo.DeviceInfo;
import com.peltelin.driver.util.ServiceUtils;

/**
 * 音量
 */
public class VolumeHelper {

    /**
     * Only raises the volume and never lowers it; with integer division, a maximum of 15 gives a
     * target of 7, so a current level of 5 becomes 7 and a level of 9 stays the same.
     */
    public static void raiseVolumeToHalf(Context context) {
        int maxVolume = getMaxMusicVolume(context);
        int currentVolume = getMusicVolume(context);
        int target = maxVolume / 2;
        if (currentVolume < target) {
            setMusicVolume(context, target);
        }
    }

    public static void setMusicVolume(Context context, int volume) {
        AudioManager audioManager = (AudioManager) ServiceUtils.getSystemService(context, Context.AUDIO_SERVICE);
        // Flags of 0 show no volume UI and play no feedback sound.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    public static int getMusicVolume(Context context) {
        AudioManager audioManager = (AudioManager) ServiceUtils.getSystemService(context, Context.AUDIO_SERVICE);
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Passes straight through to DeviceInfo and needs no context.
     */
    @Deprecated
    public static String getDeviceName() {
        return DeviceInfo.getDeviceName();
    }

    /**
     * This maximum is the upper end of the range that setMusicVolume accepts.
     */
    public static int getMaxMusicVolume(Context context) {
        AudioManager audioManager = (AudioManager) ServiceUtils.getSystemService(context, Context.AUDIO_SERVICE);
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }


    /**
     * -1 hands brightness back to the system; any other value is divided by 255, with 0 or below
     * first raised to 1, so 255 gives full brightness.
     */
    public static void setScreenBrightness(Activity activity, int value) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (value == -1) {
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            if (value <= 0) {
                value = 1;
            }
            lp.screenBrightness = (float) value / 255f;
        }
        window.setAttributes(lp);
    }
}
