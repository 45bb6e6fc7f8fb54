/*
 * A circle whose every setter ignores its argument and whose every getter returns a fixed default,
 * so circle calls can go through without drawing anything. Nothing is stored, so a getter never
 * reflects an earlier setter, and although each method declares MapNotExistApiException, none of
 * them throws it.
 */
package app.emptymap;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.CircleOptions;
import com.didi.common.map.model.throwable.MapNotExistApiException;

public class EmptyCircle implements delegate.CircleDelegate {
    /**
     * The id is discarded and not kept in any field.
     */
    public EmptyCircle(String id) {
    }

    @Override
    public void setCenter(LatLng latLng) throws MapNotExistApiException {

    }

    @Override
    public void setFillColor(int fillColor) throws MapNotExistApiException {
    }

    @Override
    public void setStrokeWidth(float width) throws MapNotExistApiException {
    }

    @Override
    public void setStrokeColor(int strokeColor) throws MapNotExistApiException {
    }

    @Override
    public void setRadius(double v) throws MapNotExistApiException {
    }

    @Override
    public void setOptions(CircleOptions options) throws MapNotExistApiException {
    }

    @Override
    public Object getInnerObject() {
        // There is no underlying map object to expose, so callers must handle null.
        return null;
    }

    @Override
    public String getId() throws MapNotExistApiException {
        // This is a constant, not the id passed to the constructor, so every circle reports the
        // same id and ids cannot tell circles apart.
        return "";
    }

    @Override
    public void setVisible(boolean visible) throws MapNotExistApiException {
    }

    @Override
    public boolean isVisible() throws MapNotExistApiException {
        // Stays false even after setVisible(true), because the setter records nothing.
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
        return 0;
    }

    @Override
    public void remove() throws MapNotExistApiException {
    }
}
