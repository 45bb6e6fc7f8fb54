// Stand-in for the map SDK's extended map: car position, scale listeners, bubbles and route binding types on top of DidiMap.
package com.didi.map.outer.map;

import android.graphics.Point;

import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.base.bubble.BubbleManager;
import com.didi.map.core.base.OnMapScaleChangedListener;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapLayerController;

import java.util.ArrayList;
import java.util.List;

public class DidiMapExt extends DidiMap {
    private final BubbleManager bubbleManager = new BubbleManager();
    private final MapLayerController layerController = new MapLayerController();
    private final List<TrafficEventRoutePoint> trafficEventRoutePoints = new ArrayList<>();
    private int redrawRequests;

    /** A route link for the map's MJO (junction view) arrows. */
    public static class MJOLinkInfo {
        public long linkId;
        public int direction;
        public double linkDistance;

        public MJOLinkInfo(long linkId, int direction, double linkDistance) {
            this.linkId = linkId;
            this.direction = direction;
            this.linkDistance = linkDistance;
        }
    }

    /** A route point in the map's Mercator units. */
    public static class Mercator {
        public double latitude;
        public double longitude;
    }

    /** Where a raw location was bound onto the route. */
    public static class BindPos {
        public int index;
        public double shapeOffset;
        public Mercator pos;
        public boolean bindOk;
        public float heading;
        public double offsetRate;
    }

    /** Binds raw locations onto the current route. */
    public interface RouteBindEngine {
        void setRoute(ArrayList<Mercator> points);

        BindPos bindPos(LatLng latLngRaw, float direction, float accuracy, float speed, long time);
    }

    protected DidiMapExt(MapView mapView) {
        super(mapView);
    }

    /** Moves the camera centre to a point given in micro-degrees. */
    public void setCenter(int latitudeE6, int longitudeE6) {
        target = new LatLng(latitudeE6 / 1e6, longitudeE6 / 1e6);
        notifyCameraChange();
    }

    /** Sets the car (locator) position. */
    public void setCarPosition(GeoPoint point) {
        carPosition = new LatLng(point.getLatitudeE6() / 1e6, point.getLongitudeE6() / 1e6);
    }

    public Point toScreenLocation(LatLng latLng) {
        return getProjection().toScreenLocation(latLng);
    }

    /** The furthest point of the drawn route arrow; the stand-in draws no arrow, so there is none. */
    public LatLng getRouteArrowFurthestPoint() {
        return null;
    }

    public void addOnMapScaleChangedListener(OnMapScaleChangedListener listener) {
        scaleListeners.add(listener);
    }

    public void removeOnMapScaleChangedListener(OnMapScaleChangedListener listener) {
        scaleListeners.remove(listener);
    }

    public BubbleManager getBubbleManager() {
        return bubbleManager;
    }

    /** Asks the renderer to redraw; the stand-in only counts the requests. */
    public void requestRedraw() {
        redrawRequests++;
    }

    /** The info window provider; its type belongs to another package set (see notes), so it is typed Object. */
    public Object getInfoWindowProvider() {
        return null;
    }

    public List<TrafficEventRoutePoint> getTrafficEventRoutePointInfo() {
        return new ArrayList<>(trafficEventRoutePoints);
    }

    /** Whether a hint icon with this key covers the event icon; no hint icons are drawn here. */
    public boolean isCoveredByHintIcon(String iconKey) {
        return false;
    }

    public MapLayerController getLayerController() {
        return layerController;
    }
}
