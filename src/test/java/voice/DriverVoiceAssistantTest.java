/*
 * Drives the voice assistant against Robolectric's speech recognizer shadow, recording each
 * callback as a tagged string in call order. Waking the assistant creates and starts a recognizer
 * on the main looper; the test reads back the intent it was started with, then fires recognizer
 * events one by one. The recorded list shows which events reach the callback and in what form, and
 * releasing the assistant must destroy the recognizer it created.
 */
package voice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The voice assistant wakes the recognizer with its session config, and hands on readiness, volume, the recognised command and errors. */
@RunWith(RobolectricTestRunner.class)
public class DriverVoiceAssistantTest {
    @Test
    public void wakesListensAndHandsOnCommand() {
        // Ordered log of callback calls, compared as a whole at the end so both content and order
        // are checked.
        List<String> heard = new ArrayList<>();
        // Every callback method writes a distinct prefix, so an unexpected call such as a partial
        // or session event would show up as an extra entry.
        DriverVoiceAssistant assistant = new DriverVoiceAssistant(RuntimeEnvironment.getApplication(), new DetectCallback() {
            @Override
            public void onVolumeChanged(float volume) {
                heard.add("volume " + volume);
            }

            @Override
            public void onEventStatus(Object object) {
                heard.add("partial " + object);
            }

            @Override
            public void onError(int errorCode) {
                heard.add("error " + errorCode);
            }

            @Override
            public void onResults(Object object) {
                heard.add("result " + object);
            }

            @Override
            public void onReady() {
                heard.add("ready");
            }

            @Override
            public void onSessionStart() {
                heard.add("session");
            }

            @Override
            public void onTextResult(String result) {
                heard.add("text " + result);
            }

            @Override
            public void onRecordEnd() {
                heard.add("end");
            }
        });

        // Wakes with a null argument; the recognizer is created and started on the main looper,
        // hence the idle before reading it.
        assistant.wakeUp(null);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        Intent config = recognizer.getLastRecognizerIntent();
        // The pid and the empty JSON app_param are the session config the assistant puts on the
        // recognizer intent.
        assertEquals(27000, config.getIntExtra("pid", 0));
        assertEquals("{}", config.getStringExtra("app_param"));

        // Events are fired in the order a real session gives them: ready, volume, end of speech,
        // results, then an error.
        recognizer.triggerOnReadyForSpeech(new Bundle());
        recognizer.triggerOnRmsChanged(2.5f);
        recognizer.triggerOnEndOfSpeech();
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Collections.singletonList("导航去机场")));
        recognizer.triggerOnResults(results);
        recognizer.triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        // Results arrive as the first recognised string, and no session, partial or text callbacks
        // fire for these events.
        assertEquals(List.of("ready", "volume 2.5", "end", "result 导航去机场", "error " + SpeechRecognizer.ERROR_NO_MATCH), heard);

        // Release is also posted to the main looper, so the destroyed check needs the idle first.
        assistant.release();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, recognizer.isDestroyed());
    }
}
