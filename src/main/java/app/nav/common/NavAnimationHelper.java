/*
 * Starts animators so that a restarted animation runs only for the share of time that was left
 * when the previous one was cancelled. The interpolator records the remaining fraction on every
 * frame, cancelAnimator copies it into durationScale, and configureAnimator multiplies the next
 * duration by it. The end listener fires only for animations that finish without a cancel.
 */
package app.nav.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.animation.DecelerateInterpolator;

public class NavAnimationHelper {
    public static final String TAG = "NavAnimationHelper"; 
    /**
     * Fraction of the current animation still to run, equal to 1 minus the latest interpolator
     * input.
     */
    public float interpolationProgress = 1;
    public float durationScale = 1;

    public interface EndListener {
        void onAnimationEnd();
    }
    
    public interface AnimatorProvider {
        Animator createAnimator(boolean isRestart);
    }

    public final void configureAnimator(Animator animator, long duration, final EndListener listener) {
        animator.setInterpolator(new DecelerateInterpolator() {
            @Override
            public float getInterpolation(float input) { 
                // The input is the linear time fraction, so this measures remaining time, not
                // decelerated distance.
                interpolationProgress = 1 - input;
                return super.getInterpolation(input);
            };
        });
        
        animator.addListener(new AnimatorListenerAdapter() {
            // Android calls onAnimationEnd after a cancel as well, so this flag keeps the listener
            // from firing on a cancel.
            private boolean cancelled = false;
            
            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }
            
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled)
                    listener.onAnimationEnd();
            }
            
            @Override
            public void onAnimationStart(Animator animator) {
                // Resets the flag so an animator that is started again can report its end.
                cancelled = false;
            }
        });
        
        // 根据时间进度修正动画的时间
        duration *= durationScale;
        // Example: duration 400 ms cancelled 30% in gives durationScale 0.7, so the restart runs
        // 280 ms. durationScale is reset to 1 only by a new start.
        animator.setDuration(duration);
    }

    public final void cancelAnimator(Animator animator) {
        if (animator.isStarted()) {
            animator.cancel();
            // Taken only when the animator was started, otherwise durationScale keeps its previous
            // value.
            durationScale = interpolationProgress;
        }
    }

    /**
     * Pass the running animator, or null for a fresh start. The returned animator is configured
     * but not started.
     */
    public Animator startAnimation(long duration, Animator animator, AnimatorProvider animatorProvider, EndListener listener) {
        Animator animator1 = null;
        if (animator != null) {
            cancelAnimator(animator);
            AppLogger.logInfo(TAG, "cancel and restart");
            animator1 = animatorProvider.createAnimator(true);
        } else {
            AppLogger.logInfo(TAG, "new start");
            durationScale = 1;
            animator1 = animatorProvider.createAnimator(false);
        }
        configureAnimator(animator1, duration, listener);
        return animator1;
    }
}
