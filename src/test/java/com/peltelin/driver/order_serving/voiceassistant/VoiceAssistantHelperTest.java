/*
 * Drives the VoiceAssistantHelper singleton through Robolectric's ShadowSpeechRecognizer. A task
 * is made with a callback that records each result or error as one slash-joined string, and a
 * recognition is submitted with its offered words. say then feeds spoken text to the latest
 * recognizer as its results. One test checks that a word inside a longer sentence is matched. The
 * other checks that a second submission with a lower value, a task with callbacks turned off and a
 * released task add nothing more.
 */
package com.peltelin.driver.order_serving.voiceassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.speech.SpeechRecognizer;

import com.peltelin.driver.order_serving.voiceassistant.interfaces.IAssistantRecognizeCallback;
import com.peltelin.driver.order_serving.voiceassistant.interfaces.IAssistantRecognizeTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Recognition during a trip: what the driver says is matched against the offered words and told to the caller. */
@RunWith(RobolectricTestRunner.class)
public class VoiceAssistantHelperTest {
    private final List<String> heard = new ArrayList<>();
    private final IAssistantRecognizeCallback callback = new IAssistantRecognizeCallback() {
        @Override
        public void onRecognizeResult(String processId, int robotId, String matched, String text) {
            // Joined as processId/robotId/matched/text, so the list's text shows which submission
            // answered and with which word.
            heard.add(processId + "/" + robotId + "/" + matched + "/" + text);
        }

        @Override
        public void onRecognizeError(String processId, int robotId, int errorCode) {
            heard.add(processId + "/error " + errorCode);
        }
    };

    private static void say(String... texts) {
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(texts)));
        // Always the most recently created recognizer, so the results reach whichever one the
        // helper is using now.
        ShadowSpeechRecognizer shadow = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        shadow.triggerOnResults(results);
    }

    @Test
    public void theSpokenWordIsMatched() {
        IAssistantRecognizeTask task = VoiceAssistantHelper.INSTANCE.createRecognizeTask(callback);
        // The sixth argument, 7, is the value that comes back as robotId in the result string.
        VoiceAssistantHelper.INSTANCE.submitRecognition(task, 1L, "p1", 1, 5, 7, Arrays.asList("接单", "取消"));
        say("好的帮我取消吧");
        // The sentence contains the second offered word; the callback gets that word as matched,
        // together with the full spoken text.
        assertEquals("[p1/7/取消/好的帮我取消吧]", heard.toString());
    }

    @Test
    public void aLowerPriorityOrMutedOrReleasedTaskTellsNothing() {
        IAssistantRecognizeTask task = VoiceAssistantHelper.INSTANCE.createRecognizeTask(callback);
        // The second submission passes 1 where this one passes 5, and the error that follows is
        // told only for this one.
        VoiceAssistantHelper.INSTANCE.submitRecognition(task, 1L, "high", 5, 5, 1, Arrays.asList("接单"));
        VoiceAssistantHelper.INSTANCE.submitRecognition(task, 2L, "low", 1, 5, 2, Arrays.asList("接单"));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        assertEquals("[high/error " + SpeechRecognizer.ERROR_NO_MATCH + "]", heard.toString());

        // Nothing is added from here on. With callbacks off, the spoken match is dropped, and
        // after releaseTask a later submission gets no answer.
        VoiceAssistantHelper.INSTANCE.updateNeedCallback(task, false);
        VoiceAssistantHelper.INSTANCE.submitRecognition(task, 3L, "muted", 1, 5, 1, Arrays.asList("接单"));
        say("接单");
        VoiceAssistantHelper.INSTANCE.releaseTask(task);
        VoiceAssistantHelper.INSTANCE.submitRecognition(task, 4L, "late", 1, 5, 1, Arrays.asList("接单"));
        assertEquals(1, heard.size());
        // Releasing the task must also destroy the latest recognizer.
        assertTrue(shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).isDestroyed());
    }
}
