/*
 * Read-side view of one route: identifiers and names, point lists and start, end and next points,
 * length, time and distance figures, traffic and lane data, way points and bubble parameters. It
 * also has setOverlay to attach a RouteGeometry. Two default methods derive their answers from
 * getRoutePoints and getRouteDescription, so implementers supply only the abstract accessors.
 */
package app.navigation;

import androidx.annotation.Nullable;

import com.didi.map.base.RouteSectionWithName;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LineStatus;
import com.didi.navi.outer.navigation.FutureTrafficDescriptor;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didi.navi.outer.navigation.RouteIntersectionInfo;

import map.route.model.RouteKind;
import map.route.model.RouteResult;
import traffic.LineItem;

import java.util.ArrayList;
import java.util.List;

public interface RouteInfo {
    /**
     * May return null, as may getRouteResult and getBubbleParams, so callers must check before
     * use.
     */
    @Nullable
    FutureTrafficDescriptor getFutureTraffic();

    String getRouteKey();

    String getRouteId();

    List<RouteIntersectionInfo> getIntersections();

    List<LatLng> getRoutePoints();

    String getNextRoadName();

    String getRouteName();

    int getRouteIndex();

    String getDisplayName();

    String getRouteDescription();

    String getTrafficTip();

    int getRemainingTime();

    long getRouteLength();

    long getDistance();

    int getEventCount();

    LatLng getLastPoint();

    /**
     * getLaneInfo and getLaneDescriptor both return NaviController.RouteStatus, the second for a
     * given index.
     */
    NaviController.RouteStatus getLaneInfo();

    boolean isDetour();

    LatLng getStartPoint();

    LatLng getEndPoint();

    int getTime();

    int getSegmentCount();

    /** The segment (leg) of the route being driven. */
    int getSegmentIndex();

    int getIntersectionCount();

    int getSegmentLength(int segmentLength);

    byte[] getTrafficEvent();
    byte[] getExtendData();

    boolean isRecommended();

    String getAvoidEventId();

    ArrayList<LatLng> getPathPoints();

    ArrayList<RouteKind> getKinds();

    String getRouteTag();

    String getRouteCode();

    boolean isTrafficEnabled();

    List<NavigationNodeDescriptor> getWayPoints();

    @Nullable
    RouteResult getRouteResult();

    int getLaneCount();

    NaviController.RouteStatus getLaneDescriptor(int i);

    void setOverlay(RouteGeometry routeGeometry);

    long getStartTime();

    @Nullable
    List<ClickBlockBubbleParam> getBubbleParams();

    LineStatus getLineStatus();

    boolean isOneWay();

    List<LineItem> getTrafficStatus();

    List<RouteSectionWithName> getSectionNames();

    List<String> getPassNames();

    int getSpeedLimit();

    LatLng getNextPoint();

    ArrayList<Integer> getPointIndexes();

    ArrayList<RouteKind> getKindList();

    /** A route that can be driven: it has route points. */
    default boolean isValid() {
        // A null list and an empty list both count as invalid; a list with one point gives true,
        // so a single-point route passes.
        List<LatLng> points = getRoutePoints();
        return points != null && !points.isEmpty();
    }

    /** The route's description shown with the order's start. */
    default String getInfo() {
        // Delegates to getRouteDescription, so it returns null whenever that does; override it to
        // show different text.
        return getRouteDescription();
    }
}
