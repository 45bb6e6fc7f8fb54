/*
 * Places one map marker from an icon resource, position, angle, anchor fractions and z-index.
 */
package common;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;

/**
 * Adds markers to a map from a drawable: icon, position, rotation, anchor and z-index.
 */
public interface MarkerManager {

    Marker addMarker(int icon, LatLng point, float angle, float x, float y, int zIndex);
}
