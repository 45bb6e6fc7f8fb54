/*
 * Runs a 300 ms integer ValueAnimator and forwards its start, each animated value and its end to
 * an AnimationCallback. The animator is already started when it is returned, so the caller gets a
 * running animator it can cancel. A null callback turns every listener into a no-op.
 */
package app.media;

import android.animation.Animator;
import android.animation.ValueAnimator;

public class AnimatorUtil {

    public static final int ANIMATION_DURATION_MS = 300;

    /**
     * 执行整数属性值的动画
     *
     * @param start    开始值
     * @param end      结束值
     * @param callback 回调函数
     */
    public static ValueAnimator animateInt(int start, int end, final AnimationCallback callback) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(ANIMATION_DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (callback != null) {
                    // Values run from start to end, for example 0 to 100 over 300 ms, and arrive
                    // boxed, so they are unboxed here.
                    int animatedValue = (int) animation.getAnimatedValue();
                    callback.onUpdate(animatedValue);
                }
            }
        });
        // Cancel and repeat do nothing here, but Android still calls onAnimationEnd after a
        // cancel, so callback.onEnd runs in that case too.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null) {
                    callback.onEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        animator.start();
        return animator;
    }
}
