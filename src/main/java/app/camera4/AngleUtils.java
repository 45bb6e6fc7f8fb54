/*
 * Static helpers and tuning constants for camera animation: shifting or differencing headings in
 * degrees, and a heading between two coordinates.
 */
package app.camera4;

import com.didi.map.outer.model.LatLng;

public class AngleUtils {
    public static final long MILLIS_PER_SECOND = 1000L;
    public static final int ROTATE_TIME_FACTOR = 4;
    public static final int DISTANCE_FACTOR = 50;
    public static final int MAX_SCALE_DURATION_MS = 720;

    public static float unwrapAngle(float n, float angle) {
        float diff = n - angle;
        return diff > 180.0 ? angle + 360.0f : angle;
    }

    public static float angleDifference(float n, float angle) {
        float diff = n - angle;
        if (diff < -180.0) {
            diff += 360.0f;
        }
        if (diff > 180.0) {
            diff -= 360.0f;
        }
        return diff;
    }

    public static float bearingBetween(LatLng from, LatLng to) {
        if (from == null || to == null) {
            return 0.0f;
        }
        // atan2 of the coordinate deltas measures counterclockwise from east, so 90 minus it gives
        // clockwise from north: due east gives 90. Results range from -90 to 270.
        return (float) (90.0 - Math.atan2(to.latitude - from.latitude, to.longitude - from.longitude) / 3.141592653589793 * 180.0);
    }
}
