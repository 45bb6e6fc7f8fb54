/*
 * Saves an assistant_word resource record whose word.conf is either present or absent, then drives
 * the WakeWordClient singleton through initOffline, start with useMic false, audio, recognize and
 * stop. With the model, start returns 0, status 3001 arrives on the main looper, and the
 * recognition manager is put on the shared AudioRecorder and removed again by stop. A second stop
 * returns -1. Without the model, start returns -1 after two 5001 errors. tearDown stops, exits,
 * zeroes flags and resets the recorder, since the client and the recorder outlive a test.
 */
package speech.wake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.didi.speech.res.store.AssistantRes;
import com.didi.speech.res.store.SpeechResSP;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import recording.AudioRecorder;

/**
 * The command-word client loads its model from the speech resources, starts listening through the
 * shared recorder (ready is reported), hears no word in the audio the recorder delivers, and stops.
 */
@RunWith(RobolectricTestRunner.class)
public class WakeWordClientTest {
    private final List<String> events = new ArrayList<>();
    private final WakeListener2 listener = new WakeListener2() {
        @Override
        public void onEventStatusChange(int status, Object obj) {
            events.add("status " + status);
        }

        @Override
        public void onError(int errorCode, Object obj) {
            events.add("error " + errorCode + " " + obj);
        }
    };

    @After
    public void tearDown() {
        WakeWordClient client = WakeWordClient.getInstance(RuntimeEnvironment.getApplication(), listener);
        client.stop();
        client.exit();
        // getInstance hands back the same client in every test, so its flags are zeroed here.
        client.flags = 0;
        AudioRecorder.getInstance().removeSinkOrClear(null, true);
    }

    /**
     * Creates or deletes word.conf and stores the record pointing at its directory.
     */
    private void saveModel(boolean present) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getFilesDir(), "assistant_word");
        dir.mkdirs();
        File conf = new File(dir, "word.conf");
        if (present) {
            conf.createNewFile();
        } else {
            // Deleting covers a file left by the other test in the same files directory.
            conf.delete();
        }
        AssistantRes res = new AssistantRes();
        res.setPath(dir.getAbsolutePath());
        res.setModelConf("word.conf");
        SpeechResSP.Companion.getInstance().init(context);
        SpeechResSP.Companion.getInstance().saveAssistantRes("assistant_word", res);
    }

    @Test
    public void listensThroughTheRecorderAndStops() throws Exception {
        saveModel(true);
        WakeWordClient client = WakeWordClient.getInstance(RuntimeEnvironment.getApplication(), listener);
        assertEquals(0, client.initOffline());
        Map<String, Object> params = new HashMap<>();
        params.put("useMic", false);
        assertEquals(0, client.start(params));
        // Status 3001 is posted, so it arrives only after the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("status 3001"), events);
        assertTrue(AudioRecorder.getInstance().listeners.contains(client.recognitionManager));

        // One 320-byte frame goes through the recorder, whose listeners include the recognition
        // manager.
        AudioRecorder.getInstance().pushFrame(new byte[320], 320);
        // A 3200-byte buffer of zeros recognises no word and yields null.
        assertEquals(null, client.recognize(new byte[3200], 3200, true));

        assertEquals(0, client.stop());
        assertTrue(client.recognitionManager.stopped);
        assertTrue(AudioRecorder.getInstance().listeners.isEmpty());
        // A second stop on a stopped client returns -1.
        assertEquals(-1, client.stop());
    }

    @Test
    public void withoutItsModelTheClientRefusesToStart() throws Exception {
        saveModel(false);
        WakeWordClient client = WakeWordClient.getInstance(RuntimeEnvironment.getApplication(), listener);
        // initOffline's return is not checked here; its failure shows as the first error.
        client.initOffline();
        assertEquals(-1, client.start(null));
        // The first error comes from initOffline and the second from start.
        assertEquals(List.of("error 5001 sdk init is fail", "error 5001 start sdk init is fail"), events);
    }
}
