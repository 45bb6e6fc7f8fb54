/*
 * Static accessors used in speech-synthesis reporting: an app description, a device identifier and
 * the offline voice-model path.
 */
package speech.analytics;

import android.content.Context;

import com.didi.speechsynthesizer.config.SpeechConstants;
import com.didi.speechsynthesizer.data.EmbeddedSynthesizerEngine;

import app.deviceinfo.DeviceInfo;

public final class SpeechInfo {
    public static String getAppInfo(Context context) {
        String android = "Android";
        // Prefixes the app version name with "Android ", so a version name "2.1" gives "Android
        // 2.1".
        return android + " " + DeviceInfo.getVersionName(context);
    }


    /**
     * 设备标识，统计上报时区分设备
     */
    public static String getUuid(Context context) {
        return DeviceInfo.getDeviceIdFor(context);
    }

    /**
     * 获取合成离线语音包的路径
     */
    public static String getModelPath() {
        return EmbeddedSynthesizerEngine.getModelConfig(SpeechConstants.TTS_SPEECH_PATH);
    }

}
