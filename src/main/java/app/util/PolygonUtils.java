/*
 * Tests whether a point lies inside a polygon: map coordinates are projected to screen pixels
 * through the map's projection, then an even-odd ray cast over the vertices decides.
 * isPointInPolygonShape feeds isPointInPolygon, which feeds isPointInPolygonPoints and then
 * raycastContains, and null or empty input along the way yields false.
 */
package app.util;

import android.graphics.PointF;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.PolygonShape;

import java.util.ArrayList;
import java.util.List;

public class PolygonUtils {
    public static boolean isPointInPolygon(Map map, List<LatLng> polygon, LatLng point) {
        if (CollectionUtils.isCollectionEmpty(polygon) || point == null || map == null
                || map.getProjection() == null) {
            return false;
        }
        List<PointF> polygonPoints = new ArrayList<>();
        for (LatLng latLng : polygon) {
            if (latLng == null) {
                // Null vertices are dropped, so the polygon closes over the remaining points.
                continue;
            }
            polygonPoints.add(map.getProjection().toScreenLocation(latLng));
        }
        PointF pointF = map.getProjection().toScreenLocation(point);
        return isPointInPolygonPoints(polygonPoints, pointF);
    }

    public static boolean isPointInPolygonPoints(List<PointF> polygon, PointF point) {
        if (CollectionUtils.isCollectionEmpty(polygon) || point == null) {
            return false;
        }
        PointF[] polygonPointArr = polygon.toArray(new PointF[polygon.size()]);
        return raycastContains(polygonPointArr, point);
    }

    /**
     * 射线法判断点是否在顶点坐标围起来的区域内
     */
    public static boolean raycastContains(PointF[] vertices, PointF point) {
        boolean contains = false;
        int pointCount = vertices.length;
        // j trails i by one vertex and starts at the last one, so the closing edge from the last
        // vertex back to the first is also tested.
        int j = pointCount - 1;
        for (int i = 0; i < pointCount; i++) {
            // An edge counts when it straddles the point's y and crosses that height to the right
            // of the point; e.g. edge (0,0)-(0,10) with point (-1,5) crosses at x 0, and -1 < 0
            // flips contains. Straddling guarantees the two y values differ, so the division never
            // divides by zero.
            if ((vertices[i].y > point.y) != (vertices[j].y > point.y) &&
                    (point.x < (vertices[j].x - vertices[i].x) * (point.y - vertices[i].y) / (
                            vertices[j].y - vertices[i].y) + vertices[i].x)) {
                contains = !contains;
            }
            j = i;
        }
        return contains;
    }

    public static boolean isPointInPolygonShape(Map map, PolygonShape polygonShape, LatLng point) {
        if (polygonShape == null) {
            return false;
        }
        return isPointInPolygon(map, polygonShape.getPoints(), point);
    }
}
