/*
 * Plain holder whose fields start null and 0, so a fresh instance reads as no match.
 */
package app.navigation3;

import com.didi.map.outer.model.LatLng;

/**
 * The engine's match of a point onto a route or section: the matched point (null when none), the
 * route point index and the offset past it.
 */
public class MatchResult {
    public LatLng matchedPoint;
    public int coorIndex;
    public double shapeOffset;
}
