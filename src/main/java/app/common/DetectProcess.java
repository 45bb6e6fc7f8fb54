/*
 * Keeps the state of one detection flow behind a lazily created singleton. Each detectWithCallback
 * call counts a start, records the guide type and count in the static event parameters and reports
 * ready at once. detectImage always answers with the algorithm error. destroy clears the
 * parameters and drops the singleton, so the next getInstance builds a fresh instance with a zero
 * count.
 */
package app.common;

import app.detect4.ResponseCallback;
import re.ErrorCode;

import java.util.HashMap;
import java.util.Map;

/**
 * Plain stand-in for the on-device detection engine (camera frames to the detector): there is no
 * detector here, so a detection start reports the camera as ready and the process only keeps
 * its own state for the end-of-flow event.
 */
public class DetectProcess {

    public static final String EVENT_NAME = "jalnovel_detect_process_end";

    /** Status reported to a {@link StartCallback} when detection is ready. */
    public static final int STATUS_READY = 0;

    /**
     * volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile DetectProcess instance;
    /**
     * Static and guarded by the class lock; it keeps its values across instances until destroy
     * clears it.
     */
    private static final Map<String, Object> eventParams = new HashMap<>();

    /**
     * Counts starts for this instance only, so it returns to zero only through a new instance
     * after destroy.
     */
    private int startCount;

    /** Told how starting the detection went: 0 ready, other values an error, with a message. */
    public interface StartCallback {
        void onStatus(int status, String message);
    }

    public static DetectProcess getInstance() {
        if (instance == null) {
            synchronized (DetectProcess.class) {
                if (instance == null) {
                    instance = new DetectProcess();
                }
            }
        }
        return instance;
    }

    public static String getEventName() {
        return EVENT_NAME;
    }

    /** The parameters of the end-of-flow event: how often detection started in this flow. */
    public static synchronized Map<String, Object> getEventParams() {
        return new HashMap<>(eventParams);
    }

    public synchronized void detectWithCallback(int guideType, StartCallback callback) {
        startCount++;
        // The class lock is taken too, because eventParams is static and getEventParams and
        // destroy guard it with that lock. This method and destroy both take the instance lock
        // before the class lock, so they cannot deadlock each other.
        synchronized (DetectProcess.class) {
            eventParams.put("guide_type", guideType);
            eventParams.put("start_count", startCount);
        }
        if (callback != null) {
            callback.onStatus(STATUS_READY, "ready");
        }
    }

    /**
     * There is no detector to judge a single image, so the image is refused with the algorithm
     * error and the flow takes its error path.
     */
    public void detectImage(byte[] image, int orientation, String tips, ResponseCallback callback) {
        if (callback != null) {
            callback.onError(ErrorCode.ALGORITHM_ERROR);
        }
    }

    /**
     * Ends the flow: the process stops and is dropped, so the next flow starts fresh.
     */
    public synchronized void destroy() {
        synchronized (DetectProcess.class) {
            eventParams.clear();
            // Only the current singleton clears the field, so destroying an instance that was
            // already replaced leaves the new one in place.
            if (instance == this) {
                instance = null;
            }
        }
    }
}
