// Stand-in for the map SDK's marker rotation animation: from and to angle.
package com.didi.map.outer.model.animation;

public class RotateAnimation extends BaseAnimation {
    private final float fromAngle;
    private final float toAngle;

    public RotateAnimation(float fromAngle, float toAngle) {
        this.fromAngle = fromAngle;
        this.toAngle = toAngle;
    }

    public float getFromAngle() {
        return fromAngle;
    }

    public float getToAngle() {
        return toAngle;
    }
}
