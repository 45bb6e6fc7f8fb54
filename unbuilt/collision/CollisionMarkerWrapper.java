/*
 * Adapts a CollisionMarker to the MarkerItem interface. Setters and live getters forward to the
 * marker and fall back to a no-op or a default value when it is null. Position, priority, type and
 * z-index are read from the options captured at construction, so setters called later do not
 * change what those getters report. Coordinates, icons and collision options pass through
 * MapConverter.
 */
package collision;

import android.content.Context;
import android.graphics.Rect;

import com.didi.common.map.model.LatLng;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.CollisionMarker;
import com.didi.map.outer.model.CollisionMarkerOption;

import java.util.List;

import y.MarkerIcon;
import y.MarkerItem;
import y.OverlayOptions;
import y.OverlayProxy;

/**
 * Wraps a CollisionMarker as a MarkerItem.
 */
public class CollisionMarkerWrapper implements MarkerItem {
    /**
     * Type that getType reports when no options were captured, for example when the marker was
     * null.
     */
    public final int defaultType = 0x100;
    public CollisionMarker marker;
    /**
     * The object returned by marker.getOptions() in the constructor; this class never refreshes
     * it, and it stays null when the marker is null.
     */
    public CollisionMarkerOption option;

    public CollisionMarkerWrapper(CollisionMarker marker) {
        this.marker = marker;
        if (marker != null){
            this.option = marker.getOptions();
        }
    }

    @Override
    public String getId() {
        return marker != null ? marker.getId() : "";
    }

    @Override
    public LatLng getPosition() {
        return option != null ? app.mapbridge.MapConverter.toCommonLatLng(option.getPosition()) : null;
    }

    @Override
    public int getPriority() {
        return option != null ? option.getPriority() : 0;
    }

    @Override
    public int getType() {
        return option != null ? option.getType() : defaultType;
    }

    @Override
    public int getZIndex() {
        // The option's z-index is narrowed to int by this cast.
        return option != null ? (int) option.getZIndex() :  0;
    }

    @Override
    public void setOnTouchListener(OverlayProxy.TouchListener listener) {
        // The click callback without coordinates triggers the listener's onLongPress, and the one
        // with screen x and y triggers onTap; both return false.
        marker.setOnClickListener(new DidiMap.OnCollisionMarkerClickListener() {

            @Override
            public boolean onMarkerClick(CollisionMarker collisionMarker) {
                listener.onLongPress();
                return false;
            }

            @Override
            public boolean onMarkerClick(CollisionMarker collisionMarker, float x, float y) {
                listener.onTap(x, y);
                return false;
            }
        });
    }

    @Override
    public List<LatLng> getPoints() {
        // A single marker exposes no point list, so callers always get null.
        return null;
    }

    @Override
    public Rect getBounds() {
        return marker != null ? marker.getScreenRect() : null;
    }

    @Override
    public int getWidth(Context context) {
        // The marker measures its size using the given Context, and the result is 0 without a
        // marker; getHeight works the same way.
        return marker != null ? marker.getWidth(context) : 0;
    }

    @Override
    public void setIcons(List<MarkerIcon> list) {
        if (marker != null){
            marker.setAnchorBitmap(app.mapbridge.MapConverter.toAnchorBitmap(list));
        }
    }

    @Override
    public void setPosition(LatLng latLng) {
        if (marker != null){
            marker.setPosition(app.mapbridge.MapConverter.toOuterLatLng(latLng));
        }
    }

    @Override
    public float getAlpha() {
        return marker != null ? marker.getAlpha() : 0;
    }

    @Override
    public int getHeight(Context context) {
        return marker != null ? marker.getHeight(context) : 0;
    }

    /**
     * Priority is written to the marker, but getPriority reports the captured options, so it does not
     * read this value back.
     */
    @Override
    public void setPriority(int priority) {
        if (marker != null){
            marker.setPriority(priority);
        }
    }

    @Override
    public void setAlpha(float alpha) {
        if (marker != null){
            marker.setAlpha(alpha);
        }
    }

    @Override
    public Object getTag() {
        // The tag is the wrapped marker itself, or null when there is none.
        return marker != null ? marker : null;
    }

    @Override
    public void setCollisionOption(OverlayOptions options) {
        if (marker != null) {
            // The common overlay options are converted to a CollisionMarkerOption here, and the
            // captured option field is not refreshed.
            marker.setCollisionOption(app.mapbridge.MapConverter.toCollisionMarkerOption(options));
        }
    }

    /**
     * Type is written to the marker collision type.
     */
    @Override
    public void setType(int type) {
        if (marker != null){
            marker.setCollisionType(type);
        }
    }

    @Override
    public boolean isClickable() {
        return marker != null ? marker.isClickable() : false;
    }

    @Override
    public boolean isVisible() {
        return marker != null ? marker.isVisible() : false;
    }

    @Override
    public void remove() {
        if (marker !=null){
            // The wrapper keeps its marker reference after removal, so later calls still forward
            // to the removed marker.
            marker.remove();
        }
    }

    @Override
    public void setVisible(boolean visible) {
        if (marker != null){
            marker.setVisible(visible);
        }
    }

    @Override
    public void setZIndex(int index) {
        if (marker != null){
            marker.setZIndex(index);
        }
    }
}
