// Stand-in for the vendor-neutral map layer's delegate of the UI settings: what a map vendor adapter implements.
package delegate;

import android.widget.RelativeLayout;
import com.didi.common.map.model.throwable.MapNotExistApiException;

public interface UiSettingsDelegate {
    void setMyLocationButtonEnabled(boolean visible) throws MapNotExistApiException;

    void setZoomControlsEnabled(boolean visible) throws MapNotExistApiException;

    boolean isMyLocationButtonEnabled() throws MapNotExistApiException;

    void setZoomControlsPosition(int position) throws MapNotExistApiException;

    boolean isZoomControlsEnabled() throws MapNotExistApiException;

    void setCompassEnabled(boolean visible) throws MapNotExistApiException;

    boolean isCompassEnabled() throws MapNotExistApiException;

    void setRotateGesturesEnabled(boolean enabled) throws MapNotExistApiException;

    boolean isRotateGesturesEnabled() throws MapNotExistApiException;

    void setScrollGesturesEnabled(boolean enabled) throws MapNotExistApiException;

    void setCompassLeft(int left);

    void setLogoLeft(int left);

    void setScaleViewLeft(int left);

    void setScaleAndLogoMode(int gravity);

    boolean isScaleVisible();

    void setIndoorControlsVisible(boolean visible) throws MapNotExistApiException;

    void setAllGesturesEnabled(boolean enabled) throws MapNotExistApiException;

    void setScaleViewBottom(int bottom);

    boolean isAllGesturesEnabled() throws MapNotExistApiException;

    void setLogoBottom(int bottom);

    void setLogoLayoutParams(RelativeLayout.LayoutParams params);

    void setLogoVisible(boolean visible) throws MapNotExistApiException;

    void setResetNorthEnabled(boolean resetNorth) throws MapNotExistApiException;

    void setScaleVisible(boolean visible) throws MapNotExistApiException;

    void setScaleMargin(int left, int top, int right, int bottom, int options) throws MapNotExistApiException;

    void setLogoMargin(int left, int top, int right, int bottom, int options) throws MapNotExistApiException;

    void setScaleWidth(int width) throws MapNotExistApiException;

    void setCompassSize(int width, int height) throws MapNotExistApiException;

    void setLogoTranslucent(boolean alpha) throws MapNotExistApiException;

    void setTiltGesturesEnabled(boolean enable) throws MapNotExistApiException;
}
