/*
 * Callback interface with no default methods, so an implementer must handle every marker, section,
 * car icon, visibility, idle, reset and destroy notice. It passes CameraItem and BaseMarker, where
 * OverlayListener passes CameraInfo and Marker.
 */
package app.navigation2;

import app.navigation.CameraItem;
import com.didi.map.outer.model.BaseMarker;

import java.util.List;

/**
 * Callback of a camera overlay for changes of the route's cameras and of the map.
 */
public interface CameraLayerListener {
    void onMarkerAdded(BaseMarker marker);
    void onSectionsUpdated(List<CameraItem> sections);
    void onCameraLock(boolean visible);
    void onCameraLockAll(boolean locked);
    void onRouteVisible(boolean visible);
    void onTrafficVisible(boolean visible);
    void onMapIdle();
    void onCarIconChanged(CameraItem carIcon);
    void onReset();
    void onDestroy();
    void onMarkerRemoved(BaseMarker marker);
}
