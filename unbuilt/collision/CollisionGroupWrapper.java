/*
 * Adapts a map CollisionGroup to the PolylineDelegate interface and converts common LatLng lists
 * and overlay options to the map's outer types through MapConverter. Route and removal calls reach
 * the group only when it is non-null. addOverlay creates a collision marker in the group, wraps it
 * as a CollisionMarkerWrapper inside an OverlayProxy, and then applies the same options to that
 * proxy.
 */
package collision;

import com.didi.common.map.model.LatLng;
import com.didi.map.outer.model.CollisionGroup;
import com.didi.map.outer.model.CollisionMarker;

import java.util.List;

import y.OverlayOptions;
import y.OverlayProxy;
import y.PolylineDelegate;

/**
 * Wraps a CollisionGroup.
 */
public class CollisionGroupWrapper implements PolylineDelegate {

    public CollisionGroup group;

    public CollisionGroupWrapper(CollisionGroup group){
        this.group = group;
    }

    @Override
    public void addRoute(List<LatLng> latLngList) {
        if (group != null){
            group.addRoute4Collision(app.mapbridge.MapConverter.toOuterLatLngList(latLngList));
        }
    }

    @Override
    public void clearRoute() {
        if (group != null){
            group.clearRoute4Collision();
        }
    }

    @Override
    public OverlayProxy addOverlay(OverlayOptions option) {
        if (option == null) return null;
        CollisionMarker marker = group.addCollisionOverlay(app.mapbridge.MapConverter.toCollisionMarkerOption(option));
        CollisionMarkerWrapper markerItem = new CollisionMarkerWrapper(marker);
        OverlayProxy overlay = new OverlayProxy(markerItem);
        // The options are used twice: once converted for the native marker and once here on the
        // proxy.
        overlay.applyOptions(option);
        return overlay;
    }

    @Override
    public void remove() {
        if (group != null){
            group.remove();
        }
    }
}
