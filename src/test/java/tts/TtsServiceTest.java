/*
 * Speaks through the TtsService singleton and collects each callback as a "name event" string in
 * events. events is a copy-on-write list so callbacks from other threads can add to it while the
 * test reads it. awaitEvents pumps the main looper and sleeps until enough events have arrived or
 * about five seconds pass. After that the asserts report whatever did arrive.
 */
package tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.business.api.TtsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A text spoken through the registered TTS service goes through the task queue to the engine; an engine failure reaches the caller. */
@RunWith(RobolectricTestRunner.class)
public class TtsServiceTest {
    private final List<String> events = new CopyOnWriteArrayList<>();

    private TtsService.TtsCallback callback(String name) {
        return new TtsService.TtsCallback() {
            @Override
            public void onStart(int id) {
                events.add(name + " start");
            }

            @Override
            public void onComplete(int id) {
                events.add(name + " complete");
            }

            @Override
            public void onCancel(int id) {
                events.add(name + " cancel");
            }

            @Override
            public void onError(int id) {
                events.add(name + " error");
            }
        };
    }

    private void awaitEvents(int n) throws InterruptedException {
        // 500 rounds of a 10 ms sleep bound the wait at about 5 s. Idling runs whatever has been
        // posted to the main looper so far, so callbacks posted there are delivered.
        for (int i = 0; i < 500 && events.size() < n; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void speaksThroughQueueAndEngine() throws Exception {
        TtsService service = TtsService.getInstance();
        assertTrue(service instanceof TtsServiceImpl);

        // An id other than NO_TASK_ID shows the text was taken as a task.
        int id = service.speakWithCallback("前方路口右转", 3, callback("order"));
        assertTrue(id != TtsHelper.NO_TASK_ID);
        awaitEvents(2);
        // The task's two callbacks arrive in order: start before complete.
        assertEquals(List.of("order start", "order complete"), events);

        // an empty text fails in the engine
        service.speakWithCallback("", 0, callback("empty"));
        // The empty text is still started, so its error is the fourth event, after the first
        // task's two.
        awaitEvents(4);
        assertEquals(List.of("order start", "order complete", "empty start", "empty error"), events);
    }
}
