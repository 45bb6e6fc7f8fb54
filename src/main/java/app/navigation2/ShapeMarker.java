/*
 * Map marker tied to a point snapped onto a route. matchToSection converts the point to pixels
 * with GeoMath and matches it against section coordinates through PassengerCarEngineJNI. On a
 * match it replaces the coordinate and records the coordinate index and offset. Instances order by
 * coordinate index, then by offset, so sorting gives ascending index and offset.
 */
package app.navigation2;

import android.graphics.Point;

import androidx.annotation.NonNull;

import app.navigation3.MatchResult;
import com.didi.hawiinav.core.engine.car.PassengerCarEngineJNI;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;

import java.util.List;

import geo.GeoMath;

public class ShapeMarker implements Comparable<ShapeMarker> {
    public LatLng latLng;//造型点的坐标
    public int coorIndex;//造型点匹配上的coor点索引
    public double shapeOffset;//造型点匹配上的偏移量
    public Marker marker;
    public long sectionId = -1;//造型点所在的路段id，如果为-1为没有匹配上

    public ShapeMarker(LatLng latLng) {
        this.latLng = latLng;
    }

    public int getCoorIndex() {
        return coorIndex;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    public long getSectionId() {
        return sectionId;
    }

    /**
     * The reference is cleared after removal, so a second call does nothing.
     */
    public void removeMarker() {
        if (marker != null) {
            marker.remove();
            marker = null;
        }
    }

    public Marker getMarker() {
        return marker;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    @Override
    public int compareTo(@NonNull ShapeMarker o) {
        if (getCoorIndex() > o.getCoorIndex()) {
            return 1;
        } else {
            if (getCoorIndex() == o.getCoorIndex()) {
                if (getShapeOffset() > o.getShapeOffset()) {
                    return 1;
                } else if (getShapeOffset() == o.getShapeOffset()) {
                    return 0;
                }
            }
            return -1;
        }
    }

    public ShapeMarker matchToSection(List<Point> coords) {
        MatchResult detailRet = new MatchResult();
        // sectionId keeps the native result even when no matched point comes back. In that case
        // coorIndex becomes -1 and the offset 0, while latLng stays unchanged.
        sectionId = PassengerCarEngineJNI.matchWithPointToSection(coords, GeoMath.latLngToPixel(getLatLng()), detailRet);
        LatLng shapePoint = detailRet.matchedPoint;
        if (shapePoint != null) {
            this.latLng = shapePoint;
            this.coorIndex = detailRet.coorIndex;
            this.shapeOffset = detailRet.shapeOffset;
        } else {
            this.coorIndex = -1;
            this.shapeOffset = 0;
        }
        // Returns this so the call can be chained.
        return this;
    }

    public double getShapeOffset() {
        return shapeOffset;
    }

    @Override
    public String toString(){
        return "coorIndex="+coorIndex + "\tshapOffset=" + shapeOffset;
    }
}
