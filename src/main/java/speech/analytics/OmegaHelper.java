/*
 * Sends speech-synthesis analytics events only while a remote feature toggle allows it, re-reading
 * the toggle on every call, and logs each event that is sent.
 */
package speech.analytics;

import com.didi.speechsynthesizer.data.OmegaEvent;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

public class OmegaHelper {

    public static void trackEvent(String eventId){
        boolean enable = isEnabled();
        if (enable) {
            // Only the event id is sent, with no label or attributes.
            Omega.trackEvent(eventId);
            SpeechLogger.logD("omega", "------ eventId =  " + eventId);
        }
    }


    public static boolean isEnabled() {
        return Apollo.getToggle("Android_tts_omega_share_toggle").allow();
    }


    public static void reportOmegaEvent(OmegaEvent omegaEvent) {
        boolean enable = isEnabled();
        if (enable && omegaEvent != null) {
            Event event = omegaEvent.getEvent();
            // A prebuilt Event takes precedence; otherwise the event is sent from its id, label
            // and attributes. A null omegaEvent is dropped without any output.
            if (event != null) {
                Omega.trackEvent(event);
            } else {
                Omega.trackEvent(omegaEvent.getEventId(), omegaEvent.getEventLabel(),
                        omegaEvent.getAttrs());
            }
            SpeechLogger.logD("omega", "------ omegaEvent =  " + omegaEvent.toString());
        }
    }
}
