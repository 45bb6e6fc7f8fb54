// Stand-in for the map SDK's navigation animator: the last car position, heading and camera request are kept as state (no frames are drawn).
package com.didi.map.outer.model;

import java.util.List;

public class NavAnimator {
    private LatLng carPosition;
    private float heading;
    private int mode;
    private LatLng cameraCenter;
    private List<LatLng> followPoints;

    /** Places the car at once. */
    public void placeCar(LatLng position, float heading) {
        this.carPosition = position;
        this.heading = heading;
    }

    /** Sets the animation mode. */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /** Animates the camera to a centre with rotation, skew and level. */
    public void animateCamera(boolean animate, LatLng center, float rotate, float skew, float level, float duration) {
        this.cameraCenter = center;
    }

    /** Animates the camera following the route points up to a target. */
    public void animateCameraAlongRoute(boolean animate, float rotate, float skew, float level, float carAngle, float duration,
            List<LatLng> points, int fromIndex, int toIndex, LatLng target) {
        this.followPoints = points;
        this.cameraCenter = target;
    }
}
