/*
 * Exercises ShootFragment's voice note flow against the shared recording manager. The first
 * processVoiceFlow call starts a note, PCM is fed in, and the second call ends it. The callback
 * turns record starts, durations and errors into strings in events, and await polls until enough
 * of them have arrived. The recording manager is a singleton, so tearDown stops it after each
 * test.
 */
package com.didi.sdk.keyreport.supply.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.annotation.Nullable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import recording.RecordManager;

/** A key report's voice note is cut from the in-service recording and saved as a WAV file. */
@RunWith(RobolectricTestRunner.class)
public class VoiceSupplyTest {
    private final List<String> events = new ArrayList<>();
    private final ShootFragment.Callback callback = new ShootFragment.Callback() {
        @Override
        public void onRecordStart() {
            events.add("start");
        }

        @Override
        public void onRecordDuration(long durationS) {
            events.add("duration " + durationS);
        }

        @Override
        public void onPlayStart() {
        }

        @Override
        public void onPlayFinished() {
        }

        @Override
        public void onRemoved() {
        }

        @Override
        public void onError(int errorCode, @Nullable String error, @Nullable Exception e) {
            events.add("error " + errorCode);
        }
    };

    @After
    public void tearDown() {
        RecordManager.getInstance().stop();
    }

    /**
     * Each 3200-byte block is 100 ms at 16000 samples a second of 2 bytes each. For example, 2000
     * ms feeds 20 blocks, or 64000 bytes.
     */
    private static void speak(int millis) {
        for (int i = 0; i < millis / 100; i++) {
            RecordManager.getInstance().feedPcm16k(new byte[3200]);
        }
    }

    /**
     * Gives up after 500 rounds of about 10 ms and leaves it to the assertion to report what did
     * arrive.
     */
    private void await(int count) throws InterruptedException {
        for (int n = 0; n < 500 && events.size() < count; n++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void voiceNoteIsCutFromTheServiceRecording() throws Exception {
        RecordManager.getInstance().start();
        ShootFragment voice = new ShootFragment(RuntimeEnvironment.getApplication(), callback);
        // true means a note was started, which needs the recording manager to be running.
        assertTrue(voice.processVoiceFlow());
        speak(2000);
        assertTrue(voice.processVoiceFlow());
        await(2);
        assertEquals(List.of("start", "duration 2"), events);
        assertTrue(voice.voiceFile.exists());
        // The expected length is a 44-byte WAV header plus the 64000 PCM bytes fed for 2 s.
        assertEquals(44 + 64000, voice.voiceFile.length());
    }

    @Test
    public void tooShortNoteIsDroppedAndNothingIsRecordedOutOfService() throws Exception {
        RecordManager.getInstance().start();
        ShootFragment voice = new ShootFragment(RuntimeEnvironment.getApplication(), callback);
        voice.processVoiceFlow();
        speak(500);
        voice.processVoiceFlow();
        await(2);
        // 500 ms of audio is too short, so the note ends with the duration error instead of a
        // duration.
        assertEquals(List.of("start", "error " + ShootFragment.errorDurationCode), events);

        RecordManager.getInstance().stop();
        // With the manager stopped, a new fragment cannot start a note.
        assertFalse(new ShootFragment(RuntimeEnvironment.getApplication(), callback).processVoiceFlow());
    }
}
