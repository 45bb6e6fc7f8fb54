/*
 * Plain mutable holder for one location entry, with public fields that callers set and read
 * directly, and integer level constants for comparisons; it has no behaviour of its own.
 */
package app.guidance;

import com.didi.map.core.point.GeoPoint;

public class LocationInfo {
    public static final int LEVEL_FOUR = 4;
    public static final int LEVEL_THREE = 3;
    public static final int LEVEL_TWO = 2;
    /**
     * LEVEL_ZERO_A and LEVEL_ZERO_B are both 0, and LEVEL_ONE and LEVEL_ONE_B are both 1, so a
     * comparison cannot tell either pair apart.
     */
    public static final int LEVEL_ZERO_A = 0;
    public static final int LEVEL_ZERO_B = 0;
    public static final int LEVEL_ONE = 1;
    public static final int LEVEL_ONE_B = 1;
    public long timestamp;
    public int type;
    public int flags;
    public int segmentCount;
    public GeoPoint startPoint;
    public GeoPoint endPoint;
    public int count;
    public int mode;
    public String name;
    public int index;
    public int status;
    public int rank;
}
