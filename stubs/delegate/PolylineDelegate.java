// Stand-in for the vendor-neutral map layer's delegate of a polyline: what a map vendor adapter implements.
package delegate;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.PolylineOptions2;
import com.didi.common.map.model.throwable.MapNotExistApiException;
import java.util.List;

public interface PolylineDelegate {
    Object getInnerObject();

    String getId() throws MapNotExistApiException;

    void remove() throws MapNotExistApiException;

    void setVisible(boolean isVisible) throws MapNotExistApiException;

    boolean isVisible() throws MapNotExistApiException;

    boolean isClickable() throws MapNotExistApiException;

    void setZIndex(int zIndex) throws MapNotExistApiException;

    int getZIndex() throws MapNotExistApiException;

    void setFillColor(int fillColor) throws MapNotExistApiException;

    void setStrokeColor(int strokeColor) throws MapNotExistApiException;

    void setWidth(int width) throws MapNotExistApiException;

    void setOptions(PolylineOptions2 options) throws MapNotExistApiException;

    void setPoints(List<LatLng> points) throws MapNotExistApiException;
}
