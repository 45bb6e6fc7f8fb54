/*
 * UI settings that accept every control, gesture, logo, scale and compass call and discard it, so
 * the map's on-screen controls never change. Each query returns false whatever was set before,
 * because no field records any setting. Some setters, such as the logo, scale and compass
 * positioning ones, do not declare MapNotExistApiException, while the others do; in practice none
 * of them throws. Callers reading settings back must treat false as the answer in every case, not
 * as the state they last chose.
 */
package app.emptymap;

import android.widget.RelativeLayout;

import com.didi.common.map.model.throwable.MapNotExistApiException;

import delegate.UiSettingsDelegate;

public class EmptyUiSettings implements UiSettingsDelegate {
    /**
     * The name argument is ignored.
     */
    public EmptyUiSettings(String name) {
    }

    @Override
    public void setMyLocationButtonEnabled(boolean visible) throws MapNotExistApiException {
    }
    @Override
    public void setZoomControlsEnabled(boolean visible) throws MapNotExistApiException {
    }
    @Override
    public boolean isMyLocationButtonEnabled() throws MapNotExistApiException {
        // False even right after setMyLocationButtonEnabled(true).
        return false;
    }
    @Override
    public void setZoomControlsPosition(int position) throws MapNotExistApiException {
    }
    @Override
    public boolean isZoomControlsEnabled() throws MapNotExistApiException {
        // False whatever setZoomControlsEnabled was given.
        return false;
    }
    @Override
    public void setCompassEnabled(boolean visible) throws MapNotExistApiException {
    }
    @Override
    public boolean isCompassEnabled() throws MapNotExistApiException {
        return false;
    }
    @Override
    public void setRotateGesturesEnabled(boolean enabled) throws MapNotExistApiException {
    }
    @Override
    public boolean isRotateGesturesEnabled() throws MapNotExistApiException {
        return false;
    }
    @Override
    public void setScrollGesturesEnabled(boolean enabled) throws MapNotExistApiException {
    }
    /**
     * The left offset is not applied, so the compass is never moved; setLogoLeft and
     * setScaleViewLeft below behave the same way.
     */
    @Override
    public void setCompassLeft(int left) {
    }
    @Override
    public void setLogoLeft(int left) {
    }
    @Override
    public void setScaleViewLeft(int left) {
    }
    @Override
    public void setScaleAndLogoMode(int gravity) {
    }
    @Override
    public boolean isScaleVisible() {
        // False even after setScaleVisible(true), since that setter stores nothing.
        return false;
    }
    @Override
    public void setIndoorControlsVisible(boolean visible) throws MapNotExistApiException {
    }
    /**
     * No gesture flags are changed, so the individual gesture getters still report false.
     */
    @Override
    public void setAllGesturesEnabled(boolean enabled) throws MapNotExistApiException {
    }
    @Override
    public void setScaleViewBottom(int bottom) {
    }
    @Override
    public boolean isAllGesturesEnabled() throws MapNotExistApiException {
        // False even after setAllGesturesEnabled(true).
        return false;
    }
    @Override
    public void setLogoBottom(int bottom) {
    }
    /**
     * The layout params are neither stored nor applied to any view.
     */
    @Override
    public void setLogoLayoutParams(RelativeLayout.LayoutParams params) {
    }
    @Override
    public void setLogoVisible(boolean visible) throws MapNotExistApiException {
    }
    @Override
    public void setResetNorthEnabled(boolean resetNorth) throws MapNotExistApiException {
    }
    @Override
    public void setScaleVisible(boolean visible) throws MapNotExistApiException {
    }
    /**
     * All four margins and the options value are ignored; setLogoMargin below does the same.
     */
    @Override
    public void setScaleMargin(int left, int top, int right, int bottom, int options) throws MapNotExistApiException {
    }
    @Override
    public void setLogoMargin(int left, int top, int right, int bottom, int options) throws MapNotExistApiException {
    }
    @Override
    public void setScaleWidth(int width) throws MapNotExistApiException {
    }
    /**
     * The width and height are discarded, so no compass is resized.
     */
    @Override
    public void setCompassSize(int width, int height) throws MapNotExistApiException {
    }
    @Override
    public void setLogoTranslucent(boolean alpha) throws MapNotExistApiException {
    }
    @Override
    public void setTiltGesturesEnabled(boolean enable) throws MapNotExistApiException {
    }
}
