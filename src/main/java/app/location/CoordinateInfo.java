/*
 * A final pairing of a LatLng and its coordinate-system name; the constructor accepts nulls
 * without checking.
 */
package app.location;

import com.didi.common.map.model.LatLng;

/**
 * 一个坐标及其坐标系（如 "gcj02"）。
 */
public class CoordinateInfo {
    public final LatLng latLng;
    public final String coordType;

    public CoordinateInfo(LatLng latLng, String coordType) {
        this.latLng = latLng;
        this.coordType = coordType;
    }
}
