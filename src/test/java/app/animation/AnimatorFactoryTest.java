/*
 * Converts a map AnimationSet holding an alpha and a rotate animation into an Android AnimatorSet
 * through AnimatorFactory.createAnimator. The set has no duration of its own, so it takes
 * AnimatorFactory.DEFAULT_DURATION. Its child animators keep the order they were added in, each an
 * ObjectAnimator on its own property.
 */
package app.animation;

import static org.junit.Assert.assertEquals;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import com.didi.map.outer.model.animation.AlphaAnimation;
import com.didi.map.outer.model.animation.AnimationSet;
import com.didi.map.outer.model.animation.RotateAnimation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Map marker animations become Android animators: each kind its property, an unset duration the default. */
@RunWith(RobolectricTestRunner.class)
public class AnimatorFactoryTest {

    @Test
    public void aSetOfMarkerAnimationsPlaysEachOnItsPropertyWithTheDefaultDuration() {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new AlphaAnimation(0f, 1f));
        RotateAnimation rotate = new RotateAnimation(0f, 90f);
        // The rotate's own 300 ms does not change the outer set's duration, which the assertion
        // below still expects to be the default.
        rotate.setDuration(300);
        set.addAnimation(rotate);

        AnimatorSet animator = (AnimatorSet) AnimatorFactory.createAnimator(set);

        assertEquals(AnimatorFactory.DEFAULT_DURATION, animator.getDuration());
        assertEquals(2, animator.getChildAnimations().size());
        Animator first = animator.getChildAnimations().get(0);
        Animator second = animator.getChildAnimations().get(1);
        assertEquals("alpha", ((ObjectAnimator) first).getPropertyName());
        // Rotation is animated on a property named "angle", while alpha keeps the name "alpha".
        assertEquals("angle", ((ObjectAnimator) second).getPropertyName());
    }
}
