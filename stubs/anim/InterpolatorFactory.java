// Stand-in for the map SDK's animation interpolators: hands out the default ease-in-out curve.
package anim;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

public class InterpolatorFactory {
    private static final InterpolatorFactory INSTANCE = new InterpolatorFactory();
    private final Interpolator defaultInterpolator = new AccelerateDecelerateInterpolator();

    public static InterpolatorFactory getInstance() {
        return INSTANCE;
    }

    public Interpolator getDefaultInterpolator() {
        return defaultInterpolator;
    }
}
