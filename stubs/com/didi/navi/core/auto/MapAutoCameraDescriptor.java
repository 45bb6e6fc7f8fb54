// Stand-in for the navigation SDK's auto-camera descriptor: where the camera looks, its angle, level and when it gets there.
package com.didi.navi.core.auto;

import com.didi.map.outer.model.LatLng;

public class MapAutoCameraDescriptor {
    public LatLng center;
    /** Route point the camera stands at, -1 when off the route. */
    public int index = -1;
    /** Route point the camera is moving towards. */
    public int targetIndex = -1;
    public float rotateAngle;
    public float scale;
    /** Time (ms) at which the camera reaches this state. */
    public long endTime;

    @Override
    public String toString() {
        return "MapAutoCameraDescriptor{center=" + center + ", index=" + index + ", targetIndex=" + targetIndex
                + ", rotateAngle=" + rotateAngle + ", scale=" + scale + ", endTime=" + endTime + '}';
    }
}
