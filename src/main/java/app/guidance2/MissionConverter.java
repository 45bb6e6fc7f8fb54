/*
 * Turns a native mission structure from the SWIG bindings into a RouteLine. fromMission walks
 * three native arrays: display points, mission coordinates and buttons. It wraps each pointer with
 * frompointer and reads as many items as the matching count field reports. Each coordinate goes
 * through CoordinateUtils.toLatLng and is then stored as an integer GeoPoint scaled by 1e6. Text
 * fields arrive as zero-terminated int arrays and pass through intArrayToString with a cap of 32
 * or 512.
 */
package app.guidance2;

import com.didi.hawiinav.common.utils.CoordinateUtils;
import com.didi.hawiinav.swig.RGBIMission_t;
import com.didi.hawiinav.swig.RGGeoPoint_t;
import com.didi.hawiinav.swig.RGGeoPoint_tArray;
import com.didi.hawiinav.swig.RGVBIButtonInfo_t;
import com.didi.hawiinav.swig.RGVBIButtonInfo_tArray;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;

import logging.LogUtil;
import map.route.model.RouteLine;

import java.util.ArrayList;
import java.util.List;

public class MissionConverter {

    // Builds a string from the code points before the first zero, reading at most maxLength of them.
    public static String intArrayToString(int[] array, int maxLength) {
        // A null or zero-length array yields null rather than a string, so callers must expect
        // null titles and URLs.
        if (array == null || array.length == 0) {
            return null;
        }
        try {
            int count = 0;
            // Counting stops at the first zero, the array end or maxLength, whichever comes first.
            // For {72, 105, 0, 65} with maxLength 32 the count is 2 and the result is "Hi". A
            // leading zero or a maxLength of 0 gives an empty string.
            for (int i = 0; i < array.length && i < maxLength; i++) {
                if (array[i] != 0) {
                    ++count;
                } else {
                    break;
                }
            }
            // new String(int[], offset, count) reads each int as a Unicode code point and throws
            // IllegalArgumentException for an invalid one. That exception is caught below, logged,
            // and turned into a null return.
            return new String(array, 0, count);
        } catch (Exception e) {
            LogUtil.logException(e);
        }
        return null;
    }

    public static RouteLine fromMission(RGBIMission_t mission) {
        RouteLine result = new RouteLine();
        result.setMissionId(mission.getMissionId());
        {
            RGGeoPoint_t showPoss = mission.getShowPoss();
            // The loop relies on this native count for how many items to read through the wrapped
            // pointer.
            long count = mission.getShowPossCnt();
            RGGeoPoint_tArray rgGeoPoints = RGGeoPoint_tArray.frompointer(showPoss);
            LatLng ss;
            List<GeoPoint> points = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                RGGeoPoint_t rgGeoPoint = rgGeoPoints.getitem(i);
                ss = CoordinateUtils.toLatLng(rgGeoPoint.getLng(), rgGeoPoint.getLat());
                // Coordinates are scaled by 1e6 and truncated toward zero by the int cast, so a
                // latitude of 39.9087654 becomes 39908765.
                points.add(
                        new GeoPoint((int) (ss.latitude * 1e6), (int) (ss.longitude * 1e6)));
                // The same list is set on every pass, so after the loop the RouteLine holds all
                // points. With a count of zero the setter is never called, and the RouteLine keeps
                // its prior value.
                result.setShowPoints(points);
            }
        }
        result.setStartTime(mission.getShapeType());
        {
            RGGeoPoint_t missionCoors = mission.getMissionCoors();
            long count = mission.getMissionCoorsCnt();
            RGGeoPoint_tArray rgGeoPoints = RGGeoPoint_tArray.frompointer(missionCoors);
            LatLng ss;
            List<GeoPoint> points = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                RGGeoPoint_t rgGeoPoint = rgGeoPoints.getitem(i);
                // Null items are skipped here, so missionPoints may hold fewer entries than
                // getMissionCoorsCnt reports.
                if (rgGeoPoint != null) {
                    ss = CoordinateUtils.toLatLng(rgGeoPoint.getLng(), rgGeoPoint.getLat());
                    points.add(
                            new GeoPoint((int) (ss.latitude * 1e6),
                                    (int) (ss.longitude * 1e6)));
                    result.setMissionPoints(points);
                }
            }
        }

        result.setDistance(mission.getMissionType());
        // The title is read up to 32 code points and the picture URL up to 512, each stopping
        // earlier at a zero.
        result.setMissionTitle(intArrayToString(mission.getMissionTitle(), 32));
        result.setColor(intArrayToString(mission.getMissionPicUrl(), 512));
        result.setEstimatedTime(mission.getRouteId().longValue());
        {
            RGVBIButtonInfo_t buttonInfo = mission.getButtonInfo();
            long count = mission.getButtonCnt();
            RGVBIButtonInfo_tArray rgVBIButtonInfo_tArray = RGVBIButtonInfo_tArray.frompointer(buttonInfo);
            List<RouteLine.Segment> segmentList = new ArrayList<>();
            // Each non-null button becomes one Segment. Unlike the point lists, setSteps runs even
            // when the count is 0, so steps is a non-null list after conversion.
            for (int i = 0; i < count; i++) {
                RGVBIButtonInfo_t rgVBIButtonInfo_t = rgVBIButtonInfo_tArray.getitem(i);
                if (rgVBIButtonInfo_t != null) {
                    RouteLine.Segment segment = new RouteLine.Segment();
                    segment.setRoadName(intArrayToString(rgVBIButtonInfo_t.getButtonTitle(), 32));
                    segment.setType(rgVBIButtonInfo_t.getButtonType());
                    segment.setEndDistance(rgVBIButtonInfo_t.getButtonValue());
                    segment.setIconUrl(intArrayToString(rgVBIButtonInfo_t.getButtonPicUrl(), 512));
                    segmentList.add(segment);
                }
            }
            result.setSteps(segmentList);
        }
        return result;
    }
}
