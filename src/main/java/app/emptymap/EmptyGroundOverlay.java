/*
 * A ground overlay that accepts the full set of overlay and line calls of delegate.DetectCallback
 * but keeps no state and renders nothing. Setters, listener registrations and animation starts all
 * return at once without effect. Getters hand back fixed defaults (null, the empty string, 0 or
 * false), so reading a value back never returns what was set. No method here throws, even where
 * MapNotExistApiException is declared.
 */
package app.emptymap;

import android.graphics.Bitmap;

import com.didi.common.map.Map;
import com.didi.common.map.model.GeoPoint;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.animation.Animation;
import com.didi.common.map.model.GroundOverlayOptions;
import com.didi.common.map.model.LineOptions;
import com.didi.common.map.model.throwable.MapNotExistApiException;

import java.util.List;

public class EmptyGroundOverlay implements delegate.DetectCallback {
    /**
     * The id is dropped, so getId cannot return it.
     */
    public EmptyGroundOverlay(String id) {
    }

    @Override
    public Object getInnerObject() {
        // Callers must handle null here, since there is no underlying map object.
        return null;
    }

    @Override
    public String getId() throws MapNotExistApiException {
        // Every instance returns this same constant, whatever id it was built with.
        return "";
    }

    @Override
    public void setTransparency(float transparency) throws MapNotExistApiException {
    }

    @Override
    public void setZIndex(int zIndex) throws MapNotExistApiException {
    }

    @Override
    public int getZIndex() throws MapNotExistApiException {
        return 0;
    }

    @Override
    public void remove() throws MapNotExistApiException {
    }

    @Override
    public boolean isVisible() throws MapNotExistApiException {
        // Always false, even after setVisible(true), because that setter stores nothing.
        return false;
    }

    @Override
    public boolean isClickable() throws MapNotExistApiException {
        return false;
    }

    @Override
    public void setBearing(double bearing) throws MapNotExistApiException {
    }

    @Override
    public void setVisible(boolean visible) throws MapNotExistApiException {
    }

    @Override
    public void setBitmap(Bitmap bitmap) throws MapNotExistApiException {
    }

    /**
     * The index is not checked against any list of points, so any index, negative or out of range,
     * is accepted silently.
     */
    @Override
    public void setPoint(int index, LatLng point) {
    }

    @Override
    public void setSegments(LineOptions.SegmentStyle[] segments) throws MapNotExistApiException {
    }

    /**
     * All four arguments are ignored; no point is inserted, so later reads see no change.
     */
    @Override
    public void insertPoint(int startX, LatLng latLng, int width, int height) {
    }

    @Override
    public void setOptions(LineOptions options) throws MapNotExistApiException {
    }

    @Override
    public void startAnimation(Animation animation) throws MapNotExistApiException {
    }

    @Override
    public void setColor(int color) throws MapNotExistApiException {
    }
    @Override
    public void setPoints(List<LatLng> latlngs) throws MapNotExistApiException {
    }

    @Override
    public GeoPoint getGeoPoint() {
        // Returns null rather than a point, so callers must check for null before using the
        // result.
        return null;
    }

    @Override
    public void setWidth(int width) throws MapNotExistApiException {
    }

    @Override
    public void setShowMove(boolean isShowMove) {
    }

    @Override
    public void setSubZIndex(int zIndex) throws MapNotExistApiException {
    }

    /**
     * The listener is not kept, so it is never called back.
     */
    @Override
    public void setCallback(callback.ShootFragment listener) throws MapNotExistApiException {
    }

    @Override
    public void setAlpha(float tfa) throws MapNotExistApiException {
    }

    /**
     * Neither the listener nor the options are stored, so clicks are never reported.
     */
    @Override
    public void setOnClickListener(Map.OnGroundOverlayClickListener listener, GroundOverlayOptions projection) throws MapNotExistApiException {
    }

    @Override
    public void setBorderColor(int color) throws MapNotExistApiException {
    }
}
