/*
 * Holds one guidance step of a route: text fields, lane and arrow data, road name, distance and
 * toll type, with Chinese maneuver phrases as LABEL constants. equals decides whether two steps
 * show the same guidance by comparing the scalar fields, the inherited status and oneId, and both
 * RouteItem lists, falling back to the inherited equals for other types. setRoadPayType keeps
 * roadPayText in step with roadPayType.
 */
package app.guidance;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;

import app.guidance2.ArrowInfo;
import app.guidance2.GuideInfo;
import app.guidance2.LaneInfo;
import app.guidance2.LanePoint;

public class RouteSegment extends RiskCheckRequest {

    public static final int CODE_2 = 2;
    /**
     * Each LABEL constant is a Chinese maneuver phrase, such as turn left, go straight or enter
     * roundabout.
     */
    public static final String LABEL_12 = "左转";
    public static final String LABEL_05 = "向左前方行驶";
    public static final String LABEL_17 = "进入左岔路";
    public static final String LABEL_16 = "靠左";
    public static final String LABEL_02 = "出环岛";
    public static final String LABEL_06 = "进入环岛";
    public static final String LABEL_07 = "直行";
    public static final String LABEL_11 = "左转调头";
    public static final String LABEL_20 = "右后转";
    public static final String LABEL_13 = "偏右转";
    public static final String LABEL_25 = "出主路";
    public static final String LABEL_24 = "右转";
    public static final String LABEL_01 = "向右后方行驶";
    public static final String LABEL_14 = "进入辅路";
    public static final String LABEL_23 = "向左后方行驶";
    public static final String LABEL_03 = "途经点";
    public static final String LABEL_18 = "靠右";
    public static final String LABEL_19 = "进入中间岔路";
    public static final String LABEL_09 = "进入右岔路";
    public static final String LABEL_10 = "偏左转";
    public static final String LABEL_22 = "进入主路";
    public static final String LABEL_21 = "终点";
    public static final String LABEL_15 = "起点";
    public static final String LABEL_08 = "向右前方行驶";
    public static final int CODE_1 = 1;
    public static final int CODE_0 = 0;
    public static final String LABEL_04 = "左后转";
    public int flags;
    public String destination;
    /**
     * Empty-string defaults matter: equals calls equals on the other segment's tag, detail,
     * exitName and laneHint, which would throw if they were null.
     */
    public String detail = "";
    public String tag = "";
    public String exitName = "";
    public String laneHint = "";
    public ArrayList<RouteItem> mainItems;
    public ArrayList<RouteItem> otherItems;
    public ArrayList<ArrowInfo> arrowInfos;
    public ArrayList<LaneInfo> laneInfos;
    public GuideInfo guideInfo;
    public boolean mainRoad = false;
    public String roadName;
    public int distance;
    public ArrayList<RouteItem> backSteps;
    public ArrayList<ArrowInfo> crossings;
    public ArrayList<LanePoint> lanes;
    public int roadPayType = 0;
    public String roadPayText = "";
    public int routeIndex;

    @Override
    public boolean equals(Object o) {

        // A null or non-RouteSegment argument goes to the inherited equals rather than returning
        // false directly.
        if (o == null || !(o instanceof RouteSegment)) {
            return super.equals(o);
        }

        RouteSegment data = (RouteSegment)o;
        // Fields outside this check, such as destination, roadName, distance, arrowInfos and
        // laneInfos, do not affect equality.
        if (data.roadPayType != roadPayType ||
                data.flags != flags || status != data.status || !data.tag.equals(tag) ||
                !data.detail.equals(detail) || !data.exitName.equals(exitName) ||
                !data.laneHint.equals(laneHint) || !data.oneId.equals(oneId)) {
            return false;
        }

        // Lists are compared only when both sides are non-null; if either is null the list is
        // skipped, so a null list matches any list.
        if (data.mainItems != null && mainItems != null) {
            if (data.mainItems.size() != mainItems.size()) {
                return false;
            }

            for (int i = 0; i < data.mainItems.size(); i++) {
                RouteItem xItem = data.mainItems.get(i);
                RouteItem yItem = mainItems.get(i);
                // Both null counts as a match; one null, or different labels, is a mismatch before
                // RouteItem.equals is even called.
                if (xItem != null || yItem != null) {
                    if (xItem == null || yItem == null || !xItem.label.equals(yItem.label)) {
                        return false;
                    }

                    if (!xItem.equals(yItem)) {
                        return false;
                    }
                }
            }
        }

        if (data.otherItems != null && otherItems != null) {
            // Same rules as mainItems, e.g. sizes 2 and 3 return false before any item is read.
            if (data.otherItems.size() != otherItems.size()) {
                return false;
            }

            for (int i = 0; i < data.otherItems.size(); i++) {
                RouteItem xItem = data.otherItems.get(i);
                RouteItem yItem = otherItems.get(i);
                if (xItem != null || yItem != null) {
                    if (xItem == null || yItem == null || !xItem.label.equals(yItem.label)) {
                        return false;
                    }

                    if (!xItem.equals(yItem)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @Override
    public void write(DataOutputStream out) throws Exception {

    }

    /**
     * Only 1 and 2 have text: 1 gives the whole-road toll phrase, 2 the partial-road toll phrase,
     * anything else an empty string. Writing roadPayType directly skips this and leaves
     * roadPayText stale.
     */
    public void setRoadPayType(int roadPayType) {
        this.roadPayType = roadPayType;
        if (roadPayType == 1) {
            roadPayText = "全路段收费";
        } else if (roadPayType == 2) {
            roadPayText = "部分路段收费";
        } else {
            roadPayText = "";
        }
    }

    public void readItems(DataInputStream in) throws Exception {

    }

    @Override
    public void read(DataInputStream in) throws Exception {

    }

    public GuideInfo getGuideInfo() {
        return guideInfo;
    }

    public void setGuideInfo(GuideInfo guideInfo) {
        this.guideInfo = guideInfo;
    }

}
