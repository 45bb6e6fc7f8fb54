/*
 * Draws the guided navigation on a map and moves its camera. addToMap or initCarMarker must hand
 * it the map first: every drawing and camera method does nothing while the map is null, and
 * removeFromMap takes everything off and drops the map again. The car position comes from the
 * engine's matched point, or from the car marker when there is none, and refresh and the camera
 * moves both follow it. Route lines, the car marker and the waypoint markers are kept in fields so
 * they can be removed or restyled later. The style and visibility setters store their value, so
 * lines and markers added afterwards pick it up.
 */
package com.didi.hawiinav.outer.navigation;

import android.location.Location;

import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapElement;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.map.outer.model.Polyline;
import com.didi.map.outer.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

import app.navi.NaviController;
import app.navigation2.NaviRoute;
import engine.NaviEngine;

/**
 * What the car navigation draws on the map: the guided route as a line, the car marker where the
 * engine matched the car, the waypoints; and the camera moves over the route.
 */
public class NavigationOverlay {
    /** A point this close to the car is near it. */
    private static final float NEAR_CAR_METRES = 50f;
    /**
     * Used when the camera reports a zoom that is not above 0.
     */
    private static final float DEFAULT_ZOOM = 16f;

    private final NaviEngine engine;
    public DidiMap didiMap;
    private Polyline routeLine;
    /**
     * Lines replaced by a newer one stay on the map; they are kept here so removeRoutes can take
     * them all off.
     */
    private final List<Polyline> earlierRouteLines = new ArrayList<>();
    /**
     * Set only for a route added as current; zoomToNaviRoute prefers it over the engine's route.
     */
    private NaviRoute shownRoute;
    private Marker carMarker;
    private final List<Marker> passPointMarkers = new ArrayList<>();
    private BitmapDescriptor carBitmap;
    private float carZIndex;
    /**
     * Read only when a line is added, so changing it does not restyle a line already drawn.
     */
    private float lineWidth = 10f;
    private int mode;
    private boolean naviStarted;
    private boolean autoZoom;
    private boolean bubbleVisible = true;
    private boolean compassEnabled;
    private boolean threeD;
    private boolean markersVisible = true;
    private boolean overlayVisible = true;
    private boolean trafficBarVisible;
    private boolean simulating;
    private int paddingX;
    private int paddingY;
    private int marginLeft;
    private int marginTop;
    private int marginRight;
    private int marginBottom;

    public NavigationOverlay(NaviEngine engine) {
        this.engine = engine;
    }

    /** Draws the engine's route (and the car) on the map. */
    public void addToMap(DidiMap map, boolean offRoute) {
        didiMap = map;
        NaviRoute route = engine == null ? null : engine.getCurrentRoute();
        if (route != null) {
            removeRoutes();
            addRoute(route, true, offRoute);
        }
        LatLng car = getCarPosition();
        if (carMarker == null && car == null && route != null && !route.getRoutePoints().isEmpty()) {
            car = route.getRoutePoints().get(0);
        }
        if (car != null) {
            placeCar(car, 0f);
        }
    }

    /** Draws a route as a line; the current one is the one the camera and the car follow. */
    public void addRoute(NaviRoute route, boolean current, boolean offRoute) {
        if (didiMap == null || route == null || route.getRoutePoints() == null) {
            return;
        }
        // The previous line stays drawn and is moved to the earlier list, so several routes can
        // show until removeRoutes runs.
        if (routeLine != null) {
            earlierRouteLines.add(routeLine);
        }
        routeLine = didiMap.addPolyline(new PolylineOptions().points(route.getRoutePoints()).width(lineWidth));
        // A hidden overlay still draws the line, fully transparent, so that
        // setNaviOverlayVisible(true) can reveal it.
        if (!overlayVisible) {
            routeLine.setAlpha(0f);
        }
        if (current) {
            shownRoute = route;
        }
    }

    public void removeRoutes() {
        for (Polyline line : earlierRouteLines) {
            line.remove();
        }
        earlierRouteLines.clear();
        if (routeLine != null) {
            routeLine.remove();
            routeLine = null;
        }
        // Cleared so that zoomToNaviRoute falls back to the engine's route.
        shownRoute = null;
    }

    public void removeFromMap() {
        removeRoutes();
        if (carMarker != null) {
            carMarker.remove();
            carMarker = null;
        }
        for (Marker marker : passPointMarkers) {
            marker.remove();
        }
        passPointMarkers.clear();
        // Without a map, later drawing calls do nothing until a map is given again.
        didiMap = null;
    }

    public void unbindMapView(MapView mapView) {
        // Clears the overlay only when this view holds the overlay's own map; any other view
        // leaves it alone.
        if (mapView != null && mapView.getMap() == didiMap) {
            removeFromMap();
        }
    }

    public void initCarMarker(DidiMap map, LatLng position, float rotation) {
        didiMap = map;
        placeCar(position, rotation);
    }

    public void updateDefaultPosition(LatLng position, float rotation) {
        placeCar(position, rotation);
    }

    private void placeCar(LatLng position, float rotation) {
        if (didiMap == null || position == null) {
            return;
        }
        // The first placement creates the marker with the current icon and z index; later
        // placements only move and rotate it.
        if (carMarker == null) {
            MarkerOptions options = new MarkerOptions(position).zIndex(carZIndex).rotation(rotation);
            if (carBitmap != null) {
                options.icon(carBitmap);
            }
            carMarker = didiMap.addMarker(options);
        } else {
            carMarker.setPosition(position);
            carMarker.setRotation(rotation);
        }
    }

    public Marker getCarMarker() {
        return carMarker;
    }

    /** Where the engine matched the car, else where the car marker stands; null when neither. */
    public LatLng getCarPosition() {
        // The engine's matched point wins over the marker position, even when the two differ.
        LatLng matched = engine == null ? null : engine.getMatchedPoint();
        if (matched != null) {
            return matched;
        }
        return carMarker == null ? null : carMarker.getPosition();
    }

    public boolean isNearCar(LatLng point) {
        LatLng car = getCarPosition();
        // Distances are in metres, so a point 30 m away is near and one 80 m away is not; a null
        // point or no car position gives false.
        return point != null && car != null && distance(point, car) <= NEAR_CAR_METRES;
    }

    public boolean isRouteShown() {
        return routeLine != null;
    }

    public boolean isInitialized() {
        return didiMap != null;
    }

    public boolean isSimulating() {
        return simulating;
    }

    public int getNaviBarHight() {
        return 0;
    }

    /** Moves the car marker to the matched position and, when following, the camera with it. */
    public void refresh() {
        LatLng car = getCarPosition();
        if (car != null) {
            // Only the marker moves here, keeping its rotation, or 0 for a new marker; the camera
            // moves in refreshCamera.
            placeCar(car, carMarker == null ? 0f : carMarker.getRotation());
        }
    }

    public void refreshCamera() {
        LatLng car = getCarPosition();
        if (didiMap != null && car != null) {
            // The camera keeps its current zoom and only re-centres on the car.
            didiMap.animateCamera(CameraUpdateFactory.newLatLngZoom(car, zoomOf(didiMap)));
        }
    }

    public void resetView() {
        // Marker first, then camera, both taken from the same car position.
        refresh();
        refreshCamera();
    }

    public void stopNavi() {
        naviStarted = false;
    }

    public void setNaviStarted(boolean started) {
        naviStarted = started;
    }

    /** Metres along the points. */
    public float measureRoute(List<LatLng> points, List<MapElement> elements) {
        return measureRouteFromIndex(points, elements, 0);
    }

    /** Metres along the points from the point at index. */
    public float measureRouteFromIndex(List<LatLng> points, List<MapElement> elements, int index) {
        if (points == null) {
            return 0f;
        }
        float total = 0f;
        // Sums the straight-line segment lengths from index on; elements do not enter the sum. For
        // 3 points 100 m apart, index 0 gives 200 and index 1 gives 100. Index 2 or beyond gives
        // 0, and a negative index counts from 0.
        for (int i = Math.max(index, 0); i + 1 < points.size(); i++) {
            total += distance(points.get(i), points.get(i + 1));
        }
        return total;
    }

    public void zoomToLeftRoute(List<LatLng> points, List<MapElement> elements) {
        zoomToLeftRouteFromIndex(points, elements, 0);
    }

    /** Centres the camera on the points from index on. */
    public void zoomToLeftRouteFromIndex(List<LatLng> points, List<MapElement> elements, int index) {
        // Returns when there is no point at or after the index.
        if (didiMap == null || points == null || points.size() <= Math.max(index, 0)) {
            return;
        }
        // The starting extremes are reversed world bounds, so the first point sets all four
        // values.
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (int i = Math.max(index, 0); i < points.size(); i++) {
            LatLng p = points.get(i);
            minLat = Math.min(minLat, p.latitude);
            maxLat = Math.max(maxLat, p.latitude);
            minLng = Math.min(minLng, p.longitude);
            maxLng = Math.max(maxLng, p.longitude);
        }
        // The centre of the bounding box: points (30,120) and (32,122) give (31,121). The zoom is
        // not fitted to the box.
        LatLng centre = new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2);
        didiMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centre, zoomOf(didiMap)));
    }

    public void zoomToLeftRoute2D() {
        if (didiMap != null) {
            // A skew of 0 flattens the view before the camera re-centres.
            didiMap.setSkewAngle(0f);
        }
        zoomToNaviRoute();
    }

    /** Centres the camera on the remaining guided route. */
    public void zoomToNaviRoute() {
        NaviRoute route = shownRoute != null ? shownRoute : engine == null ? null : engine.getCurrentRoute();
        if (route != null) {
            // The engine's match result is used as the first index still ahead; a negative value
            // counts from 0.
            zoomToLeftRouteFromIndex(route.getRoutePoints(), null, engine == null ? 0 : Math.max(engine.getMatchResult(), 0));
        }
    }

    public void zoomToRouteWithCallback(List<LatLng> points, List<MapElement> elements,
            NaviController.ProgressListener callback) {
        zoomToRouteFromIndex(points, elements, 0, callback);
    }

    public void zoomToRouteFromIndex(List<LatLng> points, List<MapElement> elements, int index,
            NaviController.ProgressListener callback) {
        zoomToLeftRouteFromIndex(points, elements, index);
        if (callback != null) {
            // Reports 1 as soon as the camera call returns.
            callback.onProgress(1f);
        }
    }

    /** Puts a marker on each waypoint. */
    public void setPassPoints(List<LatLng> points) {
        // Old markers are removed even when there is no map to draw new ones on.
        for (Marker marker : passPointMarkers) {
            marker.remove();
        }
        passPointMarkers.clear();
        if (didiMap == null || points == null) {
            return;
        }
        for (LatLng point : points) {
            // New markers take the stored visibility from setMarkerOverlayVisible.
            passPointMarkers.add(didiMap.addMarker(new MarkerOptions(point).visible(markersVisible)));
        }
    }

    public void setCarIcon(BitmapDescriptor icon) {
        setCarMarkerBitmap(icon);
    }

    public void setCarMarkerBitmap(BitmapDescriptor bitmap) {
        carBitmap = bitmap;
        // A null bitmap is stored but leaves the existing marker's icon unchanged.
        if (carMarker != null && bitmap != null) {
            carMarker.setIcon(bitmap);
        }
    }

    public void setCarMarkerZIndex(float zIndex) {
        carZIndex = zIndex;
        if (carMarker != null) {
            carMarker.setZIndex(zIndex);
        }
    }

    public void setLocationVisible(boolean visible) {
        if (carMarker != null) {
            carMarker.setVisible(visible);
        }
    }

    public void setMarkerOverlayVisible(boolean visible) {
        markersVisible = visible;
        for (Marker marker : passPointMarkers) {
            marker.setVisible(visible);
        }
    }

    public void setNaviOverlayVisible(boolean visible) {
        overlayVisible = visible;
        if (routeLine != null) {
            // Changes only the current line's alpha; earlier lines keep theirs.
            routeLine.setAlpha(visible ? 1f : 0f);
        }
    }

    public void setLineWidth(int width) {
        lineWidth = width;
    }

    public void setNavigationLineWidth(int width) {
        lineWidth = width;
    }

    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
    }

    public void setMapPadding(int x, int y) {
        paddingX = x;
        paddingY = y;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setAutoZoom(boolean autoZoom) {
        this.autoZoom = autoZoom;
    }

    public void setBubbleVisible(boolean visible) {
        bubbleVisible = visible;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void set3D(boolean enabled) {
        threeD = enabled;
        if (didiMap != null) {
            // Skews the view 40 degrees for 3D and 0 for flat.
            didiMap.setSkewAngle(enabled ? 40f : 0f);
        }
    }

    public void setTrafficBarVisible(boolean visible) {
        trafficBarVisible = visible;
    }

    private static float zoomOf(DidiMap map) {
        float zoom = map.getCameraPosition().b;
        // A camera value not above 0 falls back to 16.
        return zoom > 0 ? zoom : DEFAULT_ZOOM;
    }

    private static float distance(LatLng a, LatLng b) {
        float[] result = new float[1];
        // Location.distanceBetween writes the distance in metres into result[0].
        Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, result);
        return result[0];
    }
}
