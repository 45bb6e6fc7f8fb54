/*
 * Only declarations: zIndex and visibility can be set, clickability only read, and options swapped
 * whole; nothing here ties these to the values inside OverlayOptions.
 */
package mapelement;

import com.didi.common.map.model.LatLng;

import java.util.List;

/**
 * A map element the app draws: its id, points, order, visibility and click state, and the tag it
 * carries.
 */
public interface AppInfo {
    String getId();

    List<LatLng> getPoints();

    int getZIndex();

    void setZIndex(int index);

    boolean isVisible();

    void setVisible(boolean visible);

    boolean isClickable();

    Object getTag();

    OverlayOptions getOptions();

    void setOptions(OverlayOptions options);
}
