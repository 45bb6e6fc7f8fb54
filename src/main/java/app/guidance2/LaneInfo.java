/*
 * Describes lane guidance at one route position. fromLane builds an instance from a native lane
 * struct, and flagDescription and toString format selected fields as text.
 */
package app.guidance2;

import com.didi.hawiinav.common.utils.CoordinateUtils;
import com.didi.hawiinav.swig.RGDIFlashStateEnum;
import com.didi.hawiinav.swig.RGDILane_t;
import com.didi.hawiinav.swig.RGGeoPoint_t;
import com.didi.hawiinav.swig.RGMapRoutePoint_t;
import com.didi.map.outer.model.LatLng;

/**
 * 车道线
 */
public class LaneInfo {
    public int startIndex;
    /**
     * Starts at (0, 0) so a directly constructed LaneInfo has a non-null position; fromLane
     * replaces it.
     */
    public LatLng position = new LatLng(0, 0);
    public String flag;
    public int laneIndex;
    public String newFlag;
    public String arrow;
    public String property;
    public String laneTypes;
    public String busFlags;
    public int subIndex;
    public int emptyCount;
    public long linkId;
    public String recFlag;
    public int eventId;
    public RGDIFlashStateEnum recommendState;

    public static LaneInfo fromLane(RGDILane_t lane) {
        LaneInfo laneInfo = new LaneInfo();
        // The target position is read twice, once for its coordinate index and once for its geo
        // point.
        RGMapRoutePoint_t rgMapRoutePoint = lane.getTargetPos();
        RGGeoPoint_t rgGeoPoint = lane.getTargetPos().getGeoPoint();
        laneInfo.startIndex = rgMapRoutePoint.getCoorIdx();
        // This factory always sets laneIndex and subIndex to 0; it does not take them from the
        // native lane.
        laneInfo.laneIndex = 0;
        laneInfo.position = CoordinateUtils.toLatLng(rgGeoPoint.getLng(), rgGeoPoint.getLat());
        laneInfo.flag = lane.getFlag();
        // newFlag copies the same native flag as flag, so the two start out equal.
        laneInfo.newFlag = lane.getFlag();
        laneInfo.arrow = lane.getArrow();
        laneInfo.property = lane.getProperty();
        laneInfo.subIndex = 0;
        laneInfo.emptyCount = lane.getEmptyCount();
        laneInfo.linkId = lane.getLinkId().longValue();
        laneInfo.recFlag = lane.getRecflag();
        laneInfo.eventId = lane.getEventId();
        laneInfo.recommendState = lane.getRecommendState();
        return laneInfo;
    }

    /**
     * Joins four fields with || separators, for example flag=A||newFlag=A||lane=B||property=C. A
     * null field appears as the text null.
     */
    public String flagDescription() {
        String s = "flag=";
        s += flag;
        s += "||newFlag=";
        s += newFlag;
        s += "||lane=";
        s += arrow;
        s += "||property=";
        s += property;
        return s;
    }

    @Override
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("startIndex:" + startIndex)
                .append(", flag:" + flag)
                .append(", arrow:" + arrow);
        return stringBuffer.toString();
    }
}
