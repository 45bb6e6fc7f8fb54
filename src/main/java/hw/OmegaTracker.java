/*
 * Singleton that reports speech wake-up and ASR lifecycle events through Omega.trackEvent, each
 * method sending one fixed event name; only the update-failure event carries an attribute.
 */
package hw;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

public class OmegaTracker {

    /**
     * The holder class is initialised on the first getInstance call, and class initialisation
     * yields one shared instance across threads; the public constructor still lets others create
     * more.
     */
    public static class InstanceHolder {
        public static final OmegaTracker instance = new OmegaTracker();

        public static OmegaTracker getInstance() {
            return InstanceHolder.instance;
        }
    }

    public static final OmegaTracker getInstance() {
        return InstanceHolder.getInstance();
    }

    public OmegaTracker(){}

    /**
     * 唤醒资源更新失败
     */
    public void trackWakeUpUpdateFailed(String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        Omega.trackEvent("speech_wake_up_res_update_failed", map);
    }

    public void trackWakeUpDownloadSuccess() {
        Omega.trackEvent("speech_wake_up_res_download_success");
    }

    /**
     * 唤醒资源初始化
     */
    public void trackSwInit() {
        Omega.trackEvent("event_sw_init");
    }

    /**
     * 唤醒成功
     */
    public void trackWakeUpSuccess() {
        Omega.trackEvent("event_wakeup_success", new HashMap<>());
    }

    /**
     * ASR识别语音服务初始化
     */
    public void trackAsrInit() {
        Omega.trackEvent("event_asr_init");
    }
}
