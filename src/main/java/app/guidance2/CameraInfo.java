/*
 * Carries one camera point for guidance. fromCamera fills only the kind, speed limit and position
 * from a native camera struct. Distance, road name, tags, uid and the other fields keep their
 * defaults until other code sets them.
 */
package app.guidance2;

import com.didi.hawiinav.common.utils.CoordinateUtils;
import com.didi.hawiinav.swig.RGDICamera_t;
import com.didi.map.outer.model.LatLng;

/**
 * 抓拍信息
 */
public class CameraInfo {
    public int subType;           //摄像类型
    public int speedLimit;        //限速信息
    public int extraType;
    public int extraFlag;
    /**
     * Starts at (0, 0) so that toString can call mapPoint.toString() on a fresh instance without a
     * null check; fromCamera replaces it.
     */
    public LatLng mapPoint = new LatLng(0, 0);

    public int arrowPicId;    //箭头id

    public int distance;
    public String roadName;

    public int cameraIndex;

    public int uid;

    public int userTag;

    // 公交发车时间
    public String busActiveTime;

    public static CameraInfo fromCamera(RGDICamera_t rgCamera) {
        CameraInfo cameraInfo = new CameraInfo();
        cameraInfo.subType = rgCamera.getKind().swigValue();
        cameraInfo.speedLimit = (int) rgCamera.getLimitSpeedValue();
        // Longitude is passed before latitude, which is the argument order this call uses.
        LatLng l = CoordinateUtils.toLatLng(rgCamera.getTargetPos().getGeoPoint().getLng(), rgCamera.getTargetPos().getGeoPoint().getLat());
        cameraInfo.mapPoint = l;
        return cameraInfo;
    }

    @Override
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("距离:" + distance)
                .append(", 路名:" + roadName)
                .append(", subType:" + subType)
                .append(", userTag:" + userTag)
                .append(", arrowPicUrl:" + arrowPicId)
                .append(", uid:" + uid)
                .append(", mapPoint:" + mapPoint.toString())
                .append(", busActiveTime:" + busActiveTime);
        return stringBuffer.toString();
    }
}
