/*
 * Mutable settings for one overlay, built from either a single LatLng position or a RouteData
 * bundle of points, segments and colors. OverlayProxy keeps a reference to one of these objects.
 * It writes priority, position, alpha, type, visibility and z-index changes into it alongside its
 * delegate, so both sides read back the same values.
 */
package y;

import com.didi.common.map.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import mapelement.OverlayOptions;

public class PolylineOptions extends OverlayOptions {

    public static final int FLAG_HIGH = 1 << 15;
    public static final int LEVEL_CAP = (1 << 15) - 2;
    public static final int TYPE_ROUTE = 2;
    /**
     * This is the initial priority of every new instance and also OverlayProxy's getType fallback;
     * 0x100 is 256.
     */
    public static final int DEFAULT_PRIORITY = 0x100;
    public static final int DASH_SIZE = 16;
    public static final int UNSET = -1;
    /**
     * Final, so fixed at construction: the position constructor sets it to null, and the route
     * constructor sets it to the caller's object.
     */
    public final RouteData routeData;
    public LatLng position;

    public boolean lineVisible = true;

    public boolean dashed = false;

    public float alpha = 1.0f;

    public boolean lineClickable = false;

    public int priority = DEFAULT_PRIORITY;

    /**
     * Starts at 0 rather than DEFAULT_PRIORITY, so new options report type 0 while a delegate-less
     * OverlayProxy reports 256.
     */
    public int type;

    /**
     * Final but mutable: addIcon appends anything, duplicates and null included, and getIcons
     * returns this live list, so callers can change it directly.
     */
    public final List<MarkerIcon> icons = new ArrayList<>();
    public float width = 0;

    public void setWidth(float width) {
        this.width = width;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getWidth() {
        return width;
    }
    public boolean isLineVisible() {
        return lineVisible;
    }

    public PolylineOptions(LatLng position) {
        this.position = position;
        routeData = null;
    }

    /**
     * position stays null here until setPosition runs.
     */
    public PolylineOptions(RouteData routeData) {
        this.routeData = routeData;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setLineVisible(boolean lineVisible) {
        this.lineVisible = lineVisible;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setLineClickable(boolean lineClickable) {
        this.lineClickable = lineClickable;
    }

    public boolean isLineClickable() {
        return lineClickable;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int order) {
        this.priority = order;
    }

    public int getType() {
        return type;
    }

    public boolean isDashed() {
        return dashed;
    }

    public void setDashed(boolean dashed) {
        this.dashed = dashed;
    }

    public RouteData getRouteData() {
        return routeData;
    }

    /**
     * Public fields with no checks; nothing here ties count, segments or colors to the length of
     * points.
     */
    public static class RouteData {
        public List<LatLng> points;
        public long timestamp;
        public int[] segments;
        public int count;
        public int[] colors;
    }

    public List<MarkerIcon> getIcons() {
        return icons;
    }

    public PolylineOptions addIcon(MarkerIcon icon) {
        this.icons.add(icon);
        return this;
    }

    public boolean geodesic = false;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean selected = false;

    public boolean isGeodesic() {
        return geodesic;
    }

    public void setGeodesic(boolean geodesic) {
        this.geodesic = geodesic;
    }
}
