/*
 * A base class for map layers. Subclasses override the touch and zoom hooks, which default to
 * doing nothing and returning false, and destroy, which is empty. The host supplies the map. The
 * shared helpers take the map as an argument and do nothing when it is null, so they are harmless
 * to call before the map is ready.
 */
package overlay;

import android.content.Context;

import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.PolylineOptions;

import java.util.List;

/**
 * One layer of things drawn on the host's map (fences, recommend and around markers). The host
 * hands out the map; touches and zoom requests reach the overlay through the two hooks.
 */
public abstract class MapOverlay {

    /** Gives the overlay the map it draws on; null while the map is not ready. */
    public interface Host {
        DidiMap getMap();
    }

    public final Context context;
    public final Host host;

    public MapOverlay(Context context, Host host) {
        this.context = context;
        this.host = host;
    }

    /** A touch on the map at latLng; true when the overlay consumed it. */
    public boolean onMapTouch(LatLng latLng, DidiMap map) {
        return false;
    }

    /** Moves the camera so the overlay shows around latLng; true when it moved. */
    public boolean zoomToCenter(LatLng latLng, DidiMap map) {
        return false;
    }

    public void destroy() {
    }

    /** Moves the camera so that every point is in view. */
    public void zoomToSpan(List<LatLng> points, DidiMap map) {
        // With no points there is no span to fit, so the camera stays where it is.
        if (map == null || points == null || points.isEmpty()) {
            return;
        }
        // The camera animates, rather than jumps, to a position computed to fit all the points.
        map.animateCamera(CameraUpdateFactory.newCameraPosition(
                map.calculateZoomToSpanLevel(null, points, 0, 0, 0, 0)));
    }

    /** Draws a line through the points, in order. */
    public void drawPath(List<LatLng> points, DidiMap map) {
        // A polyline needs at least two points; with one or none, nothing is drawn.
        if (map == null || points == null || points.size() < 2) {
            return;
        }
        map.addPolyline(new PolylineOptions().addAll(points));
    }
}
