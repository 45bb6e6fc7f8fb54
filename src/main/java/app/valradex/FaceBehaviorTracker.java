/*
 * Tracks per-frame face detection results during the audio check's active stage: it counts each
 * face flag, keeps the highest-quality frame and tells a FaceListener when a flag has held or the
 * face was lost. The Builder creates the tracker, prepares the optional trace queue and the
 * countdown, and build checks its limits. Frames then enter through onFaceResult, which feeds
 * enqueueFrame, the fallback frame and handleFaceFlag, while restart and stop drive the countdown
 * and the 20-second timeout. When the steady config enables it, MD5 hashes of frames are collected
 * on a background HandlerThread, and buildTraceData packages them with timings.
 */
package app.valradex;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.didi.security.diaudio.AUDIO_PROCESS;
import com.didi.security.diaudio.behavior.BehaviorTraceData;
import com.didi.security.diaudio.behavior.FixedSizeQueue;
import com.didi.security.diaudio.model.DiAudioGuideResult;
import com.didichuxing.alphaonesdk.databean.DiFaceResultBean;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.codec.FileUtils;
import common.SdkClient;
import util.ThreadUtils;

import org.json.JSONObject;

public class FaceBehaviorTracker {
    public static final int BUFFER_SIZE = 1024;
    public static final int MAX_QUEUE_SIZE = 80;
    public static final int MIN_KEY_INTERVAL = 5;

    public final DiAudioGuideResult.Steady steadyConfig;
    public int fps;
    public int remainingFrames;

    public AtomicBoolean running;
    public CountDownTimer countdownTimer;
    public FaceListener listener;

    /**
     * Per-flag counters with 14 slots: flags 0 to 7 use their own index, and flag 12 uses index 8.
     */
    public int[] flagCounts;
    /**
     * Wider counters with 19 slots: flags 0 to 7 and 12 use their own index, and flag -1 uses
     * index 15.
     */
    public int[] flagCountsExt;

    public com.didi.security.diaudio.AudioCheckState audioEngine;
    /**
     * -1 means no active-stage frame has arrived since the last restart; onFaceResult sets it on
     * the first such frame.
     */
    public long startTimeMillis = -1;
    public long lastKeyPointTime;
    public String mirrorsConsumeTime;
    public String traceLabel;
    public long lastStartMillis = -1;
    public AtomicInteger frameTotal;
    /**
     * Stays null unless initBehaviorTrace enables buffer data; enqueueFrame and clearQueue both
     * check for that.
     */
    public FixedSizeQueue<String> dataQueue = null;
    /**
     * Read only by buildTraceData, which writes each key and its string value into a JSON object.
     */
    public Map<String, String> actionTimes = new HashMap<>();

    public double startScore;
    public double endScore;
    public int skipCount;

    public int frameSkip;

    /**
     * Created on the first -1 result; once it is non-null, getBestFrame returns it and
     * onFaceResult stops refreshing fallbackFrame.
     */
    public BestFrame bestFrame;
    public BestFrame fallbackFrame;

    public int bestFrameIndex;
    public int keyPointsInterval;
    /**
     * Number of calls countSkip absorbs before firing onFlagStable; Builder.setSkipCount sets it
     * together with frameSkip.
     */
    public int skipLimit;

    /**
     * Minimum gap between onFaceFlag callbacks in handleFaceFlag.
     */
    public int keyPointIntervalMs = 500;
    /**
     * Flag from the previous onFlagChanged call; resetState puts it back to -1.
     */
    public int lastFaceFlag;

    public int prevFaceFlag = -1;
    /**
     * Written only while the engine is in the PRE_AUDIO stage.
     */
    public boolean faceDetected = false;

    // Reports that no usable frame arrived within 20 seconds of the first frame
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            Omega.trackEvent("tech_sstg_jalnovel_frame_unavailable", SdkClient.getCommonParams(null));
        }
    };
    /**
     * Created only when buffer trace data is enabled; buildTraceData quits it and clears
     * traceHandler so later frames are not hashed.
     */
    public HandlerThread traceThread = null;
    public Handler traceHandler = null;

    /**
     * Array sizes are fixed here, and fps starts at 60, which is the value setupCountdown receives
     * when the Builder runs.
     */
    public FaceBehaviorTracker(com.didi.security.diaudio.AudioCheckState audioEngine) {
        this.audioEngine = audioEngine;
        steadyConfig = audioEngine.getSteady();

        this.running = new AtomicBoolean(false);

        startScore = 0.0;
        endScore = 0.0;

        this.flagCounts = new int[14];
        this.flagCountsExt = new int[19];

        this.keyPointIntervalMs = 500;
        this.fps = 60;
    }

    /**
     * Reloads remainingFrames from the current fps, so a value given through setFps first takes
     * effect here. Clearing startTimeMillis makes the next active frame restart the total-time
     * measurement.
     */
    public void restart() {
        remainingFrames = fps;
        restartCounter = 10;
        if (countdownTimer != null) {
            countdownTimer.start();
        }
        startTimeMillis = -1;
        resetState();
    }

    public int[] getFlagCounts() {
        return flagCounts;
    }

    public int[] getFlagCountsExt() {
        return flagCountsExt;
    }

    /**
     * Falls back to the newest frame when no -1 result has been seen. qualityScore starts at 0.0,
     * so if every -1 frame scored 0 or less, the returned bestFrame has null data.
     */
    public BestFrame getBestFrame() {
        if (bestFrame == null) {
            return fallbackFrame;
        }
        return bestFrame;
    }

    public final void clearQueue() {
        if (dataQueue != null) {
            dataQueue.clear();
        }
    }

    /**
     * Besides local state, this also resets the shared SdkClient.mirrorStartMillis; restart and
     * countSkip call it.
     */
    public void resetState() {
        SdkClient.mirrorStartMillis = -1;
        lastFaceFlag = -1;
        clearQueue();
        if (frameTotal != null) {
            frameTotal.set(0);
        }
    }

    /**
     * Returns null when the behavior flag is not "1" or when any step throws. Quitting the thread
     * first stops further frames from being hashed.
     */
    public BehaviorTraceData buildTraceData() {
        try {
            if(steadyConfig!=null && TextUtils.equals("1",steadyConfig.isFaceBehaviorData)) {
                if (traceThread != null) {
                    traceThread.quitSafely();
                    traceHandler = null;
                }
                BehaviorTraceData b = new BehaviorTraceData();
                if (dataQueue != null) {
                    b.m3 = dataQueue.toList();
                }
                BehaviorTraceData.ConsumeTimeData data = new BehaviorTraceData.ConsumeTimeData();
                // Milliseconds since the first active frame after the last restart.
                data.totalConsumeTime = String.valueOf(System.currentTimeMillis() - startTimeMillis);
                data.mirrorsConsumeTime = mirrorsConsumeTime;
                JSONObject jsonObject = new JSONObject();
                Iterator<String> it = actionTimes.keySet().iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    jsonObject.put(key, actionTimes.get(key));
                }
                data.actionConsumeTime = jsonObject.toString();
                b.m5 = data;
                return b;
            }
        } catch (Throwable ignore) {
        }
        return null;

    }

    /**
     * Only isFaceBufferData changes behaviour here. It must run before frames arrive, because
     * enqueueFrame does nothing while the queue or handler is null.
     */
    public final void initBehaviorTrace() {
        if (steadyConfig == null) return;
        if (TextUtils.equals("1",steadyConfig.isFaceBehaviorData)) {
            boolean needPoint = TextUtils.equals("1",steadyConfig.isFaceKeyPointsData);
            boolean needAction = TextUtils.equals("1",steadyConfig.isFaceActionData);
            boolean needBuffer = TextUtils.equals("1",steadyConfig.isFaceBufferData);
            if (needBuffer) {
                // A missing value counts as 0; Integer.parseInt throws on a non-numeric value, and
                // nothing here catches it. Values below 5 are raised to MIN_KEY_INTERVAL.
                int keyInterval = 0;
                if (!TextUtils.isEmpty(steadyConfig.isFaceKeyPointsInterval)) {
                    keyInterval = Integer.parseInt(steadyConfig.isFaceKeyPointsInterval);
                }
                keyPointsInterval = keyInterval < MIN_KEY_INTERVAL ? MIN_KEY_INTERVAL : keyInterval;
                int keyIntervalBuffer = 0;
                if (!TextUtils.isEmpty(steadyConfig.isFaceKeyBufferInterval)) {
                    keyIntervalBuffer = Integer.valueOf(steadyConfig.isFaceKeyBufferInterval);
                }
                // For example, 30 stays 30, while 0, a negative value or 120 becomes 80.
                if (keyIntervalBuffer <= 0 || keyIntervalBuffer >= MAX_QUEUE_SIZE) {
                    keyIntervalBuffer = MAX_QUEUE_SIZE;
                }
                dataQueue = new FixedSizeQueue<>(keyIntervalBuffer);
                traceThread = new HandlerThread("behavior_trace");
                traceThread.start();
                traceHandler = new Handler(traceThread.getLooper());
            }
        }
    }

    public int restartCounter = 10;

    public void onFaceResult(DiFaceResultBean result, byte[] data, int width, int height) {
        if (AUDIO_PROCESS.PRE_AUDIO == audioEngine.getStage()) {
            // In PRE_AUDIO only presence is recorded, true when a result exists and its face_flag
            // is 0; nothing is counted.
            faceDetected = result != null && result.face_flag == 0;
            return;
        }
        if (AUDIO_PROCESS.AFT_AUDIO == audioEngine.getStage()) {
            return;
        }
        if (startTimeMillis < 0) {
            startTimeMillis = System.currentTimeMillis();
        }
        enqueueFrame(data);
        // The first active frame arms the 20-second timeout and creates the frame counter;
        // notifyNoFace and onFlagChanged call methods on that counter.
        if (frameTotal == null) {
            ThreadUtils.getMainHandler().postDelayed(timeoutTask, 20000);
            frameTotal = new AtomicInteger(0);
        }
        // Until bestFrame exists, each frame replaces the fallback, so getBestFrame has the newest
        // one.
        if (bestFrame == null) {
            if (fallbackFrame == null) {
                fallbackFrame = new BestFrame();
            }
            fallbackFrame.data = data;
            fallbackFrame.frameWidth = width;
            fallbackFrame.frameHeight = height;
        }
        handleFaceFlag(result, data, width, height);

    }

    /**
     * result must be non-null here, and a listener must be set for the throttled callback.
     */
    public final void handleFaceFlag(DiFaceResultBean result, byte[] data, int width, int height) {
        int faceFlag = result.face_flag;
        // The timestamp is refreshed whenever the gap has passed, whatever the flag, so a 0 is
        // reported only if it lands on such a frame. With 500 ms, a 0 arriving 300 ms after the
        // last refresh is dropped.
        if (System.currentTimeMillis() - lastKeyPointTime > keyPointIntervalMs) {
            lastKeyPointTime = System.currentTimeMillis();
            if (faceFlag == 0) {
                listener.onFaceFlag(faceFlag);
            }
        }
        switch (faceFlag) {
            // -1 cancels the pending timeout, offers the frame to updateBestFrame and reports the
            // face as lost.
            case -1:
                if (flagCountsExt != null && flagCountsExt.length > 15) {
                    flagCountsExt[15]++;
                }
                ThreadUtils.getMainHandler().removeCallbacks(timeoutTask);
                updateBestFrame(data, result, width, height);
                notifyNoFace();
                break;
            // Flags 0 to 3 go through countSkip, which decides when the flag counts as stable.
            case 0:
            case 1:
            case 2:
            case 3:
                if (faceFlag < flagCounts.length) {
                    flagCounts[faceFlag]++;
                }
                if (flagCountsExt != null && flagCountsExt.length > faceFlag) {
                    flagCountsExt[faceFlag]++;
                }
                countSkip(faceFlag);
                break;
            // Flags 4 to 7 reach the listener on every frame, without any stability counting.
            case 4:
            case 5:
            case 6:
            case 7:
                if (faceFlag < flagCounts.length) {
                    flagCounts[faceFlag]++;
                }
                if (flagCountsExt != null && flagCountsExt.length > faceFlag) {
                    flagCountsExt[faceFlag]++;
                }
                notifyFlag(faceFlag);
                break;
            // Flag 12 is counted in slot 8 of flagCounts but in slot 12 of flagCountsExt.
            case 12:
                if (8 < flagCounts.length) {
                    flagCounts[8]++;
                }
                if (flagCountsExt != null && flagCountsExt.length > 12) {
                    flagCountsExt[12]++;
                }
                notifyFlag(faceFlag);
                break;
        }
        // Flag values outside the cases, such as 8 to 11, are not counted but still end up here.
        prevFaceFlag = faceFlag;
    }

    /**
     * A strictly greater score is needed, so among equal scores the earliest frame is kept, and
     * scores of 0 or less are never stored.
     */
    public final void updateBestFrame(byte[] data, DiFaceResultBean result, int width, int height) {
        if (bestFrame == null) {
            bestFrame = new BestFrame();
        }
        float currentScore = result.quality_score;
        if (currentScore > bestFrame.qualityScore) {
            bestFrame.qualityScore = currentScore;
            bestFrame.data = data;
            bestFrame.frameWidth = width;
            bestFrame.frameHeight = height;
        }
    }

    /**
     * The hash is computed later on the trace thread, and the array is not copied here, so the
     * hash reflects its contents when the task runs.
     */
    public final void enqueueFrame(final byte[] data) {
        if (dataQueue != null && traceHandler != null) {
            traceHandler.post(new Runnable() {
                @Override
                public void run() {
                    String hash = FileUtils.md5OfBytes(data);
                    dataQueue.add(hash);
                }
            });
        }
    }

    /**
     * Fires on every (skipLimit+1)th call: with skipLimit 3, calls 1 to 3 raise skipCount to 3 and
     * the fourth fires and starts over, while skipLimit 0 fires on every call. Flags 0 to 3 share
     * this count, and notifyNoFace resets it.
     */
    public final void countSkip(int flag) {
        if (skipCount == skipLimit) {
            skipCount = 0;
            resetState();

            if (listener != null) {
                listener.onFlagStable(flag);
            }
        } else {
            skipCount++;
        }
    }

    public final void notifyFlag(int flag) {
        if (listener != null) {
            listener.onFlagNotified(flag);
        }
    }

    /**
     * A lost face resets the stability count; frameTotal must already have been created by
     * onFaceResult.
     */
    public final void notifyNoFace() {
        skipCount = 0;
        frameTotal.addAndGet(1);
        if (listener != null) {
            listener.onFaceLost();
        }
    }

    public void onTimeout() {
        restart();
    }

    /**
     * Fires onFlagStable only when the same flag arrives twice in a row; the first arrival is only
     * recorded. After resetState the value is -1, so the next flag is only stored.
     */
    public final void onFlagChanged(int newFlag) {
        skipCount = 0;
        frameTotal.addAndGet(1);
        if (lastFaceFlag == newFlag) {
            if (listener != null) {
                listener.onFlagStable(newFlag);
            }
        } else {
            lastFaceFlag = newFlag;
        }
    }

    public boolean isFaceDetected() {
        return faceDetected;
    }

    /**
     * Ticks once a second for duration seconds, counting down remainingFrames as set by restart.
     * With fps 60, the first 50 ticks silently go from 60 to 10, the next ten report 10 down to 1,
     * and the next tick reports 0 and cancels the timer.
     */
    public final void setupCountdown(int duration) {
        countdownTimer = new CountDownTimer(duration * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                if (remainingFrames <= 0) {
                    listener.onCountdown(remainingFrames);
                    countdownTimer.cancel();
                } else if (remainingFrames > 0 && remainingFrames <= 10) {
                    listener.onCountdown(remainingFrames);
                    remainingFrames--;
                } else {
                    remainingFrames--;
                }
            }

            public void onFinish() {
            }
        };
    }

    /**
     * The listener must be set; onCountdown(-1) marks the end.
     */
    public void stop() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        listener.onCountdown(-1);
        ThreadUtils.getMainHandler().removeCallbacks(timeoutTask);
    }

    /**
     * The constructor already sets up tracing and the countdown, so the countdown length uses the
     * constructor's fps of 60, not a later setFps value.
     */
    public static class Builder {
        public FaceBehaviorTracker tracker;

        public Builder(com.didi.security.diaudio.AudioCheckState audioEngine) {
            this.tracker = new FaceBehaviorTracker(audioEngine);
            tracker.initBehaviorTrace();
            tracker.setupCountdown(tracker.fps);
        }

        public Builder setFps(int fps) {
            tracker.fps = fps;
            return this;
        }

        public Builder setKeyPointIntervalMs(int interval) {
            tracker.keyPointIntervalMs = interval;
            return this;
        }

        public Builder setBestFrameIndex(int frameCount) {
            tracker.bestFrameIndex = frameCount;
            return this;
        }

        /**
         * Both fields get the same value; build compares frameSkip against bestFrameIndex.
         */
        public Builder setSkipCount(int count) {
            tracker.frameSkip = count;
            tracker.skipLimit = count;
            return this;
        }

        public Builder setListener(FaceListener listener) {
            tracker.listener = listener;
            return this;
        }


        /**
         * Requires bestFrameIndex to be positive and frameSkip to be no larger than
         * bestFrameIndex.
         */
        public FaceBehaviorTracker build() {
            if (tracker.bestFrameIndex <= 0) {
                throw new RuntimeException("fps is 0 or less than 0");
            }
            if (tracker.frameSkip > tracker.bestFrameIndex) {
                throw new RuntimeException("frameSkip is larger than fps");
            }

            return tracker;
        }
    }

    /**
     * A non-static inner class, so each instance is tied to a tracker; qualityScore starts at 0.0.
     */
    public class BestFrame {
        public double qualityScore;
        public byte[] data;
        public int frameWidth;
        public int frameHeight;
    }

    /**
     * onFaceLost fires for each -1 frame, and onFlagStable comes from countSkip or onFlagChanged.
     * onFaceFlag is the throttled report of flag 0, and onFlagNotified covers 4 to 7 and 12.
     * onCountdown carries countdown values, and -1 on stop.
     */
    public interface FaceListener {
        void onFaceLost();

        void onFlagStable(int faceFlag);

        void onFaceFlag(int faceFlag);

        void onCountdown(int seconds);

        void onFlagNotified(int faceFlag);
    }
}
