/*
 * Callback contract for a map overlay. It reports marker add and remove, guidance section updates,
 * route focus and visibility, camera lock, traffic layer visibility, refresh requests, car icon
 * changes and teardown.
 */
package app.navigation2;

import app.navigation.GuideEvent;
import com.didi.map.outer.model.Marker;

import java.util.List;

public interface MapOverlayListener {
    /**
     * Mode constants. No method of this interface takes them as an argument.
     */
    int MODE_MAIN = 0;
    int MODE_ALT = 1;

    void onMarkerAdded(Marker marker);
    void onSectionsUpdated(List<GuideEvent> events);
    void onRouteFocus(boolean isFocused);
    void onCameraLock(boolean isLocked);
    void onRefreshRequest();
    void onTrafficVisible(boolean isVisible);
    void onMarkerRemoved(Marker marker);
    void onRouteVisible(boolean isVisible);
    void onRouteReset();
    void onCarIconChanged(GuideEvent icon);
    void onDestroy();
}
