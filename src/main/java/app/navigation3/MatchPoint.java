/*
 * Mutable result of matching a location fix to a route, holding raw, snapped and attached
 * positions, timing and heading; prePointIndex starts at -1 until set.
 */
package app.navigation3;

import com.didi.map.outer.model.LatLng;

public class MatchPoint {
    public float alongDistance;
    public long elapsedTime;
    public double distanceToRoute;
    public int prePointIndex = -1;
    public long timestamp;
    public long lastTimestamp;
    public LatLng location;
    public LatLng snapPoint;
    public LatLng attachedPoint;
    public float direction;
    public float heading;
    public boolean validAttach;
    public float lateralOffset;

    @Override
    public String toString() {
        // Prints only validAttach, location, attachedPoint, prePointIndex and direction.
        return "[isValidAttach:" + this.validAttach + " location:(" + this.location + "),attached:(" + this.attachedPoint + "),prePointIndex:" + this.prePointIndex + ",direction:" + this.direction + "]";
    }
}
