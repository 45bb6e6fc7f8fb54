/*
 * Publishes the traffic events ahead on the current route to the navigator, reading them from the
 * map's route-point data. Both public methods first pass checkAvailable, which needs a static
 * feature switch to be on and a map to be present. They then filter the map's points by route id,
 * shape index and offset and hand the result to navigator.onTrafficEventListChanged. When no
 * points or no usable snap position exist, they pass null instead. appendTrafficIcons also drops
 * the nearest event when a hint icon covers it.
 */
package navi.event;

import androidx.annotation.NonNull;

import app.navigation.RouteInfo;
import app.navigation3.SnapResult;
import app.traffic.TrafficEventPoint;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.common.ApolloHawaii;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;

import java.util.List;

public class AvoidTrafficManager {

    public static final String TAG = "AvoidTrafficManager";

    @NonNull
    public final NavigationWrapper_V2 navigator;

    public AvoidTrafficManager(@NonNull NavigationWrapper_V2 navigator) {
        this.navigator = navigator;
    }

    /**
     * False when the feature switch is off or the navigator has no map; only the null-map case is
     * logged.
     */
    public final boolean checkAvailable() {
        if (!ApolloHawaii.isAvoidLightOpen) {
            return false;
        }
        DidiMap map = navigator.getDidiMap();
        if (map == null) {
            HWLog.i(TAG, "check: didiMap == null");
            return false;
        }
        return true;
    }

    /**
     * 通知交通事件列表更新
     */
    public void notifyEventListChanged(long routeId, int index, double offset) {
        if (!checkAvailable()) {
            return;
        }

        HWLog.i("notifyTrafficEventListChanged",
                "currentRouteId = " + routeId + ", index = " + index + ", offset = " + offset);
        // 获取地图上的交通事件数据
        DidiMap map = navigator.getDidiMap();
        // The map is cast to its extended interface to read route points, so the navigator's map
        // must implement it.
        List<TrafficEventRoutePoint> routePoints = ((DidiMapExt) map).getTrafficEventRoutePointInfo();
        // A null or empty point list sends null as the event list.
        if (routePoints != null && routePoints.size() > 0) {
            List<TrafficEventPoint> eventPoints = TrafficEventRoutePoint.filterTrafficEventPoints(
                    routePoints, routeId, index, offset);
            HWLog.i("notifyTrafficEventListChanged",
                    "size = " + eventPoints.size());
            navigator.onTrafficEventListChanged(eventPoints);
        } else {
            HWLog.i("notifyTrafficEventListChanged", "null");
            navigator.onTrafficEventListChanged(null);
        }
    }

    /**
     * 显示即将遇到的交通事件icon，最近的一个事件若与提示icon重叠则移除
     */
    public void appendTrafficIcons() {
        if (!checkAvailable()) {
            return;
        }

        RouteInfo routeInfo = navigator.getCurrentRoute();
        if (routeInfo == null) {
            return;
        }
        // The route id is held as a string and parsed here; a non-numeric id throws
        // NumberFormatException.
        long routeId = Long.parseLong(routeInfo.getRouteId());

        DidiMap map = navigator.getDidiMap();
        // The SnapResult supplies the shape index and offset where filtering starts; a null result
        // or a negative index sends null below.
        SnapResult snapResult = navigator.getNaviManager().t(routeId);
        List<TrafficEventRoutePoint> routePoints = ((DidiMapExt) map).getTrafficEventRoutePointInfo();
        if (routePoints != null && routePoints.size() > 0 && snapResult != null && snapResult.index >= 0) {
            HWLog.i("appendTrafficIconList",
                    "index = " + snapResult.index + ", shapeOffset = " + snapResult.shapeOffset);
            List<TrafficEventPoint> eventPoints = TrafficEventRoutePoint.filterTrafficEventPoints(
                    routePoints, routeId, snapResult.index, snapResult.shapeOffset);

            // 找 offset最小的点
            TrafficEventPoint minOffsetPoint = null;
            // Nearest means lowest segment index, with ties broken by lower offset. Example:
            // points (segment 3, offset 10), (2, 50) and (2, 20) give (2, 20).
            if (eventPoints.size() > 0) {
                for (TrafficEventPoint trafficEventPoint : eventPoints) {
                    // 寻找最近的点
                    if (minOffsetPoint == null || trafficEventPoint.getSegmentIndex() < minOffsetPoint.getSegmentIndex() || (trafficEventPoint.getSegmentIndex() == minOffsetPoint.getSegmentIndex() && trafficEventPoint.getOffset() < minOffsetPoint.getOffset())) {
                        minOffsetPoint = trafficEventPoint;
                    }
                }
            }
            if (minOffsetPoint != null) {
                // Only the nearest point is tested against the hint icon, by its icon key; later
                // points stay even if covered.
                if (((DidiMapExt) map).isCoveredByHintIcon(minOffsetPoint.getIconKey())) {
                    // 符合条件，需要移除
                    HWLog.i("appendTrafficIconList", "remove event by hint icon");
                    // The point is removed before the list is sent, so the navigator does not
                    // receive the covered event.
                    eventPoints.remove(minOffsetPoint);
                }
            }
            HWLog.i("appendTrafficIconList", "size = " + eventPoints.size());
            navigator.onTrafficEventListChanged(eventPoints);
        } else {
            HWLog.i("appendTrafficIconList", "null");
            navigator.onTrafficEventListChanged(null);
        }
    }
}
