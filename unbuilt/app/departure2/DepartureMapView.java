/*
 * Declares the operations a map view offers for departure selection: loading and visibility, a
 * center title, markers, bubble lookup by type and uid, camera moves, and start/stop.
 */
package app.departure2;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.ZoomParams;
import com.didi.sdk.map.common.base.bubble.Bubble;

import marker.MarkerOption;
import model.LocationInfo;

public interface DepartureMapView {
    void setLoading(boolean loading);

    void setOrderState(LocationInfo curState);

    boolean isVisible();

    void setCenterTitle(String title);

    void addMarker(MarkerOption option);

    void removeMarker(MarkerOption option);

    void clearMarkers();

    <T extends Bubble> T getBubbleView(Class<T> clazz, String uid);

    /**
     * Only the flags' effects on padding and animation are left to each implementation.
     */
    void moveTo(LatLng latLng, ZoomParams zoomParams, boolean hasMapPadding, boolean animateDuration, boolean hasConfirmPadding);

    void start();

    void stop();

}
