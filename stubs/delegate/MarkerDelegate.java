// Stand-in for the vendor-neutral map layer's delegate of a marker: what a map vendor adapter implements.
package delegate;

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
import java.util.List;

public interface MarkerDelegate {
    PointF getScreenPosition() throws MapNotExistApiException;

    void startAnimation(Animation animation) throws MapNotExistApiException;

    void setZIndex(int index) throws MapNotExistApiException;

    int getZIndex() throws MapNotExistApiException;

    void setVisible(boolean visible) throws MapNotExistApiException;

    boolean isVisible() throws MapNotExistApiException;

    boolean isClickable() throws MapNotExistApiException;

    void setClickable(boolean clickable) throws MapNotExistApiException;

    void setTouchableContent(String touchable) throws MapNotExistApiException;

    void setAlpha(float alpha) throws MapNotExistApiException;

    void setTitle(String title) throws MapNotExistApiException;

    boolean isInfoWindowShown() throws MapNotExistApiException;

    boolean isInfoWindowEnabled() throws MapNotExistApiException;

    Rect getScreenRect() throws MapNotExistApiException;

    Rect getInfoWindowRect() throws MapNotExistApiException;

    InfoWindow getCurrentInfoWindow() throws MapNotExistApiException;

    List<LatLng> getBoundaryPoints() throws MapNotExistApiException;

    void setRotation(float rotate) throws MapNotExistApiException;

    void setHorizontalRange(int startX, int endX) throws MapNotExistApiException;

    void setIconResource(int resId) throws MapNotExistApiException;

    void setScreenPosition(PointF pointF);

    void updateIcon(MarkerIconOptions options, BitmapDescriptor bitmapDescriptor);

    void setInfoWindowAdapter(Map.InfoWindowAdapter adapter, BaseMarker opts) throws MapNotExistApiException;

    void setOnLongClickListener(Map.OnMarkerLongClickListener listener, BaseMarker opts) throws MapNotExistApiException;

    Map.OnInfoWindowClickListener getOnInfoWindowClickListener(BaseMarker opts) throws MapNotExistApiException;

    void setOnInfoWindowClickListener(Map.OnInfoWindowClickListener listener, BaseMarker opts) throws MapNotExistApiException;

    void showInfoWindow() throws MapNotExistApiException;

    void setInfoWindowVisible(boolean visible) throws MapNotExistApiException;

    void setOnClickListener(Map.OnBaseMarkerClickListener listener, BaseMarker opts) throws MapNotExistApiException;

    Map.OnBaseMarkerClickListener getOnClickListener(BaseMarker opts) throws MapNotExistApiException;

    void setPivot(PointF pointF) throws MapNotExistApiException;

    void remove() throws MapNotExistApiException;

    void setOnDragListener(Map.OnMarkerDragListener listener, BaseMarker opts) throws MapNotExistApiException;

    void setPosition(LatLng latLng) throws MapNotExistApiException;

    InfoWindow getInfoWindow(Map.InfoWindowAdapter.Position pos) throws MapNotExistApiException;

    void setAnchor(float anchorU, float anchorV) throws MapNotExistApiException;

    void setOffset(float dx, float dy) throws MapNotExistApiException;

    void setLabelVisible(boolean visible) throws MapNotExistApiException;

    void setCallback(callback.ShootFragment listener) throws MapNotExistApiException;

    boolean isCalloutShown() throws MapNotExistApiException;

    boolean isTop() throws MapNotExistApiException;

    Object getInnerObject();

    void setStateListener(MarkerStateListener listener) throws MapNotExistApiException;

    void setOptions(BaseMarkerOptions options) throws MapNotExistApiException;

    void setIcon(Context context, BitmapDescriptor bitmapDescriptor) throws MapNotExistApiException;

    void setTitleVisible(boolean visible) throws MapNotExistApiException;

    String getId() throws MapNotExistApiException;

    void setInfoWindowTitle(String title) throws MapNotExistApiException;

    void setShowCallout(boolean isShowCallout) throws MapNotExistApiException;

    void setTop(boolean isTop) throws MapNotExistApiException;

    void setInfoWindowIndex(int index) throws MapNotExistApiException;

    void setCanShowCallout(boolean canShowCallout) throws MapNotExistApiException;
}
