/*
 * Adapts one guidance Route to the RouteInfo interface by reading the route's fields on every call
 * instead of copying them, so later changes to the route show through. Several getters hand out
 * the route's own lists, while kinds come back as fresh empty lists. Progress answers
 * (getLaneInfo, getLaneDescriptor) wrap the route's progress values in ProgressStatus, which
 * reports -1 or 0 when a value is missing. getSegmentLength is the only derived value: it sums
 * point-to-point distances over one traffic section.
 */
package app.navigation2;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.didi.map.base.RouteSectionWithName;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LineStatus;
import com.didi.navi.outer.navigation.FutureTrafficDescriptor;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didi.navi.outer.navigation.RouteIntersectionInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.guidance.Route;
import app.guidance.RouteProgress;
import app.navigation.NaviController;
import app.navigation.RouteGeometry;
import app.navigation.RouteInfo;
import geo.ProjectionUtil;
import map.route.model.RouteKind;
import map.route.model.RouteResult;
import traffic.LineItem;

/**
 * A route parsed from a route response, seen through the guidance route it was built from. What
 * the route does not carry (lanes, kinds, speed limit) reads as none.
 */
public class NaviRoute implements RouteInfo {
    /** The guidance route. */
    public final Route route;
    /**
     * Geometry drawn for this route; it stays null until setOverlay is called.
     */
    public RouteGeometry overlay;

    public NaviRoute(Route route) {
        this.route = route;
    }

    @Nullable
    @Override
    public FutureTrafficDescriptor getFutureTraffic() {
        // All three future-traffic fields must be present; if any is empty or missing, callers get
        // null rather than a partly filled descriptor.
        if (TextUtils.isEmpty(route.futureTrafficToast) || TextUtils.isEmpty(route.futureTrafficTag)
                || route.futureTrafficPos == null) {
            return null;
        }
        FutureTrafficDescriptor descriptor = new FutureTrafficDescriptor();
        descriptor.toastInfo = route.futureTrafficToast;
        descriptor.tagValue = route.futureTrafficTag;
        descriptor.tagPosition = route.futureTrafficPos;
        return descriptor;
    }

    @Override
    public String getRouteKey() {
        return route.routeKey;
    }

    @Override
    public String getRouteId() {
        return route.getRouteId();
    }

    @Override
    public List<RouteIntersectionInfo> getIntersections() {
        return route.intersections;
    }

    @Override
    public List<LatLng> getRoutePoints() {
        return route.pathPoints;
    }

    @Override
    public String getNextRoadName() {
        return null;
    }

    @Override
    public String getRouteName() {
        return route.getRouteName();
    }

    @Override
    public int getRouteIndex() {
        // Always 0, whatever route is wrapped.
        return 0;
    }

    @Override
    public String getDisplayName() {
        return route.title;
    }

    @Override
    public String getRouteDescription() {
        return route.remark;
    }

    @Override
    public String getTrafficTip() {
        return route.getAlertText();
    }

    /** The eta the route was built with. */
    @Override
    public int getRemainingTime() {
        return route.defaultMinutes;
    }

    /** The distance the route was built with. */
    @Override
    public long getRouteLength() {
        return route.defaultLimit;
    }

    @Override
    public long getDistance() {
        // Same value as getRouteLength; both read defaultLimit.
        return route.defaultLimit;
    }

    @Override
    public int getEventCount() {
        // A route without a traffic list counts zero events instead of failing.
        return route.trafficItems == null ? 0 : route.trafficItems.size();
    }

    @Override
    public LatLng getLastPoint() {
        // An empty path gives null, so getEndPoint also yields null when the route has neither an
        // end position nor points.
        return route.pathPoints.isEmpty() ? null : route.pathPoints.get(route.pathPoints.size() - 1);
    }

    /** The whole route's time and distance, from the route's progress. */
    @Override
    public NaviController.RouteStatus getLaneInfo() {
        // Builds a new status on each call around the route value the progress holds at that
        // moment; a missing value gives -1 time and distance.
        return new ProgressStatus(route.getProgress().getRouteValue());
    }

    @Override
    public boolean isDetour() {
        return false;
    }

    @Override
    public LatLng getStartPoint() {
        // An explicit start position wins; otherwise the first path point is used, or null when
        // the path is empty.
        if (route.startPos != null) {
            return route.startPos;
        }
        return route.pathPoints.isEmpty() ? null : route.pathPoints.get(0);
    }

    @Override
    public LatLng getEndPoint() {
        return route.endPos != null ? route.endPos : getLastPoint();
    }

    @Override
    public int getTime() {
        return route.defaultMinutes;
    }

    @Override
    public int getSegmentCount() {
        // Counts traffic sections, not path points. Like isTrafficEnabled and getSegmentLength, it
        // expects lineItems to be non-null.
        return route.lineItems.size();
    }

    @Override
    public int getSegmentIndex() {
        return route.currentLeg;
    }

    @Override
    public int getIntersectionCount() {
        return route.intersections == null ? 0 : route.intersections.size();
    }

    /** Length in metres along the route points of the given traffic section; 0 when there is none. */
    @Override
    public int getSegmentLength(int segmentIndex) {
        // Out-of-range indexes give 0 rather than throwing, so callers can probe past the last
        // section.
        if (segmentIndex < 0 || segmentIndex >= route.lineItems.size()) {
            return 0;
        }
        LineItem item = route.lineItems.get(segmentIndex);
        // The end is clamped to the last path point and the start is floored at 0 below, so no
        // index goes out of bounds. Example: startIndex 2 and endIndex 5 sum legs 2→3, 3→4 and
        // 4→5; with only 4 points, end becomes 3 and only leg 2→3 counts. An end at or before the
        // start sums nothing and gives 0.
        int end = Math.min(item.endIndex, route.pathPoints.size() - 1);
        double length = 0;
        for (int i = Math.max(item.startIndex, 0); i < end; i++) {
            LatLng from = route.pathPoints.get(i);
            LatLng to = route.pathPoints.get(i + 1);
            length += ProjectionUtil.haversineDistance(from.latitude, from.longitude, to.latitude, to.longitude);
        }
        // Rounded to the nearest metre, so 123.6 becomes 124.
        return (int) Math.round(length);
    }

    @Override
    public byte[] getTrafficEvent() {
        return route.rawData;
    }

    @Override
    public byte[] getExtendData() {
        return route.extraData;
    }

    @Override
    public boolean isRecommended() {
        return false;
    }

    @Override
    public String getAvoidEventId() {
        return null;
    }

    @Override
    public ArrayList<LatLng> getPathPoints() {
        // The route's own list, not a copy, so changes made through it change the route.
        return route.pathPoints;
    }

    @Override
    public ArrayList<RouteKind> getKinds() {
        // A fresh empty list on each call, so adding to it never changes the route.
        return new ArrayList<>();
    }

    @Override
    public String getRouteTag() {
        return route.getFutureTag();
    }

    @Override
    public String getRouteCode() {
        return null;
    }

    @Override
    public boolean isTrafficEnabled() {
        // True whenever the route has at least one traffic section.
        return !route.lineItems.isEmpty();
    }

    /** A node for each pass point location of the route. */
    @Override
    public List<NavigationNodeDescriptor> getWayPoints() {
        List<NavigationNodeDescriptor> nodes = new ArrayList<>();
        // Each node uses the same LatLng object for position and geoCoordinate; no pass points
        // gives an empty list, never null.
        for (LatLng location : route.passPointLocations) {
            NavigationNodeDescriptor node = new NavigationNodeDescriptor();
            node.position = location;
            node.geoCoordinate = location;
            nodes.add(node);
        }
        return nodes;
    }

    @Nullable
    @Override
    public RouteResult getRouteResult() {
        return route.metadata;
    }

    @Override
    public int getLaneCount() {
        return 0;
    }

    /** Time and distance of one pass point's section, from the route's progress; -1 when it has none. */
    @Override
    public NaviController.RouteStatus getLaneDescriptor(int i) {
        return new ProgressStatus(route.getProgress().getSegment(i));
    }

    @Override
    public void setOverlay(RouteGeometry routeGeometry) {
        this.overlay = routeGeometry;
    }

    @Override
    public long getStartTime() {
        return route.timestamp;
    }

    @Nullable
    @Override
    public List<ClickBlockBubbleParam> getBubbleParams() {
        return route.clickBubbles;
    }

    @Override
    public LineStatus getLineStatus() {
        return route.getLineStatus();
    }

    @Override
    public boolean isOneWay() {
        return false;
    }

    @Override
    public List<LineItem> getTrafficStatus() {
        return route.lineItems;
    }

    @Override
    public List<RouteSectionWithName> getSectionNames() {
        return route.sections;
    }

    @Override
    public List<String> getPassNames() {
        return Collections.emptyList();
    }

    @Override
    public int getSpeedLimit() {
        return 0;
    }

    @Override
    public LatLng getNextPoint() {
        return null;
    }

    @Override
    public ArrayList<Integer> getPointIndexes() {
        return route.trafficIndexes;
    }

    @Override
    public ArrayList<RouteKind> getKindList() {
        return new ArrayList<>();
    }

    /** A progress value (ttl: seconds, start: metres) seen as a route status; -1 when there is none. */
    static class ProgressStatus implements NaviController.RouteStatus {
        /**
         * Null when the progress had no value. Every getter checks it first and falls back to -1,
         * or to 0 for getCount.
         */
        @Nullable
        final RouteProgress.TimedValue value;

        ProgressStatus(@Nullable RouteProgress.TimedValue value) {
            this.value = value;
        }

        @Override
        public int getTime() {
            return value != null ? value.getTtl() : -1;
        }

        @Override
        public int getDistance() {
            return value != null ? value.getStartTime() : -1;
        }

        @Override
        public int getCount() {
            return value != null ? 1 : 0;
        }

        @Override
        public int getCode() {
            return value != null ? value.getId() : -1;
        }

        @Override
        public boolean isValid() {
            // A present but expired value is invalid here, yet the other getters still return its
            // time and distance.
            return value != null && !value.isExpired();
        }

        @Override
        public int onClick() {
            // Always -1, with or without a value.
            return -1;
        }
    }
}
