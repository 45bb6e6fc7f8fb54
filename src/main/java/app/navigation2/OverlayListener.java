/*
 * Callback interface for overlay notices: reset, car icon, camera lock, traffic, route and overlay
 * visibility, marker changes, section updates, refresh and destroy. None of them has a default, so
 * each must be implemented.
 */
package app.navigation2;

import app.navigation.CameraInfo;
import com.didi.map.outer.model.Marker;

import java.util.List;

/**
 * Callback of a camera overlay for changes of the route's cameras and of the map.
 */
public interface OverlayListener {
    void onReset();
    void onCarIconChanged(CameraInfo car);
    void onCameraLock(boolean lock);
    void onTrafficVisible(boolean visible);
    void onRouteVisible(boolean visible);
    void onMarkerAdded(Marker marker);
    void onMarkerRemoved(Marker marker);
    void onSectionsUpdated(List<CameraInfo> list);
    void onRefresh();
    void onDestroy();
    void onOverlayVisible(boolean visible);
}
