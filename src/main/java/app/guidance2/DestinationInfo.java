/*
 * Immutable snapshot of progress toward a destination: its number, remaining distance and
 * remaining time, copied from a native guidance info struct. EMPTY stands for no destination and
 * holds -1 in all three fields.
 */
package app.guidance2;

import com.didi.hawiinav.swig.RGDIInfo_t;

public class DestinationInfo {
    public static final DestinationInfo EMPTY = new DestinationInfo(-1, -1, -1);
    public final int index;
    public final int distance;
    public final int time;

    public DestinationInfo(int index, int distance, int time) {
        this.index = index;
        this.distance = distance;
        this.time = time;
    }

    public static DestinationInfo fromInfo(RGDIInfo_t from) {
        int index = from.getInfoDIDest().getDestNo();
        int distance = from.getDistanceOfVehicleToTarget();
        int time = from.getTimeOfVehicleToTarget();
        return new DestinationInfo(index, distance, time);
    }

    @Override
    public String toString() {
        return "[DestinationInfo: index=" + index
                + ", distance=" + distance + ", time=" + time + "]";
    }
}
