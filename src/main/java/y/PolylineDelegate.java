/*
 * Backend that Polyline forwards to: create an OverlayProxy from options, clear, remove, and
 * replace the points.
 */
package y;

import com.didi.common.map.model.LatLng;

import java.util.List;

public interface PolylineDelegate {
    public OverlayProxy addOverlay(PolylineOptions overlay);
    public void clear();
    public void remove();
    public void setPoints(List<LatLng> points);
}
