/*
 * A marker that takes every MarkerDelegate call and drops it: setters, listener registrations,
 * animations and info window requests all return without effect, and nothing is stored. Getters
 * return fixed defaults instead of state. The screen position, rectangles, info windows, listeners
 * and inner object come back as null. Visibility, clickability, callout and top flags come back
 * false, the z-index as 0 and the id as the same empty-string constant for every marker. Boundary
 * points come back as a new empty list. Callers therefore must null-check results and cannot rely
 * on reading back a value they set.
 */
package app.emptymap;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;

import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.animation.Animation;
import com.didi.common.map.model.MarkerIconOptions;
import com.didi.common.map.model.BaseMarker;
import com.didi.common.map.model.MarkerStateListener;
import com.didi.common.map.model.InfoWindow;
import com.didi.common.map.model.BaseMarkerOptions;
import com.didi.common.map.model.throwable.MapNotExistApiException;

import java.util.ArrayList;
import java.util.List;

import delegate.MarkerDelegate;

public class EmptyMarker implements MarkerDelegate {
    /**
     * Both constructors ignore their arguments; this one takes the map type as a String, the next
     * one as an int.
     */
    public EmptyMarker(String sdkType, String mapType, String serviceToken) {

    }

    public EmptyMarker(String sdkType, int mapType, String serviceToken) {

    }

    @Override
    public PointF getScreenPosition() throws MapNotExistApiException {
        // Null rather than a point, because no position is ever projected.
        return null;
    }

    @Override
    public void startAnimation(Animation animation) throws MapNotExistApiException {

    }

    @Override
    public void setZIndex(int index) throws MapNotExistApiException {

    }

    @Override
    public int getZIndex() throws MapNotExistApiException {
        return 0;
    }

    @Override
    public void setVisible(boolean visible) throws MapNotExistApiException {

    }

    @Override
    public boolean isVisible() throws MapNotExistApiException {
        // False even after setVisible(true), because the setter keeps nothing.
        return false;
    }

    @Override
    public boolean isClickable() throws MapNotExistApiException {
        return false;
    }

    @Override
    public void setClickable(boolean clickable) throws MapNotExistApiException {

    }

    @Override
    public void setTouchableContent(String touchable) throws MapNotExistApiException {

    }

    @Override
    public void setAlpha(float alpha) throws MapNotExistApiException {

    }

    @Override
    public void setTitle(String title) throws MapNotExistApiException {

    }

    @Override
    public boolean isInfoWindowShown() throws MapNotExistApiException {
        return false;
    }

    @Override
    public boolean isInfoWindowEnabled() throws MapNotExistApiException {
        return false;
    }

    @Override
    public Rect getScreenRect() throws MapNotExistApiException {
        // Null, so callers doing hit tests or layout from this rectangle must check for it first.
        return null;
    }

    @Override
    public Rect getInfoWindowRect() throws MapNotExistApiException {
        return null;
    }

    @Override
    public InfoWindow getCurrentInfoWindow() throws MapNotExistApiException {
        // No info window is ever created, so this and getInfoWindow both return null.
        return null;
    }

    @Override
    public List<LatLng> getBoundaryPoints() throws MapNotExistApiException {
        // A new empty ArrayList is built on every call, so a caller that adds to the returned list
        // does not change what later calls return.
        return new ArrayList<>();
    }

    @Override
    public void setRotation(float rotate) throws MapNotExistApiException {

    }

    @Override
    public void setHorizontalRange(int startX, int endX) throws MapNotExistApiException {
    }

    @Override
    public void setIconResource(int resId) throws MapNotExistApiException {
    }

    /**
     * Unlike most setters here, this one does not declare MapNotExistApiException, yet like the
     * rest it discards its argument.
     */
    @Override
    public void setScreenPosition(PointF pointF) {

    }

    @Override
    public void updateIcon(MarkerIconOptions options, BitmapDescriptor bitmapDescriptor) {
    }

    @Override
    public void setInfoWindowAdapter(Map.InfoWindowAdapter adapter, BaseMarker opts) throws MapNotExistApiException {
    }

    @Override
    public void setOnLongClickListener(Map.OnMarkerLongClickListener listener, BaseMarker opts) throws MapNotExistApiException {
    }

    @Override
    public Map.OnInfoWindowClickListener getOnInfoWindowClickListener(BaseMarker opts) throws MapNotExistApiException {
        // Null even after setOnInfoWindowClickListener, since that call stores nothing.
        return null;
    }

    @Override
    public void setOnInfoWindowClickListener(Map.OnInfoWindowClickListener listener, BaseMarker opts) throws MapNotExistApiException {
    }

    @Override
    public void showInfoWindow() throws MapNotExistApiException {
    }

    @Override
    public void setInfoWindowVisible(boolean visible) throws MapNotExistApiException {
    }

    @Override
    public void setOnClickListener(Map.OnBaseMarkerClickListener listener, BaseMarker opts) throws MapNotExistApiException {
    }

    @Override
    public Map.OnBaseMarkerClickListener getOnClickListener(BaseMarker opts) throws MapNotExistApiException {
        // Null even after setOnClickListener was given a listener, so no click callback can be
        // fetched or fired.
        return null;
    }

    @Override
    public void setPivot(PointF pointF) throws MapNotExistApiException {
    }

    @Override
    public void remove() throws MapNotExistApiException {

    }

    @Override
    public void setOnDragListener(Map.OnMarkerDragListener listener, BaseMarker opts) throws MapNotExistApiException {
    }

    @Override
    public void setPosition(LatLng latLng) throws MapNotExistApiException {
    }

    @Override
    public InfoWindow getInfoWindow(Map.InfoWindowAdapter.Position pos) throws MapNotExistApiException {
        // Returns null whatever the position, matching getCurrentInfoWindow.
        return null;
    }

    @Override
    public void setAnchor(float anchorU, float anchorV) throws MapNotExistApiException {

    }

    @Override
    public void setOffset(float dx, float dy) throws MapNotExistApiException {

    }

    @Override
    public void setLabelVisible(boolean visible) throws MapNotExistApiException {

    }

    /**
     * The callback is not stored and is never invoked.
     */
    @Override
    public void setCallback(callback.ShootFragment listener) throws MapNotExistApiException {

    }

    @Override
    public boolean isCalloutShown() throws MapNotExistApiException {
        // False whatever setShowCallout or setCanShowCallout were given.
        return false;
    }

    @Override
    public boolean isTop() throws MapNotExistApiException {
        // False even after setTop(true).
        return false;
    }

    @Override
    public Object getInnerObject() {
        return null;
    }

    /**
     * The listener is dropped, so no marker state change is ever reported to it.
     */
    @Override
    public void setStateListener(MarkerStateListener listener) throws MapNotExistApiException {

    }

    @Override
    public void setOptions(BaseMarkerOptions options) throws MapNotExistApiException {

    }

    @Override
    public void setIcon(Context context, BitmapDescriptor bitmapDescriptor) throws MapNotExistApiException {

    }

    @Override
    public void setTitleVisible(boolean visible) throws MapNotExistApiException {

    }

    @Override
    public String getId() throws MapNotExistApiException {
        // The same constant for every marker, whichever constructor was used.
        return "";
    }

    @Override
    public void setInfoWindowTitle(String title) throws MapNotExistApiException {

    }

    @Override
    public void setShowCallout(boolean isShowCallout) throws MapNotExistApiException {

    }

    @Override
    public void setTop(boolean isTop) throws MapNotExistApiException {

    }

    @Override
    public void setInfoWindowIndex(int index) throws MapNotExistApiException {

    }

    @Override
    public void setCanShowCallout(boolean canShowCallout) throws MapNotExistApiException {

    }
}
