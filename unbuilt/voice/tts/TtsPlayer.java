/*
 * Static entry points for speaking text through the navigation speech provider from TtsManager.
 * Plain text is wrapped into a VoiceMessage and routed through dispatchVoiceBroadcast, which drops
 * the message when the voice assistant is busy and the shield switch is on, and promotes text
 * beginning with NAV_PREFIX to high-priority navigation speech. Callers that need completion
 * notice use the callback methods, which always speak at high priority. Each path logs and returns
 * when the provider is null.
 */
package voice.tts;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import ttsmodel.VoiceMessage;

import com.didi.map.sdk.assistant.business.VoiceManager;

import navtts.NavTtsBroadcastProvider;
import navtts.TtsManager;

import app.nav.common.AppLogger;
import app.nav.common.NavFeatureSwitch;

/**
 * tts player
 */
public class TtsPlayer {

    /**
     * Marker that routes a message to high-priority navigation speech; it is stripped before
     * speaking.
     */
    public static final String NAV_PREFIX = "#";
    public static final String TAG = "TtsPlayer";

    /**
     * speak text
     * @param text
     */
    public static void speakText(String text) {
        dispatchVoiceBroadcast(new VoiceMessage(text));
    }

    public static void removeNavHighPriority() {
        NavTtsBroadcastProvider navTtsBroadcastProvider = TtsManager.getInstance().getNavProvider();
        if (navTtsBroadcastProvider == null) {
            AppLogger.logError(TAG,"removeNavHighPriorityTts error for navTtsBroadcastProvider is null");
            return;
        }
        AppLogger.logInfo(TAG,"removeNavHighPriorityTts");
        // Stops the provider as a whole; the stop call does not select only high-priority items.
        navTtsBroadcastProvider.stop();
    }

    /**
     * speak text high priority
     * @param voiceMessage
     * @param ttsCallback
     */
    public static void speakWithCallback(@NonNull VoiceMessage voiceMessage, TtsCallback ttsCallback) {
        // Checks getNavProvider() for null first, like removeNavHighPriority.
        NavTtsBroadcastProvider navTtsBroadcastProvider = TtsManager.getInstance().getNavProvider();
        if (navTtsBroadcastProvider == null) {
            AppLogger.logError(TAG,"speakWithCallback error for navTtsBroadcastProvider is null");
            return;
        }
        // The callback is handed to the provider, which decides when onComplete fires.
        navTtsBroadcastProvider.speakHighPriority(voiceMessage, ttsCallback);
    }

    /**
     * speak text high priority
     * @param text
     * @param ttsCallback
     */
    public static void speakTextWithCallback(String text, TtsCallback ttsCallback) {
        speakWithCallback(new VoiceMessage(text),ttsCallback);
    }

    public static void dispatchVoiceBroadcast(@NonNull VoiceMessage message) {

        // Both conditions must hold to suppress the message; a busy assistant alone does not block
        // speech.
        if (VoiceManager.getInstance().isBusy() && NavFeatureSwitch.isAssistantShielded()) {
            AppLogger.logInfo("TtsPlayer", "onVoiceBroadcast:Shield:" + message);
            return;
        }
        NavTtsBroadcastProvider navTtsBroadcastProvider = TtsManager.getInstance().getNavProvider();
        if (navTtsBroadcastProvider == null) {
            AppLogger.logError(TAG,"dispatchVoiceBroadcast error for navTtsBroadcastProvider is null");
            return;
        }
        // Empty or null text skips prefix handling and goes to normal-priority speech.
        if (!TextUtils.isEmpty(message.text)) {
            if (message.text.startsWith(NAV_PREFIX)) {
                // Example: "#turn left" sets the navigation text to "turn left", removing only the
                // one-character prefix.
                message.setNaviText(message.text.substring(1));
                AppLogger.logInfo("TtsPlayer", "onVoiceBroadcast-to-onNaviVoiceBroadcast:" + message.text);
                // No completion callback is passed here, so callers of this path get no completion
                // notice.
                navTtsBroadcastProvider.speakHighPriority(message,null);
                return;
            }
        }
        navTtsBroadcastProvider.speak(message,null);
    }

}
