// Stand-in for the vendor-neutral map layer's map (a renderer): vendor, camera, elements and listeners are kept as state and screen geometry is computed with Web Mercator math; nothing is drawn.
package com.didi.common.map;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.BaseMarker;
import com.didi.common.map.model.CircleOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Map {
    private static final double TILE = 256.0;

    private final Context context;
    private final MapVendor vendor;
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private final MapProjector projector = new MapProjector(this);
    private final CameraLimits cameraLimits = new CameraLimits();
    private final java.util.Map<Object, String> elements = new HashMap<>();
    private final List<OnMapVendorChangedListener> vendorChangedListeners = new ArrayList<>();
    private final List<OnMapVendorChangeListener> vendorChangeListeners = new ArrayList<>();
    private final List<MapVendorListener> vendorListeners = new ArrayList<>();
    private OnSurfaceChangeListener surfaceChangeListener;
    private Rect[] avoidRects = new Rect[0];
    private Rect[] touchRects = new Rect[0];
    private byte[] parkAreaData;
    private Object tag;
    private ZoomParamsHolder padding = new ZoomParamsHolder();
    private boolean rotateGestures = true;
    private boolean tiltGestures = true;
    MapView mapView;

    LatLng target = new LatLng(39.9, 116.4);
    double zoom = 16;

    // ---- listener types ----

    public interface InfoWindowAdapter {
        enum Position {
        }

        View getInfoContents(BaseMarker marker, Position position);

        View[] getInfoWindow(BaseMarker marker, Position position);

        default View infoContents() {
            return getInfoContents(null, null);
        }

        default View[] infoWindow() {
            return getInfoWindow(null, null);
        }

        default View[] overturnInfoWindow() {
            return getInfoWindow(null, null);
        }
    }

    /** Marker click listener. */
    public interface OnBaseMarkerClickListener {
        boolean onMarkerClick(BaseMarker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    /** Marker drag listener. */
    public interface OnMarkerDragListener {
    }

    /** Marker long-click listener. */
    public interface OnMarkerLongClickListener {
    }

    /** Info window click listener. */
    public interface OnInfoWindowClickListener {
    }

    /** Ground overlay click listener. */
    public interface OnGroundOverlayClickListener {
    }

    /** Car marker info window click listener. */
    public interface OnCarMarkerInfoWindowClickListener {
    }

    public interface OnMapVendorChangedListener {
        void onMapVendorChanged(MapVendor vendor);
    }

    public interface OnMapVendorChangeListener {
        void onMapVendorChanged(MapVendor vendor);
    }

    /** Vendor change listener. */
    public interface MapVendorListener {
        void onMapVendorChanged(MapVendor vendor);
    }

    public interface OnZoomChangedListener {
        void onZoomChanged(double level);
    }

    public interface OnSurfaceChangeListener {
        void onSurfaceChange();
    }

    /** The camera's zoom limits. */
    public static class CameraLimits {
        double minZoom = 3;
        double maxZoom = 22;
        double minScaleZoom = 3;
        double maxScaleZoom = 22;

        public void setMinZoom(double zoom) {
            minZoom = zoom;
        }

        public void setMaxZoom(double zoom) {
            maxZoom = zoom;
        }

        public void setMinScaleZoom(double zoom) {
            minScaleZoom = zoom;
        }

        public void setMaxScaleZoom(double zoom) {
            maxScaleZoom = zoom;
        }
    }

    public Map(Context context, MapVendor vendor) {
        this.context = context;
        this.vendor = vendor;
    }

    public Context getContext() {
        return context;
    }

    public MapVendor getMapVendor() {
        return vendor;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    public MapProjector getProjector() {
        return projector;
    }

    public CameraLimits getCameraLimits() {
        return cameraLimits;
    }

    // ---- camera ----

    public CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom);
    }

    /**
     * The zoom level that shows the box between the two corners inside the screen less the
     * paddings (left, right, top, bottom).
     */
    public float calculateZoomToSpanLevel(int left, int right, int top, int bottom, LatLng corner1, LatLng corner2) {
        double[] a = world(corner1);
        double[] b = world(corner2);
        double spanX = Math.abs(a[0] - b[0]) * TILE;
        double spanY = Math.abs(a[1] - b[1]) * TILE;
        double width = width() - left - right;
        double height = height() - top - bottom;
        if (width <= 0 || height <= 0) {
            return (float) zoom;
        }
        double scale = Math.min(spanX == 0 ? Double.MAX_VALUE : width / spanX, spanY == 0 ? Double.MAX_VALUE : height / spanY);
        return (float) Math.max(3, Math.min(22, Math.log(scale) / Math.log(2)));
    }

    /** Like calculateZoomToSpanLevel, with the paddings given as left, top, right, bottom. */
    public float getZoomForBounds(int left, int top, int right, int bottom, LatLng corner1, LatLng corner2) {
        return calculateZoomToSpanLevel(left, right, top, bottom, corner1, corner2);
    }

    /** Like calculateZoomToSpanLevel, with the paddings given as left, top, right, bottom. */
    public float getZoomToFit(int left, int top, int right, int bottom, LatLng corner1, LatLng corner2) {
        return calculateZoomToSpanLevel(left, right, top, bottom, corner1, corner2);
    }

    /** Told when a camera animation ends or is cancelled. */
    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public void moveCamera(com.didi.common.map.model.CameraUpdate update) {
        target = update.target;
        if (update.zoom >= 0) {
            zoom = update.zoom;
        }
    }

    /** Nothing is drawn, so the camera reaches the update's end at once and the callback is told. */
    public void animateCamera(com.didi.common.map.model.CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public void stopAnimation() {
    }

    int width() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    int height() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    PointF toScreen(LatLng latLng) {
        double scale = TILE * Math.pow(2, zoom);
        double[] world = world(latLng);
        double[] center = world(target);
        return new PointF((float) ((world[0] - center[0]) * scale + width() / 2.0),
                (float) ((world[1] - center[1]) * scale + height() / 2.0));
    }

    static double[] world(LatLng latLng) {
        double x = (latLng.longitude + 180.0) / 360.0;
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latLng.latitude))));
        double y = 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
        return new double[] {x, y};
    }

    /** Screen pixels per metre at the given latitude and the current zoom. */
    double pixelsPerMeter(double latitude) {
        double metersPerPixel = Math.cos(Math.toRadians(latitude)) * 2 * Math.PI * 6378137 / (TILE * Math.pow(2, zoom));
        return 1 / metersPerPixel;
    }

    // ---- elements ----

    public Marker addMarker(MarkerOptions options) {
        return addMarker(null, options);
    }

    public Marker addMarker(String group, MarkerOptions options) {
        Marker marker = new Marker(this, options);
        elements.put(marker, group);
        return marker;
    }

    /** Adds a marker under a tag. */
    public BaseMarker addMarker(String tag, com.didi.common.map.model.BaseMarkerOptions options) {
        Marker marker = new Marker(this, options);
        elements.put(marker, tag);
        return marker;
    }

    /** Adds a marker. */
    public BaseMarker addMarker(com.didi.common.map.model.BaseMarkerOptions options) {
        return addMarker(null, options);
    }

    /** Adds a circle. */
    public com.didi.common.map.model.Circle addCircle(CircleOptions options) {
        com.didi.common.map.model.Circle circle = new com.didi.common.map.model.Circle(options);
        elements.put(circle, null);
        return circle;
    }

    public void remove(Marker marker) {
        elements.remove(marker);
    }

    public void removeByTag(String tag) {
        elements.values().removeIf(tag::equals);
    }

    public void clearGroup(String group) {
        removeByTag(group);
    }

    public void addPolygon(String tag, com.didi.common.map.model.PolygonOptions options) {
        elements.put(options, tag);
    }

    public com.didi.common.map.model.Polyline addPolyline(com.didi.common.map.model.PolylineOptions2 options) {
        com.didi.common.map.model.Polyline line = new com.didi.common.map.model.Polyline(options);
        elements.put(line, null);
        return line;
    }

    public com.didi.common.map.model.Line addLine(com.didi.common.map.model.PolylineOptions2 options) {
        com.didi.common.map.model.Line line = new com.didi.common.map.model.Line(options);
        elements.put(line, null);
        return line;
    }

    public void removeOverlay(Object element) {
        elements.remove(element);
    }

    public void removeLine(com.didi.common.map.model.Line line) {
        elements.remove(line);
    }

    public void removePolygons(String tag) {
        removeByTag(tag);
    }

    /** The map's tag object, typed as the caller needs. */
    @SuppressWarnings("unchecked")
    public <T> T getTag() {
        return (T) tag;
    }

    // ---- areas, data and listeners ----

    public void setAvoidRects(Rect[] rects) {
        avoidRects = rects;
    }

    public void setTouchRects(Rect[] rects) {
        touchRects = rects;
    }

    public void setParkAreaData(byte[] data, int length) {
        parkAreaData = data;
    }

    public void setOnSurfaceChangeListener(OnSurfaceChangeListener listener) {
        surfaceChangeListener = listener;
    }

    /** The map's view got a sized surface. */
    void surfaceChanged() {
        if (surfaceChangeListener != null) {
            surfaceChangeListener.onSurfaceChange();
        }
    }

    public void addOnMapVendorChangedListener(OnMapVendorChangedListener listener) {
        vendorChangedListeners.add(listener);
    }

    public void removeOnMapVendorChangedListener(OnMapVendorChangedListener listener) {
        vendorChangedListeners.remove(listener);
    }

    public void addOnMapVendorChangeListener(OnMapVendorChangeListener listener) {
        vendorChangeListeners.add(listener);
    }

    public void addMapVendorListener(MapVendorListener listener) {
        vendorListeners.add(listener);
    }

    // ---- padding and gestures ----

    /** The view that shows this map, or null for a map made without one. */
    public MapView getMapView() {
        return mapView;
    }

    public com.didi.common.map.model.ZoomParams getPadding() {
        return new com.didi.common.map.model.ZoomParams(padding.left, padding.top, padding.right, padding.bottom);
    }

    /** The screen space kept free at the map's edges when the camera centres and fits. */
    public void setPadding(int left, int top, int right, int bottom) {
        padding = new ZoomParamsHolder();
        padding.left = left;
        padding.top = top;
        padding.right = right;
        padding.bottom = bottom;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public boolean isRotateGesturesEnabled() {
        return rotateGestures;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGestures = enabled;
    }

    public boolean isTiltGesturesEnabled() {
        return tiltGestures;
    }

    private static final class ZoomParamsHolder {
        int left;
        int top;
        int right;
        int bottom;
    }
}
