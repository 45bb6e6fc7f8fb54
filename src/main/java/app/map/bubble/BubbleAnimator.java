/*
 * Animates a map marker's anchor point from one PointF to another over a given time with an
 * accelerate-decelerate curve, using PointFEvaluator to produce each frame's point. The most
 * recently started ValueAnimator is kept in the public field, so cancelAnimation stops only that
 * one.
 */
package app.map.bubble;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.didi.map.outer.model.BaseMarker;

public class BubbleAnimator {

    public ValueAnimator animator;

    public void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
        }
    }

    // 将底标从 wx 平移到 wy
    public void animateMove(final BaseMarker marker, final PointF wx,
                            PointF wy, AnimatorListenerAdapter listener, long timeLong) {
        // Equal points return before any animator is built, so the listener gets no callbacks and
        // the field keeps its previous animator; wx must not be null.
        if (wx.equals(wy)) {
            return;
        }
        animator = new ValueAnimator();
        animator.setDuration(timeLong);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());

        animator.setObjectValues(wx, wy);
        animator.setEvaluator(new PointFEvaluator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (marker != null && animation != null && animation.getAnimatedValue() != null) {
                    PointF curValue = (PointF) animation.getAnimatedValue();
                    marker.setAnchor(curValue);
                }
            }
        });
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }
}
