// Stand-in for the map element SDK's shared animation curve: one ease-out interpolator.
package interpolator;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;

public class InterpolatorProvider {
    private static final InterpolatorProvider INSTANCE = new InterpolatorProvider();
    private final TimeInterpolator interpolator = new DecelerateInterpolator();

    public static InterpolatorProvider getInstance() {
        return INSTANCE;
    }

    public TimeInterpolator getInterpolator() {
        return interpolator;
    }
}
