// Stand-in for the passenger route engine's native helpers: the shape offset between two points in metres; section matching needs the native core, so nothing is matched (-1, result untouched).
package com.didi.hawiinav.core.engine.car;

import android.graphics.Point;

import com.didi.map.outer.model.LatLng;

import java.util.List;

import app.navigation3.MatchResult;

public class PassengerCarEngineJNI {
    public static int computeShapeOffset(LatLng p1, LatLng p2) {
        int[] result = new int[1];
        new EnlargeCalculator().computeDistance(0, 0, p1, 0, 0, p2, result);
        return result[0];
    }

    public static long matchWithPointToSection(List<Point> coords, Point point, MatchResult result) {
        return -1;
    }
}
