/*
 * Null-safe front for a PolylineDelegate: each call is forwarded when a delegate is present and
 * otherwise does nothing, with addOverlay then returning null instead of an OverlayProxy.
 */
package y;

import com.didi.common.map.model.LatLng;

import java.util.List;

public class Polyline {
    public PolylineDelegate delegate;
    public Polyline(PolylineDelegate delegate) {
       this.delegate = delegate;
    }
    public void setPoints(List<LatLng> points) {
        if (delegate != null) {
            delegate.setPoints(points);
        }
    }

    public void clear() {
        if (delegate != null) {
            delegate.clear();
        }
    }

    public void remove() {
        if (delegate != null) {
            delegate.remove();
        }
    }

    /**
     * The returned proxy comes entirely from the delegate.
     */
    public OverlayProxy addOverlay(PolylineOptions options) {
        if (delegate != null) {
            return delegate.addOverlay(options);
        }
        return null;
    }
}
