/*
 * Animator listener base that records whether an animation is running and whether it was
 * cancelled. Overrides of start and cancel must call super to keep both flags right. The end
 * callback is final, so subclasses hook it through onEnd.
 */
package j60;

import android.animation.Animator;

import androidx.annotation.CallSuper;

public abstract class TrackingAnimatorListener implements Animator.AnimatorListener {

    public boolean running = false;
    public boolean cancelled = false;

    @CallSuper
    @Override public void onAnimationCancel(Animator animator) {
        cancelled = true;
    }

    @Override public final void onAnimationEnd(Animator animator) {
        onEnd(animator);
        // Cleared after onEnd, so onEnd still sees running as true.
        running = false;
    }

    @Override public void onAnimationRepeat(Animator animator) {
    }

    @CallSuper
    @Override public void onAnimationStart(Animator animator) {
        cancelled = false;
        running = true;
    }

    /**
     * Called from {@link #onAnimationEnd(Animator)} before the running flag is cleared.
     *
     * @param animator the animation that ended
     */
    public void onEnd(Animator animator) {
    }

    /**
     * Turns false as soon as cancel fires, even before the end callback arrives.
     */
    public boolean isActive() {
        return running && !cancelled;
    }
}
