/*
 * A text view that forwards taps and long presses to a single Callback and pulses its alpha with
 * one reused animator. setSpeaker replaces the callback; a null callback turns both gestures into
 * no-ops.
 */
package com.peltelin.driver.message.widgets;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Play button of a voice message row: a tap plays the message, a long press loads its audio again;
 * while the message's voice task runs, the button pulses.
 */
public class Speaker extends AppCompatTextView {

    public interface Callback {
        void onReload();

        void onPlay();
    }

    private Callback callback;
    private ObjectAnimator animator;

    public Speaker(Context context) {
        this(context, null);
    }

    public Speaker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (callback != null) {
                callback.onPlay();
            }
        });
        setOnLongClickListener(v -> {
            if (callback != null) {
                callback.onReload();
            }
            // Returns true only when a callback exists, so without one the long press is not
            // consumed.
            return callback != null;
        });
    }

    public void setSpeaker(Callback callback) {
        this.callback = callback;
    }

    public boolean isAnimating() {
        // False before the first start and after a stop.
        return animator != null && animator.isRunning();
    }

    public void startAnimation() {
        if (animator == null) {
            // Created once, on the first start: alpha goes from 1 to 0.3 in 500 ms and back,
            // repeating until stopAnimation.
            animator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.3f);
            animator.setDuration(500);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
        }
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            // cancel leaves alpha wherever the pulse stopped, so it is reset to fully opaque, even
            // when no animator was ever created.
            animator.cancel();
        }
        setAlpha(1f);
    }
}
