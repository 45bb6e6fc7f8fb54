// Stand-in for the vendor-neutral map layer's element animation: duration and interpolator kept as state.
package com.didi.common.map.model.animation;

import android.view.animation.Interpolator;

public abstract class Animation {
    private long duration;
    private Interpolator interpolator;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }
}
