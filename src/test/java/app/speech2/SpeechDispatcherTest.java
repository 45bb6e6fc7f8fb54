/*
 * Sends commands through SpeechDispatcher and collects the events it posts to the main thread as
 * name:message strings.
 */
package app.speech2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** detect.* commands reach the VAD engine; its events come back as detect.* events on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class SpeechDispatcherTest {

    @Test
    public void startBecomesReadyAndEngineEventsReachTheCallbackUntilDetached() {
        SpeechDispatcher dispatcher = new SpeechDispatcher();
        List<String> events = new ArrayList<>();
        dispatcher.attachCallback((name, message, data, arg1, arg2) -> events.add(name + ":" + message));

        dispatcher.send("detect.start", "{}", null, 0, 0);
        dispatcher.send("detect.data", "", new byte[640], 0, 640);
        dispatcher.send("vad.error", "{\"code\":3}", null, 0, 0);
        // Only detect.start and vad.error yield events here; the data frame and the unknown name
        // give none.
        dispatcher.send("unknown", "x", null, 0, 0);
        // Events are posted to the main looper, so they appear only after it is idled.
        shadowOf(Looper.getMainLooper()).idle();
        // start answers with detect.ready and an empty message; the engine's vad.error comes back
        // renamed to detect.error with its message kept.
        assertEquals(Arrays.asList("detect.ready:", "detect.error:{\"code\":3}"), events);

        dispatcher.detachCallback(null);
        dispatcher.send("detect.result", "{\"text\":\"go\"}", null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // After detaching, later events are dropped, so the count stays at 2.
        assertEquals(2, events.size());
    }
}
