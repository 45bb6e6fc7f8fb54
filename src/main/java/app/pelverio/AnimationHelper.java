/*
 * Builds a spinner animation that turns a view once about its own centre every 1500 ms, endlessly
 * and at constant speed.
 */
package app.pelverio;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class AnimationHelper {

    public static Animation createRotateAnimation() {
        LinearInterpolator lin = new LinearInterpolator();
        // Both pivots are half the view's own size, so it spins in place.
        Animation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1500);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(lin);
        return animation;
    }
}
