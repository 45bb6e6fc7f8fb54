/*
 * Keeps a pick-up's passenger markers, route points and pick-up point, and passes passenger
 * locations to tagged listeners unless paused. updatePassengers replaces the markers with one per
 * valid point and tells the marker listener of each change. It draws them on the map reached
 * through the view. Getters hand out copies of the held lists, and destroy removes the markers and
 * the listeners.
 */
package passenger;

import android.content.Context;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapMarker;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.nav.sdk.driver.order.trip.BaseOrderContract;
import com.didichuxing.map.maprouter.sdk.base.OrderInfo;
import com.didichuxing.map.maprouter.sdk.base.PassengerPoint;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.nav.common.AppLogger;
import app.navigation.RouteInfo;

/**
 * The passengers of a pick-up on the map: one marker per passenger location, the route the driver
 * follows to the pick-up point, and the listeners told when passenger locations change (one per
 * tag: adding again under a tag replaces the listener).
 */
public class PassengerRouteManager {
    public static final String TAG = "PassengerRouteManager";

    public final Context context;
    public final int scene;
    public final String passengerKey;
    public final String passengerExtra;
    public final BaseOrderContract.View<?> view;
    public final String orderId;
    /**
     * Insertion-ordered: listeners are called in the order their tags were first added, and
     * putting a new listener under an old tag keeps that tag's place.
     */
    public final Map<String, PassengerCallbacks.LocationListener> locationListeners = new LinkedHashMap<>();
    /**
     * Only the markers drawn by updatePassengers; removeMarkers takes them off the map and empties
     * this list.
     */
    public final List<MapMarker> markers = new ArrayList<>();
    public final List<LatLng> routePoints = new ArrayList<>();
    public PassengerMarkers.Listener markerListener;
    public int bizType;
    public String routeParams;
    public boolean paused;
    public LatLng pickupPoint;

    public PassengerRouteManager(Context context, int scene, String passengerKey, String passengerExtra,
            BaseOrderContract.View<?> view, String orderId) {
        this.context = context;
        this.scene = scene;
        this.passengerKey = passengerKey;
        this.passengerExtra = passengerExtra;
        this.view = view;
        this.orderId = orderId;
    }

    public void setMarkerListener(PassengerMarkers.Listener listener) {
        markerListener = listener;
    }

    public void addLocationListener(String tag, PassengerCallbacks.LocationListener listener) {
        locationListeners.put(tag, listener);
    }

    public void setRouteParams(int bizType, String routeParams) {
        this.bizType = bizType;
        this.routeParams = routeParams;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /** New passenger locations: listeners are told unless paused. */
    public void onPassengerLocations(List<PassengerPoint> points) {
        // While paused the points are dropped, not queued, so nothing is replayed after
        // setPaused(false).
        if (paused) {
            return;
        }
        // Iterates over a copy, so a listener that adds or removes listeners during the call does
        // not break the loop.
        for (PassengerCallbacks.LocationListener listener : new ArrayList<>(locationListeners.values())) {
            if (listener != null) {
                listener.onPassengerLocationChange(points);
            }
        }
    }

    /** Draws one marker per passenger location (the old ones go first). */
    public void updatePassengers(List<PassengerPoint> points, LatLng pickup, RouteInfo route, boolean overview,
            String orderId) {
        // points must not be null, since its size is read here first.
        AppLogger.logInfo(TAG, "updatePassengers size=" + points.size() + ", overview=" + overview);
        pickupPoint = pickup;
        // A null route, or one without points, leaves the previous route points in place.
        if (route != null && route.getRoutePoints() != null) {
            routePoints.clear();
            routePoints.addAll(route.getRoutePoints());
        }
        // Old markers go even when there is no map, so with no map the call ends with no markers
        // at all.
        removeMarkers("updatePassengers");
        DidiMap map = getMap();
        if (map == null) {
            return;
        }
        for (PassengerPoint point : points) {
            if (point == null || point.point == null) {
                continue;
            }
            Marker marker = map.addMarker(new MarkerOptions().position(point.point));
            if (marker != null) {
                markers.add(marker);
                if (markerListener != null) {
                    // Each add passes a fresh snapshot: for three valid points the listener sees
                    // lists of one, two and three markers.
                    markerListener.onAddMarker(marker, new ArrayList<>(markers));
                }
            }
        }
    }

    /** The route to the pick-up point changed: its end is the pick-up point. */
    public void updateRoute(OrderInfo order, boolean pickup, LatLng point) {
        pickupPoint = point;
    }

    public List<MapMarker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public List<LatLng> getRoutePoints() {
        return new ArrayList<>(routePoints);
    }

    public void destroy() {
        // removeMarkers may call onRemoveMarker first; onRemoveAllMarkers then follows whether or
        // not any markers existed.
        removeMarkers("destroy");
        locationListeners.clear();
        if (markerListener != null) {
            markerListener.onRemoveAllMarkers();
        }
    }

    private void removeMarkers(String source) {
        if (markers.isEmpty()) {
            return;
        }
        for (MapMarker marker : markers) {
            // Only Marker instances are taken off the map; any other MapMarker is just dropped
            // from the list.
            if (marker instanceof Marker) {
                ((Marker) marker).remove();
            }
        }
        markers.clear();
        if (markerListener != null) {
            // The list is the markers left, so after the clear it is always empty.
            markerListener.onRemoveMarker(source, new ArrayList<>(markers));
        }
    }

    private DidiMap getMap() {
        MapView mapView = view == null ? null : view.getMapView();
        return mapView == null ? null : mapView.getMap();
    }
}
