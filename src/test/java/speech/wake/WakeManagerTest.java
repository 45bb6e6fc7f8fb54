/*
 * Saves an assistant_wakeup resource record pointing at a directory whose wake.conf is either
 * present or absent. It then takes the WakeManager singleton and starts it with useMic set to
 * false. With the model, the manager initialises, reports status 2001 and puts its WakeUpManager
 * recognizer on the shared AudioRecorder; stop marks the engine stopped and leaves the recorder
 * without listeners. Without the model, error 5001 is reported before the same 2001. tearDown
 * stops and releases the instance and resets the recorder, because both outlive a test.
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

import hf0.WakeUpManager;
import recording.AudioRecorder;

/**
 * The wake-word manager loads the wake-up model from the speech resources and starts the wake-up
 * engine on the shared recorder (ready reported to the listener); stop takes the engine off the
 * recorder. A missing model is reported, and listening still starts.
 */
@RunWith(RobolectricTestRunner.class)
public class WakeManagerTest {
    private final List<String> events = new ArrayList<>();
    private final WakeListener listener = new WakeListener() {
        @Override
        public void onEventStatusChange(int stat, Object msg) {
            events.add("status " + stat);
        }

        @Override
        public void onError(int errorCode, Object msg) {
            events.add("error " + errorCode + " " + msg);
        }
    };

    @After
    public void tearDown() {
        if (WakeManager.INSTANCE != null) {
            WakeManager.INSTANCE.stop();
            WakeManager.INSTANCE.release();
        }
        // The recorder is a process-wide instance, so it is reset here for the next test.
        AudioRecorder.getInstance().removeSinkOrClear(null, true);
    }

    /**
     * Writes or deletes the model file, stores the resource record, starts the manager and drains
     * the main looper so posted events are delivered.
     */
    private WakeManager startWith(boolean modelPresent) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getFilesDir(), "assistant_wakeup");
        dir.mkdirs();
        File conf = new File(dir, "wake.conf");
        if (modelPresent) {
            conf.createNewFile();
        } else {
            // Deleting covers a wake.conf left in the shared files directory by an earlier test.
            conf.delete();
        }
        AssistantRes res = new AssistantRes();
        res.setPath(dir.getAbsolutePath());
        res.setModelConf("wake.conf");
        // The store is initialised with the context before the record is saved into it.
        SpeechResSP.Companion.getInstance().init(context);
        SpeechResSP.Companion.getInstance().saveAssistantRes("assistant_wakeup", res);

        WakeManager manager = WakeManager.getInstance(context, listener);
        Map<String, Object> params = new HashMap<>();
        params.put("useMic", false);
        manager.start(listener, params);
        shadowOf(Looper.getMainLooper()).idle();
        return manager;
    }

    @Test
    public void startsTheWakeEngineOnTheRecorderAndStops() throws Exception {
        WakeManager manager = startWith(true);
        assertTrue(manager.initialized);
        assertEquals(List.of("status 2001"), events);
        // The engine is read from the static recognizer field, the same object the recorder must
        // list.
        WakeUpManager engine = (WakeUpManager) WakeManager.recognizer;
        assertTrue(AudioRecorder.getInstance().listeners.contains(engine));

        // Feeds one 320-byte buffer while running, before the stop whose effects are checked.
        manager.feed(new byte[320]);
        manager.stop();
        assertTrue(engine.stopped);
        assertTrue(AudioRecorder.getInstance().listeners.isEmpty());
    }

    @Test
    public void aMissingModelIsReported() throws Exception {
        WakeManager manager = startWith(false);
        assertEquals(false, manager.initialized);
        // The model error comes first, then ready is still reported.
        assertEquals(List.of("error 5001 wakeUp Model init is error", "status 2001"), events);
    }
}
