// Stand-in for the vendor-neutral map layer's delegate of a ground overlay: what a map vendor adapter implements.
package delegate;

import android.graphics.Bitmap;
import com.didi.common.map.Map;
import com.didi.common.map.model.GeoPoint;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.animation.Animation;
import com.didi.common.map.model.GroundOverlayOptions;
import com.didi.common.map.model.LineOptions;
import com.didi.common.map.model.throwable.MapNotExistApiException;
import java.util.List;

public interface DetectCallback {
    Object getInnerObject();

    String getId() throws MapNotExistApiException;

    void setTransparency(float transparency) throws MapNotExistApiException;

    void setZIndex(int zIndex) throws MapNotExistApiException;

    int getZIndex() throws MapNotExistApiException;

    void remove() throws MapNotExistApiException;

    boolean isVisible() throws MapNotExistApiException;

    boolean isClickable() throws MapNotExistApiException;

    void setBearing(double bearing) throws MapNotExistApiException;

    void setVisible(boolean visible) throws MapNotExistApiException;

    void setBitmap(Bitmap bitmap) throws MapNotExistApiException;

    void setPoint(int index, LatLng point);

    void setSegments(LineOptions.SegmentStyle[] segments) throws MapNotExistApiException;

    void insertPoint(int startX, LatLng latLng, int width, int height);

    void setOptions(LineOptions options) throws MapNotExistApiException;

    void startAnimation(Animation animation) throws MapNotExistApiException;

    void setColor(int color) throws MapNotExistApiException;

    void setPoints(List<LatLng> latlngs) throws MapNotExistApiException;

    GeoPoint getGeoPoint();

    void setWidth(int width) throws MapNotExistApiException;

    void setShowMove(boolean isShowMove);

    void setSubZIndex(int zIndex) throws MapNotExistApiException;

    void setCallback(callback.ShootFragment listener) throws MapNotExistApiException;

    void setAlpha(float tfa) throws MapNotExistApiException;

    void setOnClickListener(Map.OnGroundOverlayClickListener listener, GroundOverlayOptions projection) throws MapNotExistApiException;

    void setBorderColor(int color) throws MapNotExistApiException;
}
