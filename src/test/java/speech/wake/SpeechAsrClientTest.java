/*
 * SpeechAsrClient is a per-process singleton. start returns 0 and posts its events to the main
 * looper rather than calling the listener inline. One session yields 1001 on start and then 1005,
 * 1007 and 1009 after stop and cancel. tearDown cancels, drains the looper and nulls INSTANCE so
 * the next test gets a new client.
 */
package speech.wake;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A recognition session's events reach its listener on the main thread, in the engine's order. */
@RunWith(RobolectricTestRunner.class)
public class SpeechAsrClientTest {
    private final List<Integer> events = new ArrayList<>();
    private final AsrListener listener = new AsrListener() {
        @Override
        public void onEventStatusChange(int stat, Object msg) {
            events.add(stat);
        }

        @Override
        public void onError(int errorCode, Object msg) {
            // Error codes are stored negated so they share one list with status codes and stay
            // distinguishable.
            events.add(-errorCode);
        }
    };

    @After
    public void tearDown() {
        SpeechAsrClient.getInstance(RuntimeEnvironment.getApplication()).cancelInstance();
        shadowOf(Looper.getMainLooper()).idle();
        SpeechAsrClient.INSTANCE = null;
    }

    @Test
    public void aSessionOpensEndsWithItsResultAndClosesOnce() throws Exception {
        SpeechAsrClient client = SpeechAsrClient.getInstance(RuntimeEnvironment.getApplication());
        Intent intent = new Intent();
        assertEquals(0, client.start(intent, listener));
        JSONObject params = new JSONObject(client.buildParams(intent));
        assertEquals(SpeechAsrClient.SERVICE_URL, params.getString("url"));
        assertEquals(1, params.getInt("type"));
        // Still empty: nothing reaches the listener until the main looper runs.
        assertEquals(List.of(), events);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(1001), events);

        client.stop();
        client.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // The three closing events arrive together once the looper drains after stop and cancel.
        assertEquals(List.of(1001, 1005, 1007, 1009), events);
    }

    @Test
    public void aStartWithoutAListenerIsRefused() {
        // 1 is the refusal when no listener is given.
        assertEquals(1, SpeechAsrClient.getInstance(RuntimeEnvironment.getApplication()).start(new Intent(), null));
    }
}
