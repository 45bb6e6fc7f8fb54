/*
 * A polyline that ignores all setters and option objects and returns fixed defaults from its
 * getters, so it never draws and never reflects what was set. None of its methods throws, despite
 * the declared MapNotExistApiException.
 */
package app.emptymap;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.PolylineOptions2;
import com.didi.common.map.model.throwable.MapNotExistApiException;

import java.util.List;

import delegate.PolylineDelegate;

public class EmptyPolyline implements PolylineDelegate {
    /**
     * The id is not kept anywhere.
     */
    public EmptyPolyline(String id) {
    }

    @Override
    public Object getInnerObject() {
        // There is no underlying line object, so callers get null.
        return null;
    }

    @Override
    public String getId() throws MapNotExistApiException {
        // Null rather than the empty string that the other empty shapes here return, so callers
        // comparing or hashing ids must check for null first.
        return null;
    }

    @Override
    public void remove() throws MapNotExistApiException {
    }

    @Override
    public void setVisible(boolean isVisible) throws MapNotExistApiException {
    }
    @Override
    public boolean isVisible() throws MapNotExistApiException {
        // False even after setVisible(true), since the setter records nothing.
        return false;
    }
    @Override
    public boolean isClickable() throws MapNotExistApiException {
        return false;
    }
    @Override
    public void setZIndex(int zIndex) throws MapNotExistApiException {
    }
    @Override
    public int getZIndex() throws MapNotExistApiException {
        // Always 0; setZIndex has no effect on this value.
        return 0;
    }
    @Override
    public void setFillColor(int fillColor) throws MapNotExistApiException {
    }
    @Override
    public void setStrokeColor(int strokeColor) throws MapNotExistApiException {
    }
    @Override
    public void setWidth(int width) throws MapNotExistApiException {
    }
    @Override
    public void setOptions(PolylineOptions2 options) throws MapNotExistApiException {
    }
    @Override
    public void setPoints(List<LatLng> points) throws MapNotExistApiException {
    }
}
