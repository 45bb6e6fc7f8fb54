package animation;

import android.animation.FloatEvaluator;

/**
 * Shared evaluators of the map animations.
 */
public class AnimationConfig {
    /** Tweens a float (e.g. a marker's bearing) linearly. */
    public static final FloatEvaluator floatEvaluator = new FloatEvaluator();
}
