/*
 * Only a nested holder of public fields. Its toString lists every field, printing roadName as null
 * when it is unset.
 */
package navdata;

/**
 * Traffic as the engine reports it for a route.
 */
public class TrafficData {

    /** The traffic ahead: its kind, distance and time to it, the road it is on, and whether the car is in the jam. */
    public static class TrafficInfo {
        public int type;
        public int distance;
        public int time;
        public String roadName;
        public boolean inJamSection;

        @Override
        public String toString() {
            return "TrafficInfo{type=" + type + ", distance=" + distance + ", time=" + time + ", roadName=" + roadName
                    + ", inJamSection=" + inJamSection + "}";
        }
    }
}
