// Stand-in for the map SDK's set of marker animations played together, optionally sharing the set's interpolator.
package com.didi.map.outer.model.animation;

import java.util.ArrayList;
import java.util.List;

public class AnimationSet extends BaseAnimation {
    private final boolean shareInterpolator;
    private final List<Animation> animations = new ArrayList<>();

    public AnimationSet(boolean shareInterpolator) {
        this.shareInterpolator = shareInterpolator;
    }

    public void addAnimation(Animation animation) {
        animations.add(animation);
    }

    public boolean isInterpolatorShared() {
        return shareInterpolator;
    }

    public List<Animation> getAnimations() {
        return animations;
    }
}
