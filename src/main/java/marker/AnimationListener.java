/*
 * Joins the two animator interfaces in one abstract class: start and repeat do nothing, end and
 * cancel forward to no-argument hooks that subclasses may override, and onAnimationUpdate stays
 * abstract.
 */
package marker;

import android.animation.Animator;
import android.animation.ValueAnimator;

/**
 * One listener for an animator's frames and its end or cancel.
 */
public abstract class AnimationListener implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

    public void onAnimationEnd() {
    }

    public void onAnimationCancel() {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        onAnimationEnd();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        onAnimationCancel();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
