// Stand-in for the passenger route engine's native helpers: the shape offset between two points in metres.
package com.didi.hawiinav.core.engine.car;

import com.didi.map.outer.model.LatLng;

public class PassengerCarEngineJNI {
    public static int computeShapeOffset(LatLng p1, LatLng p2) {
        int[] result = new int[1];
        new EnlargeCalculator().computeDistance(0, 0, p1, 0, 0, p2, result);
        return result[0];
    }
}
