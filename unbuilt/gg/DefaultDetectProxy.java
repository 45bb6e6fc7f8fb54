/*
 * Drives a speech detector client and a keyword model manager through the states IDLE, CREATED,
 * INITIALIZED, STARTING and RUNNING, with ERROR set by a detector error. Client creation and init
 * run once on a single-thread executor. Start and params requests made before init succeeds wait
 * in pendingTasks, which is drained after init. A stop requested during STARTING waits in
 * pendingStops until the ready event sets RUNNING. feedPcm forwards audio only while RUNNING.
 * Detected words go to the result sink on the executor and to the file-name listener directly.
 * Subclasses hook in through onDetectStart and onDetectStop.
 */
package gg;

import android.content.Context;

import androidx.annotation.NonNull;

import audio.AudioRecordController;
import app.wakeup.ResultSink;

import com.didi.sdk.audiorecorder.speechdetect.kws.KwsModelManager;
import com.xiaoju.speechdetect.SpeechDetectClient;
import com.xiaoju.speechdetect.SpeechDetectStatusChangeListener;

import util.LogUtil;
import util.PublicKeyCipher;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONObject;

public class DefaultDetectProxy implements DetectProxy {

    public static final String TAG_PREFIX = "DefaultDetectProxy -> ";

    public final Context context;

    /**
     * Assigned on the executor thread and read by callers of start, stop and feedPcm, hence
     * volatile.
     */
    public volatile SpeechDetectClient detectClient;
    /**
     * A single reused instance, so enqueueUnique can find it: repeated start calls before init
     * leave exactly one entry.
     */
    public Runnable startPending;

    public Runnable stopPending;
    /**
     * Shared across calls, and setParams overwrites it, so only the latest params string is kept.
     */
    public UpdateParamsPending updateParamsPending;
    public AudioRecordController.FileNameListener resultListener;

    public volatile KwsModelManager kwsManager;

    public ResultSink sink;
    /**
     * Set once and never cleared, so initDetector schedules the init job at most once per proxy.
     */
    public boolean initRequested;

    /**
     * Also serves as the lock for its own contents and for the state re-checks in start and stop;
     * pendingStops likewise locks on itself.
     */
    public final List<Runnable> pendingTasks = new LinkedList<>();
    public final List<Runnable> pendingStops = new LinkedList<>();

    public final StatusListener statusListener = new StatusListener();

    /**
     * One thread runs the init job and every sink delivery, so these run one after another in
     * submission order.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new Thread(r, "didi-recorder-processor-" + "speech_detector");
        }
    });

    /**
     * Written from the executor, from detector callbacks and from callers, hence volatile.
     */
    public volatile int state = State.IDLE;

    public DefaultDetectProxy(Context context) {
        this.context = context;
    }

    @Override
    public void updateParams(String params) {
        // In ERROR nothing happens. In the active states the params are applied at once and also
        // queued; before init they are only queued.
        switch (state) {
            case State.INITIALIZED:
            case State.RUNNING:
            case State.STARTING:
                updateSpeechParams(params);
                // falls through: the params are also kept as a pending update
            case State.IDLE:
            case State.CREATED:
                if (updateParamsPending == null) {
                    updateParamsPending = new UpdateParamsPending();
                }
                updateParamsPending.setParams(params);
                // enqueueUnique moves an existing entry to the tail instead of adding a second
                // one.
                enqueueUnique(pendingTasks, updateParamsPending, pendingTasks);
                break;
        }
    }

    @Override
    public void feedPcm(byte[] src, int length) {
        if (state == State.RUNNING) {
            try {
                kwsManager.hundredfortysixkphkwqh(src, length);
                // Without a second audio source, EMPTY_FRAME and 0 are passed.
                detectClient.sendData(src, EMPTY_FRAME, 0);
            } catch (Exception e) {
                LogUtil.error(TAG_PREFIX + "handle8kPcmFrame exception. ", e);
            }
        }
    }

    @Override
    public void setResultListener(AudioRecordController.FileNameListener listener) {
        this.resultListener = listener;
        // If the manager does not exist yet, the stored listener is handed to it when init creates
        // it.
        if (kwsManager != null) {
            kwsManager.hundredfortysixokcrpmg(listener);
        }
    }

    /**
     * Empty hook, called when the ready event sets RUNNING.
     */
    public void onDetectStart() {

    }

    /**
     * Empty hook, called at the end of doStop.
     */
    public void onDetectStop() {

    }

    @Override
    public boolean isActive() {
        return state == State.RUNNING;
    }

    @Override
    public void setResultSink(ResultSink sink) {
        this.sink = sink;
    }

    /**
     * Static accessors and forwarders used by the inner classes below.
     */
    public static List getPendingTasks(DefaultDetectProxy proxy) {
        return proxy.pendingTasks;
    }

    public static Context getContext(DefaultDetectProxy proxy) {
        return proxy.context;
    }

    public static void runPendings(List pendings, Object sync) {
        runPendingTasks(pendings, sync);
    }

    public static void enqueueUpdate(List list, Runnable task, Object sync) {
        enqueueUnique(list, task, sync);
    }

    public static void applyParams(DefaultDetectProxy proxy, String params) {
        proxy.updateSpeechParams(params);
    }

    public static void performStop(DefaultDetectProxy proxy) {
        proxy.doStop();
    }

    private void updateSpeechParams(String params) {
        try {
            JSONObject json = new JSONObject(params);
            // Every params object gets the public key before it reaches the client.
            json.put("pub_key", PublicKeyCipher.publicKey);
            detectClient.updateParams(json);
        } catch (Exception e) {
            LogUtil.error(TAG_PREFIX + "Failed to updateSpeechDetectParams", e);
        }
    }

    public static ResultSink getSink(DefaultDetectProxy proxy) {
        return proxy.sink;
    }

    public static StatusListener getStatusListener(DefaultDetectProxy proxy) {
        return proxy.statusListener;
    }

    public static ExecutorService getExecutor(DefaultDetectProxy proxy) {
        return proxy.executor;
    }

    /**
     * At most one copy of a task stays in the list. Example: with [start, update], enqueueing
     * start gives [update, start].
     */
    public static void enqueueUnique(List<Runnable> list, Runnable task, Object sync) {
        synchronized (sync) {
            int index = list.indexOf(task);
            if (index != -1) {
                list.remove(index);
            }
            list.add(task);
        }
    }

    /**
     * The list is snapshotted and cleared before running, so a task that re-enqueues itself, as
     * UpdateParamsPending does, lands in the emptied list and is not rerun in this pass. Tasks run
     * while holding the lock, and Java monitors are reentrant, so they can enqueue on the same
     * list.
     */
    public static void runPendingTasks(List<Runnable> tasks, Object sync) {
        synchronized (sync) {
            if (!tasks.isEmpty()) {
                LinkedList<Runnable> copy = new LinkedList<>();
                copy.addAll(tasks);
                tasks.clear();
                for (Runnable runnable : copy) {
                    LogUtil.info(TAG_PREFIX, "runPendings : " + runnable.getClass().getName());
                    runnable.run();
                }
            }
        }
    }

    public static List getPendingStops(DefaultDetectProxy proxy) {
        return proxy.pendingStops;
    }

    private void initDetector() {
        if (initRequested) {
            return;
        }
        initRequested = true;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                detectClient = SpeechDetectClient.newInstance(context);
                kwsManager = new KwsModelManager(getContext(DefaultDetectProxy.this));
                kwsManager.hundredfortysixokcrpmg(resultListener);
                LogUtil.info(TAG_PREFIX, "init -> create instance finish");
                // CREATED is set before init, so start calls made during init only queue their
                // work.
                state = State.CREATED;
                int resultCode = detectClient.init(getStatusListener(DefaultDetectProxy.this), null);
                kwsManager.hundredfortysixiwwau();
                LogUtil.info(TAG_PREFIX, "init finish, resultCode = " + resultCode);
                // On a nonzero result the state stays CREATED and pendingTasks is not drained.
                if (resultCode == 0) {
                    state = State.INITIALIZED;
                    // Draining under the pendingTasks lock runs the queued StartDetectPending,
                    // which moves the state to STARTING.
                    runPendings(getPendingTasks(DefaultDetectProxy.this), getPendingTasks(DefaultDetectProxy.this));
                }
            }
        });
    }

    public final void doStop() {
        // Setting INITIALIZED first stops feedPcm from forwarding before the client is stopped,
        // and lets a later start go straight to startDetect.
        state = State.INITIALIZED;
        detectClient.stopDetect();
        kwsManager.hundredfortysixnrvgrj();
        onDetectStop();
    }

    @Override
    public void start() {
        LogUtil.info(TAG_PREFIX, "startDetect : mState = " + state);
        switch (state) {
            case State.IDLE:
            case State.CREATED:
                synchronized (pendingTasks) {
                    // Init may have finished and drained the queue since the state was read.
                    if (state != State.IDLE && state != State.CREATED) {
                        // The recursive call re-dispatches on the state that init has since set.
                        start();
                        break;
                    }
                    if (startPending == null) {
                        startPending = new StartDetectPending();
                    }
                    enqueueUnique(pendingTasks, startPending, pendingTasks);
                }
                // In CREATED the init job is already running and will drain the queue itself.
                if (state == State.IDLE) {
                    initDetector();
                }
                break;
            case State.INITIALIZED:
                // RUNNING is reached only when the ready event arrives.
                state = State.STARTING;
                detectClient.startDetect(null, statusListener);
                kwsManager.hundredfortysixgcpxzktgj();
                break;
            // Already starting or running, so nothing to do. ERROR has no case and is ignored too.
            case State.STARTING:
            case State.RUNNING:
                break;
        }
    }

    @Override
    public void stop() {
        LogUtil.info(TAG_PREFIX, "performStopDetect : mState = " + state);
        switch (state) {
            // Detection has not begun yet, so stopping only cancels a queued start.
            case State.CREATED:
            case State.INITIALIZED:
                synchronized (pendingTasks) {
                    // A queued start may have run since the state was read.
                    if (state == State.STARTING || state == State.RUNNING) {
                        stop();
                        break;
                    }
                    if (startPending != null) {
                        pendingTasks.remove(startPending);
                    }
                }
                break;
            case State.IDLE:
                break;
            case State.STARTING:
                // The client cannot be stopped yet; the queued stop runs when the ready event
                // drains pendingStops.
                if (stopPending == null) {
                    stopPending = new StopDetectPending();
                }
                enqueueUnique(pendingStops, stopPending, pendingStops);
                break;
            case State.RUNNING:
                doStop();
                break;
        }
    }

    /**
     * Consecutive values from 0 to 5, in lifecycle order.
     */
    public interface State {
        int IDLE = 0;
        int CREATED = IDLE + 1;
        int INITIALIZED = CREATED + 1;
        int STARTING = INITIALIZED + 1;
        int RUNNING = STARTING + 1;
        int ERROR = RUNNING + 1;
    }

    public class StartDetectPending implements Runnable {

        @Override
        public void run() {
            LogUtil.info(TAG_PREFIX, "StartDetectPending -> run");
            // Sets STARTING, so state holds there until the ready event arrives.
            state = State.STARTING;
            detectClient.startDetect(null, getStatusListener(DefaultDetectProxy.this));
            kwsManager.hundredfortysixgcpxzktgj();
        }
    }

    public class StopDetectPending implements Runnable {

        @Override
        public void run() {
            LogUtil.info(TAG_PREFIX, "StopDetectPending -> run");
            performStop(DefaultDetectProxy.this);
        }
    }

    public class UpdateParamsPending implements Runnable {

        public String params;

        public void setParams(String params) {
            this.params = params;
        }

        @Override
        public void run() {
            LogUtil.info(TAG_PREFIX, "UpdateParamsPending -> run");
            applyParams(DefaultDetectProxy.this, params);
            enqueueUpdate(getPendingTasks(DefaultDetectProxy.this), this, getPendingTasks(DefaultDetectProxy.this));
        }
    }

    public class StatusListener implements SpeechDetectStatusChangeListener {
        @Override
        public void onError(int i, int i1, Object o) {
            LogUtil.info(TAG_PREFIX, "detector error: " + i + ",  " + i1 + ",  " + o);

            state = State.ERROR;
            // Drops queued tasks; pendingStops is left as it is.
            getPendingTasks(DefaultDetectProxy.this).clear();
        }

        @Override
        public void onEventStatusChange(int i, final Object o) {
            switch (i) {
                // detector ready
                case 20000:
                    LogUtil.info(TAG_PREFIX, "detector is ready to detect");
                    state = State.RUNNING;
                    onDetectStart();
                    // A stop requested during STARTING runs here, right after onDetectStart.
                    runPendings(getPendingStops(DefaultDetectProxy.this), getPendingStops(DefaultDetectProxy.this));
                    break;
                // words detected
                case 20001:
                    LogUtil.info(TAG_PREFIX, "words detected: ", o.toString());
                    if (getSink(DefaultDetectProxy.this) != null) {
                        // The sink runs on the executor thread rather than on the detector's
                        // callback thread.
                        getExecutor(DefaultDetectProxy.this).execute(new Runnable() {
                            @Override
                            public void run() {
                                getSink(DefaultDetectProxy.this).onResult(o);
                            }
                        });
                    }
                    if (resultListener != null) {
                        resultListener.onFileNameReady(o.toString());
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
