// Stand-in for the map SDK's map (renderer): camera, markers, lines and listeners are kept as state and geometry (projection, zoom-to-fit levels) is computed with Web Mercator math; nothing is drawn.
package com.didi.map.outer.map;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Pair;
import android.view.View;

import com.didi.map.core.base.OnMapScaleChangedListener;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.CollisionGroup;
import com.didi.map.outer.model.CollisionGroupOption;
import com.didi.map.outer.model.CollisionMarker;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapElement;
import com.didi.map.outer.model.MapLocator;
import com.didi.map.outer.model.MapMarker;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.map.outer.model.Polyline;
import com.didi.map.outer.model.Polygon;
import com.didi.map.outer.model.PolygonOptions;
import com.didi.map.outer.model.PolylineOptions;
import com.didi.map.outer.model.RoutePolyline;
import com.didi.map.outer.model.ZoomPolyline;
import com.didi.map.outer.model.BasePolygon;
import com.didi.map.outer.model.BaseMarker;
import com.didi.map.outer.model.NavAnimator;
import com.didi.map.outer.model.BasePolygonOptions;
import com.didi.map.outer.model.BaseMarkerOptions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DidiMap {
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 22f;
    private static final double TILE = 256.0;

    private final MapView mapView;
    private final Projection projection = new Projection(this);
    private final UiSettings uiSettings = new UiSettings();
    final List<Object> elements = new ArrayList<>();
    final List<CollisionGroup> collisionGroups = new ArrayList<>();
    final List<OnMapScaleChangedListener> scaleListeners = new ArrayList<>();
    private final Set<String> removedLatLngIds = new HashSet<>();

    LatLng target = new LatLng(39.9, 116.4);
    float zoom = 16f;
    float rotateAngle;
    float skewAngle;
    LatLng carPosition;
    private boolean trafficEnabled;
    private int mapType;
    private boolean followMode;
    private boolean showBack;
    private float scaleCenterX = 0.5f;
    private float scaleCenterY = 0.5f;
    private byte[] trafficEventData;
    private final Rect padding = new Rect();
    private final BubbleController bubbleController = new BubbleController();
    private final NavAnimator navAnimator = new NavAnimator();
    private OnCompassClickedListener compassClickedListener;
    private OnCameraChangeListener cameraChangeListener;

    public interface OnCompassClickedListener {
        void onCompassClicked();

        default void setOverlayVisible(boolean visible) {
        }
    }

    public interface OnMapListener {
    }

    public interface OnMapLoadedListener {
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);
    }

    public interface OnBaseMarkerClickListener {
        boolean onMarkerClick(BaseMarker marker);
    }

    public interface BubbleClickListener extends OnBaseMarkerClickListener {
        boolean onMarkerClick(Marker marker);

        @Override
        default boolean onMarkerClick(BaseMarker marker) {
            return marker instanceof Marker && onMarkerClick((Marker) marker);
        }
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCollisionMarkerClickListener {
        boolean onMarkerClick(CollisionMarker marker);

        boolean onMarkerClick(CollisionMarker marker, float x, float y);
    }

    public interface InfoWindowAdapter {
        View[] getInfoWindow(Marker marker);

        View[] getOverturnInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface MultiPositionInfoWindowLocatorAdapter {
        View[] getInfoWindow(MapLocator locator);

        View[] getOverturnInfoWindow(MapLocator locator);

        View getInfoContents(MapLocator locator);
    }

    public interface OnRoutePolylineClickListener {
        void onRoutePolylineClick(RoutePolyline polyline, LatLng latLng);
    }

    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline, LatLng latLng);
    }

    public interface CarInfoWindow {
    }

    /** A screen area kept clear by the camera when fitting views. */
    public static class ViewBounds {
    }

    /** Keeps the label shown in each route's ETA bubble, by route id. */
    public static class BubbleController {
        public final java.util.Map<Long, Object> labels = new java.util.HashMap<>();

        public void refeshMultiBubbleEta(long routeId, Object label) {
            labels.put(routeId, label);
        }
    }

    DidiMap(MapView mapView) {
        this.mapView = mapView;
    }

    public MapView getMapView() {
        return mapView;
    }

    public int getWidth() {
        return mapView.getWidth();
    }

    public int getHeight() {
        return mapView.getHeight();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    public BubbleController getBubbleController() {
        return bubbleController;
    }

    /** The map's navigation animator. */
    public NavAnimator getNavAnimator() {
        return navAnimator;
    }

    // ---- camera ----

    public CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom, rotateAngle, skewAngle);
    }

    public int getZoomLevel() {
        return (int) zoom;
    }

    public void moveCamera(CameraUpdate update) {
        apply(update);
    }

    /**
     * In this stub the change is applied at once and listeners are told right away; the map SDK
     * instead moves the camera to the new position as an animation over time.
     */
    public void animateCamera(CameraUpdate update) {
        apply(update);
    }

    /**
     * Empty in this stub, since camera moves here finish at once; in the map SDK it halts a camera
     * animation that is still running.
     */
    public void stopAnimation() {
    }

    public void setRotateAngle(float angle) {
        rotateAngle = angle;
        notifyCameraChange();
    }

    public void setSkewAngle(float angle) {
        skewAngle = angle;
        notifyCameraChange();
    }

    public void setScaleCenter(float x, float y) {
        scaleCenterX = x;
        scaleCenterY = y;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnCompassClickedListener(OnCompassClickedListener listener) {
        compassClickedListener = listener;
    }

    /** Map padding (left, top, right, bottom) in pixels. */
    public Rect getPadding() {
        return new Rect(padding);
    }

    /** Screen x of the camera centre. */
    public float getScreenCenterX() {
        return getWidth() / 2f;
    }

    /** Screen y of the car; the camera centre when no car position is set. */
    public float getCarScreenY() {
        if (carPosition == null) {
            return getHeight() / 2f;
        }
        return projection.toScreenLocation(carPosition).y;
    }

    public DoublePoint toScreentLocation(GeoPoint geoPoint) {
        Point point = projection.toScreenLocation(new LatLng(geoPoint.getLatitudeE6() / 1e6, geoPoint.getLongitudeE6() / 1e6));
        return new DoublePoint(point.x, point.y);
    }

    /** The zoom level that shows the target, the points and the given screen boxes inside the rect. */
    public float calcLevel(LatLng target, List<LatLng> points, List<Pair<LatLng, RectF>> boxes, float skew,
            float rotate, Rect rect) {
        List<LatLng> all = new ArrayList<>();
        if (target != null) {
            all.add(target);
        }
        if (points != null) {
            all.addAll(points);
        }
        if (boxes != null) {
            for (Pair<LatLng, RectF> box : boxes) {
                all.add(box.first);
            }
        }
        return levelToFit(all, rect.width(), rect.height());
    }

    /** The zoom level that shows both the car and the target inside the rect. */
    public float calNaviLevel3(LatLng car, LatLng target, float skew, float rotate, Rect rect, boolean useMargin,
            float margin) {
        List<LatLng> both = new ArrayList<>();
        both.add(car);
        both.add(target);
        float width = rect.width() - (useMargin ? 2 * margin : 0);
        float height = rect.height() - (useMargin ? 2 * margin : 0);
        return levelToFit(both, width, height);
    }

    /** A camera that shows the elements and points inside the view less the paddings. */
    public CameraPosition calculateZoomToSpanLevel(List<MapElement> mapElements, List<LatLng> points, int left,
            int right, int top, int bottom) {
        List<LatLng> all = new ArrayList<>();
        if (points != null) {
            all.addAll(points);
        }
        if (mapElements != null) {
            for (MapElement element : mapElements) {
                if (element instanceof MapMarker) {
                    all.add(((MapMarker) element).getPosition());
                } else if (element instanceof Polyline) {
                    all.addAll(((Polyline) element).getPoints());
                }
            }
        }
        // points with no position are left out of the fit
        all.removeAll(java.util.Collections.singleton(null));
        if (all.isEmpty()) {
            return getCameraPosition();
        }
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (LatLng point : all) {
            double[] w = Projection.world(point);
            minX = Math.min(minX, w[0]);
            maxX = Math.max(maxX, w[0]);
            minY = Math.min(minY, w[1]);
            maxY = Math.max(maxY, w[1]);
        }
        float level = levelToFit(all, getWidth() - left - right, getHeight() - top - bottom);
        double cx = (minX + maxX) / 2;
        double cy = (minY + maxY) / 2;
        // Shift the centre so the box sits in the middle of the padded area.
        double scale = TILE * Math.pow(2, level);
        cx -= (left - right) / 2.0 / scale;
        cy -= (top - bottom) / 2.0 / scale;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * cy))));
        return new CameraPosition(new LatLng(lat, cx * 360.0 - 180.0), level, rotateAngle, skewAngle);
    }

    float levelToFit(List<LatLng> points, float width, float height) {
        if (points.isEmpty() || width <= 0 || height <= 0) {
            return zoom;
        }
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (LatLng point : points) {
            double[] w = Projection.world(point);
            minX = Math.min(minX, w[0]);
            maxX = Math.max(maxX, w[0]);
            minY = Math.min(minY, w[1]);
            maxY = Math.max(maxY, w[1]);
        }
        double spanX = (maxX - minX) * TILE;
        double spanY = (maxY - minY) * TILE;
        if (spanX == 0 && spanY == 0) {
            return MAX_ZOOM;
        }
        double level = Math.log(Math.min(spanX == 0 ? Double.MAX_VALUE : width / spanX,
                spanY == 0 ? Double.MAX_VALUE : height / spanY)) / Math.log(2);
        return (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, level));
    }

    private void apply(CameraUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (update.zoom != null) {
            float newZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.zoom));
            boolean changed = newZoom != zoom;
            zoom = newZoom;
            if (changed) {
                for (OnMapScaleChangedListener listener : new ArrayList<>(scaleListeners)) {
                    listener.onScaleChanged(OnMapScaleChangedListener.ScaleChangedType.SCALE_CHANGED);
                }
            }
        }
        if (update.bearing != null) {
            rotateAngle = update.bearing;
        }
        if (update.tilt != null) {
            skewAngle = update.tilt;
        }
        notifyCameraChange();
    }

    void notifyCameraChange() {
        OnCameraChangeListener listener = cameraChangeListener;
        if (listener != null) {
            listener.onCameraChange(getCameraPosition());
        }
    }

    // ---- elements ----

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        elements.add(marker);
        return marker;
    }

    public Marker addMarker(BaseMarkerOptions options) {
        Marker marker = new Marker(this, options);
        elements.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        elements.add(polyline);
        return polyline;
    }

    public ZoomPolyline addZoomPolyline(PolylineOptions options) {
        ZoomPolyline polyline = new ZoomPolyline(this, options);
        elements.add(polyline);
        return polyline;
    }

    public BasePolygon addPolygon(BasePolygonOptions options) {
        BasePolygon polygon = new BasePolygon(this, options);
        elements.add(polygon);
        return polygon;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(this, options);
        elements.add(polygon);
        return polygon;
    }

    public CollisionGroup addCollisionGroup(CollisionGroupOption option) {
        CollisionGroup group = new CollisionGroup(this, option);
        collisionGroups.add(group);
        return group;
    }

    public void removeElement(Object element) {
        elements.remove(element);
    }

    public void removeCollisionGroup(CollisionGroup group) {
        collisionGroups.remove(group);
    }

    /** Hides the map's own label at the given coordinate id. */
    public void removeLatLngId(String latLngId) {
        removedLatLngIds.add(latLngId);
    }

    // ---- layers and modes ----

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public void setTrafficEventData(byte[] data) {
        trafficEventData = data;
    }

    public void clearRealTrafficIcon() {
        trafficEventData = null;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void setFollowMode(boolean follow) {
        followMode = follow;
    }

    public void setShowBack(boolean show) {
        showBack = show;
    }

    private final List<com.didi.map.outer.model.GestureListener> gestureListeners = new ArrayList<>();

    /** Listeners told of touches on the map. */
    public void addMapGestureListener(com.didi.map.outer.model.GestureListener listener) {
        if (listener != null && !gestureListeners.contains(listener)) {
            gestureListeners.add(listener);
        }
    }

    public void removeMapGestureListener(com.didi.map.outer.model.GestureListener listener) {
        gestureListeners.remove(listener);
    }

    public List<com.didi.map.outer.model.GestureListener> getMapGestureListeners() {
        return new ArrayList<>(gestureListeners);
    }
}
