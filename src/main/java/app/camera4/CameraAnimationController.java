/*
 * Holds the camera work that the animation thread pulls: a timed path list and a single snap
 * descriptor, both guarded by the path lock. animatePath and snapDescriptor fill them and wake the
 * thread, which reads them through the CameraDescriptorProvider methods. A snap always clears the
 * pending path, and peekDescriptor hands out each snap only once.
 */
package app.camera4;

import com.didi.hawaii.utils.HWSystem;
import com.didi.navi.core.auto.MapAutoCameraDescriptor;
import com.didi.navi.core.auto.OnMapAutoCameraExecutor;

import java.util.LinkedList;
import java.util.List;

/**
 * Feeds the camera animation thread: a path of descriptors spread over a duration, or one
 * descriptor shown at once.
 */
public class CameraAnimationController implements CameraDescriptorProvider {
    public final OnMapAutoCameraExecutor executor;
    public final PointReachedListener listener;
    public final LinkedList<MapAutoCameraDescriptor> path = new LinkedList<>();
    public MapAutoCameraDescriptor snap;
    /**
     * Replaced by startThread once the old thread has stopped.
     */
    public CameraAnimationThread thread;

    public CameraAnimationController(OnMapAutoCameraExecutor executor, PointReachedListener listener) {
        this.executor = executor;
        this.listener = listener;
        this.thread = new CameraAnimationThread(executor, this, listener);
    }

    /** Replaces the path: the descriptors are reached one after another within durationMs from now. */
    public void animatePath(List<MapAutoCameraDescriptor> descriptors, long durationMs) {
        // A null or empty list leaves the current path playing.
        if (descriptors == null || descriptors.isEmpty()) {
            return;
        }
        // One timestamp is taken for the whole batch so the end times are evenly spaced. For
        // example, three descriptors over 900 ms end at now+300, now+600 and now+900.
        long now = HWSystem.currentTime();
        synchronized (path) {
            path.clear();
            int count = descriptors.size();
            for (int i = 0; i < count; i++) {
                MapAutoCameraDescriptor descriptor = descriptors.get(i);
                // Multiplying before dividing puts the last end time exactly at now+durationMs.
                // The given descriptors are changed in place.
                descriptor.endTime = now + durationMs * (i + 1) / count;
                path.add(descriptor);
            }
        }
        thread.wakeUp();
    }

    /** Shows the descriptor at once, dropping the path not yet played. */
    public void snapDescriptor(MapAutoCameraDescriptor descriptor) {
        synchronized (path) {
            path.clear();
            snap = descriptor;
        }
        thread.wakeUp();
    }

    public void setFrameRate(int frameRate) {
        thread.setFrameRate(frameRate);
    }

    public void wakeUp() {
        thread.wakeUp();
    }

    public void reset() {
        synchronized (path) {
            path.clear();
            snap = null;
        }
        thread.reset();
    }

    /** Starts a new animation thread when the current one has stopped. */
    public void startThread() {
        // A thread that reports it is not running, or has ended, is replaced by a new one with the
        // same executor and listener.
        if (!thread.isRunning() || !thread.isAlive()) {
            thread = new CameraAnimationThread(executor, this, listener);
        }
    }

    @Override
    public boolean isReady() {
        synchronized (path) {
            // Ready only while a snap is waiting; a queued path alone does not count.
            return snap != null;
        }
    }

    @Override
    public MapAutoCameraDescriptor peekDescriptor() {
        synchronized (path) {
            MapAutoCameraDescriptor descriptor = snap;
            snap = null;
            return descriptor;
        }
    }

    @Override
    public MapAutoCameraDescriptor takeDescriptor() {
        synchronized (path) {
            return path.poll();
        }
    }

    @Override
    public boolean hasNewDescriptor() {
        synchronized (path) {
            return snap != null || !path.isEmpty();
        }
    }
}
