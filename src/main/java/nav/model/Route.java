/*
 * Read-only contract for a computed route: id, name, summary, completion flag, way points,
 * endpoints, total time and distance, per-segment time, labels, point types, segments and two
 * point lists. RouteWrapper forwards every method.
 */
package nav.model;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.RouteSegments.Segment;

import java.util.List;

public interface Route {
    String getRouteId();

    String getRouteName();

    String getRouteSummary();

    boolean isCompleted();

    List<MatchedPoint> getWayPoints();

    LatLng getStartPoint();

    LatLng getEndPoint();

    int getTime();

    int getDistance();

    int getSegmentTime(int segmentIndex);

    List<String> getRouteLabels();

    List<Integer> getPointTypes();

    Segment[] getSegments();

    List<LatLng> getRoutePoints();

    List<LatLng> getDetailPoints();

    boolean isTrafficAware();
}
