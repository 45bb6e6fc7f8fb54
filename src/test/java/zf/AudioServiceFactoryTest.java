/*
 * Runs a recorder from AudioServiceFactory against Robolectric's ShadowAudioRecord, whose source
 * microphone() replaces with one that fills every read with the byte 1. recorder() routes
 * lifecycle and error callbacks into the shared events list, and each test compares that list's
 * exact order. The first test checks start, pause, resume and stop together with the stats against
 * the file. The second checks that cancel deletes the file and that a directory given as the path
 * is reported as ERROR_WRITE. tearDown clears the fake source so it does not reach later tests.
 */
package zf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import app.audio.RecordListener;
import app.audio.Stats;
import bg.AudioRecorderBuilder;

/** A recorder from the audio service factory records the microphone into its file. */
@RunWith(RobolectricTestRunner.class)
public class AudioServiceFactoryTest {
    /**
     * Wrapped with synchronizedList so adds from callback threads and the reads in assertEquals do
     * not race.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
    }

    private void microphone() {
        // The microphone gives 1s, at about its own pace.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Every requested byte is set to 1 and the full size is reported as read, so the
                // recorder never sees a short, empty or failed read.
                Arrays.fill(data, offset, offset + size, (byte) 1);
                try {
                    // The 5 ms sleep per read keeps a reading loop from filling the file and the
                    // CPU as fast as it can.
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    // Restoring the interrupt flag lets the reading thread's owner still see the
                    // interrupt.
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
    }

    private AudioRecorder recorder() {
        AudioRecorder recorder = AudioServiceFactory.create();
        recorder.setErrorHandler(new RecordListener.LifecycleListener() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onPause() {
                events.add("pause");
            }

            @Override
            public void onResume() {
                events.add("resume");
            }

            @Override
            public void onStop() {
                events.add("stop");
            }
        });
        // Error codes go into the same list as lifecycle events, prefixed with "error ", so one
        // assertion checks the order of both.
        recorder.setStateListener(code -> events.add("error " + code));
        return recorder;
    }

    @Test
    public void recordsPcmIntoItsFileAndReportsItsLifeAndStats() throws Exception {
        microphone();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "trip.pcm");
        AudioRecorder recorder = recorder();
        CountDownLatch heard = new CountDownLatch(1);
        // The latch opens on the first PCM chunk delivered, proving that data flowed before pause
        // and stop are called.
        recorder.setCallback((data, length) -> heard.countDown());
        // The one-element array lets the lambda keep the last Stats it gets, since a lambda cannot
        // assign a local variable.
        Stats[] stats = new Stats[1];
        recorder.setStatsListener(s -> stats[0] = s);

        recorder.start(file.getPath(), null);
        assertTrue(recorder.isRunning());
        assertTrue(heard.await(60, TimeUnit.SECONDS));
        recorder.pause();
        recorder.resume();
        recorder.stop();

        assertFalse(recorder.isRunning());
        assertEquals(Arrays.asList("start", "pause", "resume", "stop"), events);
        assertTrue(stats[0].bytes > 0);
        // The counted bytes must equal the file's length: every byte counted reached the file and
        // nothing else did.
        assertEquals(stats[0].bytes, file.length());
        assertEquals(file.getPath(), stats[0].path);
        recorder.release();
    }

    @Test
    public void cancelDeletesTheFileAndAnUnwritablePathIsAnError() throws Exception {
        microphone();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cancelled.pcm");
        AudioRecorder recorder = recorder();
        List<String> paths = new ArrayList<>();
        recorder.setMonitor(new RecordListener.PathListener() {
            @Override
            public void onPathChanged(String filePath) {
                paths.add("+" + filePath);
            }

            @Override
            public void onPathCleared(String filePath) {
                paths.add("-" + filePath);
            }
        });
        recorder.start(file.getPath(), null);
        // The file must exist as soon as start returns, before any check of its contents.
        assertTrue(file.exists());
        recorder.cancel();
        assertFalse(file.exists());
        // Exactly one onPathChanged followed by one onPathCleared, both with the same path.
        assertEquals(Arrays.asList("+" + file.getPath(), "-" + file.getPath()), paths);

        // The cache directory cannot be opened as a file for writing, so this start must fail with
        // ERROR_WRITE and leave the recorder stopped.
        recorder.start(RuntimeEnvironment.getApplication().getCacheDir().getPath(), null);
        assertFalse(recorder.isRunning());
        // start and stop come from the cancelled first recording, since cancel reports stop too.
        // The failed start adds only the error and no second start.
        assertEquals(Arrays.asList("start", "stop", "error " + AudioRecorderBuilder.ERROR_WRITE), events);
        recorder.release();
    }
}
