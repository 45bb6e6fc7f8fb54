/*
 * A marker type that so far carries only a nested callback, which receives the changed marker.
 */
package app.layout;

/**
 * A marker laid out on the map; only its change listener is built so far.
 */
public class LayoutMarker {

    /** Told when a marker changes. */
    public interface MarkerListener {
        void onMarkerChanged(LayoutMarker marker);
    }
}
