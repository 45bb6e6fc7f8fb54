// Stand-in for the map SDK's fade animation: from and to alpha.
package com.didi.map.outer.model.animation;

public class AlphaAnimation extends BaseAnimation {
    private final float fromAlpha;
    private final float toAlpha;

    public AlphaAnimation(float fromAlpha, float toAlpha) {
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
    }

    public float getFromAlpha() {
        return fromAlpha;
    }

    public float getToAlpha() {
        return toAlpha;
    }
}
