/*
 * Drives FaceBehaviorTracker by hand, with an AudioCheckState built from a Steady config supplying
 * the audio stage. onFaceResult is fed face beans with chosen flags and quality scores, and a
 * listener appends each callback to heard so the order can be asserted. The main looper is
 * advanced past the 20 s unavailable timeout, and the tracker's trace looper is idled before
 * buildTraceData.
 */
package app.valradex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.security.diaudio.AUDIO_PROCESS;
import com.didi.security.diaudio.behavior.BehaviorTraceData;
import com.didi.security.diaudio.AudioCheckState;
import com.didi.security.diaudio.model.DiAudioGuideResult;
import com.didichuxing.alphaonesdk.databean.DiFaceResultBean;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Face tracking during the audio check: before the audio only whether a face is seen counts; while
 * it plays each frame's face flag is counted and reported (good faces, lost faces keeping the best
 * frame, warnings), frames with no face lost for 20 s raise the frame-unavailable event, and the
 * behaviour data holds the latest frame hashes and the time taken.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceBehaviorTrackerTest {
    /**
     * Listener calls in arrival order, written as kind:flag or lost.
     */
    private final List<String> heard = new ArrayList<>();

    private static DiFaceResultBean face(int flag, float quality) {
        DiFaceResultBean bean = new DiFaceResultBean();
        bean.face_flag = flag;
        bean.quality_score = quality;
        return bean;
    }

    /**
     * Counts every frame-unavailable event tracked so far; earlier events are not cleared, so the
     * test compares the counts before and after.
     */
    private static int unavailableEvents() {
        int n = 0;
        for (Event e : Omega.getTrackedEvents()) {
            if ("tech_sstg_jalnovel_frame_unavailable".equals(e.getEventId())) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void framesAreCountedAndReportedByStage() {
        DiAudioGuideResult.Steady steady = new DiAudioGuideResult.Steady();
        steady.isFaceBehaviorData = "1";
        steady.isFaceBufferData = "1";
        steady.isFaceKeyPointsInterval = "1";
        steady.isFaceKeyBufferInterval = "2";
        AudioCheckState engine = new AudioCheckState(steady);
        try {
            // Without setBestFrameIndex, build throws, so the index is a required setting.
            new FaceBehaviorTracker.Builder(engine).build();
            fail("a tracker needs its best-frame index");
        } catch (RuntimeException expected) {
        }
        FaceBehaviorTracker tracker = new FaceBehaviorTracker.Builder(engine).setBestFrameIndex(30)
                .setListener(new FaceBehaviorTracker.FaceListener() {
                    @Override
                    public void onFaceLost() {
                        heard.add("lost");
                    }

                    @Override
                    public void onFlagStable(int faceFlag) {
                        heard.add("stable:" + faceFlag);
                    }

                    @Override
                    public void onFaceFlag(int faceFlag) {
                        heard.add("face:" + faceFlag);
                    }

                    @Override
                    public void onCountdown(int seconds) {
                        heard.add("countdown:" + seconds);
                    }

                    @Override
                    public void onFlagNotified(int faceFlag) {
                        heard.add("notified:" + faceFlag);
                    }
                }).build();

        // Before the IN_AUDIO stage, a frame only sets the face-detected state and makes no
        // listener call.
        tracker.onFaceResult(face(0, 0.5f), new byte[]{1}, 1, 1);
        assertTrue(tracker.isFaceDetected());
        assertEquals(List.of(), heard);

        engine.setStage(AUDIO_PROCESS.IN_AUDIO);
        int unavailable = unavailableEvents();
        // The first in-audio frame with flag 0 gives both a face callback and a stable callback.
        tracker.onFaceResult(face(0, 0.5f), new byte[]{2}, 1, 1);
        assertEquals(List.of("face:0", "stable:0"), heard);
        // Advancing the main looper 21 s, past the 20 s limit, raises exactly one unavailable
        // event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertEquals(unavailable + 1, unavailableEvents());

        // Flag -1 frames report lost; of the two, the 0.8-quality frame with data {3} is kept as
        // the best frame over the 0.2 one.
        tracker.onFaceResult(face(-1, 0.8f), new byte[]{3}, 4, 3);
        tracker.onFaceResult(face(-1, 0.2f), new byte[]{4}, 4, 3);
        // Flags 5 and 12 are reported through onFlagNotified rather than onFaceFlag.
        tracker.onFaceResult(face(5, 0.9f), new byte[]{5}, 4, 3);
        tracker.onFaceResult(face(12, 0.9f), new byte[]{6}, 4, 3);
        assertEquals(List.of("face:0", "stable:0", "lost", "lost", "notified:5", "notified:12"), heard);
        assertArrayEquals(new byte[]{3}, tracker.getBestFrame().data);
        assertEquals(1, tracker.getFlagCounts()[0]);
        assertEquals(1, tracker.getFlagCounts()[8]);
        assertEquals(2, tracker.getFlagCountsExt()[15]);

        // Trace work is posted to the tracker's own looper, so that looper is drained before
        // buildTraceData reads m3 and m5.
        shadowOf(tracker.traceHandler.getLooper()).idle();
        BehaviorTraceData trace = tracker.buildTraceData();
        assertEquals(2, trace.m3.size());
        assertFalse(trace.m5.totalConsumeTime.isEmpty());

        engine.setStage(AUDIO_PROCESS.AFT_AUDIO);
        // After the audio a frame adds no callback: heard grows from six entries to seven only
        // through stop's countdown -1.
        tracker.onFaceResult(face(5, 0.9f), new byte[]{7}, 4, 3);
        tracker.stop();
        assertEquals("countdown:-1", heard.get(heard.size() - 1));
        assertEquals(7, heard.size());
    }

    @Test
    public void bufferDataWithoutAKeyPointsIntervalStillMakesATracker() {
        DiAudioGuideResult.Steady steady = new DiAudioGuideResult.Steady();
        steady.isFaceBehaviorData = "1";
        steady.isFaceBufferData = "1";
        FaceBehaviorTracker tracker = new FaceBehaviorTracker.Builder(new AudioCheckState(steady))
                .setBestFrameIndex(30).build();
        // With no key-points interval set, the tracker falls back to MIN_KEY_INTERVAL.
        assertEquals(FaceBehaviorTracker.MIN_KEY_INTERVAL, tracker.keyPointsInterval);
        // Quits the tracker's trace thread, which this test does not stop in any other way.
        tracker.traceThread.quit();
    }
}
