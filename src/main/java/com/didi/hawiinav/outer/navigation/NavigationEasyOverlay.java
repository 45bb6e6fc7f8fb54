package com.didi.hawiinav.outer.navigation;

import com.didi.hawiinav.core.engine.car.PassengerCarEngineJNI;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapElement;
import com.didi.map.outer.model.MapMarker;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.map.outer.model.Polyline;
import com.didi.map.outer.model.PolylineOptions;

import app.navi.module.BundleProvider;
import app.navigation.GpsLocation;
import app.navigation.RouteInfo;
import app.navigation2.NavigationEasyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The passenger-side navigation overlay: draws the guided route as a line and the car as a marker on
 * the map it is attached to, and moves the camera to the car, the route or the points it is given.
 * Settings given while no map is attached are kept and used when it is attached.
 */
public class NavigationEasyOverlay {
    /** A point closer than this to a route point is on the route (metres). */
    public static final int ON_ROUTE_DISTANCE = 50;
    public static final float DEFAULT_LINE_WIDTH = 20f;

    public NavigationEasyManager navigationManager;
    public DidiMap map;
    public Marker carMarker;
    public BitmapDescriptor carIcon;
    public LatLng carPosition;
    public float carRotation;
    public boolean showCar = true;
    public Polyline routeLine;
    public RouteInfo route;
    public List<RouteInfo> alternatives = new ArrayList<>();
    public List<LatLng> routePoints = new ArrayList<>();
    public List<LatLng> pointList = new ArrayList<>();
    public List<String> routeNames = new ArrayList<>();
    public final Map<String, Integer> overlayStatus = new HashMap<>();
    public String routeTip;
    public boolean mute;
    public BundleProvider naviEventListener;
    public DidiMap.OnMapListener mapListener;
    public int bottomPadding;
    public int marginLeft;
    public int marginTop;
    public int marginRight;
    public int marginBottom;
    public int minZoom = 3;
    public int maxZoom = 20;
    public boolean carFollowing = true;
    public boolean autoFollow = true;
    public boolean navigating;
    public boolean is3D;
    public boolean nightMode;
    public boolean trafficVisible = true;
    public boolean overlayVisible = true;
    public boolean lineVisible = true;
    public boolean markerOverlayVisible = true;
    public boolean overlayOption;
    public boolean useDefaultRes = true;
    public boolean zoomedOut;
    public float lineWidth = DEFAULT_LINE_WIDTH;
    public int layerLevel;

    public void setNavigationManager(NavigationEasyManager manager) {
        this.navigationManager = manager;
    }

    /** Draws the route and (when showCar) the car on the map; the map's traffic follows trafficVisible. */
    public void attachToMap(DidiMap didiMap, boolean showCar) {
        if (map != null && map != didiMap) {
            removeFromMap();
        }
        this.map = didiMap;
        this.showCar = showCar;
        if (didiMap != null) {
            didiMap.setTrafficEnabled(trafficVisible);
        }
        drawRoute();
        drawCar();
    }

    public void removeFromMap() {
        removeRouteLine();
        if (carMarker != null) {
            carMarker.remove();
            carMarker = null;
        }
        map = null;
    }

    /** Leaves the map of that view; another view's map keeps the overlay. */
    public void detachMapView(MapView mapView) {
        if (mapView != null && map != null && mapView.getMap() == map) {
            removeFromMap();
        }
    }

    public void onResume() {
        drawRoute();
        drawCar();
    }

    // ---- route ----

    public void setRouteWithAlternatives(RouteInfo routeInfo, List<RouteInfo> others) {
        this.route = routeInfo;
        alternatives = others == null ? new ArrayList<RouteInfo>() : new ArrayList<>(others);
        List<LatLng> points = routeInfo == null ? null : routeInfo.getRoutePoints();
        setRoutePoints(points);
    }

    public void setRoutePoints(List<LatLng> points) {
        routePoints = points == null ? new ArrayList<LatLng>() : new ArrayList<>(points);
        drawRoute();
    }

    public void setPointList(List<LatLng> points) {
        pointList = points == null ? new ArrayList<LatLng>() : new ArrayList<>(points);
    }

    /** The route points as map points (x = longitude, y = latitude). */
    public List<DoublePoint> getRoutePoints() {
        List<DoublePoint> result = new ArrayList<>();
        for (LatLng point : routePoints) {
            result.add(new DoublePoint(point.longitude, point.latitude));
        }
        return result;
    }

    /** Draws the route again from its points (after it was cleared from the map). */
    public void resetRoute() {
        drawRoute();
    }

    /** Takes the route off the map and forgets it; the car stays. */
    public void clearOverlay() {
        removeRouteLine();
        route = null;
        alternatives.clear();
        routePoints.clear();
    }

    public boolean hasRouteTag(String routeTag) {
        return route != null && routeTag != null && routeTag.equals(route.getRouteId());
    }

    /** A route with at least two points is drawn on a map. */
    public boolean isRouteReady() {
        return routeLine != null;
    }

    public boolean isRouteCalculated() {
        return routePoints.size() >= 2;
    }

    public boolean isOverlayActive() {
        return map != null && overlayVisible;
    }

    public boolean isOnRoute(LatLng point) {
        if (point == null) {
            return false;
        }
        for (LatLng routePoint : routePoints) {
            if (PassengerCarEngineJNI.computeShapeOffset(point, routePoint) <= ON_ROUTE_DISTANCE) {
                return true;
            }
        }
        return false;
    }

    /** Length of the line through the points, in metres. */
    public float calcRouteLength(List<LatLng> points) {
        float length = 0;
        if (points == null) {
            return length;
        }
        for (int i = 1; i < points.size(); i++) {
            length += PassengerCarEngineJNI.computeShapeOffset(points.get(i - 1), points.get(i));
        }
        return length;
    }

    /** Length of the line through the points and then the positions of the marker elements, in metres. */
    public float calcDistance(List<LatLng> points, List<MapElement> extraElements) {
        List<LatLng> all = points == null ? new ArrayList<LatLng>() : new ArrayList<>(points);
        if (extraElements != null) {
            for (MapElement element : extraElements) {
                if (element instanceof MapMarker) {
                    all.add(((MapMarker) element).getPosition());
                }
            }
        }
        return calcRouteLength(all);
    }

    // ---- car ----

    public void updateCarMarker(DidiMap didiMap, LatLng position, float rotate) {
        if (didiMap != null && didiMap != map) {
            attachToMap(didiMap, showCar);
        }
        carPosition = position;
        carRotation = rotate;
        drawCar();
    }

    /** Moves the car to the fix; a following camera goes with it while navigating. */
    public void updateGpsLocation(GpsLocation location) {
        if (location == null) {
            return;
        }
        carPosition = new LatLng(location.latitude, location.longitude);
        carRotation = location.bearing;
        drawCar();
        if (navigating && carFollowing && autoFollow) {
            moveCameraTo(carPosition, carRotation, map == null ? maxZoom : map.getZoomLevel());
        }
    }

    public Marker getCarMarker() {
        return carMarker;
    }

    public LatLng getCarPosition() {
        return carPosition;
    }

    public void setCarMarkerIcon(BitmapDescriptor icon) {
        carIcon = icon;
        if (carMarker != null) {
            carMarker.setIcon(icon);
        }
    }

    public void setCarMarkerBitmap(BitmapDescriptor bitmap) {
        setCarMarkerIcon(bitmap);
    }

    // ---- camera ----

    public void setZoomLevels(int min, int max) {
        minZoom = min;
        maxZoom = max;
    }

    /** Zoom is kept within the overlay's zoom levels. */
    public void moveCameraTo(LatLng position, float direction, int zoomLevel) {
        if (map == null || position == null) {
            return;
        }
        int zoom = Math.max(minZoom, Math.min(maxZoom, zoomLevel));
        map.moveCamera(CameraUpdateFactory.newCameraPosition(
                new CameraPosition(position, zoom, direction, is3D ? 45f : 0f)));
    }

    public void zoomToNaviRoute() {
        zoomToLeftRoute(routePoints, false, null);
    }

    /** Fits the points and elements inside the view less the line margins (and the bottom padding). */
    public void zoomToLeftRoute(List<LatLng> points, boolean animate, List<MapElement> extraElements) {
        if (map == null) {
            return;
        }
        CameraPosition position = map.calculateZoomToSpanLevel(extraElements, points, marginLeft, marginRight,
                marginTop, marginBottom + bottomPadding);
        if (position == null) {
            return;
        }
        if (animate) {
            map.animateCamera(CameraUpdateFactory.newCameraPosition(position));
        } else {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(position));
        }
    }

    public void setCarFollowing(boolean following) {
        carFollowing = following;
    }

    public void setAutoFollow(boolean follow) {
        autoFollow = follow;
    }

    public boolean isZoomAdaptive() {
        return navigating;
    }

    /** Below the detail zoom the route line is drawn at half width. */
    public void onZoomedOut() {
        zoomedOut = true;
        drawRoute();
    }

    public void onZoomedIn() {
        zoomedOut = false;
        drawRoute();
    }

    // ---- guidance ----

    public void startNavi() {
        navigating = true;
    }

    public void stopNavi() {
        navigating = false;
    }

    // ---- settings ----

    public void setRouteTip(String tip) {
        routeTip = tip;
    }

    public void setMute(boolean isMute) {
        mute = isMute;
    }

    public void setNaviEventListener(BundleProvider listener) {
        naviEventListener = listener;
    }

    public void setMapListener(DidiMap.OnMapListener listener) {
        mapListener = listener;
    }

    public void setBottomPadding(int pix) {
        bottomPadding = pix;
    }

    /** The bottom bar covers the bottom padding of the map. */
    public int getNaviBarHeight() {
        return bottomPadding;
    }

    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
    }

    public void setNavigationLineWidth(int width) {
        lineWidth = width;
        drawRoute();
    }

    public void setOverlayStatus(String type, int value) {
        overlayStatus.put(type, value);
    }

    public void setTrafficVisible(boolean visible) {
        trafficVisible = visible;
        if (map != null) {
            map.setTrafficEnabled(visible);
        }
    }

    public void setOverlayVisible(boolean visible) {
        overlayVisible = visible;
        drawRoute();
        drawCar();
    }

    public void setLineVisible(boolean visible) {
        lineVisible = visible;
        drawRoute();
    }

    public void setMarkerOverlayVisible(boolean visible) {
        markerOverlayVisible = visible;
        drawCar();
    }

    public void setOverlayOption(boolean option) {
        overlayOption = option;
    }

    public void set3D(boolean need3D) {
        is3D = need3D;
    }

    public void setNightMode(boolean night) {
        nightMode = night;
    }

    public void setUseDefaultRes(boolean use) {
        useDefaultRes = use;
    }

    public void setLayerLevel(int level) {
        layerLevel = level;
        drawRoute();
    }

    public void setRouteNames(List<String> names) {
        routeNames = names == null ? new ArrayList<String>() : new ArrayList<>(names);
    }

    // ---- drawing ----

    private void removeRouteLine() {
        if (routeLine != null) {
            routeLine.remove();
            routeLine = null;
        }
    }

    private void drawRoute() {
        removeRouteLine();
        if (map == null || !overlayVisible || !lineVisible || routePoints.size() < 2) {
            return;
        }
        routeLine = map.addPolyline(new PolylineOptions().points(routePoints)
                .width(zoomedOut ? lineWidth / 2 : lineWidth).zIndex(layerLevel));
    }

    private void drawCar() {
        boolean visible = showCar && overlayVisible && markerOverlayVisible;
        if (map == null || carPosition == null) {
            return;
        }
        if (carMarker == null) {
            MarkerOptions options = new MarkerOptions(carPosition).rotation(carRotation).visible(visible)
                    .anchor(0.5f, 0.5f);
            if (carIcon != null) {
                options.icon(carIcon);
            }
            carMarker = map.addMarker(options);
        } else {
            carMarker.setPosition(carPosition);
            carMarker.setRotation(carRotation);
            carMarker.setVisible(visible);
        }
    }
}
