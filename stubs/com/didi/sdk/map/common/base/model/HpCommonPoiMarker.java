// Stand-in for the map POI-select SDK's destination pin: where the pin stands, which pin style it has and its pin view.
package com.didi.sdk.map.common.base.model;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.common.base.widget.CommonPoiSelectMarkerView;

import java.util.Map;
import java.util.WeakHashMap;

public class HpCommonPoiMarker {
    private static final Map<Object, HpCommonPoiMarker> MARKERS = new WeakHashMap<>();

    public enum MarkerType {
        TYPE_DEFAULT,
        TYPE_VERSION_60
    }

    private final LatLng position;
    private final MarkerType type;
    private final CommonPoiSelectMarkerView markerView = new CommonPoiSelectMarkerView();

    private HpCommonPoiMarker(LatLng position, MarkerType type) {
        this.position = position;
        this.type = type;
    }

    /** Puts a pin for the page's param config, replacing the one it had. */
    public static HpCommonPoiMarker create(Object paramConfig, LatLng position, MarkerType type) {
        HpCommonPoiMarker marker = new HpCommonPoiMarker(position, type);
        synchronized (MARKERS) {
            MARKERS.put(paramConfig, marker);
        }
        return marker;
    }

    public static void remove(Object paramConfig) {
        synchronized (MARKERS) {
            MARKERS.remove(paramConfig);
        }
    }

    public LatLng getPosition() {
        return position;
    }

    public MarkerType getMarkerType() {
        return type;
    }

    public CommonPoiSelectMarkerView getMarkerView() {
        return markerView;
    }

    public void startAnimation(CommonPoiSelectMarkerView.AnimationFinishListener listener) {
        markerView.startAnimation(listener);
    }
}
