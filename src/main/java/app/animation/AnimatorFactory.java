/*
 * Turns the map SDK's overlay animation descriptions (alpha, rotate, scale, translate and sets of
 * them) into Android property animators. Every single animator is an ObjectAnimator from
 * createObjectAnimator, which fixes the interpolator, duration and property name. The typed
 * helpers then add start and end values, and for PointF and LatLng values they also add an
 * evaluator. createAnimator dispatches on the description's runtime type, and
 * createAnimatorSetFromParams calls it again for each child, so nested sets become nested
 * AnimatorSets. No target is set here, so an object with setters matching scale, alpha, angle or
 * position must be attached before the animators run.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.PointF;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.animation.AlphaAnimation;
import com.didi.map.outer.model.animation.Animation;
import com.didi.map.outer.model.animation.AnimationSet;
import com.didi.map.outer.model.animation.RotateAnimation;
import com.didi.map.outer.model.animation.ScaleAnimation;
import com.didi.map.outer.model.animation.TranslateAnimation;

import java.util.List;

import app.navigation2.LatLngEvaluator;
import app.map.bubble.PointFEvaluator;

public final class AnimatorFactory {

    /**
     * Fallback length in milliseconds, used whenever a requested duration is zero or negative.
     */
    public static final long DEFAULT_DURATION = 1500;
    /**
     * One shared instance used by every *Default method and as the set fallback; because it is not
     * final, reassigning it changes all later default calls.
     */
    public static Interpolator DEFAULT_INTERPOLATOR = new LinearInterpolator();

    public static Animator createScaleAnimatorDefault(float fromX, float toX, float fromY, float toY, long duration) {
        return createScaleAnimator(fromX, toX, fromY, toY, duration, DEFAULT_INTERPOLATOR);
    }

    public static Animator createScaleAnimator(float fromX, float toX, float fromY, float toY, long duration, Interpolator interpolator) {
        return createPointFAnimator("scale", fromX, toX, fromY, toY, duration, interpolator);
    }

    /**
     * Packs the two ranges into PointF endpoints so one animator drives both axes: fromX 1, toX 2,
     * fromY 1, toY 0.5 animates from PointF(1, 1) to PointF(2, 0.5). ObjectAnimator has no
     * built-in evaluator for arbitrary objects, so one must be set.
     */
    public static Animator createPointFAnimator(@NonNull String propertyName, float fromX, float toX, float fromY, float toY, long duration, Interpolator interpolator) {
        ObjectAnimator obj = createObjectAnimator(propertyName, duration, interpolator);
        obj.setObjectValues(new PointF(fromX, fromY), new PointF(toX, toY));
        obj.setEvaluator(new PointFEvaluator());
        return obj;
    }

    public static Animator createAlphaAnimatorDefault(float fromValue, float toValue, long duration){
        return createAlphaAnimator(fromValue, toValue, duration, DEFAULT_INTERPOLATOR);
    }

    public static Animator createAlphaAnimator(float fromValue, float toValue, long duration, Interpolator interpolator){
        return createFloatAnimator("alpha", fromValue, toValue, duration, interpolator);
    }

    /**
     * setFloatValues uses the animator's built-in float interpolation, so unlike the PointF and
     * LatLng variants no evaluator is set.
     */
    public static Animator createFloatAnimator(@NonNull String propertyName, float fromValue, float toValue, long duration, Interpolator interpolator){
        ObjectAnimator objectAnimator = createObjectAnimator(propertyName, duration, interpolator);
        objectAnimator.setFloatValues(fromValue, toValue);
        return objectAnimator;
    }

    public static Animator createAngleAnimatorDefault(float from, float to, long duration){
        return createAngleAnimator(from, to, duration, DEFAULT_INTERPOLATOR);
    }

    /**
     * Angles are interpolated linearly as given, so 350 to 10 runs backwards through 340 rather
     * than wrapping forward by 20.
     */
    public static Animator createAngleAnimator(float from, float to, long duration, Interpolator interpolator){
        return createFloatAnimator("angle", from, to, duration, interpolator);
    }

    public static Animator createPositionAnimatorDefault(@NonNull LatLng from, @NonNull LatLng to, long duration){
        return createPositionAnimator(from, to, duration, DEFAULT_INTERPOLATOR);
    }

    public static Animator createPositionAnimator(@NonNull LatLng from, @NonNull LatLng to, long duration, Interpolator interpolator){
        return createLatLngAnimator("position", from, to, duration, interpolator);
    }

    /**
     * The LatLng endpoints need their own evaluator for the same reason as the PointF ones.
     */
    public static Animator createLatLngAnimator(@NonNull String propertyName, @NonNull LatLng from, @NonNull LatLng to, long duration, Interpolator interpolator){
        ObjectAnimator objectAnimator = createObjectAnimator(propertyName, duration, interpolator);
        objectAnimator.setObjectValues(from, to);
        objectAnimator.setEvaluator(new LatLngEvaluator());
        return objectAnimator;
    }

    /**
     * Type checks run in a fixed order; any other Animation subclass, or null, yields null, so
     * callers must check the result.
     */
    public static Animator createAnimator(Animation helper){
        if (helper instanceof AlphaAnimation){
            return createAlphaFromParams(helper);
        }else if (helper instanceof RotateAnimation){
            return createAngleFromParams(helper);
        }else if (helper instanceof ScaleAnimation){
            return createScaleFromParams(helper);
        }else if (helper instanceof TranslateAnimation){
            return createTranslateAnimator(helper);
        }else if (helper instanceof AnimationSet){
            return createAnimatorSetFromParams(helper);
        }
        return null;
    }

    /**
     * Base for every non-set animator: a duration of 0 or -200 becomes 1500 ms while 300 stays
     * 300, and the interpolator is stored as given, even when it is null.
     */
    @NonNull
    public static ObjectAnimator createObjectAnimator(@NonNull String propertyName, long duration, Interpolator interpolator) {
        ObjectAnimator objectAnimator = new ObjectAnimator();
        objectAnimator.setInterpolator(interpolator);
        duration = duration > 0 ? duration : DEFAULT_DURATION;
        objectAnimator.setDuration(duration);
        objectAnimator.setPropertyName(propertyName);
        return objectAnimator;
    }

    @NonNull
    public static Animator createAnimatorSetFromParams(Animation helper) {
        AnimationSet animatorSet = (AnimationSet) helper;
        final long duration = animatorSet.getDuration();
        boolean attachSetInterpolator = animatorSet.isInterpolatorShared();
        Interpolator setInterpolator = animatorSet.getInterpolator();

        AnimatorSet set = new AnimatorSet();
        set.setDuration(duration > 0 ? duration : DEFAULT_DURATION);
        if (attachSetInterpolator){
            set.setInterpolator(setInterpolator != null ? setInterpolator : DEFAULT_INTERPOLATOR);
        }

        // With a shared interpolator the children drop their own and follow the set's
        List<Animation> values = animatorSet.getAnimations();
        for (Animation child : values){
            Animator animator = createAnimator(child);
            if (attachSetInterpolator){
                animator.setInterpolator(null);
            }
            // Each child gets its own play call with no before, after or with links, so all
            // children start together when the set starts.
            set.play(animator);
        }
        return set;
    }

    @NonNull
    public static Animator createTranslateAnimator(Animation object) {
        TranslateAnimation translate = (TranslateAnimation) object;
        LatLng from = translate.getLatLngFrom();
        LatLng to = translate.getLatLngTo();
        final long duration = object.getDuration();
        Interpolator interpolator = object.getInterpolator();
        return createPositionAnimator(from, to, duration, interpolator);
    }

    @NonNull
    public static Animator createAlphaFromParams(Animation object){
        AlphaAnimation alpha = (AlphaAnimation) object;
        float fromValue = alpha.getFromAlpha();
        float toValue = alpha.getToAlpha();
        long duration = object.getDuration();
        Interpolator interpolator = object.getInterpolator();
        return createAlphaAnimator(fromValue, toValue, duration, interpolator);
    }

    @NonNull
    public static Animator createAngleFromParams(Animation object){
        RotateAnimation alpha = (RotateAnimation) object;
        float fromValue = alpha.getFromAngle();
        float toValue = alpha.getToAngle();
        long duration = object.getDuration();
        Interpolator interpolator = object.getInterpolator();
        return createAngleAnimator(fromValue, toValue, duration, interpolator);
    }

    @NonNull
    public static Animator createScaleFromParams(Animation object){
        ScaleAnimation alpha = (ScaleAnimation) object;
        float fromX = alpha.getFromX();
        float toX = alpha.getToX();
        float fromY = alpha.getFromY();
        float toY = alpha.getToY();
        long duration = object.getDuration();
        Interpolator interpolator = object.getInterpolator();
        return createScaleAnimator(fromX, toX, fromY, toY, duration, interpolator);
    }

}
