/*
 * Drives the map's navigation camera. The executor turns each descriptor into one animateCamera
 * call and remembers it, so getContextParam can give the thread the current camera state to start
 * from. The public calls map onto the controller: startAnimation resumes the thread and plays a
 * path, and setDescriptor jumps. The cancel, clear and stop calls all reset the queue; clear also
 * forgets the last descriptor, and stop also ends the thread.
 */
package app.camera4;

import com.didi.hawaii.utils.HWSystem;
import com.didi.map.outer.model.NavAnimator;
import com.didi.map.outer.model.animation.BaseAnimation;
import com.didi.navi.core.auto.MapAutoCameraDescriptor;
import com.didi.navi.core.auto.OnMapAutoCameraExecutor;

import java.util.List;

/**
 * Moves the map's navigation camera along descriptors, frame by frame on the animation thread.
 */
public class CameraAnimator extends CameraAnimationController {

    /** Applies descriptors to the map's navigation animator and remembers the last one. */
    public static final class NavAnimatorExecutor implements OnMapAutoCameraExecutor {
        public final NavAnimator navAnimator;
        public MapAutoCameraDescriptor last;

        public NavAnimatorExecutor(NavAnimator navAnimator) {
            this.navAnimator = navAnimator;
        }

        @Override
        public void executeAction(MapAutoCameraDescriptor descriptor, BaseAnimation.AnimationListener listener) {
            // A descriptor without a center, or a missing animator, is skipped and leaves last
            // unchanged.
            if (descriptor != null && descriptor.center != null && navAnimator != null) {
                navAnimator.animateCamera(true, descriptor.center, descriptor.rotateAngle, 0f, descriptor.scale, 0f);
                last = descriptor;
            }
            // The end is reported at once, also for a skipped descriptor; the progress of
            // animateCamera is not waited for.
            listener.onAnimationEnd();
        }

        @Override
        public void checkParam(MapAutoCameraDescriptor descriptor) {
        }

        @Override
        public MapAutoCameraDescriptor getContextParam() {
            // Before any descriptor has run, only endTime is set, and the other fields keep their
            // defaults.
            MapAutoCameraDescriptor descriptor = new MapAutoCameraDescriptor();
            if (last != null) {
                descriptor.center = last.center;
                descriptor.rotateAngle = last.rotateAngle;
                descriptor.scale = last.scale;
                descriptor.index = last.index;
            }
            // endTime is always the current time, not the end time of last.
            descriptor.endTime = HWSystem.currentTime();
            return descriptor;
        }
    }

    public CameraAnimator(NavAnimator navAnimator, PointReachedListener listener) {
        super(new NavAnimatorExecutor(navAnimator), listener);
    }

    public void startAnimation(List<MapAutoCameraDescriptor> descriptors, long durationMs) {
        thread.resumeThread();
        animatePath(descriptors, durationMs);
    }

    public void setDescriptor(MapAutoCameraDescriptor descriptor) {
        snapDescriptor(descriptor);
    }

    /** Frames drawn per second while moving. */
    public void setStep(int step) {
        setFrameRate(step);
    }

    public void pauseAnimation() {
        thread.pause();
    }

    public void resumeAnimation() {
        thread.resumeThread();
    }

    public void cancelAnimation() {
        reset();
    }

    public void clearAnimation() {
        reset();
        ((NavAnimatorExecutor) executor).last = null;
    }

    public void stopAnimation() {
        reset();
        // The queue is emptied before the thread is told to end. startThread can replace the
        // thread once it reports that it has stopped.
        thread.terminate();
    }

    /** A path or a jump is still to be played. */
    public boolean isAnimating() {
        // Also true while the thread still holds a descriptor it has taken, not only while work is
        // queued.
        return hasNewDescriptor() || thread.currentDescriptor != null;
    }

    /** The animation thread runs and is not paused. */
    public boolean isMoving() {
        return thread.isActive();
    }
}
