/*
 * Describes an upcoming guidance event. fillFromInfo fills it in place as an intersection event
 * from a native info struct. clone returns a shallow field-by-field copy, and that is enough
 * because every field is a primitive or an immutable String.
 */
package app.guidance2;

import com.didi.hawiinav.swig.RGDIInfo_t;
import com.didi.hawiinav.swig.RGDIIntersection_t;

public class GuidanceEventPoint implements Cloneable {
    /**
     * The only type value used in this class, set by fillFromInfo.
     */
    public static final int EVENT_POINT_TYPE_INTER = 1;        //路口

    public int type;                //事件类型
    public int index;
    public int coorIndex;
    public int distance;            //到目标的距离
    public int intersection;

    public String roadName;

    public int intersectionId;
    public String outRoadName;

    public int userTag;
    public int actionLength;
    public int connectLength;
    public int totalDistanceLeft; //总剩余路程距离
    public int priority;
    public int timeLeft;          //剩余时间

    public String roadNameText;
    public String outRoadNameText;

    public GuidanceEventPoint() {
    }

    /**
     * Overwrites only the intersection-related fields; userTag, index, priority, totalDistanceLeft
     * and timeLeft keep the values they already had.
     */
    public void fillFromInfo(RGDIInfo_t info) {
        RGDIIntersection_t di = info.getInfoDIIntersection();
        this.type = EVENT_POINT_TYPE_INTER;
        // The same native intersection value is stored twice, here and in intersectionId, and both
        // are narrowed to int.
        this.intersection = (int) di.getIntersection();
        this.coorIndex = di.getTargetPos().getCoorIdx();

        // Road names are read from native int arrays with a limit of 64 elements; the matching
        // Text fields get the same strings.
        String roadName = RouteGuidanceJniWrapper.readIntArrayString(di.getRoadName(), 64);
        String outRoadName = RouteGuidanceJniWrapper.readIntArrayString(di.getOutRoadName(), 64);


        this.roadName = roadName;
        this.roadNameText = roadName;
        this.intersectionId = (int) di.getIntersection();
        this.distance = info.getDistanceOfVehicleToTarget();
        this.outRoadName = outRoadName;
        this.outRoadNameText = outRoadName;
        this.actionLength = (int) di.getActionLength();
        this.connectLength = (int) di.getConnectLength();
    }

    @Override
    public GuidanceEventPoint clone() throws CloneNotSupportedException {
        return (GuidanceEventPoint) super.clone();
    }

    @Override
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("RouteGuidanceEventPoint:userTag:" + userTag)
                .append(" arrowPicUrl:" + coorIndex)
                .append(" intersection:" + intersection)
                .append(" distance:" + distance)
                .append(" type:" + type)
                .append(" totalDistanceLeft:" + totalDistanceLeft);
        return stringBuffer.toString();
    }
}
