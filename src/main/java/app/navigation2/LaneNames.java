/*
 * Holds the route display labels and maps a route label to what an item shows, by whether it is
 * current and by item width.
 */
package app.navigation2;

/**
 * 路线名称
 */

public class LaneNames {
    public static final String LANE_1 = "路线一";
    public static final String LANE_2 = "路线二";
    public static final String LANE_3 = "路线三";
    public static final String ALTERNATIVE = "备选";
    public static final String CURRENT_LANE = "当前路线";

    /**
     * Only route labels change: the current one becomes CURRENT_LANE, else itemW below 3 gives
     * LANE_2; everything else is returned as is.
     */
    public static String normalizeLaneName(boolean isCurrent, int itemW, String laneBitMapfile) {
        if (isLaneName(laneBitMapfile)) {
            if (isCurrent) {
                return CURRENT_LANE;
            } else if (itemW < 3) {
                return LANE_2;
            }
        }
        return laneBitMapfile;
    }

    /**
     * A null argument throws NullPointerException at the contains call.
     */
    public static boolean isLaneName(String laneBitMapfile) {
        return LANE_1.equals(laneBitMapfile) || LANE_2.equals(laneBitMapfile) ||
                LANE_3.equals(laneBitMapfile) || laneBitMapfile.contains(ALTERNATIVE);
    }
}
