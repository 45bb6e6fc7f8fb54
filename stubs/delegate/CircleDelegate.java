// Stand-in for the vendor-neutral map layer's delegate of a circle: what a map vendor adapter implements.
package delegate;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.CircleOptions;
import com.didi.common.map.model.throwable.MapNotExistApiException;

public interface CircleDelegate {
    void setCenter(LatLng latLng) throws MapNotExistApiException;

    void setFillColor(int fillColor) throws MapNotExistApiException;

    void setStrokeWidth(float width) throws MapNotExistApiException;

    void setStrokeColor(int strokeColor) throws MapNotExistApiException;

    void setRadius(double v) throws MapNotExistApiException;

    void setOptions(CircleOptions options) throws MapNotExistApiException;

    Object getInnerObject();

    String getId() throws MapNotExistApiException;

    void setVisible(boolean visible) throws MapNotExistApiException;

    boolean isVisible() throws MapNotExistApiException;

    boolean isClickable() throws MapNotExistApiException;

    void setZIndex(int zIndex) throws MapNotExistApiException;

    int getZIndex() throws MapNotExistApiException;

    void remove() throws MapNotExistApiException;
}
